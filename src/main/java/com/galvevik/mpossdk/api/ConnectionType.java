/*
 * Maps the integer connection type from the settings to Bluetooth (0) or Wi-Fi (1), falling back
 * to Bluetooth for any other number.
 */
package com.galvevik.mpossdk.api;

import android.support.annotation.Keep;

@Keep
public enum ConnectionType {

    CONNECTION_TYPE_BT(0),
    CONNECTION_TYPE_WIFI(1);

    int value;

    String name;

    ConnectionType(int val) {
        this.value = val;
        // name() gives the constant's own name, so getName returns for example
        // "CONNECTION_TYPE_WIFI".
        this.name = name();
    }

    public static ConnectionType getConnectionType(int v) {
        for (ConnectionType e : ConnectionType.values()) {
            if (e.getValue() == v)
                return e;
        }
        // An unknown value, for example 7, also yields CONNECTION_TYPE_BT.
        return CONNECTION_TYPE_BT;
    }

    public int getValue() {
        return this.value;
    }

    public String getName() {
        return name;
    }

}
