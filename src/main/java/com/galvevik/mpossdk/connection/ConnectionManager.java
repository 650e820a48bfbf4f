/*
 * Sends a hex request to a payment terminal over a TCP socket or a Bluetooth serial channel,
 * picked from settings reloaded on every transmit. One shared instance keeps the channel, the
 * context and the callback of the latest transmit. send must run before transmit, since transmit
 * gives the listener stored on the channel to the socket or relies on the channel to feed it.
 * Bluetooth and socket events are reported as onFailed or onComplete on that stored callback.
 */
package com.galvevik.mpossdk.connection;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galvevik.mpossdk.api.ConnectionType;
import com.galvevik.mpossdk.api.MPOSServiceCallback;
import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.listener.BluetoothEventListener;
import com.galvevik.mpossdk.listener.BluetoothSerial;
import com.galvevik.mpossdk.listener.DataListener;
import com.galvevik.mpossdk.model.HexConverter;
import com.galvevik.mpossdk.socket.ConnectionListener;
import com.galvevik.mpossdk.socket.SocketClient;

public class ConnectionManager implements BluetoothEventListener, ConnectionListener {


    BluetoothSerial channel;

    Context context;

    private static boolean testMode = false;

    private static ConnectionManager instance = null;

    private ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; each later call still replaces channel and
     * context, so every holder of the instance uses the device passed most recently.
     */
    public static ConnectionManager getInstance(Context context, BluetoothSerial device) {
        if (instance == null) {
            instance = new ConnectionManager(context);
        }
        instance.channel = device;
        instance.context = context;
        return instance;
    }


    /**
     * Writes nothing: it only installs the listener on the channel, which transmit later reads
     * back with getDataCallback for both transports.
     */
    public void send(DataListener dataListener) {

        channel.setDataCallback(dataListener);
    }
    SocketClient connection;
    MPOSServiceCallback callback;

    public void transmit(final String request, MPOSServiceCallback callback) {
        // Stored first because send failures here and the later failure and success events report
        // through this field.
        this.callback = callback;
        // Reloaded on each call, so settings stored since the previous request decide this
        // request's transport.
        ConnectionSettings.loadConnectionSettings(context);
        if (testMode) {
            if (ConnectionSettings.getConnectionType() == ConnectionType.CONNECTION_TYPE_WIFI) {
                SocketClient.getInstance(ConnectionSettings.getIpAddress(), ConnectionSettings.getPortNumber(), this).sendRequest(request, channel.getDataCallback());
            }

            // test mode: feed the request back to the listener as if it were the device's answer
            Handler h = new Handler();
            // A Handler built without a Looper binds to the calling thread's Looper, so transmit
            // in test mode needs a thread that has one. After 4000 ms the sample text is encoded
            // as windows-1256 and handed to the listener, and any exception there is swallowed.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        channel.getDataCallback().onDataReceived(channel.getDataCallback().getSampleResponse().getBytes("windows-1256"));
                    } catch (Exception e) {

                    }

                }
            }, 4000);
            return;
        } else {
            try {
                if (ConnectionSettings.getConnectionType() == ConnectionType.CONNECTION_TYPE_WIFI) {
                    // The socket client gets this manager as its connection listener, so socket
                    // errors come back through onConnectionError, and reply bytes go to the same
                    // data listener that send installed on the channel.
                    connection = SocketClient.getInstance(ConnectionSettings.getIpAddress(), ConnectionSettings.getPortNumber(), this);
                    connection.sendRequest(request, channel.getDataCallback());
                } else {
                    channel.write(HexConverter.hexToBytes(request));

                }
            } catch (Exception e) {
                connection = null;
                try {
                    // callback may be null; the resulting exception is caught and logged.
                    callback.onFailed(Status.STATUS_BLUETOOTH_SEND_FAILED.getCode(), Status.STATUS_BLUETOOTH_SEND_FAILED.getDescription());
                } catch (Exception e1) {
                    Log.e("Exception:", "callback context is null");
                }
            }


        }
        Log.d("BT Data Write:", request);
    }


    @Override
    public void onBluetoothNotSupported() {

        callback.onFailed(Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getCode(), Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getDescription());
    }

    @Override
    public void onBluetoothDisabled() {

        // A disabled adapter is reported with the same not-supported status as missing Bluetooth.
        callback.onFailed(Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getCode(), Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getDescription());
    }

    @Override
    public void onConnectingBluetoothDevice() {

    }

    @Override
    public void onBluetoothDeviceConnected(String name, String address) {

    }

    @Override
    public void onBluetoothDeviceDisconnected() {
        callback.onFailed(Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getCode(), Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getDescription());
    }

    @Override
    public void onConnectionError() {
        callback.onFailed(Status.STATUS_DEVICE_CONNECTION_ERROR.getCode(), Status.STATUS_DEVICE_CONNECTION_ERROR.getDescription());
    }

    @Override
    public void onConnectionSuccess() {
        callback.onComplete(Status.STATUS_BLUETOOTH_CONNECTED.getCode(), Status.STATUS_BLUETOOTH_CONNECTED.getDescription(), null);
    }
}
