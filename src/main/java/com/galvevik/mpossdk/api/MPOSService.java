/*
 * Single entry point for talking to a payment terminal, reached over Bluetooth or a Wi-Fi socket
 * depending on the stored ConnectionSettings. Each public command stores the caller's callback in
 * a shared field, checks the link with checkBluetooth, and hands a ResponseHandler to
 * startProcess, which lets only one handler run at a time. Bluetooth and socket events come back
 * through the listener methods, which update isDeviceConnected, send a status broadcast and report
 * to whichever callback was stored last. Over Bluetooth, connectToDevice, or a pick from
 * showDeviceListDialog, must succeed before commands are accepted. The parse methods are stateless
 * helpers that turn the terminal's XML replies into data objects.
 */
package com.galvevik.mpossdk.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.util.Log;
import android.widget.Toast;

import com.galvevik.mpossdk.listener.BluetoothDeviceListDialog;
import com.galvevik.mpossdk.listener.BluetoothDeviceStore;
import com.galvevik.mpossdk.listener.BluetoothEventListener;
import com.galvevik.mpossdk.listener.BluetoothSerial;
import com.galvevik.mpossdk.api.data.application.Application;
import com.galvevik.mpossdk.api.data.appsettings.AppSettings;
import com.galvevik.mpossdk.api.data.cardscheme.CardScheme;
import com.galvevik.mpossdk.api.data.comm.CommSettings;
import com.galvevik.mpossdk.api.data.devicespecific.DeviceSpecificFlags;
import com.galvevik.mpossdk.api.data.publickey.PublicKey;
import com.galvevik.mpossdk.api.data.retailer.RetailerData;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.connection.ConnectionSettings;
import com.galvevik.mpossdk.request.ReceiptRequestTask;
import com.galvevik.mpossdk.webservice.ResultListener;
import com.galvevik.mpossdk.model.ApiResult;
import com.galvevik.mpossdk.parser.XmlParser;
import com.galvevik.mpossdk.response.AckResponse;
import com.galvevik.mpossdk.response.AckResponseHandler;
import com.galvevik.mpossdk.response.AppSettingsResponse;
import com.galvevik.mpossdk.response.ApplicationsResponse;
import com.galvevik.mpossdk.response.BluetoothTerminalResponse;
import com.galvevik.mpossdk.response.CardSchemesResponse;
import com.galvevik.mpossdk.response.ConnectionResponseHandler;
import com.galvevik.mpossdk.response.DeviceFlagsResponseHandler;
import com.galvevik.mpossdk.response.LanguageResponse;
import com.galvevik.mpossdk.response.MadaReconciliationCommand;
import com.galvevik.mpossdk.response.MadaResponseHandler;
import com.galvevik.mpossdk.response.MadaTransactionResponse;
import com.galvevik.mpossdk.response.PublicKeysResponse;
import com.galvevik.mpossdk.response.ResponseHandler;
import com.galvevik.mpossdk.response.RetailerCommand;
import com.galvevik.mpossdk.socket.ConnectionListener;
import com.galvevik.mpossdk.socket.SocketClient;

import java.util.HashMap;
import java.util.List;

public class MPOSService implements BluetoothEventListener, BluetoothDeviceListDialog.DeviceSelectionListener, ConnectionListener {

    /**
     * Nothing in this class sets this to true; when true, checkBluetooth and isDeviceConnected
     * report a connection without checking the link.
     */
    private boolean mockConnection = false;
    /**
     * Replaced on every getInstance call, so toasts, broadcasts and settings loads use the most
     * recently passed Context.
     */
    private Context context = null;
    protected BluetoothSerial bluetoothSerial;
    /**
     * Set only by onBluetoothDeviceConnected and cleared only by onBluetoothDeviceDisconnected;
     * the Wi-Fi path never reads it.
     */
    protected boolean isDeviceConnected = false;
    /**
     * Filled from BluetoothDeviceStore in connectToDevice or by onDeviceSelected, and kept for
     * later reconnects.
     */
    protected BluetoothDevice bluetoothDevice = null;
    /**
     * Shared by all operations: each public command overwrites it, so link events are reported to
     * the latest caller, and cancelTransaction sets it to null.
     */
    MPOSServiceCallback callback = null;

    private static MPOSService instance = null;
    boolean isTransactionProgress = false;


