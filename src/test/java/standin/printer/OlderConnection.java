package standin.printer;

import com.bridevo.vjet1040.BluetoothConnectActivity;
import com.bridevo.vjet1040.Global;

import android.content.Intent;

import org.robolectric.Robolectric;

/** Connects the older program to a {@link PairedPrinter} through its BluetoothConnectActivity. */
public final class OlderConnection {

    private OlderConnection() {
    }

    /**
     * Opens the printer screen from the intent the older program started, lets it find the printer,
     * picks connect from the row's menu and waits until the older reader thread reads the printer.
     */
    public static BluetoothConnectActivity connect(Intent printers) {
        Global.mConnectedThread = null;
        Global.dataReceivedTemporary = "";
        Global.dataFromBluetoothDeviceOkayForReading = false;
        Global.dataPrinterReplyStateReadyReading = false;
        BluetoothConnectActivity activity = Robolectric.buildActivity(BluetoothConnectActivity.class, printers).setup().get();
        if (!PairedPrinter.pickConnect(activity, () -> Global.mConnectedThread)) throw new IllegalStateException("the older program did not connect");
        return activity;
    }
}
