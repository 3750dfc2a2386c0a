/*
 * Adapts a list of PrinterModel entries to rows. Each row shows the Bluetooth device's name and
 * address, a Pair or Unpair button, and a connected or disconnected icon. Data arrives through
 * setData, and until then the adapter is empty. Button clicks are passed to an optional listener
 * as the row position, leaving the pairing work to the caller.
 */
package com.telnolix.vjet1040aio.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.PrinterModel;

import java.util.List;

public class ListBluetoothDeviceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private OnPairButtonClickListener mListener;
    private List<PrinterModel> listDevice;

    // ListBluetoothDeviceAdapter class Constructor
    public ListBluetoothDeviceAdapter(Context c){
        mInflater = LayoutInflater.from(c);
    }

    // getCount method
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter is safe to attach before setData is
        // called.
        return listDevice == null ? 0 : listDevice.size();
    }

    // getItem method
    @Override
    public Object getItem(int index) {
        return listDevice.get(index);
    }

    // getItemId method
    @Override
    public long getItemId(int index) {
        return index;
    }
    /**
     * Only the reference is replaced. The list view shows the new data after it is refreshed, for
     * example through notifyDataSetChanged.
     */
    public void setData(List<PrinterModel> listDevice) {
        this.listDevice = listDevice;
    }
    // getView method
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_device_linear, parent, false);
            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_Name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_AddressDevice);
            holder.btnPair = (Button) convertView.findViewById(R.id.btn_Pair);
            // set font
            Typeface myTypeface = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/segoe_ui_light.ttf");
            holder.btnPair.setTypeface(myTypeface);
            holder.imgConnectState = (ImageView) convertView.findViewById(R.id.ic_BluetoothState);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BluetoothDevice device = listDevice.get(index).getBtDevice();
        holder.tvName.setText(device.getName());
        holder.tvAddress.setText(device.getAddress());
        // Only BOND_BONDED shows "Unpair". Any other bond state, including bonding in progress,
        // shows "Pair".
        holder.btnPair.setText(device.getBondState() == BluetoothDevice.BOND_BONDED ? "Unpair" : "Pair");
        // The click listener is replaced on every bind, so a recycled row reports its current
        // index rather than the one it was first created for.
        holder.btnPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are ignored.
                if(mListener != null)
                    mListener.onPairButtonClick(index);
            }
        });

        // The icon comes from the model's own connected flag, not from the device's bond state.
        if(listDevice.get(index).isConnected()) {
            holder.imgConnectState.setImageResource(R.drawable.ic_bluetooth_connect);
        }else {
            holder.imgConnectState.setImageResource(R.drawable.ic_bluetooth_disconnect);
        }
        return convertView;
    }
    /**
     * Caches the row's child views in the row tag so that binding a recycled row skips the
     * findViewById calls.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvAddress;
        Button btnPair;
        ImageView imgConnectState;
    }
    public interface OnPairButtonClickListener {
        void onPairButtonClick(int position);
    }
    public void setListener(OnPairButtonClickListener listener) {
        mListener = listener;
    }
}
