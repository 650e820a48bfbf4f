/*
 * Collects a parsed reconciliation into one mutable object: text header fields, Retailer and
 * Campaign references, and a list of CardSchemeTotals that leads down through HostTotals to
 * TransactionTotal lines. Nothing is checked, derived or converted here; each setter just stores
 * its value. Every field except the totals list starts null, so a reader should check each one,
 * and completeResponse lets a caller consult the source text for anything the fields do not cover.
 */
package com.galvevik.mpossdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A reconciliation as the terminal reports it: its header values, the totals of each card scheme,
 * and the raw XML in completeResponse.
 */
public class ReconciliationResult {

    /**
     * Kept exactly as sent; no success or failure meaning is decoded here.
     */
    private String result;
    private String transactionType;
    private String transactionTypeArb;
    private Retailer retailer;
    private String bankID;
    private String merchantID;
    private String terminalID;
    private String mcc;
    /**
     * The upper-case name is kept as is, and getSTAN and setSTAN match it.
     */
    private String STAN;
    private String version;
    private Campaign campaign;
    private String completeResponse;
    /**
     * The only field that starts non-null; getCardSchemeTotals hands out this same list, so
     * callers can also add to it directly.
     */
    private List<CardSchemeTotals> cardSchemeTotals = new ArrayList<CardSchemeTotals>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionTypeArb() {
        return transactionTypeArb;
    }

    public void setTransactionTypeArb(String transactionTypeArb) {
        this.transactionTypeArb = transactionTypeArb;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public String getBankID() {
        return bankID;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getSTAN() {
        return STAN;
    }

    public void setSTAN(String STAN) {
        this.STAN = STAN;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public String getCompleteResponse() {
        return completeResponse;
    }

    public void setCompleteResponse(String completeResponse) {
        this.completeResponse = completeResponse;
    }

    public List<CardSchemeTotals> getCardSchemeTotals() {
        return cardSchemeTotals;
    }

    /**
     * Appends with no null or duplicate check, so list order is call order.
     */
    public void addCardSchemeTotals(CardSchemeTotals cardSchemeTotals) {
        this.cardSchemeTotals.add(cardSchemeTotals);
    }
}
