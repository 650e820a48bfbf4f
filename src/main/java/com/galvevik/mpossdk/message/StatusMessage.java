package com.galvevik.mpossdk.message;

public class StatusMessage extends BaseMessage{


    /**
     * Type 'S' with no body; encode sends length "000" and no additional data.
     */
    public StatusMessage() {
        super((byte)'S', null);
        this.request = request;
    }
}
