package com.galvevik.mpossdk.message;

public class UpdateMessage extends BaseMessage {

    /**
     * Type 'U' with no body; encode sends length "000".
     */
    public UpdateMessage() {
        super((byte)'U', null);
        this.request = request;
    }
}
