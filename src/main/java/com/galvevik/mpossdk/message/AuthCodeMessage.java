/*
 * Builds the body of a type 'T' frame: STX, two spaces, the twelve-digit transaction amount, then
 * an optional auth code and an optional print flag, in that order.
 */
package com.galvevik.mpossdk.message;

import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.model.HexConverter;

import java.io.ByteArrayOutputStream;

public class AuthCodeMessage extends BaseMessage {

    public AuthCodeMessage(TransactionRequest request){
        super((byte)'T', request);
    }

    @Override
    protected byte[] buildBody() {
        int len;
        String fmt, val;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(stx);
            out.write(' ');
            out.write(' ');
            val = request.getTransactionAmount().replace(".", "").replace(",", "");
            len = val.length();
            if (len != 12) {
                fmt = "000000000000";
                fmt = fmt.substring(len);
                val = fmt + val;
            }
            out.write(val.getBytes());
            val = request.getAuthCode();
            // The auth code follows tag 'e' as raw string bytes with no length byte before it, so
            // "123456" adds seven bytes including the tag.
            if (val != null && val.length() > 0) {
                out.write(authCodeTag);
                out.write(val.getBytes());
            }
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
