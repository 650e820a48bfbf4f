/*
 * Builds the body of a type 'K' frame: STX, two spaces, the twelve-digit transaction amount, then
 * optional RRN, masked PAN and print-flag fields, each written only when non-empty.
 */
package com.galvevik.mpossdk.message;

import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.model.HexConverter;

import java.io.ByteArrayOutputStream;

public class RrnMaskedPanMessage extends BaseMessage {

    public RrnMaskedPanMessage(TransactionRequest request){
        super((byte)'K', request);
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
            val = request.getRrn();
            if (val != null && val.length() > 0) {
                // The RRN follows its tag as raw bytes with no length prefix.
                out.write(rrnTag);
                out.write(val.getBytes());
            }
            val = request.getMaskedPan();
            if (val != null && val.length() > 0) {
                out.write(maskedPanTag);
                // The masked PAN instead carries a one-byte length: "411111******1111" is 16
                // characters, so the output is tag 'g', byte 16, then the 16 bytes.
                out.write((byte) val.length());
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
