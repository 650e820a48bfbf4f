package com.galvevik.mpossdk.listener;

/**
 * Receives raw bytes from BluetoothSerial, which skips both callbacks while no listener is set.
 */
public interface DataListener {
	/**
	 * Callback for when data is read.
	 */
	public void onDataReceived(byte[] buffer);
	
	/**
	 * Callback for when data is written.
	 */
	public void onBytesSent(byte[] buffer);
	
	String getSampleResponse();
}
