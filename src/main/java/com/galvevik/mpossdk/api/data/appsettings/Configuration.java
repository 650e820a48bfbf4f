/*
 * Holds four settings flags as text, each null until set; nothing turns them into booleans, so
 * callers compare the text themselves, for example against "0".
 */
package com.galvevik.mpossdk.api.data.appsettings;

/**
 * The Configuration element of the app settings; each flag is text such as "0".
 */
public class Configuration {

    private String autoRecon;
    private String instantRecon;
    private String instantAdvice;
    /**
     * The upper-case field GUI keeps its name in getGUI and setGUI.
     */
    private String GUI;

    public String getAutoRecon() {
        return autoRecon;
    }

    public void setAutoRecon(String autoRecon) {
        this.autoRecon = autoRecon;
    }

    public String getInstantRecon() {
        return instantRecon;
    }

    public void setInstantRecon(String instantRecon) {
        this.instantRecon = instantRecon;
    }

    public String getInstantAdvice() {
        return instantAdvice;
    }

    public void setInstantAdvice(String instantAdvice) {
        this.instantAdvice = instantAdvice;
    }

    public String getGUI() {
        return GUI;
    }

    public void setGUI(String GUI) {
        this.GUI = GUI;
    }
}
