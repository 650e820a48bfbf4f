/*
 * Waits for a terminal's reply to a terminal data request and pulls the TID and MID out of it.
 * Each read is appended to the inherited responseBuffer, and the whole text so far is searched for
 * a fixed marker. Once eight characters follow that marker, the callback gets a TerminalData and
 * the handler stops. Until then each call returns without doing anything.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.api.TerminalData;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.TerminalDataMessage;
import com.galvevik.mpossdk.model.HexConverter;

/**
 * BluetoothTerminalResponse class is for retrieving Bluetooth Terminal's data 
 */
public class BluetoothTerminalResponse extends ResponseHandler {

	/**
	 * Sets up the terminal data request on the given connection
	 * @param manager ConnectionManager object of respective connection
	 */
	public BluetoothTerminalResponse(ConnectionManager manager)
	{
		// The TerminalDataMessage is handed to ResponseHandler as the request to send on this
		// connection, together with the success and timeout statuses this handler reports.
		super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT,new TerminalDataMessage(), manager);
	}

	/**
	 * Triggers when responses from the connected devices come back.
	 * Retrieves Terminal's data and returns it through the callback
	 */
	@Override
	public void onDataReceived(byte[] readBuf) {
		// A reply may come in several reads, so the text is gathered until the TID is whole.
		responseBuffer.append(new String(readBuf));
		String readMessage = responseBuffer.toString();
		Log.d("BT Data Received HEX: ", HexConverter.bytesToHex(readBuf));
		Log.d("Received data String:", readMessage);		
		String keyword = "12024";
		int sIndex = readMessage.indexOf(keyword);
		TerminalData responseData = new TerminalData();  
		// The TID is taken only when at least eight characters follow the marker. For example, a
		// marker at index 3 needs a text length of at least 3 + 5 + 8 = 16, so a shorter buffer
		// waits for more reads.
		if(sIndex != -1 && readMessage.length() >= sIndex + keyword.length() + 8)
		{
			String tid = readMessage.substring(sIndex + keyword.length(), sIndex + keyword.length() + 8); // TID is 8 characters, MID follows
			// MID is everything from the end of the TID to the end of the buffer, so any trailing
			// bytes gathered so far become part of it.
			String mid = readMessage.substring(sIndex + keyword.length() + 8);
				
			responseData.setTID(tid);
			responseData.setMID(mid);
			
			try
			{
				callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), responseData);
			}	
			catch (Exception ex) {
				Log.e("Exception: ", "callback context may be null");
			}
			// stop runs even when the callback throws, because the exception is caught and only
			// logged.
			this.stop();
		}
		
	}	
}
