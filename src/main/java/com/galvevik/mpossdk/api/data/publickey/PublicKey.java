/*
 * Holds one public key record as strings: the key, its length, RID, key index, exponent, expiry
 * date and checksum. Every field starts as null and setters store values unchanged, with no
 * parsing or cross-checks.
 */
package com.galvevik.mpossdk.api.data.publickey;

public class PublicKey {

    /**
     * Nothing here verifies that publicKeyLength matches key or that publicKeyChecksum agrees with
     * the other fields, so callers must keep them consistent.
     */
    private String key; // Key Contains the Public Key
    private String publicKeyLength; // Public Key Length
    private String RID; //Register Identifier
    private String keyIndex; //Identifier for public key
    private String publicKeyExponent; //Public Key Exponent
    /**
     * The expiry date is raw text; no date parsing or expiry test happens in this class.
     */
    private String publicKeyExpiryDate; //Public key expiry date
    private String publicKeyChecksum; //Checksum of the Public Key


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPublicKeyLength() {
        return publicKeyLength;
    }

    public void setPublicKeyLength(String publicKeyLength) {
        this.publicKeyLength = publicKeyLength;
    }

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getPublicKeyExponent() {
        return publicKeyExponent;
    }

    public void setPublicKeyExponent(String publicKeyExponent) {
        this.publicKeyExponent = publicKeyExponent;
    }

    public String getPublicKeyExpiryDate() {
        return publicKeyExpiryDate;
    }

    public void setPublicKeyExpiryDate(String publicKeyExpiryDate) {
        this.publicKeyExpiryDate = publicKeyExpiryDate;
    }

    public String getPublicKeyChecksum() {
        return publicKeyChecksum;
    }

    public void setPublicKeyChecksum(String publicKeyChecksum) {
        this.publicKeyChecksum = publicKeyChecksum;
    }
}
