/*
 * Frames a request for the terminal. encode asks the subclass for its body, then writes STX, '0',
 * the type byte, a three-digit length, the body, optional additional data, a zero byte, ETX and
 * the trailer tag, and returns HexConverter.bytesToHex of those bytes. Subclasses supply only
 * buildBody and share the tag bytes declared here.
 */
package com.galvevik.mpossdk.message;

import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.model.HexConverter;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class BaseMessage {

    protected byte type = 0;
    protected byte stx = 2;
    protected byte etx = 3;
    protected byte trailerTag = '2';
    /**
     * Bytes are signed in Java, so -126 is sent as 0x82; rrnTag and reservedTag hold that same
     * value.
     */
    protected byte rrnTag = -126;
    protected byte maskedPanTag = 'g';
    protected byte printFlagTag = '\'';
    protected byte reservedTag = -126;
    protected byte authCodeTag = 'e';
    protected byte additionalDataTag = 8;

    TransactionRequest request;
    public BaseMessage(byte type, TransactionRequest request){
        this.type = type;
        this.request = request;
    }

    public String encode(){
        ByteArrayOutputStream buffer;
        byte[] body;
        String additionalDataLength;
        buffer = new ByteArrayOutputStream();
        int bodyLength;
        String headerLength;
        String additionalData = "";
        body = buildBody();
        // The null check lets messages built without a request, such as the language message,
        // still encode with no additional-data block.
        if(request != null && request.getAdditionalData() != null)
            additionalData = request.getAdditionalData();
        try {
            additionalDataLength = "";
            buffer.write(stx);
            buffer.write('0');
            buffer.write(type);

            if ((additionalDataLength = additionalData) != null) {
                if (additionalDataLength.length() > 0) {
                    int length = additionalDataLength.length();
                    additionalDataLength = String.format(Locale.US, "%03d", length);
                }
            }
            bodyLength = 0;
            if (body != null) {
                // For a 15-byte body and additional data "ABCD", the length is 15 + 3 ("004") + 4
                // + 1 = 23, written as "023". With no additional data, it is the body length + 1.
                bodyLength = body.length + additionalDataLength.getBytes().length + additionalData.length() + 1;
            }
            headerLength = String.format(Locale.US, "%03d", bodyLength);
            buffer.write(headerLength.getBytes());
            if (body != null) {
                buffer.write(body);
            }
            if (additionalData != null) {
                if (additionalData.length() > 0) {
                    buffer.write(additionalDataTag);
                    buffer.write(additionalDataLength.getBytes());
                    buffer.write(additionalData.getBytes());
                }
            }
            buffer.write(0);
            buffer.write(etx);
            buffer.write(trailerTag);


            return HexConverter.bytesToHex(buffer.toByteArray());
        } catch (Exception ex) {
            ex.getMessage();
        }
        // An exception while writing yields an empty string instead of a frame.
        return "";
    }

    protected byte[] buildBody(){
        // The default body is null, which makes encode write length "000" and no body bytes.
        return null;
    }
}
