/*
 * Builds the body of a type 'G' frame: STX, two spaces, the transaction amount as twelve digits,
 * then an optional print-flag tag and flag bytes. BaseMessage.encode wraps this body.
 */
package com.galvevik.mpossdk.message;

import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.model.HexConverter;

import java.io.ByteArrayOutputStream;

public class AmountMessage extends BaseMessage {

    public AmountMessage(TransactionRequest request){
        super((byte) 'G', request);
    }

    @Override
    protected byte[] buildBody() {
        int len;
        String fmt;
        String val;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(stx);
            out.write(' ');
            out.write(' ');
            val = request.getTransactionAmount().replace(".", "").replace(",", "");
            len = val.length();
            // Separators are stripped and the digits left-padded to 12: "12.50" becomes "1250",
            // substring(4) leaves eight zeros, and the result is "000000001250".
            if (len != 12) {
                fmt = "000000000000";
                fmt = fmt.substring(len);
                val = fmt + val;
            }
            out.write(val.getBytes());
            val = request.getPrintFlag();
            if (val != null && val.length() > 0) {
                out.write(printFlagTag);
                out.write(HexConverter.hexToBytes(val));
            }
        } catch (Exception ex) {
        }
        // An exception in any step leaves only the bytes written before it.
        return out.toByteArray();
    }
}
