/*
 * Holds the host and ssl key versions as two text values, each null until set; nothing here
 * compares or parses them.
 */
package com.galvevik.mpossdk.api.data.appsettings;

/**
 * The KeysVersion element of the app settings.
 */
public class KeysVersion {

    private String host;
    private String ssl;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSsl() {
        return ssl;
    }

    public void setSsl(String ssl) {
        this.ssl = ssl;
    }
}
