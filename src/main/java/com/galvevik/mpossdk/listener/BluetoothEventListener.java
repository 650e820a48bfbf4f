package com.galvevik.mpossdk.listener;

/**
 * Receives connection lifecycle events from BluetoothSerial; every call arrives through its
 * Handler, on the thread that built that object.
 */
public interface BluetoothEventListener {
	/**
	 * Called when this devices hardware does not support bluetooth.
	 */
	public void onBluetoothNotSupported();
	/**
	 * Called when bluetooth is disabled.
	 */
	public void onBluetoothDisabled();
	/**
	 * Called when the connection to the remote device is lost.
	 */
	public void onBluetoothDeviceDisconnected();
	/**
	 * Called when connecting to the remote device.
	 */
	public void onConnectingBluetoothDevice();
	/**
	 * Callback for when the bluetooth device is connected.
	 */
	public void onBluetoothDeviceConnected(String name, String address);
}
