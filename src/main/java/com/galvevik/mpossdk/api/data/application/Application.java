/*
 * Holds one payment application's terminal parameters as plain strings: the AID and its version,
 * the three terminal action codes, target and max percent, a threshold amount, default data object
 * lists, extra tags and a label. Every field starts as null and each setter stores its argument
 * unchanged, with no parsing, length or format checks. The encoding of each value is left to the
 * code that fills and reads it.
 */
package com.galvevik.mpossdk.api.data.application;

/**
 * A mutable bean with only the default constructor, no equals or hashCode, and no link between
 * fields, so two instances with the same values are still different objects.
 */
public class Application {

    private String AID; //Contains entry of AID data with particular values
    private String AIDVersion; //Application Version Number (9F09)
    private String AIDFullMatch;//Full First Matching
    private String denialActionCode; //Terminal Action Code-Denial(TAC Denial)
    private String onlineActionCode; //Terminal Action Code-Online(TAC Online)
    private String defaultActionCode; //Terminal Action Code-Default(TAC Default)
    private String targetPercent; //Target Percent for Random Selection
    /**
     * Kept as text like targetPercent; this class enforces no range and no relation between the
     * two percents.
     */
    private String maxPercent;
    /**
     * An amount in whatever string form the caller supplies; no decimal or digit format is applied
     * here.
     */
    private String thresholdAmount;
    private String TDOL; // Terminal Default Transaction Data Object List
    private String DDOL; //Terminal Default Dynamic Data Authentication Data Object List
    private String EMVAdditionalTags; //To set Additional EMV tags
    private String AIDLabel; //AID Label

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public String getAIDVersion() {
        return AIDVersion;
    }

    public void setAIDVersion(String AIDVersion) {
        this.AIDVersion = AIDVersion;
    }

    public String getAIDFullMatch() {
        return AIDFullMatch;
    }

    /**
     * AIDFullMatch is a string, not a boolean, so any value the caller chooses is kept exactly as
     * given.
     */
    public void setAIDFullMatch(String AIDFullMatch) {
        this.AIDFullMatch = AIDFullMatch;
    }

    public String getDenialActionCode() {
        return denialActionCode;
    }

    public void setDenialActionCode(String denialActionCode) {
        this.denialActionCode = denialActionCode;
    }

    public String getOnlineActionCode() {
        return onlineActionCode;
    }

    public void setOnlineActionCode(String onlineActionCode) {
        this.onlineActionCode = onlineActionCode;
    }

    public String getDefaultActionCode() {
        return defaultActionCode;
    }

    public void setDefaultActionCode(String defaultActionCode) {
        this.defaultActionCode = defaultActionCode;
    }

    public String getTargetPercent() {
        return targetPercent;
    }

    public void setTargetPercent(String targetPercent) {
        this.targetPercent = targetPercent;
    }

    public String getMaxPercent() {
        return maxPercent;
    }

    public void setMaxPercent(String maxPercent) {
        this.maxPercent = maxPercent;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public String getTDOL() {
        return TDOL;
    }

    public void setTDOL(String TDOL) {
        this.TDOL = TDOL;
    }

    public String getDDOL() {
        return DDOL;
    }

    public void setDDOL(String DDOL) {
        this.DDOL = DDOL;
    }

    public String getEMVAdditionalTags() {
        return EMVAdditionalTags;
    }

    public void setEMVAdditionalTags(String EMVAdditionalTags) {
        this.EMVAdditionalTags = EMVAdditionalTags;
    }

    public String getAIDLabel() {
        return AIDLabel;
    }

    public void setAIDLabel(String AIDLabel) {
        this.AIDLabel = AIDLabel;
    }
}
