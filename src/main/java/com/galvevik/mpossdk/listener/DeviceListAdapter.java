/*
 * Feeds device names and addresses to a list view, one row per address. getCount takes the row
 * count from the address array, while getView reads the name array at the same position. Both
 * arrays must therefore be parallel, with names at least as long as addresses.
 */
package com.galvevik.mpossdk.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvevik.mpossdk.R;

public class DeviceListAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final String[] names;
    private final String[] addresses;
    private final boolean showAddress;

    public DeviceListAdapter(Context context, String[] names, String[] addresses, boolean showAddress) {
        this.context = context;
        this.names = names;
        this.addresses = addresses;
        this.showAddress = showAddress;
    }

    @Override
    public int getCount() {
        // A null array, as when no devices were set on the dialog, gives an empty list.
        if (addresses != null) {
            return addresses.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return getAddress(i);
    }

    public String getAddress(int i) {
        return addresses[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View view = View.inflate(context, R.layout.dialog_devicelistitem, null);
        TextView deviceName = view.findViewById(R.id.device_name);
        deviceName.setText(names[position]);
        // When false, the address TextView keeps whatever text the layout gives it.
        if (showAddress) {
            TextView deviceAddress = view.findViewById(R.id.device_address);
            deviceAddress.setText(addresses[position]);
        }
        return view;
    }

    @Override
    public void onClick(View view) {

    }
}
