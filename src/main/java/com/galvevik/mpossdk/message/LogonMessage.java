package com.galvevik.mpossdk.message;

public class LogonMessage extends BaseMessage {

    /**
     * Type 'L', header-only: no body and no additional data, length "000".
     */
    public LogonMessage() {
        super((byte)'L', null);
        this.request = request;
    }
}