    /**
     * Private, so getInstance is the only way to create one; the BluetoothSerial gets this object
     * as its listener, so Bluetooth events come back to the methods below.
     */
    @Keep
    private MPOSService(Context context) {
        this.context = context;
        bluetoothSerial = new BluetoothSerial(context, this, null);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    /**
     * The first call creates the instance and every call swaps in the given context; after calling
     * from screen A and then screen B, later toasts and broadcasts go through B's context.
     */
    @Keep
    public static MPOSService getInstance(Context context) {
        if (instance == null) {
            instance = new MPOSService(context);

        }
        instance.setContext(context);
        return instance;
    }

    /**
     * Disconnects only the Bluetooth serial link; the socket client is not touched here.
     */
    @Keep
    public void stop() {
        bluetoothSerial.disconnect();

    }


    /**
     * Returns true once a connection attempt has been started, and false only when no Bluetooth
     * device is known; the actual connect result arrives later through onBluetoothDeviceConnected
     * or onConnectionSuccess/onConnectionError/onConnectionTimeout.
     */
    @Keep
    public boolean connectToDevice(final MPOSServiceCallback globalCallback) {
        this.callback = globalCallback;
        // Settings are reloaded on every call, so a changed connection type takes effect on the
        // next connect.
        ConnectionSettings.loadConnectionSettings(context);
        if (ConnectionSettings.getConnectionType() == ConnectionType.CONNECTION_TYPE_WIFI) {
            // The socket client gets this object as its listener, so its outcome is reported
            // through onConnectionSuccess, onConnectionError or onConnectionTimeout.
            SocketClient.getInstance(ConnectionSettings.getIpAddress(), ConnectionSettings.getPortNumber(), this).connect(this);
            return true;
        } else {
            bluetoothSerial.initialize();
            // Listening starts only when the adapter is enabled, available and not already
            // connected.
            if (bluetoothSerial.isEnabled() && bluetoothSerial.checkAvailable() && !bluetoothSerial.isConnected()) {
                bluetoothSerial.startListening();
            }

            // With no cached device, the one saved by onBluetoothDeviceConnected is looked up
            // among bonded devices; a failed lookup is only logged and leaves the device null.
            if (bluetoothDevice == null) {

                try {
                    BluetoothDeviceStore.loadState(context);
                    bluetoothDevice = BluetoothDeviceStore.findBondedDevice();
                } catch (Exception e) {
                    Log.e("Exception saving the status:", e.toString());
                }

                if (bluetoothDevice == null) {
                    // No device to connect to: the caller gets code 5 and a status broadcast goes
                    // out, after which the caller can pick a device with showDeviceListDialog.
                    try {
                        callback.onFailed(Status.STATUS_BLUETOOTH_NOT_CONNECTED.getCode(), Status.STATUS_BLUETOOTH_NOT_CONNECTED.getDescription());
                        sendBluetoothBraodcast();
                    } catch (Exception e) {
                        Log.e("Exception: ", "callback contenxt is null");
                    }
                    return false;
                }
            }
            // When already connected no new connect is issued, but true is still returned.
            if (!isDeviceConnected) {
                bluetoothSerial.connect(bluetoothDevice);
            }
            return true;
        }
    }


    @Keep
    public boolean isDeviceConnected() {
        ConnectionSettings.loadConnectionSettings(context);
        if (ConnectionSettings.getConnectionType() == ConnectionType.CONNECTION_TYPE_WIFI) {
            return true;
        }

        if (mockConnection)
            return true;

        return isDeviceConnected;
    }


    /**
     * Success passes the result's own code and message on; any failure is replaced by
     * STATUS_RECEIPT_FAIL (code 7), dropping the server's error code and text.
     */
    @Keep
    public void sendDigitalReceipt(String phone, String email, String xmlResponse, final MPOSServiceCallback callback) {
        // The phone element, and the email element when an email is given, are inserted just
        // before the closing madaTransactionResult tag. If that tag is absent, the XML goes out
        // unchanged.
        String emailXml = xmlResponse.replace("</madaTransactionResult>", "<Phone>" + phone + "</Phone>"
                + (email != null ? "<Email>" + email + "</Email>" : "") + "</madaTransactionResult>");
        Log.d("Email:", emailXml);
        ReceiptRequestTask emailRequestTask = new ReceiptRequestTask(emailXml);
        // Stored as the shared callback too, although the listener below uses the parameter
        // directly.
        this.callback = callback;
        emailRequestTask.setListener(new ResultListener() {
            @Override
            public void onResultSuccess(ApiResult result) {
                try {
                    callback.onComplete(result.code, result.message, null);
                } catch (Exception e) {
                    Log.e("Exception: ", "callback contenxt is null");
                }
            }

            @Override
            public void onResultFail(String errorCode, String errorMessage) {
                try {
                    callback.onComplete(Status.STATUS_RECEIPT_FAIL.getCode(), Status.STATUS_RECEIPT_FAIL.getDescription(), null);
                } catch (Exception e) {
                    Log.e("Exception: ", "callback contenxt is null");
                }
            }
        });

        emailRequestTask.execute();
    }

    /*payment service*/
    @Keep
    public void getLastReconciliationResult(MPOSServiceCallback callback) {
        // Differs from startReconciliation only by the true flag given to
        // MadaReconciliationCommand.
        this.callback = callback;

        // If the link check fails, the callback has already received code 5 and no command is
        // created.
        if (!checkBluetooth(callback)) return;

        // Each command gets its ConnectionManager with the current context and serial link.
        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new MadaReconciliationCommand(true, mgr), callback);
    }


