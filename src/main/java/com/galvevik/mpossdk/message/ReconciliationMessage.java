/*
 * Builds a type 'A' message whose body comes from the request's print flag. The body is the
 * printFlagTag bytes followed by the flag's hex digits as bytes, or nothing when no flag is set.
 */
package com.galvevik.mpossdk.message;

import com.galvevik.mpossdk.model.HexConverter;

import java.io.ByteArrayOutputStream;

public class ReconciliationMessage extends BaseMessage{

    public ReconciliationMessage() {
        super((byte)'A', null);
    }

    @Override
    protected byte[] buildBody() {
        String val;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            val = request.getPrintFlag();
            // For example, the flag "01" gives a body of printFlagTag and then the single byte
            // 0x01.
            if (val != null && val.length() > 0) {
                out.write(printFlagTag);
                out.write(HexConverter.hexToBytes(val));
            }
        } catch (Exception ex) {
        }
        return out.toByteArray();
    }
}
