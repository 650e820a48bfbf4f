package com.galvevik.mpossdk.message;

public class EndMessage extends BaseMessage{


    public EndMessage() {
        // Type 'E' with no body; encode sends length "000".
        super((byte)'E', null);
        this.request = request;
    }
}
