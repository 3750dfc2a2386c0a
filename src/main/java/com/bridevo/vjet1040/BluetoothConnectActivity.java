package com.bridevo.vjet1040;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telnolix.vjet1040aio.PrinterSearchActivity;

import java.io.IOException;

/**
 * The printer screen of the older program: the newer PrinterSearchActivity searches, pairs and
 * connects. On connect the socket gets one reader, the older BluetoothConnectedThread, which fills
 * the older Global for every screen this program opens; the newer thread is only created, not
 * started, so the newer logo screens reached from here write to the same socket.
 */
public class BluetoothConnectActivity extends PrinterSearchActivity {

	// Warnings of the older BluetoothConnectedThread: 3 connection lost, 5 streams failed, 6 write failed
	public static Handler mHandlerInterfaceWarning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandlerInterfaceWarning = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The connection is dropped for both versions, then the newer screen shows the warning
				if (msg.what == 3) {
					Global.mConnectedThread = null;
					Global.mConnectThreadBluetooth = null;
				}
				PrinterSearchActivity.mHandlerInterfaceWarning.handleMessage(msg);
			}
		};
	}

	@Override
	public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		com.telnolix.vjet1040aio.Global.mConnectedThread = new com.telnolix.vjet1040aio.BluetoothConnectedThread(socket);
		Global.mConnectThreadBluetooth = new ConnectThread(socket);
		Global.mConnectedThread = new BluetoothConnectedThread(socket);
		Global.mConnectedThread.start();
	}

	/** Holds the connected socket; cancel() closes it, which ends the reader and posts 3. */
	public static class ConnectThread {
		private final BluetoothSocket mmSocket;

		ConnectThread(BluetoothSocket socket) {
			mmSocket = socket;
		}

		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException e) { }
		}
	}
}
