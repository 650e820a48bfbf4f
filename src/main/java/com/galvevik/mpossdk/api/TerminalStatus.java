/*
 * Maps numeric terminal result codes to fixed text. Each constant pairs an int code with a
 * description, getStatus turns code text into the matching constant, and toString renders both on
 * one line. The codes are not contiguous, so callers must expect null from getStatus for values in
 * the gaps.
 */
package com.galvevik.mpossdk.api;

import android.support.annotation.Keep;

@Keep
public enum TerminalStatus {
    /**
     * Codes run 0 to 2, 11 to 18, and 86 to 99 with 87 absent, so a code such as 3 or 87 has no
     * constant.
     */
    STATUS_0(0, "Completed – transaction approved, account debited."),
    STATUS_1(1, "Completed – transaction declined for different reasons (including invalid PIN), account not debited."),
    STATUS_2(2, "Completed – transaction rejected, account not debited."),
    STATUS_11(11, "Cancelled by user, account not debited."),
    STATUS_12(12, "Void due to communication failure or some other reason, account not debited."),
    STATUS_13(13, "Card Not Supported"),
    STATUS_14(14, "Transaction Not allowed"),
    STATUS_15(15, "Expired Card"),
    STATUS_16(16, "No Dial Tone (Phone line disconnected)"),
    STATUS_17(17, "Card is not accepted."),
    STATUS_18(18, "Invalid MAC"),

    STATUS_86(86, "Invalid card."),
    STATUS_88(88, "PIN timeout."),
    STATUS_89(89, "Service is not accepted."),
    STATUS_90(90, "Card removed after PIN entry."),
    STATUS_91(91, "Card removed Before PIN entry"),
    STATUS_92(92, "Card removed after sending request (ARQC check failed)."),
    STATUS_93(93, "Card Timeout."),
    STATUS_94(94, "Invalid PIN."),
    STATUS_95(95, "Invalid Amount."),
    STATUS_96(96, "Invalid Card (Blocked Card)"),
    STATUS_97(97, "EMV Application is Blocked"),
    STATUS_98(98, "Transaction declined by Card"),
    STATUS_99(99, "EMV Card not Detected by POS (Card not inserted into POS)");


    private final int code;
    private final String description;

    TerminalStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the constant whose code is the given text read as a decimal integer. Null, empty or
     * unmatched input gives null; non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static TerminalStatus getStatus(String code) {
        if (code != null && code.length() > 0) {
            for (TerminalStatus v : TerminalStatus.values()) {
                // parseInt accepts leading zeros and a sign, so "094" gives 94 and returns
                // STATUS_94, while " 94" with a space throws.
                if (v.getCode() == Integer.parseInt(code)) {
                    return v;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // For STATUS_94 this yields "94: Invalid PIN.", so the code number, not the constant name,
        // leads the text.
        return code + ": " + description;
    }


}
