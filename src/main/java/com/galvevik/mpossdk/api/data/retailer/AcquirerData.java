/*
 * Holds the acquirer values of the retailer document as seven text fields: next download and recon
 * times, two capability values, and terminal, acceptor and acquirerInstId identifiers. Nothing is
 * parsed, so times and capabilities keep whatever text form they were set in.
 */
package com.galvevik.mpossdk.api.data.retailer;

/**
 * The ACQUIRERData element of the retailer document.
 */
public class AcquirerData {

    private String nextDownloadTime;
    /**
     * Spelled nextReconTIme, and its getter and setter keep that spelling, so callers must use it
     * too.
     */
    private String nextReconTIme;
    private String terminalCapability;
    /**
     * addtionalCapability keeps this spelling in its accessors as well.
     */
    private String addtionalCapability;
    /**
     * Separate from AppSettings.terminalID; nothing here links or compares the two.
     */
    private String terminalId;
    private String acceptorId;
    private String acquirerInstId;

    public String getNextDownloadTime() {
        return nextDownloadTime;
    }

    public void setNextDownloadTime(String nextDownloadTime) {
        this.nextDownloadTime = nextDownloadTime;
    }

    public String getNextReconTIme() {
        return nextReconTIme;
    }

    public void setNextReconTIme(String nextReconTIme) {
        this.nextReconTIme = nextReconTIme;
    }

    public String getTerminalCapability() {
        return terminalCapability;
    }

    public void setTerminalCapability(String terminalCapability) {
        this.terminalCapability = terminalCapability;
    }

    public String getAddtionalCapability() {
        return addtionalCapability;
    }

    public void setAddtionalCapability(String addtionalCapability) {
        this.addtionalCapability = addtionalCapability;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAcceptorId() {
        return acceptorId;
    }

    public void setAcceptorId(String acceptorId) {
        this.acceptorId = acceptorId;
    }

    public String getAcquirerInstId() {
        return acquirerInstId;
    }

    public void setAcquirerInstId(String acquirerInstId) {
        this.acquirerInstId = acquirerInstId;
    }
}
