/*
 * Shows paired Bluetooth devices in an alert list and reports the one picked. The setters only
 * store values. setDevices copies each device's name and address into two parallel arrays in set
 * order. showDialog reads everything when it is called and maps a clicked row back to a device by
 * its address.
 */
package com.galvevik.mpossdk.listener;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Set;

public class BluetoothDeviceListDialog {
	public interface DeviceSelectionListener {
		public void onDeviceSelected(BluetoothDevice device);
	}
	
	private DeviceSelectionListener listener;
	private Context context;
	private String title;
	private Set<BluetoothDevice> devices;
	private String[] deviceNames;
	private String[] deviceAddresses;
	private boolean showAddresses = true;
	private boolean cancelable = true;

	public BluetoothDeviceListDialog(Context context) {
		this.context = context;
	}

	public void setListener(DeviceSelectionListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDevices(Set<BluetoothDevice> devices) {
		this.devices = devices;
		// A null set keeps the arrays from any earlier call; with none, they stay null and the
		// list has no rows.
		if(devices != null) {
			this.deviceNames = new String[devices.size()];
			this.deviceAddresses = new String[devices.size()];
			int i = 0;
			for (BluetoothDevice device : devices) {
				deviceNames[i] = device.getName();
				deviceAddresses[i] = device.getAddress();
				i++;
			}
		}
	}

	public void setShowAddresses(boolean showAddresses) {
		this.showAddresses = showAddresses;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void showDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setAdapter(new DeviceListAdapter(context, deviceNames, deviceAddresses, showAddresses), null)
				.setCancelable(cancelable)
				.create();
		// The adapter got no click listener, so rows are wired here on the list the dialog built.
		ListView list = dialog.getListView();
		if(list != null) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes deviceAddresses, so position 1 selects the second
					// device the set yielded.
					listener.onDeviceSelected(BluetoothSerial.getBluetoothAdapter(context).getRemoteDevice(deviceAddresses[position]));
					dialog.cancel();
				}
			});
		}
		dialog.show();
	}
}
