/*
 * Holds the transport type, IP address and port in static fields, read from and written to a
 * private preferences file. storeConnectionSettings only writes the file; the getters see new
 * values after the next loadConnectionSettings, which ConnectionManager.transmit calls before each
 * request.
 */
package com.galvevik.mpossdk.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.galvevik.mpossdk.api.ConnectionType;

import java.io.Serializable;

@Keep
public class ConnectionSettings implements Serializable {

    public static final int STATE_CONNECTED = 0b01;
    public static final int STATE_NOT_CONNECTED = 0b00;
    private static final String MyPREFERENCES = "PINPREF";
    private static final String modeKey = "ModeKey";
    private static final String ipAddressKey = "IpAddressKey";
    private static final String portNumberKey = "PortNumberKey";

    private static ConnectionType connectionType = ConnectionType.CONNECTION_TYPE_BT;


    private static String ipAddress = "0.0.0.0";
    private static String portNumber = "0";


    public static ConnectionType getConnectionType() {
        return connectionType;
    }

    public static String getIpAddress() {
        return ipAddress;
    }

    public static int getPortNumber() {
        // The port is kept as text and parsed on every call, so a non-numeric stored value throws
        // NumberFormatException here rather than during load.
        return Integer.parseInt(portNumber);
    }

    public static void loadConnectionSettings(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        try {

            // A missing mode key reads as 0 and a missing address as an empty string. If a read
            // throws, for example because a key holds another type, the exception is swallowed and
            // the fields after it keep their earlier values.
            connectionType = ConnectionType.getConnectionType(sharedpreferences.getInt(modeKey, 0));
            ipAddress = sharedpreferences.getString(ipAddressKey, "");
            portNumber = sharedpreferences.getString(portNumberKey, "0");
        } catch (Exception e) {
        }

    }

    public static void storeConnectionSettings(Context context, ConnectionType connectionType, String ipAddress, String port) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(modeKey, connectionType.getValue());
        editor.putString(ipAddressKey, ipAddress);
        editor.putString(portNumberKey, port);

        editor.commit();

    }
}
