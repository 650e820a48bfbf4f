/*
 * Builds the body of a type 'X' frame: STX, two spaces, the twelve-digit transaction amount, an
 * optional twelve-digit cashback amount, then an optional print flag.
 */
package com.galvevik.mpossdk.message;

import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.model.HexConverter;

import java.io.ByteArrayOutputStream;

public class CashbackMessage extends BaseMessage {

    public CashbackMessage(TransactionRequest request){
        super((byte)'X', request);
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
            val = request.getCashbackAmount();
            // The cashback amount gets the same padding but no tag, so it is found only by
            // position: "5.00" becomes "000000000500" right after the sale amount.
            if (val != null && val.length() > 0) {
                val = request.getCashbackAmount().replace(".", "").replace(",", "");
                len = val.length();
                if (len != 12) {
                    fmt = "000000000000";
                    fmt = fmt.substring(len);
                    val = fmt + val;
                }
                out.write(val.getBytes());
            }
            val = request.getPrintFlag();
            // The print flag comes last, after the cashback digits when those are present.
            if (val != null && val.length() > 0) {
                out.write(printFlagTag);
                out.write(HexConverter.hexToBytes(val));
            }
        } catch (Exception ex) {
        }
        return out.toByteArray();
    }
}
