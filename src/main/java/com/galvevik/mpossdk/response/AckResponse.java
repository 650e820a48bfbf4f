/*
 * Handles the single-byte reply to the existence check: an ACK completes with the handler's
 * success status, any other first byte fails as device busy, and the handler is stopped after
 * either outcome.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.CheckExistenceMessage;
import com.galvevik.mpossdk.model.HexConverter;

public class AckResponse extends ResponseHandler {


    public AckResponse(ConnectionManager connectionManager) {

        super(5, false, Status.STATUS_DEVICE_READY, Status.STATUS_DEVICE_TIMEOUT, new CheckExistenceMessage(), connectionManager);
    }

    @Override
    public void onDataReceived(byte[] data) {
        Log.d("BT Data Received:", HexConverter.bytesToHex(data));

        // 0x06 is the ACK byte
        if (data[0] == 0x06) {
            // successStatus is the device-ready status given to the constructor.
            callback.onComplete(successStatus.getCode(), successStatus.getDescription(), null);
        } else {
            callback.onFailed(Status.STATUS_DEVICE_BUSY.getCode(), Status.STATUS_DEVICE_BUSY.getDescription());
        }

        stop();
    }
}