    @Keep
    public void startReconciliation(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new MadaReconciliationCommand(false, mgr), callback);
    }

    @Keep
    public void startTransaction(String xmlRequest, MPOSServiceCallback callback) {
        Log.d("BT Data - Received XML Request: ", xmlRequest);
        // The XML form is parsed into a TransactionRequest and then follows the same path as the
        // object form.
        XmlParser parser = new XmlParser();
        TransactionRequest request = parser.parseTransactionRequest(xmlRequest);

        startTransaction(request, callback);
    }

    @Keep
    public void startTransaction(TransactionRequest request, MPOSServiceCallback callback) {
        // A RECONCILIATION request is sent to startReconciliation, and the rest of the request is
        // not used.
        if (request.getTransactionType() == TransactionType.RECONCILIATION) {
            startReconciliation(callback);
        } else {
            this.callback = callback;
            if (!checkBluetooth(callback)) return;

            ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
            // Transactions go through the same one-operation-at-a-time guard as every command.
            startProcess(new MadaTransactionResponse(request, mgr), callback);
        }
    }

    /***
     *  get last transaction result from the device
     */
    @Keep
    public void getLastTransactionResult(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new MadaResponseHandler(mgr), callback);
    }

    /**
     * Also called by onConnectionTimeout and onConnectionError after they report the failure.
     */
    @Keep
    public void cancelTransaction() {
        // Drops the callback and stops the running commandProcessor, so later events are no
        // longer reported to the old caller and the next command can start.
        isTransactionProgress = false;
        callback = null;
        if (commandProcessor != null) commandProcessor.stop();
    }

    @Keep
    public void checkExistence(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        // this.callback is the parameter just stored, so it is the same callback the other
        // commands pass.
        startProcess(new AckResponse(mgr), this.callback);
    }

    @Keep
    public void setMenuStatus(boolean status, MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new AckResponseHandler(status, mgr), this.callback);
    }


    @Keep
    public void setLanguage(String lang, MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new LanguageResponse(lang, mgr), this.callback);
    }


    @Keep
    public void getTerminalData(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new BluetoothTerminalResponse(mgr), callback);
    }


    @Keep
    public void getAppSettings(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new AppSettingsResponse(mgr), callback);
    }


    @Keep
    public void getCardSchemes(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new CardSchemesResponse(mgr), callback);
    }

    @Keep
    public void getPublicKeys(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new PublicKeysResponse(mgr), callback);
    }


    @Keep
    public void getAidList(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new ApplicationsResponse(mgr), callback);
    }

    @Keep
    public void getConnectionSettings(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new ConnectionResponseHandler(mgr), callback);
    }


    @Keep
    public void getDeviceFlags(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new DeviceFlagsResponseHandler(mgr), callback);
    }


    @Keep
    public void getRetailerData(MPOSServiceCallback callback) {
        this.callback = callback;
        if (!checkBluetooth(callback)) return;

        ConnectionManager mgr = ConnectionManager.getInstance(context, bluetoothSerial);
        startProcess(new RetailerCommand(mgr), callback);
    }


    /**
     * If the previous handler is still running, the new caller gets code 16 and nothing starts;
     * the shared callback field was already overwritten by the new caller, so link events now go
     * to it while the old handler keeps its own callback. The callback is set before start so the
     * handler can report from its first step.
     */
    private void startProcess(ResponseHandler r, MPOSServiceCallback callback) {
        if (commandProcessor != null && commandProcessor.isRunning()) {
            callback.onFailed(Status.STATUS_OPERATION_IN_PROGRESS.getCode(), Status.STATUS_OPERATION_IN_PROGRESS.getDescription());
            return;
        }
        commandProcessor = r;
        commandProcessor.setCallback(callback);
        commandProcessor.start();
    }

    /**
     * Holds the last handler started, even after it finishes; isRunning, not null, decides whether
     * a new command may start.
     */
    ResponseHandler commandProcessor = null;

    @Keep
    public void showDeviceListDialog() {

        // When Bluetooth is off the dialog is not shown; a choice made in the dialog arrives at
        // onDeviceSelected.
        if (bluetoothSerial.isEnabled()) {
            final BluetoothDeviceListDialog dialog = new BluetoothDeviceListDialog(context);
            dialog.setListener(this);
            dialog.setTitle("Paired Devices");
            dialog.setDevices(bluetoothSerial.getBondedDevices());
            dialog.setCancelable(true);
            dialog.showDialog();
        }
    }


    /*listener*/
    @Override
    @Keep
    public void onBluetoothNotSupported() {
        // Without a stored callback the event is dropped.
        if (callback != null) {
            try {
                callback.onFailed(Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getCode(), Status.STATUS_BLUETOOTH_NOT_SUPPORTED.getDescription());
            } catch (Exception e) {
                Log.e("Exception: ", "callback contenxt is null");
            }
        }
    }

    @Override
    @Keep
    public void onBluetoothDisabled() {
        // The toast, failure report and broadcast all happen only when a callback is stored.
        if (callback != null) {
            try {

                Toast.makeText(context, Status.STATUS_BLUETOOTH_NOT_ENABLED.getDescription(), Toast.LENGTH_SHORT).show();
                callback.onFailed(Status.STATUS_BLUETOOTH_NOT_ENABLED.getCode(), Status.STATUS_BLUETOOTH_NOT_ENABLED.getDescription());
                sendBluetoothBraodcast();
            } catch (Exception e) {
                Log.e("Exception: ", "callback contenxt is null");
            }
        }
    }

    @Override
    @Keep
    public void onBluetoothDeviceDisconnected() {
        // The flag is cleared and the broadcast sent even with no callback, so checkBluetooth
        // rejects commands from here on.
        isDeviceConnected = false;
        sendBluetoothBraodcast();
        if (callback != null) {
            try {
                callback.onFailed(Status.STATUS_BLUETOOTH_DISCONNECTED.getCode(), Status.STATUS_BLUETOOTH_DISCONNECTED.getDescription());
            } catch (Exception e) {
                Log.e("Exception: ", "callback contenxt is null");
            }
        }
    }

    @Override
    @Keep
    public void onConnectingBluetoothDevice() {
    }

    @Override
    @Keep
    public void onBluetoothDeviceConnected(String deviceName, String macAddress) {
        // Saving the MAC address and name lets connectToDevice find this device again after a
        // restart; a save failure is only printed and the device still counts as connected.
        isDeviceConnected = true;

        try {
            BluetoothDeviceStore.setConnectionInfo(isDeviceConnected, macAddress, deviceName);
            BluetoothDeviceStore.saveState(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendBluetoothBraodcast();
        if (callback != null) {
            try {
                // Reports code 1 with a null payload.
                callback.onComplete(Status.STATUS_BLUETOOTH_CONNECTED.getCode(), Status.STATUS_BLUETOOTH_CONNECTED.getDescription(), null);
            } catch (Exception e) {
                Log.e("Exception: ", "callback contenxt is null");
            }
        }
    }

    @Keep
    public void onConnectionTimeout() {
        // With a null callback the call throws inside the try, so cancelTransaction is skipped and
        // the handler is not stopped.
        try {
            callback.onFailed(Status.STATUS_DEVICE_TIMEOUT.getCode(), Status.STATUS_DEVICE_TIMEOUT.getDescription());
            cancelTransaction();
        } catch (Exception e) {
            Log.e("Exception: ", "callback contenxt is null");
        }
    }

    @Override
    @Keep
    public void onConnectionError() {
        try {
            // Same pattern as the timeout: report code 13, then release the handler so a new
            // command can start.
            callback.onFailed(Status.STATUS_DEVICE_CONNECTION_ERROR.getCode(), Status.STATUS_DEVICE_CONNECTION_ERROR.getDescription());
            cancelTransaction();
        } catch (Exception e) {
            Log.e("Exception: ", "callback contenxt is null");
        }
    }

    @Override
    @Keep
    public void onConnectionSuccess() {
        try {
            // A socket connection reports the same code 1 as a Bluetooth connection, so callers
            // cannot tell the two links apart by code.
            callback.onComplete(Status.STATUS_BLUETOOTH_CONNECTED.getCode(), Status.STATUS_BLUETOOTH_CONNECTED.getDescription(), null);
        } catch (Exception e) {
            Log.e("Exception: ", "callback contenxt is null");
        }
    }


    @Keep
    public HashMap<String, String> parseTransactionResponse(String streamString) {

        // Stateless: a new XmlParser builds the map from the given string.
        return new XmlParser().parseXmlMap(streamString);
    }

    @Override
    @Keep
    public void onDeviceSelected(BluetoothDevice device) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only asks the adapter to turn on and returns at once; the device is stored
        // before connecting so connectToDevice can reuse it.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        // The picked device is the one a later connectToDevice connects again.
        bluetoothDevice = device;
        bluetoothSerial.connect(device);
    }

    @Keep
    public String getConnectedDeviceName() {
        // Any exception from the serial link, for example when nothing is connected, yields the
        // text "NOT CONNECTED".
        try {
            return bluetoothSerial.getRemoteName();
        } catch (Exception e) {
            return "NOT CONNECTED";
        }
    }

    @Keep
    private void sendBluetoothBraodcast() {
        // The broadcast carries no extras; receivers learn the state by calling isDeviceConnected.
        Intent intent = new Intent("com.galvevik.bluetooth.status");
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wi-Fi always passes without checking the socket; Bluetooth passes only after
     * onBluetoothDeviceConnected. Example: Bluetooth type, never connected, gives onFailed(5,
     * "Bluetooth not connected") and false.
     */
    private boolean checkBluetooth(MPOSServiceCallback callback) {
        ConnectionSettings.loadConnectionSettings(context);
        if (mockConnection) return true;
        if (ConnectionSettings.getConnectionType() == ConnectionType.CONNECTION_TYPE_WIFI) {
            return true;
        } else if (!isDeviceConnected) {
            try {
                callback.onFailed(Status.STATUS_BLUETOOTH_NOT_CONNECTED.getCode(), Status.STATUS_BLUETOOTH_NOT_CONNECTED.getDescription());
            } catch (Exception e) {
                Log.e("Exception: ", "callback contenxt is null");
            }
            return false;
        }
        return true;
    }




/*Parsing result*/

    @Keep
    public ReconciliationResult parseReconcilationResult(String xmlResponse) {
        XmlParser p = new XmlParser();
        ReconciliationResult r = p.parseReconciliation(xmlResponse);
        // The raw XML is kept on the result so callers still have the full reply next to the
        // parsed fields.
        r.setCompleteResponse(xmlResponse);
        Log.d("CompleteResponse", xmlResponse);
        return r;
    }

    @Keep
    public AppSettings parseAppSettingsResponse(String xmlResponse) {
        // Like the other parse methods, this needs no connection: it uses a fresh parser and logs
        // the raw reply.
        XmlParser p = new XmlParser();
        AppSettings res = p.parseAppSettings(xmlResponse);

        Log.d("CompleteResponse", xmlResponse);
        return res;
    }

    @Keep
    public List<CardScheme> parseCardSchemeResponse(String xmlResponse) {
        XmlParser p = new XmlParser();
        List<CardScheme> res = p.parseCardSchemes(xmlResponse);
        Log.d("CompleteResponse", xmlResponse);
        return res;
    }

    @Keep
    public List<PublicKey> parsePublicKeyResponse(String xmlResponse) {
        XmlParser p = new XmlParser();
        List<PublicKey> res = p.parsePublicKeys(xmlResponse);
        Log.d("CompleteResponse", xmlResponse);
        return res;
    }


    @Keep
    public List<Application> parseAIDListResponse(String xmlResponse) {
        XmlParser p = new XmlParser();
        List<Application> res = p.parseApplications(xmlResponse);
        Log.d("CompleteResponse", xmlResponse);
        return res;
    }


    @Keep
    public List<CommSettings> parseCommSettingsResponse(String xmlResponse) {
        XmlParser p = new XmlParser();
        List<CommSettings> res = p.parseCommSettings(xmlResponse);
        Log.d("CompleteResponse", xmlResponse);
        return res;
    }


    @Keep
    public DeviceSpecificFlags parseDeviceSpecificFlagResponse(String xmlResponse) {
        XmlParser p = new XmlParser();
        DeviceSpecificFlags res = p.parseDeviceFlags(xmlResponse);
        Log.d("CompleteResponse", xmlResponse);
        return res;
    }

    @Keep
    public RetailerData parseRetailerDataResponse(String xmlResponse) {
        XmlParser p = new XmlParser();
        RetailerData res = p.parseRetailerData(xmlResponse);
        Log.d("CompleteResponse", xmlResponse);
        return res;
    }
}
