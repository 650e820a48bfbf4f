/*
 * Sends a LanguageMessage built from the given language, then settles the exchange from the first
 * reply byte alone. No XML parsing is involved, and no data is passed back on success.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.LanguageMessage;
import com.galvevik.mpossdk.model.HexConverter;

/**
 * Reads the raw reply bytes instead of assembling an XML response.
 */
public class LanguageResponse extends ResponseHandler {
	

	/**
	 * Hands STATUS_SUCCESS, STATUS_DEVICE_TIMEOUT and the message to ResponseHandler. The leading
	 * 5 and false are that class's settings and are not read here.
	 */
	public LanguageResponse(String language, ConnectionManager mgr) {
		super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT,
				new LanguageMessage(language),  mgr);
	}

	@Override
	public void onDataReceived(byte[] data)
	{
		// An empty array throws when index 0 is read, so neither callback nor stop runs.
		Log.d("BT Data Received:", HexConverter.bytesToHex(data));
		// 0x06 (ACK) from the device means the language was set
		if(data[0] == 6)
			callback.onComplete(successStatus.getCode(), successStatus.getDescription(), null);
		else
			callback.onFailed(Status.STATUS_SET_LANGUAGE_FAILED.getCode(), Status.STATUS_SET_LANGUAGE_FAILED.getDescription());
		// This runs only if the callback returned normally.
		stop();
	}
	
}
