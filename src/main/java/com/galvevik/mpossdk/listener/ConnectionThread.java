/*
 * Keeps at most one link in socket, guarded by this object's lock, while accepting, connecting and
 * reading each run on their own thread. start, connect and stop close any listener first, and
 * connect also closes the old link, so a stale thread that fails later finds its link no longer
 * current and reports nothing. Every state change goes through setState, which posts it under the
 * lock, so the handler sees states in the order they were set.
 */
package com.galvevik.mpossdk.listener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The Bluetooth serial link that BluetoothSerial drives. It opens an RFCOMM link to the terminal,
 * or accepts one from it, on the serial-port UUID, reads and writes it on worker threads and
 * reports through the handler: 1 state in arg1 (0 disconnected, 1 connecting, 2 connected), 2
 * bytes read, 3 bytes written, 4 DEVICE_NAME and DEVICE_ADDRESS in the data bundle.
 */
public class ConnectionThread {

	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Handler handler;
	private int state = 0;
	/**
	 * Read or changed only under the lock; write copies it there and then writes outside the lock.
	 */
	private BluetoothSocket socket;
	private BluetoothServerSocket serverSocket;

	public ConnectionThread(Handler handler) {
		this.handler = handler;
	}

	public synchronized int getState() {
		return state;
	}

	private synchronized void setState(int state) {
		this.state = state;
		handler.obtainMessage(1, state, -1).sendToTarget();
	}

	/**
	 * Listens for the terminal's incoming link; a link accepted there becomes the connected one.
	 * A listener started before is closed first.
	 */
	public synchronized void start() {
		stopListening();
		// If listening fails, start returns with no listener, no message and the state unchanged.
		try {
			serverSocket = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord("mPOS", SERIAL_PORT);
		} catch (IOException e) {
			return;
		}
		// A local copy, so the thread keeps the socket it began with after serverSocket is
		// cleared.
		final BluetoothServerSocket listening = serverSocket;
		new Thread(new Runnable() {
			public void run() {
				try {
					// Blocks until a peer connects or stopListening closes the socket, which makes
					// accept throw.
					BluetoothSocket accepted = listening.accept();
					connected(accepted, accepted.getRemoteDevice());
				} catch (IOException e) {
					// listening was ended by connect or stop
				}
			}
		}).start();
	}

	public synchronized void connect(final BluetoothDevice device) {
		stopListening();
		close();
		setState(1);
		new Thread(new Runnable() {
			public void run() {
				try {
					BluetoothSocket opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
					opened.connect();
					connected(opened, device);
				} catch (IOException e) {
					setState(0);
				}
			}
		}).start();
	}

	private synchronized void connected(final BluetoothSocket link, BluetoothDevice device) {
		stopListening();
		socket = link;
		// Posted before state 2, so the handler already knows the device name when it sees the
		// connected state.
		Message msg = handler.obtainMessage(4);
		Bundle bundle = new Bundle();
		bundle.putString("DEVICE_NAME", device.getName());
		bundle.putString("DEVICE_ADDRESS", device.getAddress());
		msg.setData(bundle);
		msg.sendToTarget();
		setState(2);
		new Thread(new Runnable() {
			public void run() {
				read(link);
			}
		}).start();
	}

	private void read(BluetoothSocket link) {
		// copyOf is needed because buffer is reused; a 5-byte read reaches the handler as a 5-byte
		// array.
		byte[] buffer = new byte[1024];
		try {
			InputStream in = link.getInputStream();
			int count;
			while ((count = in.read(buffer)) != -1) {
				handler.obtainMessage(2, Arrays.copyOf(buffer, count)).sendToTarget();
			}
		} catch (IOException e) {
			// the link is lost
		}
		lost(link);
	}

	/**
	 * Reports the loss of the current link; a link that stop or connect already closed is not
	 * reported again.
	 */
	private synchronized void lost(BluetoothSocket link) {
		// close sets socket to null, so a second call for the same link finds no match and sends
		// nothing.
		if (socket == link) {
			close();
			setState(0);
		}
	}

	public void write(byte[] bytes) {
		// Writing outside the lock keeps a slow write from blocking connect, stop or lost.
		BluetoothSocket link;
		synchronized (this) {
			link = socket;
		}
		try {
			link.getOutputStream().write(bytes);
			handler.obtainMessage(3, bytes).sendToTarget();
		} catch (IOException e) {
			lost(link);
		}
	}

	public synchronized void stop() {
		stopListening();
		close();
		setState(0);
	}

	private void stopListening() {
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
			}
			serverSocket = null;
		}
	}

	private void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}
}
