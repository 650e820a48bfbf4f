/*
 * Callbacks SocketClient uses to report whether opening its socket succeeded; they run on its
 * background threads.
 */
package com.galvevik.mpossdk.socket;

public interface ConnectionListener {

    void onConnectionSuccess();

    void onConnectionError();
}
