package com.galvevik.mpossdk.message;

public class ResetMessage extends BaseMessage{


    /**
     * Type 'R' with no body; encode sends length "000".
     */
    public ResetMessage() {
        super((byte)'R', null);
        this.request = request;
    }
}
