/*
 * Plain data holder for rrCodeData and campaign text; the fields are package-private, so
 * same-package code can set them without the setters.
 */
package com.galvevik.mpossdk.api;

public class Campaign {

    String rrCodeData;
    String campaignText;

    public String getRrCodeData() {
        return rrCodeData;
    }

    public void setRrCodeData(String rrCodeData) {
        this.rrCodeData = rrCodeData;
    }

    public String getCampaignText() {
        return campaignText;
    }

    public void setCampaignText(String campaignText) {
        this.campaignText = campaignText;
    }

}
