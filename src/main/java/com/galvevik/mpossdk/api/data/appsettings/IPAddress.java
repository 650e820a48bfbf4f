/*
 * Holds one network address block as text: IP, subnet mask, gateway and DNS, plus port, NII and
 * terminal type. No format is checked and nothing becomes a number or an InetAddress, so callers
 * parse each value themselves.
 */
package com.galvevik.mpossdk.api.data.appsettings;

/**
 * A LOCAL or Destination address of the app settings. Port, NII and TerminalType are read for
 * Destination only.
 */
public class IPAddress {

    private String IP;
    private String subnetMask;
    private String gateWay;
    private String DNS;
    /**
     * Port is text; parse it before use and allow for null, since a LOCAL block never has it.
     */
    private String port;
    private String NII;
    private String terminalType;

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public String getDNS() {
        return DNS;
    }

    public void setDNS(String DNS) {
        this.DNS = DNS;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getNII() {
        return NII;
    }

    public void setNII(String NII) {
        this.NII = NII;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
