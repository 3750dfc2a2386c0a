package standin.printer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telnolix.vjet1040aio.Global;
import com.telnolix.vjet1040aio.PrinterSearchActivity;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Robolectric glue for the printer stand-in: {@link #pair()} makes a {@link VJetPrinter} a bonded
 * Bluetooth device whose RFCOMM socket it serves, {@link #announce(Context)} reports it as found,
 * {@link #connectAio()} connects the newer program to it through its printer search screen.
 * The socket's line from the app to the printer is a {@link Line} that holds all the app writes:
 * no write waits for the printer to read, so two app threads that write at once (a screen and a
 * polling task) never block each other or the printer's reader, however busy the machine is.
 */
public final class PairedPrinter {
    private static BluetoothDevice device;
    private static VJetPrinter printer;

    private PairedPrinter() {
    }

    /**
     * Grants the Bluetooth permissions, turns the adapter on, bonds a new printer to it, serves the
     * printer's socket on a daemon thread and clears the newer program's connection state.
     */
    public static VJetPrinter pair() {
        // The last test's printer is switched off, so that no late reply of it reaches this test
        // through its reader thread, which ends here, its "link lost" handled now.
        if (printer != null) {
            printer.switchOff();
            Thread reader = Global.mConnectedThread;
            try {
                if (reader != null) reader.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = ShadowBluetoothDevice.newInstance(VJetPrinter.ADDRESS);
        shadowOf(device).setName(VJetPrinter.NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        BluetoothSocket socket;
        try {
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Line line = new Line();
        shadowOf(socket).setOutputStream(line);
        printer = new VJetPrinter(line.printerEnd(), shadowOf(socket).getInputStreamFeeder());
        Thread serving = new Thread(printer, VJetPrinter.NAME);
        serving.setDaemon(true);
        serving.start();
        resetAio();
        return printer;
    }

    /** Broadcasts ACTION_FOUND for the printer, as a discovery would. */
    public static void announce(Context context) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the printer search screen, lets it find the printer and picks connect from the row's
     * menu, then waits until the program's connection thread reads the printer, and reports the
     * link up as the system does.
     */
    public static PrinterSearchActivity connectAio() {
        PrinterSearchActivity activity = Robolectric.buildActivity(PrinterSearchActivity.class).setup().get();
        if (!pickConnect(activity, () -> Global.mConnectedThread)) throw new IllegalStateException("the program did not connect to the printer");
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Lets a printer search screen find the printer, picks connect from the row's menu and waits
     * until the reader thread that the program then keeps reads the printer; returns whether it does.
     */
    static boolean pickConnect(PrinterSearchActivity activity, Supplier<Thread> reader) {
        announce(activity);
        RoboMenuItem connect = new RoboMenuItem(0);
        connect.setOrder(0);
        activity.onContextItemSelected(connect);
        return await(() -> {
            Thread thread = reader.get();
            return thread != null && (thread.getState() == Thread.State.TIMED_WAITING || thread.getState() == Thread.State.WAITING);
        });
    }

    /** The newer program keeps its connection and replies in statics that outlive a test. */
    private static void resetAio() {
        Global.mConnectedThread = null;
        Global.mConnectThreadBluetooth = null;
        Global.listDeviceFound = null;
        Global.dataReceivedTemporary = "";
        Global.dataReceivedFromBluetoothDevice = "";
        Global.dataFromBluetoothDeviceOkayForReading = false;
        Global.dataTotalMessage = "";
        Global.dataTotalMessageReadyReading = false;
        Global.dataListNameMessage = "";
        Global.dataListNameMessageReadyReading = false;
        Global.dataContentMessageWidthIndex = "";
        Global.dataContentMessageWidthIndexReadyReading = false;
        Global.dataPrinterReplyState = "";
        Global.dataPrinterReplyStateReadyReading = false;
        Global.dataLogoFromPrinter = null;
        Global.dataLogoFromPrinterReadyReading = false;
        Global.bufferData = null;
        Global.printerSettingsModel = null;
        Global.languageInputInMessage = EnumApp.LanguageInputInMessage.Latin;
        Global.turnOnThreadRequestStatusOfPrinterSetting = false;
        Global.turnOnThreadRequestStatusOfPrinterStatus = false;
        Global.Flag_Barcode_Static = false;
        Global.Flag_Barcode_Dynamic = false;
        Global.Flag_Boxlot = false;
    }

    /**
     * Waits up to five seconds of real time, running the main looper, until the condition holds
     * (replies come on the program's reader thread); returns whether it holds.
     */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * The app's side of the line to the printer: each write is queued whole and returns at once,
     * with no bound, unlike a JDK pipe, whose full buffer can keep its reader from its lock while
     * two writers wait on it. {@link #printerEnd()} reads the queued bytes in order and ends at close.
     */
    private static final class Line extends PipedOutputStream {
        private static final byte[] END = new byte[0];
        private final LinkedBlockingQueue<byte[]> written = new LinkedBlockingQueue<>();

        @Override
        public void write(int b) {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            if (len > 0) written.add(Arrays.copyOfRange(b, off, off + len));
        }

        @Override
        public void close() {
            written.add(END);
        }

        InputStream printerEnd() {
            return new InputStream() {
                private byte[] chunk = {};
                private int at;

                @Override
                public int read() throws IOException {
                    try {
                        while (at == chunk.length) {
                            if (chunk == END) return -1;
                            chunk = written.take();
                            at = 0;
                        }
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                    return chunk[at++] & 0xFF;
                }
            };
        }
    }
}
