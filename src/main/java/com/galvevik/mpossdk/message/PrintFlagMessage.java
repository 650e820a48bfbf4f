/*
 * Builds a type 'D' frame created with no TransactionRequest. buildBody writes the print-flag tag
 * and flag bytes only for a non-empty flag from the request field, and an exception leaves
 * whatever was already written.
 */
package com.galvevik.mpossdk.message;

import com.galvevik.mpossdk.model.HexConverter;

import java.io.ByteArrayOutputStream;

public class PrintFlagMessage extends BaseMessage {

    public PrintFlagMessage() {
        super((byte) 'D', null);
    }

    @Override
    protected byte[] buildBody() {
        String val;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            val = request.getPrintFlag();
            if (val != null && val.length() > 0) {
                out.write(printFlagTag);
                out.write(HexConverter.hexToBytes(val));
            }
        } catch (Exception ex) {
        }
        return out.toByteArray();
    }
}
