package com.galvevik.mpossdk.message;

public class Reply1Message extends BaseMessage{


    /**
     * Type '1' with no body; encode sends length "000".
     */
    public Reply1Message() {
        super((byte)'1', null);
        this.request = request;
    }
}
