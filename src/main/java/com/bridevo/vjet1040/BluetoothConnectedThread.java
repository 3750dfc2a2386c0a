package com.bridevo.vjet1040;

import android.bluetooth.BluetoothSocket;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.lang3.ArrayUtils;

public class BluetoothConnectedThread extends Thread {

	String LOG = "AppDebug-Log";
	private final BluetoothSocket mmSocket;
	private final InputStream mmInStream;
	private final OutputStream mmOutStream;

	public BluetoothConnectedThread(BluetoothSocket socket) {
		mmSocket = socket;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		try {
			tmpIn = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		} catch (IOException e) {
			Message msg = BluetoothConnectActivity.mHandlerInterfaceWarning
					.obtainMessage(5, 0,
							0, null);
			msg.sendToTarget();
		}

		mmInStream = tmpIn;
		mmOutStream = tmpOut;
	}

	public void run() {
		Log.d(LOG, "Begin Connected Thread...");
		byte[] buffer = new byte[1024];
		int bytes;

		while (true) {
			try {
				bytes = mmInStream.read(buffer);
				if (bytes < 0) {
					throw new IOException("Input stream closed");
				}
				String str_value = "";
				for (int i = 0; i < bytes; i++) {
					str_value = str_value
							+ Integer.toHexString(buffer[i] & 0xFF) + " ";
				}
				Log.d("MESSAGE_CONTENT", str_value);

				// Copies only the bytes this read filled, so the logo accumulator never picks up
				// stale bytes from earlier, longer reads in the reused buffer.
				byte[] temp = ArrayUtils.subarray(buffer, 0, bytes);
				Log.d("MESSAGE_CONTENT",
						"Length temp: " + String.valueOf(temp.length));

				// Every read is appended to the logo accumulator, whatever its content; each
				// completed non-logo reply sets it back to null so only the logo bytes remain.
				Global.dataLogoFromPrinter = ArrayUtils.addAll(
						Global.dataLogoFromPrinter, temp);
				Log.d("MESSAGE_CONTENT",
						"ADD BYTE ARRAY buff " + String.valueOf(buffer.length)
								+ " bytes " + String.valueOf(bytes));

				// Decodes with the platform default charset, so a multi-byte character split
				// across two reads can come out garbled.
				String data_received_str = new String(buffer, 0, bytes);
				Log.d(LOG,
						"Recived: " + String.valueOf(bytes)
								+ " byte(s) of data: " + data_received_str);
				// A chunk starting with "^" begins a new reply and replaces whatever partial text
				// was held; any other chunk continues the current reply.
				if (data_received_str.startsWith("^")) {
					// Neu trong thang so lieu nhan duoc dang ," ^ " bat dau thi
					// ghi de len buffer geted
					Global.dataReceivedTemporary = data_received_str;
				} else {
					// Cac message tra ve khong phai bat dau bang ky tu " ^ " thi ghi nghi them vao sau buffer
					Global.dataReceivedTemporary = Global.dataReceivedTemporary
							+ data_received_str;
				}

				// Neu buffer ket thuc bang dau xuong hang thi ta xu ly data cua buffer
				if (Global.dataReceivedTemporary.endsWith("\r\n")
						|| Global.dataReceivedTemporary.endsWith("$")) {

					// Request printer setting answer
					if (Global.dataReceivedTemporary.contains("^1M03CS")) {
						Global.dataTotalMessage = Global.dataReceivedTemporary;
						Global.dataTotalMessageReadyReading = true;
						// Reset value ReceivedTemporary about blank
						Global.dataReceivedTemporary = "";
						Global.dataLogoFromPrinter = null;
					}

					// Text setting of message
					else if (Global.dataReceivedTemporary.contains("1M04CS@`")) {
						Log.d("MESSAGE_CONTENT", "Recived: " + Global.dataReceivedTemporary);
						// indexOf cannot be -1 here because the contains check above passed, so
						// index lands on the character right after "@`", the line number.
						int index = Global.dataReceivedTemporary.indexOf("@`") + 2;
						String str_line_number = "";
						if (index >= 0
								&& index + 1 <= Global.dataReceivedTemporary.length()) {
							str_line_number = Global.dataReceivedTemporary.substring(index, index+1);
						}

						Log.d("MESSAGE_CONTENT", 
								"Line number: " + str_line_number + " Index: " + String.valueOf(index));
						
						// Line "7" is treated as the last line of the text setting, so only then
						// is the accumulated content flagged ready; earlier lines just append.
						if (str_line_number.equals("7")) {
							Log.d("MESSAGE_CONTENT", 
									"Get message content success");
							Global.dataContentMessageWidthIndex += Global.dataReceivedTemporary;
							Global.dataContentMessageWidthIndexReadyReading = true;
							// Reset value ReceivedTemporary about blank
							Global.dataReceivedTemporary = "";
							Global.dataLogoFromPrinter = null;
						}else {
							Global.dataContentMessageWidthIndex += Global.dataReceivedTemporary;
							// Reset value ReceivedTemporary about blank
							Global.dataReceivedTemporary = "";
							Global.dataLogoFromPrinter = null;
						}
					}

					// Reply x01 comand
					else if (Global.dataReceivedTemporary.contains("^1x01CS")) {
						Global.dataReceivedFromBluetoothDevice = Global.dataReceivedTemporary;
						Global.dataFromBluetoothDeviceOkayForReading = true;
						// Reset value ReceivedTemporary about blank
						Global.dataReceivedTemporary = "";
						Global.dataLogoFromPrinter = null;
					}

					// Logo of printer
					else if (Global.dataReceivedTemporary.contains("^1L01CS")) {
						// The logo bytes are left in dataLogoFromPrinter for the reader, so unlike
						// the other branches it is not set to null here.
						Global.dataLogoFromPrinterReadyReading = true;
						// gan lai co cho dataGetted ve trang thai rong
						Global.dataReceivedTemporary = "";
						Log.d("MESSAGE_CONTENT", "NHAN DUOC MANG BYTE ROI!");
						Log.d("DATA LOGO: ",
								String.valueOf(Global.dataLogoFromPrinter.length));
					}

					// List of message of printer
					else if (Global.dataReceivedTemporary.contains("^1M06CS@")) {
						// A "@@" after the M06 header marks the final row of the name list, and
						// only that row raises the ready flag.
						if (!Global.dataReceivedTemporary.contains("^1M06CS@@")) {
							Global.dataListNameMessage += Global.dataReceivedTemporary;
							// Reset value ReceivedTemporary about blank
							Global.dataReceivedTemporary = "";
							Global.dataLogoFromPrinter = null;
						}
						// Day la mot row cuoi cung, khi do ta phai dien co
						// dataListNameMessageReadyReading sang trang thai true
						else{
							Global.dataListNameMessage += Global.dataReceivedTemporary;
							Global.dataListNameMessageReadyReading = true;
							// Reset value ReceivedTemporary about blank
							Global.dataReceivedTemporary = "";
							Global.dataLogoFromPrinter = null;
						}
					}
					
					else if (Global.dataReceivedTemporary.startsWith("0") &&
							Global.dataReceivedTemporary.length()==4) {
						Global.dataPrinterReplyState = Global.dataReceivedTemporary;
						Global.dataPrinterReplyStateReadyReading = true;
						Log.d("PRINTER REPLY STATE", Global.dataReceivedTemporary);
						// Reset value ReceivedTemporary about blank
						Global.dataReceivedTemporary = "";
						Global.dataLogoFromPrinter = null;
					}
				}
			} catch (IOException e) {
				// Neu xay ra loi gi trong qua trinh ket noi thi thuc hien 3
				// thao tac sau day :
				Log.d(LOG, "Disconnect from device " + e.toString());
				// Stops the periodic status requests, since they have nothing left to talk to once
				// the link is lost.
				Global.turnOnThreadRequestStatusOfPrinterSetting = false;
				Global.turnOnThreadRequestStatusOfPrinterStatus = false;
				// Notify the warning handler that the connection is gone
				Message msg = BluetoothConnectActivity.mHandlerInterfaceWarning
						.obtainMessage(3, 0,
								0, null);
				msg.sendToTarget();

				// Leaves the loop after the first read failure, which ends the thread; a new
				// connection needs a new thread.
				break;
			}
		}
	}

	/**
	 * Returns false on failure after notifying the warning handler with code 6, so the caller need
	 * not report the error again.
	 */
	public boolean write(byte[] bytes) {
		boolean flag_sending = false;
		try {
			mmOutStream.write(bytes);
			flag_sending = true;
		} catch (IOException e) {
			Log.d(LOG, "Cannot write data to device. Error: " + e.toString());
			// Khong write duoc thi phai bao loi
			Message msg = BluetoothConnectActivity.mHandlerInterfaceWarning
					.obtainMessage(6,
							0, 0, null);
			msg.sendToTarget();
		}
		return flag_sending;
	}

	/* Shutdown the connection */
	public void cancel() {
		// Closing the socket makes the blocked read in run() throw, which is what ends the thread.
		try {
			mmSocket.close();
		} catch (IOException e) {
		}
	}
}
