/*
 * Lets the user turn Bluetooth on, search for printers, pair with them and connect to them, and
 * lists each discovered device with its connection state. A static BroadcastReceiver, registered
 * in onCreate, turns adapter and device broadcasts into updates of the static views and of the
 * device list. That list is shared with Global.listDeviceFound, so it survives this activity being
 * recreated. Tapping a row opens a context menu whose connect item starts a ConnectThread, which
 * opens an RFCOMM socket and reports the outcome through mHandlerInterfaceWarning as message 1 or
 * 2. On success the thread hands the socket to a BluetoothConnectedThread stored in Global, and on
 * Android 6 and later a search starts only after the location permission check passes.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.adapter.ListBluetoothDeviceAdapter;
import com.telnolix.vjet1040aio.model.PrinterModel;
import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.RelativeLayoutButtonSearch;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

public class PrinterSearchActivity extends AppCompatActivity {

    /**
     * Views are held in static fields because mReceiver is a static object and can reach them only
     * through these fields; each onCreate reassigns them, so the receiver then works on the newest
     * instance's views.
     */
    private static TextView tv_ToSeeDevices;
    private static RelativeLayoutButtonSearch btn_SearchDevices;
    private static ListView listviewDevicesFound;
    private static ProgressBar progressBar_SeachBluetooth;
    private static LinearLayout layout_AvailableDevices;
    private static TextView tv_TitleAvailableDevices;
    private static ListBluetoothDeviceAdapter devicesAdapter;

    /**
     * This is the list the adapter shows and that row positions index into. After the first
     * ACTION_FOUND, or after the restore in onCreate, it is also the same object as
     * Global.listDeviceFound, so a change made through either reference is seen by both.
     */
    private static ArrayList<PrinterModel> listDevice; // List BluetoothDevice have been found
    /**
     * Public and static so that ConnectThread and other senders can post status codes to the UI
     * thread; it is recreated in each onCreate.
     */
    public static Handler mHandlerInterfaceWarning;

    // Receives Bluetooth adapter and device events
    public static final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // At most one branch of the else-if chain runs per broadcast; the bond-state check at
            // the end is a separate if, and because its action matches none of the earlier ones it
            // only ever runs on its own.
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Only STATE_ON is acted on, so turning Bluetooth off leaves the screen unchanged;
                // the ERROR default keeps a missing extra from matching.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                            /* Bluetooth ON */
                    showBluetoothEnable();
                }
            }
            else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
                // Each discovery starts a fresh list, so results from the previous search are not
                // merged in; Global.listDeviceFound keeps pointing at the old list until the first
                // ACTION_FOUND of this search replaces it.
                listDevice = new ArrayList<>();
                progressBar_SeachBluetooth.setVisibility(View.VISIBLE);
                // The button stays disabled while discovery runs, so a second tap cannot restart
                // the scan midway; the DISCOVERY_FINISHED branch enables it again.
                btn_SearchDevices.setText(R.id.tv_Title, context.getResources().getString(R.string.searching));
                btn_SearchDevices.setEnabled(false);
            }
            else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                progressBar_SeachBluetooth.setVisibility(View.GONE);
                btn_SearchDevices.setText(R.id.tv_Title, context.getResources().getString(R.string.search_for_devices));
                btn_SearchDevices.setEnabled(true);
            }
            else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Duplicates are detected by MAC address because one scan can report the same
                // device several times. For example, with A and B already listed, a repeat report
                // for B sets isExist and adds nothing, while a report for C is appended at index 2
                // as not connected.
                boolean isExist = false;
                if (listDevice.size() != 0) {
                    for (PrinterModel printerModel:listDevice){
                        if (device.getAddress().equals(printerModel.getBtDevice().getAddress())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        PrinterModel printerModel = new PrinterModel();
                        printerModel.setBtDevice(device);
                        printerModel.setConnected(false);
                        listDevice.add(printerModel);
                    }
                }
                else {
                    // With an empty list there is nothing to compare against, so the device simply
                    // becomes the first entry.
                    PrinterModel printerModel = new PrinterModel();
                    printerModel.setBtDevice(device);
                    printerModel.setConnected(false);
                    listDevice.add(printerModel);
                }

                // Save to global variables
                Global.listDeviceFound = listDevice;

                // set data
                devicesAdapter.setData(listDevice);

                // set data for listView
                listviewDevicesFound.setAdapter(devicesAdapter);
            }
            else if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // The link-level connect event marks the matching row as connected. The row is
                // found by address in Global.listDeviceFound, so an unlisted device, or a list
                // that startSearchPrinter has set to null, yields -1 and nothing changes.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d("DEVICE CONNECTED", device.getAddress());

                ArrayList<PrinterModel> list = Global.listDeviceFound;
                int position = getPositionOnList(device, list);
                if (position != -1) {
                    // The entry is changed in place, so listDevice sees the change too whenever
                    // both names refer to the same list.
                    list.get(position).setConnected(true);
                    // Save to global variables
                    Global.listDeviceFound = list;

                    // set data
                    devicesAdapter.setData(list);

                    // set data for listView
                    listviewDevicesFound.setAdapter(devicesAdapter);
                    devicesAdapter.notifyDataSetChanged();
                }
            }
            else if(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.d("DEVICE DISCONNECTED...", "disconnect request");
                // A disconnect request resets the printer type kept in ConstantOfDistributor to
                // Vjet1040; the ACL_DISCONNECTED branch does the same, so the reset also happens
                // when no request broadcast came first.
                ConstantOfDistributor.TypePrinter_2 = EnumApp.TypePrinter.Vjet1040;
            }
            else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

                ConstantOfDistributor.TypePrinter_2 = EnumApp.TypePrinter.Vjet1040;

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d("DEVICE DISCONNECTED", device.getAddress());

                ArrayList<PrinterModel> list = Global.listDeviceFound;
                int position = getPositionOnList(device, list);
                if (position != -1) {
                    // This is the reverse of the ACL_CONNECTED branch; devices not in the global
                    // list are again ignored through the -1 returned by getPositionOnList.
                    list.get(position).setConnected(false);
                    // Save to global variables
                    Global.listDeviceFound = list;

                    // set data
                    devicesAdapter.setData(list);

                    // set data for listView
                    listviewDevicesFound.setAdapter(devicesAdapter);
                    devicesAdapter.notifyDataSetChanged();
                }
            }

            if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
                // Bonding changes no PrinterModel field, so the rows are only redrawn from their
                // BluetoothDevice objects.
                devicesAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_printer_search);

        // Link view
        tv_ToSeeDevices = (TextView) findViewById(R.id.tv_ToSeeDevices);
        listviewDevicesFound = (ListView) findViewById(R.id.lv_DevicesFound);
        progressBar_SeachBluetooth = (ProgressBar) findViewById(R.id.progressBar_SeachBluetooth);
        layout_AvailableDevices = (LinearLayout) findViewById(R.id.layout_AvailableDevices);
        tv_TitleAvailableDevices = (TextView) findViewById(R.id.tv_TitleAvailableDevices);

        Typeface ubuntuM = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleAvailableDevices.setTypeface(ubuntuM);

        // The wrapper is built around the layout with id btn_SearchDevices; its setText calls
        // target the child view R.id.tv_Title inside it.
        btn_SearchDevices = new RelativeLayoutButtonSearch(this, R.id.btn_SearchDevices);

        btn_SearchDevices.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_SearchDevices.setText(R.id.tv_Title, getString(R.string.search_for_devices));
        devicesAdapter = new ListBluetoothDeviceAdapter(this);
        progressBar_SeachBluetooth.setVisibility(View.GONE);

        // The list starts empty and is replaced further down by the restored global list when one
        // exists.
        listDevice = new ArrayList<>();

        // Get Bluetooth Adapter
        Global.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Check the Bluetooth Adapter
        if (Global.bluetoothAdapter == null) {
            // getDefaultAdapter returns null on hardware without Bluetooth; the dialog informs
            // the user and the search button is disabled.
            btn_SearchDevices.setEnabled(false);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.information)).
                    setMessage(getResources().getString(R.string.bluetooth_is_unsupported)).
                    setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
        else {
            // Check whether the Bluetooth adapter is enabled
            if (Global.bluetoothAdapter.isEnabled()) {
                // Bluetooth adapter is enable now
                Log.d("BLUETOOTH IS: ", "Enable");
                // With the adapter already on, the hint is hidden and searching is enabled at
                // once.
                showBluetoothEnable();
            }
            else {
                Log.d("BLUETOOTH IS: ", "Disable");
                // The hint stays visible and search stays disabled until Bluetooth is on. The
                // system enable dialog is then requested with request code 106, and mReceiver's
                // STATE_ON branch updates the screen once the adapter reports it.
                showBluetoothDisable();

                // Request permission to turn on bluetooth hardware
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Constant.REQUEST_ENABLE_BT);
            }
        }

        // Set OnClickListener for btn_SearchDevices
        btn_SearchDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 6 (API 23), discovery results require the location permission to be
                // granted at runtime; on earlier versions it is granted at install, so the scan
                // starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (ContextCompat.checkSelfPermission(PrinterSearchActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(PrinterSearchActivity.this);
                        // The dialog cannot be cancelled, so the only way out is OK. Its empty
                        // handler lets the dialog close, and closing fires the dismiss listener
                        // that makes the actual permission request.
                        builder.setCancelable(false);
                        builder.setTitle(R.string.app_needs_location_access);
                        builder.setMessage(R.string.please_grant_location_access);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Request code 301 must match the check in
                                // onRequestPermissionsResult, which starts the search once the
                                // permission is granted.
                                ActivityCompat.requestPermissions(PrinterSearchActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        Constant.PERMISSION_REQUEST_COARSE_LOCATION);
                            }
                        });
                        builder.show();

                    } else {
                        startSearchPrinter();
                    }
                } else {
                    startSearchPrinter();
                }
            }
        });

        // onClick pair button
        devicesAdapter.setListener(new ListBluetoothDeviceAdapter.OnPairButtonClickListener() {
            @Override
            public void onPairButtonClick(int position) {
                // The position indexes listDevice, which must be the same list handed to the
                // adapter for the row to match. A bonded device is unpaired, and any other bond
                // state, including bonding in progress, triggers pairing.
                BluetoothDevice device = listDevice.get(position).getBtDevice();
                if (device.getBondState()==BluetoothDevice.BOND_BONDED){
                    unpairDevice(device);
                }
                else {
                    pairDevice(device);
                }
            }
        });

        // Restore the devices found earlier
        ArrayList<PrinterModel> listFound = Global.listDeviceFound;
        // Global.listDeviceFound is null before the first search and right after
        // startSearchPrinter clears it.
        if (listFound!=null) {
            // Without a BluetoothConnectedThread in Global, the stored connected flags are treated
            // as stale. For example, three restored rows with row 1 marked connected all become
            // not connected.
            if (Global.mConnectedThread==null) {
                for (int i = 0; i < listFound.size(); i++) {
                    listFound.get(i).setConnected(false);
                }
            }
            // The global list object itself is reused, so later receiver updates and this
            // activity's index lookups all work on one list.
            listDevice = listFound;
            devicesAdapter.setData(listFound);
            devicesAdapter.notifyDataSetChanged();
            listviewDevicesFound.setAdapter(devicesAdapter);
        }
        registerForContextMenu(listviewDevicesFound);
        listviewDevicesFound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
                // A plain tap opens the same context menu a long press would, and
                // onCreateContextMenu builds it with the tapped row's position.
                openContextMenu(view);
            }
        });

        // Created on the UI thread, so the handler binds to the main looper and messages from
        // background threads show their toasts on the UI thread. msg.what selects the case:
        // ConnectThread posts 1 after a successful connect and 2 after a failure.
        mHandlerInterfaceWarning = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Constant.EVENT_CONNECTED:
                        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.toast_green,null);
                        TextView textViewToast = (TextView) view.findViewById(R.id.textViewToastBlue);
                        textViewToast.setText(getString(R.string.connect_to_device_success));

                        Toast toast = new Toast(getBaseContext());
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        break;
                    case Constant.EVENT_PAIR_FAIL:

                        view = LayoutInflater.from(getBaseContext()).inflate(R.layout.toast_yellow,null);
                        textViewToast = (TextView) view.findViewById(R.id.textViewToastYellow);
                        textViewToast.setText(getString(R.string.cannot_connect_to_device));

                        toast = new Toast(getBaseContext());
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        break;

                    // Clearing Global.mConnectedThread here makes the next onCreate treat all
                    // restored rows as not connected.
                    case Constant.EVENT_DISCONNECTED:
                        // Disconnected to device
                        // Release BluetoothConnectedThread object
                        Global.mConnectedThread = null;

                        view = LayoutInflater.from(getBaseContext()).inflate(R.layout.toast_red,null);
                        textViewToast = (TextView) view.findViewById(R.id.textViewToastRed);
                        textViewToast.setText(getString(R.string.device_is_disconnected));

                        toast = new Toast(getBaseContext());
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        break;

                    case Constant.EVENT_INIT_STREAM_COMNINICATION_DONE:
                        // Initialized
                        Toast.makeText(getBaseContext(), getString(R.string.initialized_communication_stream),
                                Toast.LENGTH_LONG).show();
                        break;

                    case Constant.EVENT_INIT_STREAM_COMNINICATION_FAIL:
                        // No initialized
                        Toast.makeText(getBaseContext(), getString(R.string.cannot_initialized_communication_stream),
                                Toast.LENGTH_LONG).show();
                        break;

                    case Constant.EVENT_WRITE_DATA_FAIL:
                        // Sending data failed; warn after every third failure
                        WRITE_DATA_FAIL_COUNT ++;
                        // The counter lives in the activity instance and persists between
                        // messages. Failures 1 and 2 are only counted, and the third shows the
                        // toast and resets the count to 0, so warnings appear on failures 3, 6, 9
                        // and so on.
                        if (WRITE_DATA_FAIL_COUNT == 3) {
                            WRITE_DATA_FAIL_COUNT = 0;

                            view = LayoutInflater.from(getBaseContext()).inflate(R.layout.toast_yellow,null);
                            textViewToast = (TextView) view.findViewById(R.id.textViewToastYellow);
                            textViewToast.setText(getString(R.string.cannot_send_command_to_printer));

                            toast = new Toast(getBaseContext());
                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        // Each onCreate registers the single static receiver once for these actions.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);      // Bluetooth state
        filter.addAction(BluetoothDevice.ACTION_FOUND);               // Found newDevice
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);  // Start search
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // Finish search
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);  // Pair devices
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);     // Pair devices
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // This registration is paired with unregisterReceiver in onDestroy, so no instance leaves
        // a registration behind.
        registerReceiver(mReceiver, filter);
    }

    /**
     * This is reached only after the permission check passes or the permission is granted, and it
     * requires Global.bluetoothAdapter to be non-null.
     */
    private void startSearchPrinter() {
        // Cancel discovery if we are finding Bluetooth device
        if (Global.bluetoothAdapter.isDiscovering()) {
            // Cancelling first ends any running scan, so the startDiscovery call below begins a
            // new one.
            Global.bluetoothAdapter.cancelDiscovery();
        }

        // Disconnect device
        if (Global.mConnectThreadBluetooth != null) {
            // Closing the connect thread's socket aborts a pending connect, which then fails and
            // posts message 2, or drops an established link before scanning.
            Global.mConnectThreadBluetooth.cancel();
        }

        // Clear the list of devices found before
        if (!listDevice.isEmpty()) {
            // Clearing empties the list the adapter holds, and the old global list too when the
            // two are shared. Setting Global.listDeviceFound to null makes the ACL branches find
            // no row until new results arrive, and the DISCOVERY_STARTED broadcast then replaces
            // listDevice with a new list.
            listDevice.clear();
            Global.listDeviceFound = null;
            devicesAdapter.setData(listDevice);
            devicesAdapter.notifyDataSetChanged();
        }
        // Start again discovery process
        Global.bluetoothAdapter.startDiscovery();
    }

    // onCreateContextMenu to handle for button connect and disconnect
    public void onCreateContextMenu(ContextMenu contextMenu, View view,
                                    ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // The cast holds because only the ListView is registered for context menus, and a ListView
        // supplies AdapterContextMenuInfo.
        int position = ((AdapterView.AdapterContextMenuInfo) contextMenuInfo).position;
        Log.d("onCreateContextMenu id", String.valueOf(position));

        // The list position is passed as the item order
        contextMenu.setHeaderTitle(getString(R.string.select_the_action));
        // Item id 0 means connect and id 1 means disconnect; onContextItemSelected switches on
        // these ids.
        contextMenu.add(0, Constant.MENU_CONTEXT_CONNECT, position, getString(R.string.connect));
        contextMenu.add(0, Constant.MENU_CONTEXT_DISCONNECT, position, getString(R.string.disconnect));
    }

    // onContextItemSelected to handle for button connect and disconnect
    public boolean onContextItemSelected(MenuItem aItem)
    {
        // getOrder returns the position stored when the menu was built. For example, tapping the
        // third row gives order 2, so the thread is created for listDevice.get(2).
        int position = aItem.getOrder();
        switch (aItem.getItemId()) {

            case Constant.MENU_CONTEXT_CONNECT:
                // Cancel the thread that completed the connection
                if (Global.mConnectThreadBluetooth != null) {
                    // Any previous connect thread is closed and dropped first, so Global tracks
                    // only one connection attempt at a time.
                    Global.mConnectThreadBluetooth.cancel();
                    Global.mConnectThreadBluetooth = null;
                }

                // Start the thread that connects to the selected device
                Global.mConnectThreadBluetooth = new ConnectThread(listDevice.get(position).getBtDevice());
                Global.mConnectThreadBluetooth.start();
                break;

            case Constant.MENU_CONTEXT_DISCONNECT:
                // Cancel the thread that completed the connection
                if (Global.mConnectThreadBluetooth != null) {
                    // Disconnect closes the socket held by the connect thread, which is the same
                    // socket object passed to BluetoothConnectedThread on success; the reference
                    // in Global stays set.
                    Global.mConnectThreadBluetooth.cancel();
                }
                break;
        }

        return super.onContextItemSelected(aItem);
    }

    // Create request permission to get access to Location
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request 301 from the search button is handled. A denial, or an empty result array
        // from an interrupted request, leaves the scan unstarted, and the user can tap search
        // again.
        if (requestCode == Constant.PERMISSION_REQUEST_COARSE_LOCATION) {
            if (grantResults.length>0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSearchPrinter();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Search printer: ", "Search printer");
    }

    // Unregister the BroadcastReceiver
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered
        // with this context, so that case is caught instead of crashing the activity.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (IllegalArgumentException e) {
            // Already unregistered
        }
    }

    // After enable Bluetooth
    private static void showBluetoothEnable() {
        // This method is static so the static receiver can call it on STATE_ON; it changes only
        // the static views, which belong to the most recently created instance.
        tv_ToSeeDevices.setVisibility(View.GONE);
        btn_SearchDevices.setEnabled(true);
        layout_AvailableDevices.setVisibility(View.VISIBLE);
    }

    // After disable Bluetooth
    private void showBluetoothDisable() {
        // This is the opposite screen state and is used only from onCreate when the adapter is
        // off.
        tv_ToSeeDevices.setVisibility(View.VISIBLE);
        btn_SearchDevices.setEnabled(false);
        layout_AvailableDevices.setVisibility(View.GONE);
    }

    private void pairDevice(BluetoothDevice device) {
        try {
            // createBond is looked up by reflection and invoked without arguments. Any failure,
            // including a missing method, is printed and swallowed, and the result arrives later
            // as ACTION_BOND_STATE_CHANGED.
            Method method = device.getClass().getMethod("createBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unpairDevice(BluetoothDevice device) {
        try {
            // This uses the same reflective pattern with removeBond, so its failures are also only
            // printed.
            Method method = device.getClass().getMethod("removeBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get BluetoothDevice in ArrayList Bluetooth Device
    private static int getPositionOnList(BluetoothDevice device, ArrayList<PrinterModel> list){
        // A linear scan by MAC address returns the index of the first match, or -1 for a null
        // list, an empty list or no match.
        if (list!=null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getBtDevice().getAddress().equals(device.getAddress())){
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The class is an inner, non-static class so that run can call the enclosing activity's
     * connected method.
     */
    class ConnectThread extends Thread {
        private String LOG = "ConnectFragment";

        private BluetoothSocket mmSocket;
        private BluetoothDevice mmDevice;

        public ConnectThread(BluetoothDevice pDevice) {
            mmDevice = pDevice;
            // tmp stays null if socket creation throws, and mmSocket is assigned exactly once,
            // after the try.
            BluetoothSocket tmp = null;
            UUID mUUID;

            try {
                mUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard SerialPortService ID
                Log.d(LOG, "Create BTSK to connect." + "UUID: " + mUUID.toString());
                // This creates an RFCOMM socket for the service record with this UUID; nothing is
                // exchanged with the device until connect is called in run.
                tmp = pDevice.createRfcommSocketToServiceRecord(mUUID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmSocket = tmp;
        }

        public void run() {

            // Discovery is cancelled on every run, whether or not a scan is active, because an
            // ongoing scan slows or disrupts connection attempts.
            Global.bluetoothAdapter.cancelDiscovery();

            if (mmSocket == null) {
                Log.d(LOG, "Unable to connect!");
                mHandlerInterfaceWarning.obtainMessage(Constant.EVENT_PAIR_FAIL, 0, 0, null).sendToTarget();
                return;
            }

            try {
                // connect blocks this thread until it succeeds, fails, or cancel closes the socket
                // from another thread, which makes it throw and post message 2.
                mmSocket.connect();

                Log.d(LOG, "Connected to device!");
                mHandlerInterfaceWarning.obtainMessage(Constant.EVENT_CONNECTED, 0, 0, null).sendToTarget();

            } catch (IOException connectException) {

                Log.d(LOG, "Unable to connect!");
                mHandlerInterfaceWarning.obtainMessage(Constant.EVENT_PAIR_FAIL, 0, 0, null).sendToTarget();

                try {
                    // The socket is closed on failure to release the channel; errors on close are
                    // ignored because the thread ends right after.
                    mmSocket.close();
                    Log.d(LOG, "Close the socket and get out!!!!");
                } catch (IOException closeException) { }
                return;
            }

            // This is reached only after a successful connect, and the socket from here on belongs
            // to the BluetoothConnectedThread.
            connected(mmSocket, mmDevice);

        }

        /**
         * cancel is called from the UI thread, by startSearchPrinter and by the context menu, to
         * abort a blocking connect or drop an established link.
         */
        public void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) { }
        }
    }

    /**
     * The method is synchronized on the activity, so two connect threads finishing together cannot
     * interleave their replacement of Global.mConnectedThread.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        Global.mConnectedThread = new BluetoothConnectedThread(socket);
        Global.mConnectedThread.start();
    }

    /**
     * This counts message-6 failures for this activity instance only and starts again at 0 in each
     * new instance.
     */
    int WRITE_DATA_FAIL_COUNT = 0;
}
