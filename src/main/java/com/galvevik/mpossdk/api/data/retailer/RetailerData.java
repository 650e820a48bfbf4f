/*
 * Pairs the Retailer and AcquirerData of one retailer document; both start null and are set
 * independently, so either may be missing when read.
 */
package com.galvevik.mpossdk.api.data.retailer;

/**
 * The terminal's retailer document: its RetailerData and ACQUIRERData elements.
 */
public class RetailerData {

    private Retailer retailer;
    private AcquirerData acquirerData;

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public AcquirerData getAcquirerData() {
        return acquirerData;
    }

    public void setAcquirerData(AcquirerData acquirerData) {
        this.acquirerData = acquirerData;
    }
}
