package com.galvevik.mpossdk.message;

public class FinishMessage extends BaseMessage{


    /**
     * Type 'F' with no body; encode sends length "000".
     */
    public FinishMessage() {
        super((byte)'F', null);
        this.request = request;
    }
}
