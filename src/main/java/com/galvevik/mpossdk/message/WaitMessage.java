package com.galvevik.mpossdk.message;

public class WaitMessage extends BaseMessage{


    /**
     * Type 'W' with no body; encode sends length "000".
     */
    public WaitMessage() {
        super((byte)'W', null);
        this.request = request;
    }
}
