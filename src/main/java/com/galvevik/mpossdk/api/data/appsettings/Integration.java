/*
 * Holds the Integration element's type as one text value, null until setType is called.
 */
package com.galvevik.mpossdk.api.data.appsettings;

/**
 * The Integration element of the app settings.
 */
public class Integration {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
