/*
 * Gathers the terminal's app settings into one object: text values for version, terminal ID,
 * serial number and GPS location, and references to KeysVersion, Integration, two IPAddress blocks
 * and a Configuration. Each part is set on its own and stays null until its setter runs, so a
 * reader walking down, as in getLocalIP().getIP(), should check each level first.
 */
package com.galvevik.mpossdk.api.data.appsettings;

/**
 * The terminal's application settings, as XmlParser reads them from an AppSettings document.
 */
public class AppSettings {

    private String version;
    private String terminalID;
    private String serialNumber;
    private String gpsLocation;
    private KeysVersion keysVersion;
    private Integration integration;
    /**
     * Its port, NII and terminal type stay null, because only the destination reads those.
     */
    private IPAddress localIP;
    /**
     * The same IPAddress type as localIP, but this is the one whose port, NII and terminal type
     * are filled.
     */
    private IPAddress destinationIP;
    private Configuration appConfiguration;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(String gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public KeysVersion getKeysVersion() {
        return keysVersion;
    }

    public void setKeysVersion(KeysVersion keysVersion) {
        this.keysVersion = keysVersion;
    }

    public Integration getIntegration() {
        return integration;
    }

    public void setIntegration(Integration integration) {
        this.integration = integration;
    }

    public IPAddress getLocalIP() {
        return localIP;
    }

    public void setLocalIP(IPAddress localIP) {
        this.localIP = localIP;
    }

    public IPAddress getDestinationIP() {
        return destinationIP;
    }

    public void setDestinationIP(IPAddress destinationIP) {
        this.destinationIP = destinationIP;
    }

    public Configuration getAppConfiguration() {
        return appConfiguration;
    }

    public void setAppConfiguration(Configuration appConfiguration) {
        this.appConfiguration = appConfiguration;
    }
}
