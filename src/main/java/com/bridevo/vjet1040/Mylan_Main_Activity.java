/*
 * Hosts the app's home screen. onCreate picks one of three layouts based on Global.builOfAgent:
 * ICC, Domino, or any other value. It then sizes and labels the tiles and wires each tile to start
 * another activity; the status, printer-settings and open-message actions run only while
 * Global.mConnectedThread is non-null. The app-settings tile starts Setting_Application_Activity
 * with request code 102, and onActivityResult applies the chosen language and restarts this
 * screen. onResume makes sure the application folder on external storage exists, which write_log
 * needs for its log file. Leaving always goes through the confirmation dialog in doExit, which
 * also turns Bluetooth off, and onDestroy cancels the Bluetooth connect thread when
 * Global.isPrinter1030 is set.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevo.vjet1040.custom.RelativeLayoutButton;
import com.bridevo.vjet1040.custom.RelativeLayoutButtonLandscape;
import com.bridevo.vjet1040.utils.Constant;
import com.bridevo.vjet1040.utils.EnumApp;
import com.bridevo.vjet1040.utils.EnumApp.BuildOfAgent;
import com.telnolix.vjet1040aio.MessageGetFromPrinterActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * The launcher-style menu activity. Each time it is created it stores itself in the static
 * main_activity, so the latest instance can be reached through getInstance without holding a
 * Context.
 */
public class Mylan_Main_Activity extends Activity
{

    /**
     * Static fields belong to the class rather than to one instance, so their values survive this
     * activity being finished and recreated, for example by the restart in onActivityResult.
     */
    static int bold_status = 1;

    /**
     * Both start at 0 and are shared by every instance of the activity for the life of the
     * process.
     */
    public static int select_p = 0;
    public static int connecting_printer = 0;

    /**
     * A boxed Boolean, not a primitive, so it can be compared or assigned as an object; it starts
     * as false.
     */
    public static Boolean disable_button = false;

    public static String p1_addr = "0.0.0.0";
    public static String p2_addr = "0.0.0.0";
    public static String p3_addr = "0.0.0.0";
    public static String p4_addr = "0.0.0.0";
    public static String p5_addr = "0.0.0.0";
    public static String p6_addr = "0.0.0.0";
    public static String p7_addr = "0.0.0.0";
    public static String p8_addr = "0.0.0.0";
    public static String p9_addr = "0.0.0.0";
    public static String p10_addr = "0.0.0.0";

    /**
     * Ten matching printer name slots, defaulting to empty strings rather than null.
     */
    public static String p1_name = "";
    public static String p2_name = "";
    public static String p3_name = "";
    public static String p4_name = "";
    public static String p5_name = "";
    public static String p6_name = "";
    public static String p7_name = "";
    public static String p8_name = "";
    public static String p9_name = "";
    public static String p10_name = "";

    /**
     * The array reference is final but its eleven elements are not, so entries can still be
     * replaced in place; every entry starts as an empty string.
     */
    public static final String[] ip_address =
    { "", "", "", "", "", "", "", "", "", "", "" };
    public static int multiple_control_mode = 0;
    /**
     * An instance field, so unlike the statics above it resets to false whenever a new instance of
     * the activity is created.
     */
    public boolean isLockPrinter = false;

    // define variables
    public static Mylan_Main_Activity main_activity;
    String[] data_array;

    // variable of 1D barcode
    int type_index_static = 0;
    /**
     * Instance fields such as these go back to the defaults written here whenever the activity is
     * recreated, for example after the language restart in onActivityResult.
     */
    int width_barcode_static = 3;
    int height_barcode_static = 2;
    int enable_text_index_static = 1;

    int type_index_dynamic = 0;
    int width_barcode_dynamic = 3;
    int height_barcode_dynamic = 2;
    int enable_text_index_dynamic = 1;

    // variable of display format : dynamic
    int direction_dynamic = 0;
    int fill_zero_dynamic = 1;

    // check 1D barcode
    int len_codeEAN;
    int len_codeUPCA;
    int len_code2of5;

    /**
     * Returns whichever instance last ran onCreate. It is null until the first onCreate, and it
     * still points at a finished instance until a new one replaces it.
     */
    public static Mylan_Main_Activity getInstance()
    {
        return main_activity;
    }

    /**
     * A static int with no initialiser, so it starts at 0.
     */
    public static int network_sate;

    /**
     * A request code of 101. It is kept apart from 102, the code that onActivityResult checks for
     * the settings screen.
     */
    final int RESULT_CONTROL_MANY_PRINTER = 101;

