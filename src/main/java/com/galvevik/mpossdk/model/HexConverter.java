/*
 * Both directions are stateless static helpers, so any message or response code can call them
 * between byte arrays and hex text.
 */
package com.galvevik.mpossdk.model;

import java.util.Locale;

/**
 * Turns bytes into upper-case hex text and hex text back into bytes. Frames travel as hex text
 * until they are written to the terminal.
 */
public class HexConverter {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02X prints a negative byte as its unsigned value, so (byte) -1 becomes "FF" and 10
            // becomes "0A".
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }

    /**
     * Reads two hex digits a byte; the text must have an even length.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // "FF" parses to 255 and the cast turns it back into -1. With an odd length such as
            // "ABC", the last digit is ignored.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
