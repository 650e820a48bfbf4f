/*
 * Sends a menu-on or menu-off message through ResponseHandler's start path and treats the device's
 * one-byte reply as the answer. An ACK first byte reports the success status, and any other byte
 * reports the menu-status failure. Either way the handler then stops, which cancels the
 * five-second timeout.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.BaseMessage;
import com.galvevik.mpossdk.message.MenuOffMessage;
import com.galvevik.mpossdk.message.MenuOnMessage;
import com.galvevik.mpossdk.model.HexConverter;

public class AckResponseHandler extends ResponseHandler
{
    public AckResponseHandler(boolean menuOn, ConnectionManager connection)
    {
        super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, createMessage(menuOn), connection);
    }

    /**
     * Static because it is evaluated as a super() argument, before the instance exists.
     */
    private static BaseMessage createMessage(boolean menuOn)
    {
        return menuOn ? new MenuOnMessage() : new MenuOffMessage();
    }

    @Override
    public void onDataReceived(byte[] data)
    {
        Log.d("BT Data Received: ", HexConverter.bytesToHex(data));
        // 6 is the ASCII ACK byte
        if (data[0] == 6)
            callback.onComplete(successStatus.getCode(), successStatus.getDescription(), null);
        else
            callback.onFailed(Status.STATUS_MENU_STATUS_FAILED.getCode(), Status.STATUS_MENU_STATUS_FAILED.getDescription());

        stop();
    }
}
