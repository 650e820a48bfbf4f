/*
 * Holds one card scheme's contactless values, an ID and three limits, each kept as text exactly as
 * set.
 */
package com.galvevik.mpossdk.api.data.devicespecific;

/**
 * The contactless limits of one card scheme (a CARDSCHEME element).
 */
public class ContactlessParam {

    /**
     * ID links this entry to a card scheme; nothing here checks that it is unique.
     */
    private String ID;
    /**
     * Limits are text: parse them before comparing, since string order puts "1000" before "900".
     */
    private String tranCtlsLimit;
    private String CVMCtlsReqLimit;
    private String ctlsFloorLimit;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTranCtlsLimit() {
        return tranCtlsLimit;
    }

    public void setTranCtlsLimit(String tranCtlsLimit) {
        this.tranCtlsLimit = tranCtlsLimit;
    }

    public String getCVMCtlsReqLimit() {
        return CVMCtlsReqLimit;
    }

    public void setCVMCtlsReqLimit(String CVMCtlsReqLimit) {
        this.CVMCtlsReqLimit = CVMCtlsReqLimit;
    }

    public String getCtlsFloorLimit() {
        return ctlsFloorLimit;
    }

    public void setCtlsFloorLimit(String ctlsFloorLimit) {
        this.ctlsFloorLimit = ctlsFloorLimit;
    }
}
