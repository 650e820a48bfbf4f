/*
 * Collects the inputs of one transaction as mutable fields, a TransactionType plus text values,
 * with no validation of any kind. Each message built from it reads only what it needs;
 * PreauthMessage, for one, uses just the amount and the print flag. All fields start null except
 * additionalData.
 */
package com.galvevik.mpossdk.api;

/**
 * A transaction for the terminal, as an app builds it or XmlParser reads it from a request XML.
 * Amounts are text such as "10.00"; the print flag is hex text.
 */
public class TransactionRequest {

    private TransactionType transactionType;
    /**
     * PreauthMessage drops '.' and ',' and left-pads to 12 digits, so "10.00" goes out as
     * "000000001000".
     */
    private String transactionAmount;
    private String cashbackAmount;
    /**
     * Hex text: PreauthMessage converts it with HexConverter.hexToBytes after printFlagTag, and
     * writes neither when this is null or empty.
     */
    private String printFlag;
    private String phoneNumber;
    private String email;
    private String userId;
    private String deviceId;
    /**
     * rrn and authCode are kept as plain text with no format check.
     */
    private String rrn;
    private String authCode;
    /**
     * No masking is applied here; the value is kept exactly as passed.
     */
    private String maskedPan;
    /**
     * Empty rather than null when there is none: BaseMessage.encode counts its length.
     */
    private String additionalData = "";

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(String cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public String getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(String printFlag) {
        this.printFlag = printFlag;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    /**
     * Accepts null without a check; pass an empty string instead to keep the rule in the field
     * comment.
     */
    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }
}
