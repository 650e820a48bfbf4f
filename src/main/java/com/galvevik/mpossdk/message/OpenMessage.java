package com.galvevik.mpossdk.message;

public class OpenMessage extends BaseMessage{


    /**
     * Type 'O' with no body: buildBody stays null, so encode sends length "000".
     */
    public OpenMessage() {
        super((byte)'O', null);
        this.request = request;
    }
}
