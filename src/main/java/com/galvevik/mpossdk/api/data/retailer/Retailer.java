/*
 * Holds the retailer values of the retailer document as fourteen text fields: English name,
 * number, download phone, serial number, currency and country codes, currency exponent, two
 * currency symbols, language, autoLoadFlag and two SAF limits. Nothing is parsed, defaulted or
 * checked, and each field stays null until its setter runs. RetailerData pairs it with
 * AcquirerData.
 */
package com.galvevik.mpossdk.api.data.retailer;

/**
 * The RetailerData element of the retailer document.
 */
public class Retailer {

    private String retailerNameEng;
    private String retailerNumber;
    private String downloadPhone;
    private String terminalSerialNo;
    /**
     * Codes stay text, so leading zeros survive: "007" keeps three characters where an int would
     * give 7.
     */
    private String currencyCode;
    private String countryCode;
    /**
     * The exponent is text too; parse it before using it to scale any amount.
     */
    private String currencyExponent;
    /**
     * emvEermType keeps this exact spelling in its getter and setter.
     */
    private String emvEermType;
    private String currencySymbolEng;
    /**
     * The Eng and Arb symbols are set separately, so one may be null while the other is set.
     */
    private String currencySymbolArb;
    /**
     * Language stays text; no locale is built from it here.
     */
    private String retailerLanguage;
    private String autoLoadFlag;
    /**
     * Upper-case SAFRetryLimit and SAFLimit keep their names in their accessors; both are text and
     * need parsing before any comparison.
     */
    private String SAFRetryLimit;
    private String SAFLimit;

    public String getRetailerNameEng() {
        return retailerNameEng;
    }

    public void setRetailerNameEng(String retailerNameEng) {
        this.retailerNameEng = retailerNameEng;
    }

    public String getRetailerNumber() {
        return retailerNumber;
    }

    public void setRetailerNumber(String retailerNumber) {
        this.retailerNumber = retailerNumber;
    }

    public String getDownloadPhone() {
        return downloadPhone;
    }

    public void setDownloadPhone(String downloadPhone) {
        this.downloadPhone = downloadPhone;
    }

    public String getTerminalSerialNo() {
        return terminalSerialNo;
    }

    public void setTerminalSerialNo(String terminalSerialNo) {
        this.terminalSerialNo = terminalSerialNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyExponent() {
        return currencyExponent;
    }

    public void setCurrencyExponent(String currencyExponent) {
        this.currencyExponent = currencyExponent;
    }

    public String getEmvEermType() {
        return emvEermType;
    }

    public void setEmvEermType(String emvEermType) {
        this.emvEermType = emvEermType;
    }

    public String getCurrencySymbolEng() {
        return currencySymbolEng;
    }

    public void setCurrencySymbolEng(String currencySymbolEng) {
        this.currencySymbolEng = currencySymbolEng;
    }

    public String getCurrencySymbolArb() {
        return currencySymbolArb;
    }

    public void setCurrencySymbolArb(String currencySymbolArb) {
        this.currencySymbolArb = currencySymbolArb;
    }

    public String getRetailerLanguage() {
        return retailerLanguage;
    }

    public void setRetailerLanguage(String retailerLanguage) {
        this.retailerLanguage = retailerLanguage;
    }

    public String getAutoLoadFlag() {
        return autoLoadFlag;
    }

    public void setAutoLoadFlag(String autoLoadFlag) {
        this.autoLoadFlag = autoLoadFlag;
    }

    public String getSAFRetryLimit() {
        return SAFRetryLimit;
    }

    public void setSAFRetryLimit(String SAFRetryLimit) {
        this.SAFRetryLimit = SAFRetryLimit;
    }

    public String getSAFLimit() {
        return SAFLimit;
    }

    public void setSAFLimit(String SAFLimit) {
        this.SAFLimit = SAFLimit;
    }
}
