/*
 * Drives the printer search screen through one session. Bluetooth starts off and is switched on by
 * a state broadcast. The search asks for location permission, and discovery lists the printer. The
 * row's button unpairs and pairs it again, and the row's menu connects, sends a command and
 * disconnects. Each step has a Robolectric shadow deliver what the system would, then idles the
 * main looper so the screen's receivers run. fromTile and toastText are shared with the other
 * tests in the package.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.printer.PairedPrinter;
import standin.printer.VJetPrinter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScaledSleepClock.class)
public class PrinterSearchActivityTest {

    @Test
    public void turnsBluetoothOnSearchesPairsConnectsAndDisconnectsThePrinter() throws Exception {
        Activity activity = fromTile(R.id.btn_Printers, PrinterSearchActivity.class).get();
        // Bluetooth is off: the screen asks the system to turn it on and keeps the search disabled
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ToSeeDevices).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_SearchDevices).isEnabled());

        VJetPrinter printer = PairedPrinter.pair();
        // The enable request is never answered; the state-change broadcast reaches the screen's
        // receiver instead, and idling delivers it before the button is checked.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_SearchDevices).isEnabled());

        // Search: the location permission is asked for first, then discovery finds the printer
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.btn_SearchDevices).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(301, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records the request without answering it, so the grant is set on the
        // application and the result is handed to the screen with the same code 301, after which
        // discovery must be running.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ((PrinterSearchActivity) activity).onRequestPermissionsResult(301, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        PairedPrinter.announce(activity);
        ListView list = activity.findViewById(R.id.lv_DevicesFound);
        // populateItems makes the ListView build its row views, so getChildAt(0) exists after
        // announce.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals(VJetPrinter.NAME, ((TextView) row.findViewById(R.id.tv_Name)).getText().toString());
        assertEquals(VJetPrinter.ADDRESS, ((TextView) row.findViewById(R.id.tv_AddressDevice)).getText().toString());

        // Unpair and pair again with the row's button
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
        // Trace: the device starts bonded, so reading without a tap shows Unpair; the first tap
        // shows Pair, the second shows Unpair again.
        assertEquals("Unpair", pairButton(list, device, false).getText().toString());
        assertEquals("Pair", pairButton(list, device, true).getText().toString());
        assertEquals("Unpair", pairButton(list, device, true).getText().toString());

        // Connect from the row's menu: the program then reads the printer's replies
        chooseFromRowMenu(list, 0);
        // The connection is made off the main thread, so Global.mConnectedThread is polled.
        assertTrue(PairedPrinter.await(() -> Global.mConnectedThread != null));
        assertEquals(activity.getString(R.string.connect_to_device_success), toastText(R.id.textViewToastBlue));
        SendUDPCommand.send_message("^1R01CS1\0");
        // Waiting for the reply in Global.dataPrinterReplyState shows replies are read back, not
        // only that commands go out.
        assertTrue(PairedPrinter.await(() -> "00\r\n".equals(Global.dataPrinterReplyState)));
        assertTrue(printer.isPrinting());

        // Disconnect from the row's menu closes the line
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        assertTrue(socket.isConnected());
        chooseFromRowMenu(list, 1);
        assertFalse(socket.isConnected());
    }

    /** Opens the main screen, taps its tile and opens the screen that the tile starts. */
    static <T extends Activity> ActivityController<T> fromTile(int tile, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps the row's pair button, as the device agrees, and returns the button once redrawn. */
    private static TextView pairButton(ListView list, BluetoothDevice device, boolean tap) {
        if (tap) {
            // setCreatedBond(true) makes the device agree to a bond request; the bond-change
            // broadcast is sent by hand, and populateItems redraws the rows.
            shadowOf(device).setCreatedBond(true);
            list.getChildAt(0).findViewById(R.id.btn_Pair).performClick();
            list.getContext().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(list).populateItems();
        }
        // Row 0's button is looked up again because redrawing may rebuild the row views.
        return list.getChildAt(0).findViewById(R.id.btn_Pair);
    }

    private static void chooseFromRowMenu(ListView list, int item) {
        // The menu's list is taken from the latest dialog, so nothing else may open a dialog
        // between the row tap and this lookup.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(menu).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toastText(int id) {
        // The toast must carry a custom view containing this id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }
}
