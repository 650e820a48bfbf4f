package com.galvevik.mpossdk.message;

public class NoticeMessage extends BaseMessage{


    /**
     * Type 'N' with no body; encode sends length "000".
     */
    public NoticeMessage() {
        super((byte)'N', null);
        this.request = request;
    }
}
