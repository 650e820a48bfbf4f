/*
 * Holds the settings of one card scheme as strings: identity and names, acquirer and MCC, amount
 * limits, switches for EMV, offline refund, Luhn check, manual entry and authentication, the
 * allowed transaction types and the card BIN prefix. Every field starts as null and each setter
 * stores its argument unchanged. No getter converts a value, so this class never compares limits
 * and never reads flags as booleans.
 */
package com.galvevik.mpossdk.api.data.cardscheme;

/**
 * No field is derived from another, so for example maxtransAmountFlag and maxAmountTrans can be
 * set independently, and nothing here keeps them consistent.
 */
public class CardScheme {

    private String schemeID; //Card Scheme Name Index Number
    private String schemeNameEng; //Card Scheme Name in English
    /**
     * term and merch carry no comment and no format rule here; like the rest, they are opaque text
     * to this class.
     */
    private String term;
    private String merch;
    /**
     * Stored as a String, so a code with leading zeros keeps them.
     */
    private String MCC; //Merchant Code
    private String acquirer; //Acquirer Bank name specified
    private String maxCashback; //Max Amount of Cashback
    private String maxAmountTrans; // Max Transaction Amount
    private String enableEmv; // Enable EMV Transaction
    private String serviceCode; //Defining the service code
    private String offlineRefundFlag; //Offline Refund for particular card scheme
    /**
     * floorLimit, fallbackLimit, maxCashback and maxAmountTrans are text, so the caller must parse
     * them before comparing them to an amount; "10.00" and "1000" are different strings.
     */
    private String floorLimit; //Floor Limit
    private String fallbackLimit; //Fallback Limit
    /**
     * luhnCheck and the other switch-like fields accept any string; the code that reads them
     * decides which values mean on or off.
     */
    private String luhnCheck; //Check the Luhn on the PAN entered
    private String transAllowed; //Type of Transactions Allowed
    private String cardHolderAuth; //Card Holder Authentication
    private String supervisorAuth; //Supervisor Authentication
    private String manualEntryAllowed; //Manual Entry for the PAN number
    private String maxtransAmountFlag;
    /**
     * The BIN prefix is text too, so any prefix test against a card number happens outside this
     * class, and leading zeros are kept.
     */
    private String prefix; //Card BIN


    public String getSchemeID() {
        return schemeID;
    }

    public void setSchemeID(String schemeID) {
        this.schemeID = schemeID;
    }

    public String getSchemeNameEng() {
        return schemeNameEng;
    }

    public void setSchemeNameEng(String schemeNameEng) {
        this.schemeNameEng = schemeNameEng;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getMerch() {
        return merch;
    }

    public void setMerch(String merch) {
        this.merch = merch;
    }

    public String getMCC() {
        return MCC;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public String getAcquirer() {
        return acquirer;
    }

    public void setAcquirer(String acquirer) {
        this.acquirer = acquirer;
    }

    public String getMaxCashback() {
        return maxCashback;
    }

    public void setMaxCashback(String maxCashback) {
        this.maxCashback = maxCashback;
    }

    public String getMaxAmountTrans() {
        return maxAmountTrans;
    }

    public void setMaxAmountTrans(String maxAmountTrans) {
        this.maxAmountTrans = maxAmountTrans;
    }

    public String getEnableEmv() {
        return enableEmv;
    }

    public void setEnableEmv(String enableEmv) {
        this.enableEmv = enableEmv;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getOfflineRefundFlag() {
        return offlineRefundFlag;
    }

    public void setOfflineRefundFlag(String offlineRefundFlag) {
        this.offlineRefundFlag = offlineRefundFlag;
    }

    public String getFloorLimit() {
        return floorLimit;
    }

    public void setFloorLimit(String floorLimit) {
        this.floorLimit = floorLimit;
    }

    public String getFallbackLimit() {
        return fallbackLimit;
    }

    public void setFallbackLimit(String fallbackLimit) {
        this.fallbackLimit = fallbackLimit;
    }

    public String getLuhnCheck() {
        return luhnCheck;
    }

    public void setLuhnCheck(String luhnCheck) {
        this.luhnCheck = luhnCheck;
    }

    public String getTransAllowed() {
        return transAllowed;
    }

    public void setTransAllowed(String transAllowed) {
        this.transAllowed = transAllowed;
    }

    public String getCardHolderAuth() {
        return cardHolderAuth;
    }

    public void setCardHolderAuth(String cardHolderAuth) {
        this.cardHolderAuth = cardHolderAuth;
    }

    public String getSupervisorAuth() {
        return supervisorAuth;
    }

    public void setSupervisorAuth(String supervisorAuth) {
        this.supervisorAuth = supervisorAuth;
    }

    public String getManualEntryAllowed() {
        return manualEntryAllowed;
    }

    public void setManualEntryAllowed(String manualEntryAllowed) {
        this.manualEntryAllowed = manualEntryAllowed;
    }

    public String getMaxtransAmountFlag() {
        return maxtransAmountFlag;
    }

    public void setMaxtransAmountFlag(String maxtransAmountFlag) {
        this.maxtransAmountFlag = maxtransAmountFlag;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
