package com.galvevik.mpossdk.message;

public class PingMessage extends BaseMessage{


    /**
     * Type 'P' with no body; encode sends length "000".
     */
    public PingMessage() {
        super((byte)'P', null);
        this.request = request;
    }
}
