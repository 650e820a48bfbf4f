/*
 * Holds a terminal's TID and MID strings; the setters accept any value, including null.
 */
package com.galvevik.mpossdk.api;

import android.support.annotation.Keep;

@Keep
public class TerminalData {

    private String TID;
    private String MID;

    public String getTID() {
        return TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

}
