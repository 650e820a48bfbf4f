/*
 * Decrypts AES ciphertext with a raw key and returns the plaintext decoded as windows-1256 text.
 */
package com.galvevik.mpossdk.model;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    static public String decrypt(byte[] key, byte[] secret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // For AES the key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        // With NoPadding the input length must be a multiple of 16 bytes, or doFinal throws
        // IllegalBlockSizeException; any filler bytes in the last block remain in the returned
        // string.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

        cipher.init(Cipher.DECRYPT_MODE, keySpec);

        byte[] original = cipher.doFinal(secret);

        return new String(original, "windows-1256");


    }
}
