/*
 * Pairs an Android BluetoothDevice with a connected flag. With no constructor declared, the device
 * starts as null and the flag as false, and setting the flag does not open or close any
 * connection.
 */
package com.telnolix.vjet1040aio.model;

import android.bluetooth.BluetoothDevice;

public class PrinterModel {
    private BluetoothDevice btDevice;
    private boolean isConnected;

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    public void setBtDevice(BluetoothDevice btDevice) {
        this.btDevice = btDevice;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }
}
