/*
 * Holds one connection entry as text: a priority, a connection type, two sets of endpoint values
 * with IP address, TCP port, retries and timeout, and two telephone and APN pairs. Fields ending
 * in 2 form the second set, with the same kinds of values. Nothing is parsed, defaulted or
 * checked, and each field stays null until set.
 */
package com.galvevik.mpossdk.api.data.comm;

/**
 * One ConnectionData element of the terminal's host connection settings.
 */
public class CommSettings {

    /**
     * Text, so sorting entries by it in string order puts "10" before "9"; parse it first.
     */
    private String priority;
    private String connectionType;
    private String IPAddress;
    /**
     * Port, retries and timeout are text with no default; callers parse them before use.
     */
    private String TCPPort;
    private String retries;
    private String timeout;
    /**
     * The second set starts here; it is set independently, so it may be null while the first is
     * filled.
     */
    private String IPAddress2;
    private String TCPPort2;
    private String retries2;
    private String timeout2;
    /**
     * Telephone and APN are plain text with no format check.
     */
    private String telephone;
    private String apn;
    private String telephone2;
    private String apn2;

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getTCPPort() {
        return TCPPort;
    }

    public void setTCPPort(String TCPPort) {
        this.TCPPort = TCPPort;
    }

    public String getRetries() {
        return retries;
    }

    public void setRetries(String retries) {
        this.retries = retries;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getIPAddress2() {
        return IPAddress2;
    }

    public void setIPAddress2(String IPAddress2) {
        this.IPAddress2 = IPAddress2;
    }

    public String getTCPPort2() {
        return TCPPort2;
    }

    public void setTCPPort2(String TCPPort2) {
        this.TCPPort2 = TCPPort2;
    }

    public String getRetries2() {
        return retries2;
    }

    public void setRetries2(String retries2) {
        this.retries2 = retries2;
    }

    public String getTimeout2() {
        return timeout2;
    }

    public void setTimeout2(String timeout2) {
        this.timeout2 = timeout2;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public String getApn2() {
        return apn2;
    }

    public void setApn2(String apn2) {
        this.apn2 = apn2;
    }
}
