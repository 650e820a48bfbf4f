/*
 * setConnectionInfo overwrites the state, address and name together. findBondedDevice searches the
 * paired devices for the stored address. Callers that want values from an earlier run call
 * loadState first, since the static fields start from the defaults below in each new process.
 */
package com.galvevik.mpossdk.listener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import com.galvevik.mpossdk.connection.ConnectionSettings;

import java.io.Serializable;
import java.util.Set;

/**
 * Keeps one device address and name in static fields shared across the process; saveState and
 * loadState copy them to and from the "PINPREF" preferences.
 */
public class BluetoothDeviceStore implements Serializable {
	/**
	 * Starts as connected until setConnectionInfo or loadState replaces it.
	 */
	public static int connectionState = ConnectionSettings.STATE_CONNECTED;
	public static String address = "00:00:00:00:00:00";
	public static String deviceName = "";
	
	/**
	 * The boolean picks one of two ConnectionSettings constants, so no other state value is stored
	 * here.
	 */
	public static void setConnectionInfo(boolean connected , String address , String deviceName) {
		if(connected){
			connectionState = ConnectionSettings.STATE_CONNECTED;
		}else{
			connectionState = ConnectionSettings.STATE_NOT_CONNECTED;
		}
		BluetoothDeviceStore.address = address;
		BluetoothDeviceStore.deviceName = deviceName;
	}
	
	public static void saveState(Context context){
		SharedPreferences pref = context.getSharedPreferences("PINPREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("DeviceKey", deviceName);
		editor.putString("AddressKey", address);
		editor.putInt("ConenctionStateKey", connectionState);
		// commit() writes synchronously and returns only after the preferences are stored.
		editor.commit();
	}
	/**
	 * Keys absent from preferences leave address and deviceName null and connectionState 0.
	 */
	public static void loadState(Context context){
		SharedPreferences pref = context.getSharedPreferences("PINPREF", Context.MODE_PRIVATE);
		connectionState = pref.getInt("ConenctionStateKey", ConnectionSettings.STATE_NOT_CONNECTED);
		address = pref.getString("AddressKey", null);
		deviceName = pref.getString("DeviceKey", null);
	}
	
	public static BluetoothDevice findBondedDevice(){
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A disabled adapter is asked to turn on before its paired devices are read.
		if(!adapter.isEnabled()){
			adapter.enable();
		}
		Set<BluetoothDevice> devices = adapter.getBondedDevices();
		for(BluetoothDevice d : devices){
			// Case is ignored, so a lowercase stored address still matches the adapter's uppercase
			// form; a null stored address matches nothing and the method returns null.
			if(d.getAddress().equalsIgnoreCase(address)){
				return d;
			}
		}
		return null;
	}
}
