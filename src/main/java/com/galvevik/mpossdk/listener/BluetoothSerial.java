/*
 * Wraps a Bluetooth adapter and a ConnectionThread into a serial link with callbacks. initialize
 * checks the adapter and creates the thread; then startListening or connect drives it. write
 * forwards bytes only while the link is connected. The thread reports back through the handler,
 * whose message codes record the remote name and address. The handler also passes state changes to
 * the BluetoothEventListener and read or written bytes to the DataListener.
 */
package com.galvevik.mpossdk.listener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.Set;

public class BluetoothSerial {

	private Set<BluetoothDevice> bondedDevices;
	private ConnectionThread connectionThread;

	// Connection status.
	private static final int DISCONNECTED = 0;
	/**
	 * Compared with ConnectionThread.getState() and with arg1 of state messages, so these must
	 * match the codes that thread uses.
	 */
	private static final int CONNECTING = 1;
	private static final int CONNECTED = 2;

	private String remoteName;
	private String remoteAddress;

	private static final byte[] newlineBytes = { '\r', '\n' };

	// Callbacks listener.
	private BluetoothEventListener listener;

	private DataListener dataCallback;

	// Bluetooth adapter.
	private BluetoothAdapter adapter;

	public BluetoothSerial(Context ctx, BluetoothEventListener listener,
			DataListener dataCallback) {
		// Null when the device has no Bluetooth; checkAvailable reports that case instead of
		// failing.
		this.adapter = getBluetoothAdapter(ctx);
		this.listener = listener;
		this.dataCallback = dataCallback;
	}

	public void setDataCallback(DataListener dataCallback) {
		this.dataCallback = dataCallback;
	}

	public DataListener getDataCallback() {
		return dataCallback;
	}

	@SuppressWarnings("deprecation")
	public static BluetoothAdapter getBluetoothAdapter(Context context) {
		BluetoothAdapter adapter;
		// From API 18 the adapter comes from the BluetoothManager system service; a missing
		// service gives null here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			BluetoothManager manager = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			adapter = manager != null ? manager.getAdapter() : null;
		} else {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}
		return adapter;
	}

	/**
	 * Does nothing unless checkAvailable passes, so a disabled adapter leaves connectionThread
	 * null until connect creates one. An existing connectionThread is kept, so an open link stays
	 * open; an idle one can listen and connect again.
	 */
	public void initialize() {
		if (checkAvailable()) {
			bondedDevices = adapter.getBondedDevices();
			if (connectionThread == null) {
				connectionThread = new ConnectionThread(handler);
			}
		}
	}

	public boolean isEnabled() {
		return adapter.isEnabled();
	}

	/**
	 * Only the first failing check reaches the listener: a null adapter gives
	 * onBluetoothNotSupported and never also onBluetoothDisabled.
	 */
	public boolean checkAvailable() {
		// Check bluetooth support.
		if (adapter == null) {
			listener.onBluetoothNotSupported();
			return false;
		}
		// Check bluetooth enabled.
		if (!adapter.isEnabled()) {
			listener.onBluetoothDisabled();
			return false;
		}
		return true;
	}

	public void startListening() {
		// Only start when the connection is idle.
		if (connectionThread != null
				&& connectionThread.getState() == DISCONNECTED) {
			connectionThread.start();
		}
	}

	/**
	 * Unlike initialize, this creates the thread without running checkAvailable first.
	 */
	public void connect(BluetoothDevice device) {
		if (connectionThread == null) {
			connectionThread = new ConnectionThread(handler);
		}
		if (connectionThread != null) {
			connectionThread.connect(device);
		}
	}

	public void write(byte[] data) {
		if (connectionThread.getState() == CONNECTED) {
			connectionThread.write(data);
		}
	}

	public void disconnect() {
		if (connectionThread != null) {
			connectionThread.stop();
		}
	}

	public boolean isConnected() {
		return connectionThread != null && connectionThread.getState() == CONNECTED;
	}

	public String getRemoteName() {
		return remoteName;
	}

	/**
	 * Cached after the first call or initialize, so devices paired later appear only after
	 * initialize runs again.
	 */
	public Set<BluetoothDevice> getBondedDevices() {
		if (bondedDevices == null) {
			bondedDevices = adapter.getBondedDevices();
		}
		return bondedDevices;
	}

	/**
	 * Built with the no-argument constructor during field initialization, so messages, and every
	 * listener callback, run on the Looper of the thread that constructed this object, which must
	 * have one.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			byte[] readBuf = null;

			switch (msg.what) {
			case 4: // device info
				// save the connected device's name and address
				remoteName = msg.getData().getString("DEVICE_NAME");
				remoteAddress = msg.getData().getString("DEVICE_ADDRESS");
				break;

			case 1: // connection state change
				switch (msg.arg1) {
				case DISCONNECTED:
					// Cleared so a later connected callback without fresh device info reports an
					// empty name; remoteAddress keeps its old value.
					remoteName = "";
					listener.onBluetoothDeviceDisconnected();
					break;
				case CONNECTING:
					listener.onConnectingBluetoothDevice();
					break;
				case CONNECTED:
					// Reports the name and address stored by the latest code 4 message, so the
					// thread must send device info before the connected state.
					listener.onBluetoothDeviceConnected(remoteName,
							remoteAddress);
					break;
				}
				break;

			case 2: // data read
				readBuf = (byte[]) msg.obj;
				if (dataCallback != null) {
					dataCallback.onDataReceived(readBuf);
				}

				break;
			case 3: // data written
				readBuf = (byte[]) msg.obj;
				if (dataCallback != null) {
					dataCallback.onBytesSent(readBuf);
				}
				break;
			}
		}
	};
}
