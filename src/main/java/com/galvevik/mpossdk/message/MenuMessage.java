package com.galvevik.mpossdk.message;

public class MenuMessage extends BaseMessage{


    /**
     * Type 'M' with no body; encode sends length "000".
     */
    public MenuMessage() {
        super((byte)'M', null);
        this.request = request;
    }
}
