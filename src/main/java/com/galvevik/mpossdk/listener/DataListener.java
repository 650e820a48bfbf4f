package com.galvevik.mpossdk.listener;

/**
 * Receives raw bytes from BluetoothSerial, which skips both callbacks while no listener is set.
 */
public interface DataListener {
	/**
	 * Callback for when data is read.
	 */
	public void onDataRead(byte[] buffer);
	
	/**
	 * Callback for when data is written.
	 */
	public void onDataWritten(byte[] buffer);
	
	String getName();
}
