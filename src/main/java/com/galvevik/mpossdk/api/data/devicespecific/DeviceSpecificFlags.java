/*
 * Holds the terminal's device flags as text fields (MAXSAFDepth and MAXSAFAmount, idle time,
 * MAXReconAmount and MAXReconCount, a QR print indicator and GPS location), plus a list with one
 * ContactlessParam per card scheme. Nothing is parsed or checked, and each value stays null until
 * set.
 */
package com.galvevik.mpossdk.api.data.devicespecific;

import java.util.List;

/**
 * The terminal's device specific flags with its contactless limits per card scheme.
 */
public class DeviceSpecificFlags {

    /**
     * Unlike the lists in the api classes, this starts null and is replaced whole by
     * setContactlessParams, which keeps the passed list itself; so check for null, and expect
     * later changes by the caller to show here.
     */
    private List<ContactlessParam> contactlessParams;
    private String MAXSAFDepth;
    private String MAXSAFAmount;
    private String idleTime;
    /**
     * Caps are text with no range check; parse them before comparing with any running amount or
     * count.
     */
    private String MAXReconAmount;
    private String MAXReconCount;
    private String QRPrintIndicator;
    private String GPSLocation;

    public List<ContactlessParam> getContactlessParams() {
        return contactlessParams;
    }

    public void setContactlessParams(List<ContactlessParam> contactlessParams) {
        this.contactlessParams = contactlessParams;
    }

    public String getMAXSAFDepth() {
        return MAXSAFDepth;
    }

    public void setMAXSAFDepth(String MAXSAFDepth) {
        this.MAXSAFDepth = MAXSAFDepth;
    }

    public String getMAXSAFAmount() {
        return MAXSAFAmount;
    }

    public void setMAXSAFAmount(String MAXSAFAmount) {
        this.MAXSAFAmount = MAXSAFAmount;
    }

    public String getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(String idleTime) {
        this.idleTime = idleTime;
    }

    public String getMAXReconAmount() {
        return MAXReconAmount;
    }

    public void setMAXReconAmount(String MAXReconAmount) {
        this.MAXReconAmount = MAXReconAmount;
    }

    public String getMAXReconCount() {
        return MAXReconCount;
    }

    public void setMAXReconCount(String MAXReconCount) {
        this.MAXReconCount = MAXReconCount;
    }

    public String getQRPrintIndicator() {
        return QRPrintIndicator;
    }

    public void setQRPrintIndicator(String QRPrintIndicator) {
        this.QRPrintIndicator = QRPrintIndicator;
    }

    public String getGPSLocation() {
        return GPSLocation;
    }

    public void setGPSLocation(String GPSLocation) {
        this.GPSLocation = GPSLocation;
    }
}
