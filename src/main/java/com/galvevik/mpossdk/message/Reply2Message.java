package com.galvevik.mpossdk.message;

public class Reply2Message extends BaseMessage{


    public Reply2Message() {
        // Type '2' with no body; encode sends length "000".
        super((byte)'2', null);
        this.request = request;
    }
}