    /**
     * Builds the menu shown for a view registered with registerForContextMenu. In this class that
     * is btn_Message in the default branch, and the items are handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
    ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_message, menu);
    }

    /**
     * Handles the two context-menu items. Create New always opens the message editor. Open needs
     * an active printer connection, otherwise it offers to go to the Bluetooth screen. The result
     * always comes from super, whichever item was chosen.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

        case R.id.item_CreateNew:
            Intent message_vjet1020 = new Intent(getApplicationContext(),
                    Message_Setting_Vjet1020.class);
            startActivity(message_vjet1020);
            break;

        case R.id.item_Open:
            // Get list messages from printer to display
            if (Global.mConnectedThread != null)
            {
                // With a connection present, the list of messages is read from the printer by
                // MessageGetFromPrinterActivity rather than from local storage.
                Intent intent = new Intent(getApplicationContext(),
                        MessageGetFromPrinterActivity.class);
                startActivity(intent);
            }
            else
            {
                // No connection: the dialog can be dismissed, and its positive button sends the
                // user to BluetoothConnectActivity to connect first.
                new AlertDialog.Builder(Mylan_Main_Activity.this)
                        .setTitle(getString(R.string.dialog_bluetooth_info_title))
                        .setMessage(
                                getString(R.string.dialog_bluetooth_info_message))
                        .setPositiveButton(
                                getString(R.string.dialog_bluetooth_info_positive_button),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                    int which)
                                    {
                                        Intent printers = new Intent(
                                                Mylan_Main_Activity.this,
                                                BluetoothConnectActivity.class);
                                        startActivity(printers);
                                    }
                                }).setCancelable(true).create().show();
            }
            break;

        default:
            break;
        }
        // The framework default is returned for every item, so nothing here marks the selection as
        // consumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // On API levels above 9, the thread policy logs disk reads, disk writes and network use
        // made on the main thread, without stopping the app.
        if (Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build();
            StrictMode.setThreadPolicy(policy);

            // The VM policy logs leaked SQLite objects and then kills the process (penaltyDeath),
            // so an unclosed SQLite object anywhere ends the app while this policy is in force.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        // The policies are installed before super.onCreate, so everything done from this point on
        // the main thread is already watched by them.
        super.onCreate(savedInstanceState);

        Log.d("Mylan_Main_Activity", "onCreate");

        // The static reference is refreshed on every onCreate, so after a restart getInstance
        // returns the new instance, not the finished one.
        main_activity = Mylan_Main_Activity.this;

        // One Typeface, loaded from the asset file named by Global.fontName, is shared by every
        // label set below; a missing asset would make this call fail before any layout is set.
        Typeface font_type = Typeface.createFromAsset(getAssets(),
                Global.fontName);

        DisplayMetrics dm = new DisplayMetrics();
        // Only widthPixels is used: every text size, text height and the ICC logo width below
        // scale with the display width.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width_display = dm.widthPixels;
        // The division is integer division before the scale factor is applied. For example, a
        // width of 1080 gives 1080 / 10 = 108, then 108 * 1.5 = 162 px for the home title. A width
        // of 1085 gives the same 162.
        int width_title = (int) ((width_display / 10) * 1.5);
        // Three layouts: ICC gets its own portrait layout with extra labels and an About tile;
        // Domino and every other value share main_interface_potrait. Domino uses one gradient
        // background on all tiles, while the remaining branch gives each tile its own background.
        if (Global.builOfAgent == BuildOfAgent.ICC)
        {
            setContentView(R.layout.main_interface_potrait_icc);
            // The ICC label size uses the same integer tenth of the width. For 1080 px: 108 * 0.35
            // = 37.8, truncated to 37 px.
            int size_title = (int) ((width_display/ 10) * 0.35);
             TextView tv_StartPrint = (TextView) findViewById(R.id.tv_StartPrint);
             TextView tv_Messages = (TextView) findViewById(R.id.tv_Messages);
             TextView tv_StopPrint = (TextView) findViewById(R.id.tv_StopPrint);
             TextView tv_PrinterSetting = (TextView) findViewById(R.id.tv_PrinterSetting);
             TextView tv_Logo = (TextView) findViewById(R.id.tv_Logo);
             TextView tv_Status = (TextView) findViewById(R.id.tv_Status);
             TextView tv_Printer = (TextView) findViewById(R.id.tv_Printer);
             TextView tv_Purge = (TextView) findViewById(R.id.tv_Purge);
             TextView tv_ContactUS = (TextView) findViewById(R.id.tv_ContactUS);
             TextView tv_OurWebsite = (TextView) findViewById(R.id.tv_OurWebsite);
             TextView tv_Settings = (TextView) findViewById(R.id.tv_Settings);
             TextView tv_About = (TextView) findViewById(R.id.tv_About);
             ImageView imageView_Logo = (ImageView) findViewById(R.id.imageView_Logo);
             
             tv_StartPrint.setTypeface(font_type);
             tv_Messages.setTypeface(font_type);
             tv_StopPrint.setTypeface(font_type);
             tv_PrinterSetting.setTypeface(font_type);
             tv_Logo.setTypeface(font_type);
             tv_Status.setTypeface(font_type);
             tv_Printer.setTypeface(font_type);
             tv_Purge.setTypeface(font_type);
             tv_ContactUS.setTypeface(font_type);
             tv_OurWebsite.setTypeface(font_type);
             tv_Settings.setTypeface(font_type);
             tv_About.setTypeface(font_type);
             // Sizes are passed in raw pixels (COMPLEX_UNIT_PX), so the screen density does not
             // rescale them; they follow the pixel width alone.
             tv_StartPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_Messages.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_StopPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_PrinterSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_Logo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_Status.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_Printer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_Purge.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_ContactUS.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_OurWebsite.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_Settings.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             tv_About.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_title);
             
             // Each ICC label is made 2.5 times as tall as its text. For 1080 px: 37 * 2.5 = 92.5,
             // truncated to a height of 92 px.
             int height_textview = (int)(size_title * 2.5);
             // Changing the height on the existing LayoutParams takes effect because
             // setContentView has not yet been followed by a layout pass.
             tv_StartPrint.getLayoutParams().height = height_textview;
             tv_Messages.getLayoutParams().height = height_textview;
             tv_StopPrint.getLayoutParams().height = height_textview;
             tv_PrinterSetting.getLayoutParams().height = height_textview;
             tv_Logo.getLayoutParams().height = height_textview;
             tv_Status.getLayoutParams().height = height_textview;
             tv_Printer.getLayoutParams().height = height_textview;
             tv_Purge.getLayoutParams().height = height_textview;
             tv_ContactUS.getLayoutParams().height = height_textview;
             tv_OurWebsite.getLayoutParams().height = height_textview;
             tv_Settings.getLayoutParams().height = height_textview;
             tv_About.getLayoutParams().height = height_textview;
             
             // Set text
             tv_StartPrint.setText(getResources().getString(R.string.start_print).toLowerCase());
             // toLowerCase() with no argument uses the default Locale. That default is the one set
             // by onActivityResult after a language change, so the lowercasing follows the chosen
             // language.
             tv_Messages.setText(getResources().getString(R.string.messages).toLowerCase());
             tv_StopPrint.setText(getResources().getString(R.string.stop_print).toLowerCase());
             tv_PrinterSetting.setText(getResources().getString(R.string.printer_settings).toLowerCase());
             tv_Logo.setText(getResources().getString(R.string.setting_logo).toLowerCase());
             tv_Status.setText(getResources().getString(R.string.status).toLowerCase());
             tv_Printer.setText(getResources().getString(R.string.printers).toLowerCase());
             tv_Purge.setText(getResources().getString(R.string.purge).toLowerCase());
             tv_ContactUS.setText(getResources().getString(R.string.contact_us).toLowerCase());
             tv_OurWebsite.setText(getResources().getString(R.string.our_store).toLowerCase());
             tv_Settings.setText(getResources().getString(R.string.settings).toLowerCase());
             tv_About.setText(getResources().getString(R.string.about).toLowerCase());
             
             // Set logo for icc
             imageView_Logo.getLayoutParams().width = width_display/2; 
             //Set event click for imageview logo send email
             imageView_Logo.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the ICC logo, whose width is set to half the display width, opens
                    // the same email screen as the Contact Us tile.
                    Intent email = new Intent(Mylan_Main_Activity.this,
                            Send_Email_Activity.class);
                    startActivity(email);
                }
                
            });

            // Every tile is built the same way: a RelativeLayoutButton bound to a layout id, then
            // a background, a label in test_button_text2, an icon in test_button_image and a click
            // listener. The ICC branch passes an extra false to setText, which the other branches
            // leave out.
            RelativeLayoutButton btn_Start_Print = new RelativeLayoutButton(
                    this, R.id.btn_Start_Print);   
            btn_Start_Print
            .setBackgroundResource(R.drawable.bg_icc_start_print);
            btn_Start_Print.setText(R.id.test_button_text2,
                    getString(R.string.start_print), false);
            btn_Start_Print.setImageResource(R.id.test_button_image,
                    R.drawable.icon_start_print);
            btn_Start_Print.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Start, Purge and Stop do not send anything to the printer from here; each
                    // opens its own confirmation activity, which is where the action is taken.
                    Intent start_print_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Start_Print_Confirmation_Activity.class);
                    startActivity(start_print_intent);
                }
            });
            
            RelativeLayoutButton btn_Message = new RelativeLayoutButton(this,
                    R.id.btn_Message);
            btn_Message.setBackgroundResource(R.drawable.bg_icc_messages);
            btn_Message.setText(R.id.test_button_text2,
                    getString(R.string.messages), false);
            btn_Message.setImageResource(R.id.test_button_image,
                    R.drawable.icon_message);
            btn_Message.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // When Global.isPrinters1000 is set, the click does nothing; otherwise it
                    // opens the message editor directly, without the context menu used in the
                    // default branch.
                    if (!Global.isPrinters1000)
                    {
                        Intent message_vjet1020 = new Intent(
                                getApplicationContext(),
                                Message_Setting_Vjet1020.class);
                        startActivity(message_vjet1020);
                    }
                }
            });
            // Returning false leaves the long press unhandled, so the framework goes on to its
            // default long-press handling instead of treating it as consumed.
            btn_Message.setOnLongClickListener(new OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    return false;
                }
            });

            RelativeLayoutButton btn_Purge = new RelativeLayoutButton(this,
                    R.id.btn_Purge);
            btn_Purge.setBackgroundResource(R.drawable.bg_icc_purge);
            btn_Purge.setText(R.id.test_button_text2,
                    getString(R.string.purge), false);
            btn_Purge.setImageResource(R.id.test_button_image,
                    R.drawable.icon_purge);
            btn_Purge.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent purge_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Purge_Printer_Confirmation_Activity.class);
                    startActivity(purge_intent);
                }
            });
            RelativeLayoutButton btn_Barcode = new RelativeLayoutButton(this,
                    R.id.btn_Barcode);
            btn_Barcode.setBackgroundResource(R.drawable.bg_icc_logo);
            btn_Barcode.setText(R.id.test_button_text2,
                    getString(R.string.setting_logo), false);
            btn_Barcode.setImageResource(R.id.test_button_image,
                    R.drawable.ic_barcode_large);
            btn_Barcode.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent barcode = new Intent(Mylan_Main_Activity.this,
                            LogoAndBarcodeActivity.class);
                    startActivity(barcode);
                }
            });

            RelativeLayoutButton btn_Our_Website = new RelativeLayoutButton(this,
                    R.id.btn_Our_Website);
            btn_Our_Website
                    .setBackgroundResource(R.drawable.bg_icc_our_store);
            btn_Our_Website.setText(R.id.test_button_text2,
                    getString(R.string.our_store), false);
            btn_Our_Website.setImageResource(R.id.test_button_image,
                    R.drawable.icon_our_store);
            btn_Our_Website.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens Global.PRIVATE_WEBSITE_ADDRESS in whatever installed app handles an
                    // ACTION_VIEW of that URI.
                    Intent mylan = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.PRIVATE_WEBSITE_ADDRESS));
                    startActivity(mylan);
                }
            });

            RelativeLayoutButton btn_Stop_Print = new RelativeLayoutButton(this,
                    R.id.btn_Stop_Print);
            btn_Stop_Print.setBackgroundResource(R.drawable.bg_icc_stop_print);
            btn_Stop_Print.setText(R.id.test_button_text2,
                    getString(R.string.stop_print), false);
            btn_Stop_Print.setImageResource(R.id.test_button_image,
                    R.drawable.icon_stop_print);
            btn_Stop_Print.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent stop_print_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Stop_Print_Confirmation_Activity.class);
                    startActivity(stop_print_intent);
                }
            });

            RelativeLayoutButton btn_PrinterSettings = new RelativeLayoutButton(
                    this, R.id.btn_Settings);
            btn_PrinterSettings
                    .setBackgroundResource(R.drawable.bg_icc_printer_settings);
            btn_PrinterSettings.setText(R.id.test_button_text2,
                    getString(R.string.printer_settings), false);
            btn_PrinterSettings.setImageResource(R.id.test_button_image,
                    R.drawable.ic_printer_large);
            btn_PrinterSettings.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The printer-settings screen opens only while Global.mConnectedThread exists.
                    // Without it, a single OK dialog asks the user to connect first and nothing is
                    // started.
                    if (Global.mConnectedThread != null)
                    {
                        Intent set = new Intent(Mylan_Main_Activity.this,
                                Setting_Printer_Activity.class);
                        startActivity(set);
                    }
                    else
                    {
                        new AlertDialog.Builder(Mylan_Main_Activity.this)
                                .setTitle(
                                        getString(R.string.connecting_status))
                                .setMessage(
                                        getString(R.string.please_connect_to_printer_before_setup))
                                .setNegativeButton(getString(R.string.ok), null)
                                .create().show();
                    }
                }
            });
            
            RelativeLayoutButton btn_Printers = new RelativeLayoutButton(this,
                    R.id.btn_Printers);
            btn_Printers.setBackgroundResource(R.drawable.bg_icc_printers);
            btn_Printers.setText(R.id.test_button_text2,
                    getString(R.string.printers), false);
            btn_Printers.setImageResource(R.id.test_button_image,
                    R.drawable.icon_search_printer);
            btn_Printers.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The Printers tile is not gated: it is the way to create the connection that
                    // the Status and Printer Settings tiles need.
                    Intent printers = new Intent(Mylan_Main_Activity.this,
                            BluetoothConnectActivity.class);
                    startActivity(printers);
                }
            });

            RelativeLayoutButton btn_Status = new RelativeLayoutButton(this,
                    R.id.btn_Status);
            btn_Status.setBackgroundResource(R.drawable.bg_icc_status);
            btn_Status.setText(R.id.test_button_text2,
                    getString(R.string.status), false);
            btn_Status.setImageResource(R.id.test_button_image,
                    R.drawable.icon_status);
            btn_Status.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same connection gate as Printer Settings, with a separate message asking the
                    // user to connect before viewing.
                    if (Global.mConnectedThread != null)
                    {
                        Log.d(Global.LOG,
                                "Send btdevice to Information activity!");
                        Intent intent = new Intent(Mylan_Main_Activity.this,
                                Information_Printer_Request_Activity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        new AlertDialog.Builder(Mylan_Main_Activity.this)
                                .setTitle(
                                        getString(R.string.connecting_status))
                                .setMessage(
                                        getString(R.string.please_connect_to_printer_before_view))
                                .setNegativeButton(getString(R.string.ok), null)
                                .create().show();
                    }
                }
            });
            RelativeLayoutButton btn_AppSettings = new RelativeLayoutButton(
                    this, R.id.btn_Help);
            btn_AppSettings
                    .setBackgroundResource(R.drawable.bg_icc_settings);
            btn_AppSettings.setText(R.id.test_button_text2,
                    getString(R.string.settings), false);
            btn_AppSettings.setImageResource(R.id.test_button_image,
                    R.drawable.ic_setting_large);
            btn_AppSettings.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                 
                        Intent intent_app_setting = new Intent(
                                Mylan_Main_Activity.this,
                                Setting_Application_Activity.class);
                        // Request code 102 matches the check in onActivityResult. The settings
                        // screen must also return result code 102 for the new language to be
                        // applied and this screen restarted.
                        startActivityForResult(intent_app_setting, Constant.CODE_CHANGE_LANGUAGE);

                }
            });

            RelativeLayoutButton btn_Contact_Us = new RelativeLayoutButton(this,
                    R.id.btn_Contact_Us);
            btn_Contact_Us
                    .setBackgroundResource(R.drawable.bg_icc_contact_us);
            btn_Contact_Us.setText(R.id.test_button_text2,
                    getString(R.string.contact_us), false);
            btn_Contact_Us.setImageResource(R.id.test_button_image,
                    R.drawable.icon_contact);
            btn_Contact_Us.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Contact Us and the ICC logo both open Send_Email_Activity.
                    Intent email = new Intent(Mylan_Main_Activity.this,
                            Send_Email_Activity.class);
                    startActivity(email);
                }
            });
            
            RelativeLayoutButton btn_About = new RelativeLayoutButton(this,
                    R.id.btn_About);
            btn_About
                    .setBackgroundResource(R.drawable.bg_icc_about);
            btn_About.setText(R.id.test_button_text2,
                    getString(R.string.about), false);
            btn_About.setImageResource(R.id.test_button_image,
                    R.drawable.icon_about);
            btn_About.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only the ICC layout has an About tile; the other two branches have no
                    // btn_About.
                    Intent intent = new Intent(
                            Mylan_Main_Activity.this,
                            AboutActivity.class);
                    startActivity(intent);
                }
            });
        }
        else if (Global.builOfAgent == EnumApp.BuildOfAgent.Domino)
        {
            // The Domino branch repeats the default branch's tiles and actions. The differences
            // are the shared bg_gradient_blue background and a Messages click that never opens a
            // context menu.
            setContentView(R.layout.main_interface_potrait);
            TextView tv_home_title = (TextView) findViewById(R.id.home_title);
            tv_home_title.setTypeface(font_type);
            // The title gets the same width-based pixel size as the other layouts, for example 162
            // px on a 1080 px wide display.
            tv_home_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title);

            RelativeLayoutButton btn_Start_Print = new RelativeLayoutButton(
                    this, R.id.btn_Start_Print);
            btn_Start_Print.setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Start_Print.setText(R.id.test_button_text2,
                    getString(R.string.start_print));
            btn_Start_Print.setImageResource(R.id.test_button_image,
                    R.drawable.icon_start_print);
            btn_Start_Print.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent start_print_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Start_Print_Confirmation_Activity.class);
                    startActivity(start_print_intent);
                }
            });

            RelativeLayoutButton btn_Message = new RelativeLayoutButton(this,
                    R.id.btn_Message);
            btn_Message.setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Message.setText(R.id.test_button_text2,
                    getString(R.string.messages));
            btn_Message.setImageResource(R.id.test_button_image,
                    R.drawable.icon_message);
            btn_Message.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same rule as the ICC branch: with Global.isPrinters1000 set, tapping
                    // Messages does nothing.
                    if (!Global.isPrinters1000)
                    {
                        Intent message_vjet1020 = new Intent(
                                getApplicationContext(),
                                Message_Setting_Vjet1020.class);
                        startActivity(message_vjet1020);
                    }
                }
            });
            btn_Message.setOnLongClickListener(new OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    return false;
                }
            });

            RelativeLayoutButton btn_Purge = new RelativeLayoutButton(this,
                    R.id.btn_Purge);
            btn_Purge.setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Purge.setText(R.id.test_button_text2, getString(R.string.purge));
            btn_Purge.setImageResource(R.id.test_button_image,
                    R.drawable.icon_purge);
            btn_Purge.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent purge_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Purge_Printer_Confirmation_Activity.class);
                    startActivity(purge_intent);
                }
            });
            RelativeLayoutButton btn_Barcode = new RelativeLayoutButton(this,
                    R.id.btn_Barcode);
            btn_Barcode.setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Barcode.setText(R.id.test_button_text2,
                    getString(R.string.setting_logo));
            btn_Barcode.setImageResource(R.id.test_button_image,
                    R.drawable.ic_barcode_large);
            btn_Barcode.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent barcode = new Intent(Mylan_Main_Activity.this,
                            LogoAndBarcodeActivity.class);
                    startActivity(barcode);
                }
            });

            RelativeLayoutButton btn_Our_Website = new RelativeLayoutButton(this,
                    R.id.btn_Our_Website);
            btn_Our_Website
                    .setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Our_Website.setText(R.id.test_button_text2,
                    getString(R.string.our_store));
            btn_Our_Website.setImageResource(R.id.test_button_image,
                    R.drawable.icon_our_store);
            btn_Our_Website.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent mylan = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.PRIVATE_WEBSITE_ADDRESS));
                    startActivity(mylan);
                }
            });

            RelativeLayoutButton btn_Stop_Print = new RelativeLayoutButton(this,
                    R.id.btn_Stop_Print);
            btn_Stop_Print.setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Stop_Print.setText(R.id.test_button_text2,
                    getString(R.string.stop_print));
            btn_Stop_Print.setImageResource(R.id.test_button_image,
                    R.drawable.icon_stop_print);
            btn_Stop_Print.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent stop_print_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Stop_Print_Confirmation_Activity.class);
                    startActivity(stop_print_intent);
                }
            });

            RelativeLayoutButton btn_PrinterSettings = new RelativeLayoutButton(
                    this, R.id.btn_Settings);
            btn_PrinterSettings
                    .setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_PrinterSettings.setText(R.id.test_button_text2,
                    getString(R.string.printer_settings));
            btn_PrinterSettings.setImageResource(R.id.test_button_image,
                    R.drawable.ic_printer_large);
            btn_PrinterSettings.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Global.mConnectedThread != null)
                    {
                        Intent set = new Intent(Mylan_Main_Activity.this,
                                Setting_Printer_Activity.class);
                        startActivity(set);
                    }
                    else
                    {
                        new AlertDialog.Builder(Mylan_Main_Activity.this)
                                .setTitle(
                                        getString(R.string.connecting_status))
                                .setMessage(
                                        getString(R.string.please_connect_to_printer_before_setup))
                                .setNegativeButton(getString(R.string.ok), null)
                                .create().show();
                    }
                }
            });
            
            // The Printers tile here is a RelativeLayoutButtonLandscape, not a
            // RelativeLayoutButton, although it is set up with the same calls.
            RelativeLayoutButtonLandscape btn_Printers = new RelativeLayoutButtonLandscape(
                    this, R.id.btn_Printers);
            btn_Printers.setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Printers.setText(R.id.test_button_text2,
                    getString(R.string.printers));
            btn_Printers.setImageResource(R.id.test_button_image,
                    R.drawable.icon_search_printer);
            btn_Printers.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent printers = new Intent(Mylan_Main_Activity.this,
                            BluetoothConnectActivity.class);
                    startActivity(printers);
                }
            });

            RelativeLayoutButton btn_Status = new RelativeLayoutButton(this,
                    R.id.btn_Status);
            btn_Status.setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Status.setText(R.id.test_button_text2,
                    getString(R.string.status));
            btn_Status.setImageResource(R.id.test_button_image,
                    R.drawable.icon_status);
            btn_Status.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Status needs an active connection thread; otherwise the user gets a dialog
                    // and stays on this screen.
                    if (Global.mConnectedThread != null)
                    {
                        Log.d(Global.LOG,
                                "Send btdevice to Information activity!");
                        Intent intent = new Intent(Mylan_Main_Activity.this,
                                Information_Printer_Request_Activity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        new AlertDialog.Builder(Mylan_Main_Activity.this)
                                .setTitle(
                                        getString(R.string.connecting_status))
                                .setMessage(
                                        getString(R.string.please_connect_to_printer_before_view))
                                .setNegativeButton(getString(R.string.ok), null)
                                .create().show();
                    }
                }
            });
            RelativeLayoutButton btn_AppSettings = new RelativeLayoutButton(
                    this, R.id.btn_Help);
            btn_AppSettings
                    .setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_AppSettings.setText(R.id.test_button_text2,
                    getString(R.string.settings));
            btn_AppSettings.setImageResource(R.id.test_button_image,
                    R.drawable.ic_setting_large);
            btn_AppSettings.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    
                        Intent intent_app_setting = new Intent(
                                Mylan_Main_Activity.this,
                                Setting_Application_Activity.class);
                        // Same request code 102 as in the other branches, so the language change
                        // path in onActivityResult applies to every layout.
                        startActivityForResult(intent_app_setting, Constant.CODE_CHANGE_LANGUAGE);
                    
                }
            });

            RelativeLayoutButton btn_Contact_Us = new RelativeLayoutButton(this,
                    R.id.btn_Contact_Us);
            btn_Contact_Us
                    .setBackgroundResource(R.drawable.bg_gradient_blue);
            btn_Contact_Us.setText(R.id.test_button_text2,
                    getString(R.string.contact_us));
            btn_Contact_Us.setImageResource(R.id.test_button_image,
                    R.drawable.icon_contact);
            btn_Contact_Us.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent email = new Intent(Mylan_Main_Activity.this,
                            Send_Email_Activity.class);
                    startActivity(email);
                }
            });
        }
        else
        {
            // Every BuildOfAgent other than ICC and Domino ends up here, including Cyklop, which
            // the Messages tile checks for below.
            setContentView(R.layout.main_interface_potrait);

            TextView tv_home_title = (TextView) findViewById(R.id.home_title);
            tv_home_title.setTypeface(font_type);
            tv_home_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title);

            RelativeLayoutButton btn_Start_Print = new RelativeLayoutButton(
                    this, R.id.btn_Start_Print);
            btn_Start_Print
                .setBackgroundResource(R.drawable.bg_start_print);
            btn_Start_Print.setText(R.id.test_button_text2,
                    getString(R.string.start_print));
            btn_Start_Print.setImageResource(R.id.test_button_image,
                    R.drawable.icon_start_print);
            btn_Start_Print.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent start_print_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Start_Print_Confirmation_Activity.class);
                    startActivity(start_print_intent);
                }
            });
            // final is required because the anonymous click listener refers to btn_Message inside
            // its body.
            final RelativeLayoutButton btn_Message = new RelativeLayoutButton(this,
                    R.id.btn_Message);
            btn_Message.setBackgroundResource(R.drawable.bg_message);
            btn_Message.setText(R.id.test_button_text2,
                    getString(R.string.messages));
            btn_Message.setImageResource(R.id.test_button_image,
                    R.drawable.icon_message);
            btn_Message.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!Global.isPrinters1000)
                    {
                        // For Cyklop, tapping Messages registers btn_Message for context menus
                        // and calls openContextMenu, so the menu built in onCreateContextMenu
                        // with Create New and Open can be shown. Every other build in this branch
                        // goes straight to the message editor.
                        if (Global.builOfAgent == BuildOfAgent.Cyklop)
                        {
                            registerForContextMenu(btn_Message);
                            openContextMenu(v);
                        }
                        else
                        {
                            Intent message_vjet1020 = new Intent(
                                    getApplicationContext(),
                                    Message_Setting_Vjet1020.class);
                            startActivity(message_vjet1020);
                        }
                    }
                }
            });
            btn_Message.setOnLongClickListener(new OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    return false;
                }
            });

            RelativeLayoutButton btn_Purge = new RelativeLayoutButton(this,
                    R.id.btn_Purge);
            btn_Purge.setBackgroundResource(R.drawable.bg_purge);
            btn_Purge.setText(R.id.test_button_text2, getString(R.string.purge));
            btn_Purge.setImageResource(R.id.test_button_image,
                    R.drawable.icon_purge);
            btn_Purge.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent purge_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Purge_Printer_Confirmation_Activity.class);
                    startActivity(purge_intent);
                }
            });
            RelativeLayoutButton btn_Barcode = new RelativeLayoutButton(this,
                    R.id.btn_Barcode);
            btn_Barcode.setBackgroundResource(R.drawable.bg_barcode);
            btn_Barcode.setText(R.id.test_button_text2,
                    getString(R.string.setting_logo));
            btn_Barcode.setImageResource(R.id.test_button_image,
                    R.drawable.ic_barcode_large);
            btn_Barcode.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent barcode = new Intent(Mylan_Main_Activity.this,
                            LogoAndBarcodeActivity.class);
                    startActivity(barcode);
                }
            });

            RelativeLayoutButton btn_Our_Website = new RelativeLayoutButton(this,
                    R.id.btn_Our_Website);
            // This branch reuses some backgrounds: bg_message for both Messages and Our Website,
            // bg_barcode for Barcode and Printer Settings, and bg_purge for Purge and Contact Us.
            btn_Our_Website.setBackgroundResource(R.drawable.bg_message);
            btn_Our_Website.setText(R.id.test_button_text2,
                    getString(R.string.our_store));
            btn_Our_Website.setImageResource(R.id.test_button_image,
                    R.drawable.icon_our_store);
            btn_Our_Website.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent mylan = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.PRIVATE_WEBSITE_ADDRESS));
                    startActivity(mylan);
                }
            });

            RelativeLayoutButton btn_Stop_Print = new RelativeLayoutButton(this,
                    R.id.btn_Stop_Print);
            btn_Stop_Print.setBackgroundResource(R.drawable.bg_design);
            btn_Stop_Print.setText(R.id.test_button_text2,
                    getString(R.string.stop_print));
            btn_Stop_Print.setImageResource(R.id.test_button_image,
                    R.drawable.icon_stop_print);
            btn_Stop_Print.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent stop_print_intent = new Intent(
                            Mylan_Main_Activity.this,
                            Stop_Print_Confirmation_Activity.class);
                    startActivity(stop_print_intent);
                }
            });

            RelativeLayoutButton btn_PrinterSettings = new RelativeLayoutButton(
                    this, R.id.btn_Settings);
            btn_PrinterSettings.setBackgroundResource(R.drawable.bg_barcode);
            btn_PrinterSettings.setText(R.id.test_button_text2,
                    getString(R.string.printer_settings));
            btn_PrinterSettings.setImageResource(R.id.test_button_image,
                    R.drawable.ic_printer_large);
            btn_PrinterSettings.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Global.mConnectedThread != null)
                    {
                        Intent set = new Intent(Mylan_Main_Activity.this,
                                Setting_Printer_Activity.class);
                        startActivity(set);
                    }
                    else
                    {
                        new AlertDialog.Builder(Mylan_Main_Activity.this)
                                .setTitle(
                                        getString(R.string.connecting_status))
                                .setMessage(
                                        getString(R.string.please_connect_to_printer_before_setup))
                                .setNegativeButton(getString(R.string.ok), null)
                                .create().show();
                    }
                }
            });
            
            // As in the Domino branch, the Printers tile uses the landscape button type.
            RelativeLayoutButtonLandscape btn_Printers = new RelativeLayoutButtonLandscape(
                    this, R.id.btn_Printers);
            btn_Printers.setBackgroundResource(R.drawable.bg_printers);
            btn_Printers.setText(R.id.test_button_text2,
                    getString(R.string.printers));
            btn_Printers.setImageResource(R.id.test_button_image,
                    R.drawable.icon_search_printer);
            btn_Printers.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent printers = new Intent(Mylan_Main_Activity.this,
                            BluetoothConnectActivity.class);
                    startActivity(printers);
                }
            });

            RelativeLayoutButton btn_Status = new RelativeLayoutButton(this,
                    R.id.btn_Status);
            btn_Status.setBackgroundResource(R.drawable.bg_lock);
            btn_Status.setText(R.id.test_button_text2,
                    getString(R.string.status));
            btn_Status.setImageResource(R.id.test_button_image,
                    R.drawable.icon_status);
            btn_Status.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same gate as the other layouts: Information_Printer_Request_Activity opens
                    // only while Global.mConnectedThread is non-null.
                    if (Global.mConnectedThread != null)
                    {
                        Log.d(Global.LOG,
                                "Send btdevice to Information activity!");
                        Intent intent = new Intent(Mylan_Main_Activity.this,
                                Information_Printer_Request_Activity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        new AlertDialog.Builder(Mylan_Main_Activity.this)
                                .setTitle(
                                        getString(R.string.connecting_status))
                                .setMessage(
                                        getString(R.string.please_connect_to_printer_before_view))
                                .setNegativeButton(getString(R.string.ok), null)
                                .create().show();
                    }
                }
            });
            RelativeLayoutButton btn_AppSettings = new RelativeLayoutButton(
                    this, R.id.btn_Help);
            btn_AppSettings.setBackgroundResource(R.drawable.bg_help);
            btn_AppSettings.setText(R.id.test_button_text2,
                    getString(R.string.settings));
            btn_AppSettings.setImageResource(R.id.test_button_image,
                    R.drawable.ic_setting_large);
            btn_AppSettings.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    
                        Intent intent_app_setting = new Intent(
                                Mylan_Main_Activity.this,
                                Setting_Application_Activity.class);
                        // Request code 102 again, so returning from settings with result 102
                        // restarts this layout in the new language.
                        startActivityForResult(intent_app_setting, Constant.CODE_CHANGE_LANGUAGE);
                    
                }
            });

            RelativeLayoutButton btn_Contact_Us = new RelativeLayoutButton(this,
                    R.id.btn_Contact_Us);
            btn_Contact_Us.setBackgroundResource(R.drawable.bg_purge);
            btn_Contact_Us.setText(R.id.test_button_text2,
                    getString(R.string.contact_us));
            btn_Contact_Us.setImageResource(R.id.test_button_image,
                    R.drawable.icon_contact);
            btn_Contact_Us.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent email = new Intent(Mylan_Main_Activity.this,
                            Send_Email_Activity.class);
                    startActivity(email);
                }
            });

        }
    }

    /**
     * Adds nothing to the framework's onStop; the Bluetooth cleanup happens in onDestroy instead.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Asks the user before closing. No uses a null listener, so the dialog is simply dismissed.
     * Yes turns Bluetooth off and finishes the activity, which then leads to the cleanup in
     * onDestroy.
     */
    private void doExit()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setNegativeButton(getString(R.string.no), null);
        alertDialog.setMessage(getString(R.string.application_exit));
        alertDialog.setTitle(Global.FOLDER_APPLICATION_NAME);
        alertDialog.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // If Global already holds an adapter, it is disabled only when it is on,
                        // and only that path shows the toast.
                        if (Global.bluetoothAdapter != null)
                        {
                            if (Global.bluetoothAdapter.isEnabled())
                            {
                                Global.bluetoothAdapter.disable();
                                Toast.makeText(
                                        getBaseContext(),
                                        Mylan_Main_Activity.this.getString(R.string.turn_off_bluetooth),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            // If no adapter is stored yet, the default adapter is fetched and
                            // cached in Global before being turned off, without a toast.
                            Global.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (Global.bluetoothAdapter.isEnabled())
                            {
                                Global.bluetoothAdapter.disable();
                            }
                        }
                        // finish runs on both paths, whether or not Bluetooth was on.
                        Mylan_Main_Activity.this.finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Back never closes the screen directly; it always goes through the confirmation dialog in
     * doExit.
     */
    @Override
    public void onBackPressed()
    {
        doExit();
    }

    @Override
    protected void onDestroy()
    {
        // The super call comes first; the Bluetooth connect thread is then cancelled only for 1030
        // printers, and only when one was created.
        super.onDestroy();
        Log.d(Global.LOG, "Main activity destroy!");
        if (Global.isPrinter1030)
        {
            if (Global.mConnectThreadBluetooth != null)
            {
                Global.mConnectThreadBluetooth.cancel();
            }
        }
    }
    

    @Override
    public void onResume()
    {
        // Runs on first start and on every return to this screen, so the application folder is
        // checked again after other activities or outside changes.
        super.onResume();
        Log.d("Mylan_Main_Activity", "onResume");
        // The boolean result is not used here; the call matters for its side effect of creating
        // the folder that write_log writes into.
        CheckApplicationFolder();

        // After the coder name has been changed on a 1030 printer, the user must acknowledge that
        // the machine needs a reset before doing anything else here.
        if (Global.isPrinter1030 && Global.has_changed_coder_name)
        {
            new AlertDialog.Builder(Mylan_Main_Activity.this)
                    .setTitle(getString(R.string.reset_requirement))
                    .setMessage(
                            getString(R.string.please_reset_the_machine_after_changed))
                    .setNegativeButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog,
                                int which)
                                {
                                    // The flag is cleared before finishing, so the next onResume
                                    // does not show the reset prompt again.
                                    Global.has_changed_coder_name = false;
                                    Mylan_Main_Activity.this.finish();
                                }
                            }).create().show();
        }
    }

    /**
     * Handles only the settings screen: both the request code and the result code must be 102. For
     * any other pair, only super runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the application settings screen
        if (requestCode == Constant.CODE_CHANGE_LANGUAGE && resultCode == Constant.CODE_CHANGE_LANGUAGE)
        {
            // Reads language_app from the preferences file AppPrefsStore, where the settings
            // screen writes it, and falls back to "en" when no value is stored.
            String language = new ReadWriteSharedPreferencesApp(this,
                    "AppPrefsStore").ReadParameterString("language_app", "en");
            // Change locale settings in the app.
            Locale locale = new Locale(language);
            // Setting the process default as well as the resources configuration means that
            // toLowerCase() in the ICC branch and other locale-sensitive calls follow the new
            // language too.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // updateConfiguration changes the resources of the base context, so strings loaded
            // after this point come from the chosen language.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

            // The activity restarts itself with its own launch intent: finish, then startActivity.
            // onCreate then runs again and rebuilds every tile label in the new language.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    /**
     * Static, so it can be called without an instance. It appends one line to mylanlog.log in the
     * application folder on external storage. Each line is the default Date.toString() text, seven
     * spaces, the message and a CRLF line ending. It returns false when the file cannot be created
     * or written, and true otherwise.
     */
    public static Boolean write_log(String str_log)
    {

        Date date = new Date();
        String str_date_time = date.toString();

        String str_to_write = str_date_time + "       " + str_log + "\r\n";

        File file = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + Global.FOLDER_APPLICATION_NAME + "/",
                "mylanlog.log");

        // check exist file
        if (file.exists() == false)
        {
            try
            {
                // createNewFile only creates the file, not its parent, so this relies on the
                // application folder already existing, which CheckApplicationFolder in onResume
                // provides.
                file.createNewFile();
            }
            catch (IOException e)
            {
                return false;
            }
        }

        try
        {
            // BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            // With the append flag set, earlier entries are kept and each call adds its line at
            // the end; closing the writer flushes the buffered text to the file.
            try
            {
                buf.write(str_to_write);
            }
            finally
            {
                buf.close();
            }
        }
        catch (IOException e)
        {
            return false;
        }

        return true;
    }

    /**
     * Asks the system to open the given file as a PDF using a file Uri and the application/pdf
     * MIME type. If no installed app can handle it, it shows a toast and records the error with
     * write_log instead of throwing.
     */
    void read_help(File file)
    {
        Uri path = Uri.fromFile(file);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");

        try
        {
            startActivity(pdfIntent);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(getBaseContext(),
                    getString(R.string.no_application),
                    Toast.LENGTH_SHORT).show();
            write_log("[Error] No application is available to view PDF file.");
        }
    }

    /**
     * Copies the help.pdf asset to /sdcard/help.pdf. Any exception during opening, reading or
     * writing is reported as a toast with the exception message and recorded through write_log.
     */
    void copy_help()
    {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = assetManager.open("help.pdf");
            out = new FileOutputStream("/sdcard/help.pdf");

            // The buffer size is taken from in.available(), and the loop copies chunks of up to
            // that size until read returns -1 at the end of the asset.
            byte[] buffer = new byte[in.available()];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
            in.close();
        }
        catch (Exception e)
        {
            Toast.makeText(getBaseContext(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            write_log("[Error]" + e.getMessage());
        }
        finally
        {
            try
            {
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
            }
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Makes sure the application folder under external storage exists. It returns false when the
     * folder was missing and mkdir was attempted, and true when the folder was already there. The
     * result reflects the state before the call, not whether mkdir succeeded.
     */
    public static boolean CheckApplicationFolder()
    {
        boolean ret = true;
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/"
                + Global.FOLDER_APPLICATION_NAME + "/");

        if (folder.exists() != true)
        {
            folder.mkdir();
            Log.d(Global.LOG, "Folder application not exits. Just created new one.");
            ret = false;
        }
        else
        {
            Log.d(Global.LOG, "Folder application exits. All thing okay :) ");
            ret = true;
        }

        return ret;
    }

}
