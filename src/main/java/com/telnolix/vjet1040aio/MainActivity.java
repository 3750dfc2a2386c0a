/*
 * Builds the home screen: onCreate sizes a grid of tiles and labels from the screen width, wires
 * each tile to open another activity, and ends by securing storage permission before starting
 * AsyncTaskCopyFileToSDCard. Printer tiles read shared state in Global: a non-null
 * Global.mConnectedThread counts as connected, and Global.CheckValidAppSupport can stop
 * navigation. The settings tile is started for a result so that onActivityResult can apply a saved
 * language and restart this activity. Back press goes through a confirmation dialog that turns
 * Bluetooth off and cancels the connect thread before finishing.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.custom.RelativeLayoutButton;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonLandscape;
import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

import java.util.Locale;

/**
 * Home activity; the only state it shares with the rest of the app is the static instance field
 * plus the fields of Global that it reads and writes.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Returns the activity most recently passed through onCreate, or null if onCreate has not run
     * yet in this process.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Assigned in onCreate. After the restart in onActivityResult it points to the new activity.
     */
    private static MainActivity instance;

    /**
     * Tile wrappers built in onCreate from layout ids. Each wraps a layout that holds a tv_Title
     * text and an imageView_Icon image.
     */
    private RelativeLayoutButton btn_StartPrint,
            btn_StopPrint, btn_Message, btn_PrinterSettings, btn_Status,
            btn_Purge, btn_Barcode, btn_AppSettings, btn_ContactUs,
            btn_OurWebsite;
    /**
     * The printer search tile uses the landscape variant of the tile wrapper but is set up with
     * the same calls as the others.
     */
    private RelativeLayoutButtonLandscape btn_Printers;
    /**
     * Labels from the layout. onCreate gives the twelve labels, from tv_StartPrint to tv_About,
     * one shared typeface, size and height, and lowercases their text. tv_Home is sized on its
     * own.
     */
    private TextView tv_Home, tv_StartPrint, tv_StopPrint, tv_Messages,
            tv_PrinterSearch, tv_PrinterSettings, tv_Status, tv_LogoAndBarcode,
            tv_Purge, tv_AppSettings, tv_OurWebsite, tv_ContactUS, tv_About;
    /**
     * Width is set to half the screen width, and a tap on it opens SendEmailActivity.
     */
    private ImageView imageView_Logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before any tile is built, so code that calls getInstance during setup already gets
        // this activity.
        instance = this;

        // Runs on every onCreate, including the restart after a language change, so for this build
        // the time, date and expiry strings in Global are blanked each time the home screen is
        // rebuilt.
        if(ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
            Global.strTime1 = "";
            Global.strTime2 = "";
            Global.strDate1 = "";
            Global.strDate2 = "";
            Global.strDate3 = "";
            Global.strDate4 = "";
            Global.strDate5 = "";
            Global.strExpired1 = "";
            Global.strExpired2 = "";
            Global.strExpired3 = "";
            Global.strExpired4 = "";
            Global.strExpired5 = "";
        }

        Log.d("Language ", Global.ConvertIntToString(102));

        // Create font
        tv_Home = (TextView) findViewById(R.id.tv_Home);
        // One typeface is loaded from assets and reused for tv_Home and the twelve labels below.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_Home.setTypeface(tf);
        // toLowerCase() with no argument uses the default Locale, which onActivityResult changes,
        // so the lowercasing follows the chosen app language.
        tv_Home.setText(getString(R.string.home).toLowerCase());
        DisplayMetrics metrics = new DisplayMetrics();
        MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // width / 10 is integer division done before widening to double. A 1080 px screen gives x
        // = 108.0, and 1085 px also gives 108.0.
        double x = width / 10;
        // Title size is 1.5 times x in raw pixels. For x = 108 that is 162 px, independent of the
        // font scale setting.
        tv_Home.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (x * 1.5));
        // Create Button
        btn_StartPrint = new RelativeLayoutButton(this, R.id.btn_StartPrint);
        btn_StartPrint.setBackgroundResource(R.drawable.bg_color_1);
        btn_StartPrint.setText(R.id.tv_Title, getString(R.string.start_print).toLowerCase());
        btn_StartPrint.setImageResource(R.id.imageView_Icon, R.drawable.ic_start_print_white_large);

        btn_Message = new RelativeLayoutButton(this, R.id.btn_Message);
        btn_Message.setBackgroundResource(R.drawable.bg_color_3);
        btn_Message.setText(R.id.tv_Title, getString(R.string.messages).toLowerCase());
        btn_Message.setImageResource(R.id.imageView_Icon, R.drawable.ic_messages_white_large);

        btn_Purge = new RelativeLayoutButton(this, R.id.btn_Purge);
        btn_Purge.setBackgroundResource(R.drawable.bg_color_6);
        btn_Purge.setText(R.id.tv_Title, getString(R.string.purge).toLowerCase());
        btn_Purge.setImageResource(R.id.imageView_Icon, R.drawable.ic_purge_white_large);


        btn_Barcode = new RelativeLayoutButton(this, R.id.btn_Barcode);
        btn_Barcode.setBackgroundResource(R.drawable.bg_color_4);
        btn_Barcode.setText(R.id.tv_Title, getString(R.string.logo_and_barcode).toLowerCase());
        btn_Barcode.setImageResource(R.id.imageView_Icon, R.drawable.ic_logo_and_barcode_white_large);

        btn_OurWebsite = new RelativeLayoutButton(this, R.id.btn_OurWebsite);
        btn_OurWebsite.setBackgroundResource(R.drawable.bg_color_10);
        btn_OurWebsite.setText(R.id.tv_Title, getString(R.string.our_store).toLowerCase());
        btn_OurWebsite.setImageResource(R.id.imageView_Icon, R.drawable.ic_store_white_large);

        btn_StopPrint = new RelativeLayoutButton(this, R.id.btn_StopPrint);
        btn_StopPrint.setBackgroundResource(R.drawable.bg_color_2);
        btn_StopPrint.setText(R.id.tv_Title, getString(R.string.stop_print).toLowerCase());
        btn_StopPrint.setImageResource(R.id.imageView_Icon, R.drawable.ic_stop_print_white_large);

        btn_PrinterSettings = new RelativeLayoutButton(this, R.id.btn_PrinterSettings);
        btn_PrinterSettings.setBackgroundResource(R.drawable.bg_color_12);
        btn_PrinterSettings.setText(R.id.tv_Title, getString(R.string.printer_settings).toLowerCase());
        btn_PrinterSettings.setImageResource(R.id.imageView_Icon, R.drawable.ic_printer_settings_white_large);

        // Printer search is the only tile with no connection or support check, because it is the
        // place the other tiles send the user when nothing is connected.
        btn_Printers = new RelativeLayoutButtonLandscape(this, R.id.btn_Printers);
        btn_Printers.setBackgroundResource(R.drawable.bg_color_5);
        btn_Printers.setText(R.id.tv_Title, getString(R.string.printer_search).toLowerCase());
        btn_Printers.setImageResource(R.id.imageView_Icon, R.drawable.ic_printer_search_white_large);

        btn_Status = new RelativeLayoutButton(this, R.id.btn_Status);
        btn_Status.setBackgroundResource(R.drawable.bg_color_7);
        btn_Status.setText(R.id.tv_Title, getString(R.string.status).toLowerCase());
        btn_Status.setImageResource(R.id.imageView_Icon, R.drawable.ic_status_white_large);

        btn_AppSettings = new RelativeLayoutButton(this, R.id.btn_AppSettings);
        btn_AppSettings.setBackgroundResource(R.drawable.bg_color_8);
        btn_AppSettings.setText(R.id.tv_Title, getString(R.string.settings).toLowerCase());
        btn_AppSettings.setImageResource(R.id.imageView_Icon, R.drawable.ic_settings_white_large);

        btn_ContactUs = new RelativeLayoutButton(this, R.id.btn_ContactUs);
        btn_ContactUs.setBackgroundResource(R.drawable.bg_color_11);
        btn_ContactUs.setText(R.id.tv_Title, getString(R.string.contact_us).toLowerCase());
        btn_ContactUs.setImageResource(R.id.imageView_Icon, R.drawable.ic_contact_white_large);


        // Create TextView
        tv_StartPrint = (TextView) findViewById(R.id.tv_StartPrint);
        tv_StopPrint = (TextView) findViewById(R.id.tv_StopPrint);
        tv_Messages = (TextView) findViewById(R.id.tv_Messages);
        tv_PrinterSearch = (TextView) findViewById(R.id.tv_PrinterSearch);
        tv_PrinterSettings = (TextView) findViewById(R.id.tv_PrinterSettings);
        tv_Status = (TextView) findViewById(R.id.tv_Status);
        tv_LogoAndBarcode = (TextView) findViewById(R.id.tv_LogoAndBarcode);
        tv_Purge = (TextView) findViewById(R.id.tv_Purge);
        tv_AppSettings = (TextView) findViewById(R.id.tv_AppSettings);
        tv_OurWebsite = (TextView) findViewById(R.id.tv_OurWebsite);
        tv_ContactUS = (TextView) findViewById(R.id.tv_ContactUS);
        tv_About = (TextView) findViewById(R.id.tv_About);

        // Label size is 0.35 of x, truncated. For x = 108 this gives (int) 37.8 = 37 px.
        int txtSize = (int) (x * 0.35);

        tv_StartPrint.setTypeface(tf);
        tv_StopPrint.setTypeface(tf);
        tv_Messages.setTypeface(tf);
        tv_PrinterSearch.setTypeface(tf);
        tv_PrinterSettings.setTypeface(tf);
        tv_Status.setTypeface(tf);
        tv_LogoAndBarcode.setTypeface(tf);
        tv_Purge.setTypeface(tf);
        tv_AppSettings.setTypeface(tf);
        tv_OurWebsite.setTypeface(tf);
        tv_ContactUS.setTypeface(tf);
        tv_About.setTypeface(tf);

        tv_StartPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_StopPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_Messages.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_PrinterSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_PrinterSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_Status.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_LogoAndBarcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_Purge.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_AppSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_OurWebsite.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_ContactUS.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tv_About.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

        // Label height is 2.5 times the label size, truncated: 37 px gives 92 px. The layout
        // params are changed before the first layout pass, so the new height applies when the
        // screen is first laid out.
        int txtHeight = (int) (txtSize * 2.5);

        tv_StartPrint.getLayoutParams().height = txtHeight;
        tv_StopPrint.getLayoutParams().height = txtHeight;
        tv_Messages.getLayoutParams().height = txtHeight;
        tv_PrinterSearch.getLayoutParams().height = txtHeight;
        tv_PrinterSettings.getLayoutParams().height = txtHeight;
        tv_Status.getLayoutParams().height = txtHeight;
        tv_LogoAndBarcode.getLayoutParams().height = txtHeight;
        tv_Purge.getLayoutParams().height = txtHeight;
        tv_AppSettings.getLayoutParams().height = txtHeight;
        tv_OurWebsite.getLayoutParams().height = txtHeight;
        tv_ContactUS.getLayoutParams().height = txtHeight;
        tv_About.getLayoutParams().height = txtHeight;

        // Lowercases whatever text the layout put in each label, so the labels match the
        // lowercased tile titles.
        tv_StartPrint.setText(tv_StartPrint.getText().toString().toLowerCase());
        tv_StopPrint.setText(tv_StopPrint.getText().toString().toLowerCase());
        tv_Messages.setText(tv_Messages.getText().toString().toLowerCase());
        tv_PrinterSearch.setText(tv_PrinterSearch.getText().toString().toLowerCase());
        tv_PrinterSettings.setText(tv_PrinterSettings.getText().toString().toLowerCase());
        tv_Status.setText(tv_Status.getText().toString().toLowerCase());
        tv_LogoAndBarcode.setText(tv_LogoAndBarcode.getText().toString().toLowerCase());
        tv_Purge.setText(tv_Purge.getText().toString().toLowerCase());
        tv_AppSettings.setText(tv_AppSettings.getText().toString().toLowerCase());
        tv_OurWebsite.setText(tv_OurWebsite.getText().toString().toLowerCase());
        tv_ContactUS.setText(tv_ContactUS.getText().toString().toLowerCase());
        tv_About.setText(tv_About.getText().toString().toLowerCase());

        imageView_Logo = (ImageView) findViewById(R.id.imageView_Logo);
        // Half the screen width: 540 px on a 1080 px screen.
        imageView_Logo.getLayoutParams().width = width / 2;
        imageView_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendEmail = new Intent(MainActivity.this, SendEmailActivity.class);
                startActivity(sendEmail);
            }
        });
        btn_Printers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent printerSearch = new Intent(MainActivity.this, PrinterSearchActivity.class);
                startActivity(printerSearch);
            }
        });
        // Status, printer settings and logo/barcode need a connection first. With no connected
        // thread they show WarningConnectionDialog. When connected, Global.CheckValidAppSupport
        // must still return true before the activity opens.
        btn_Status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.mConnectedThread != null) {
                    if (!Global.CheckValidAppSupport(MainActivity.this))
                        return;
                    Intent intent = new Intent(MainActivity.this,
                            StatusPrinterActivity.class);
                    startActivity(intent);
                } else {
                    WarningConnectionDialog();
                }
            }
        });
        btn_PrinterSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.mConnectedThread != null) {
                    if (!Global.CheckValidAppSupport(MainActivity.this))
                        return;
                    Intent intent = new Intent(MainActivity.this,
                            SettingsPrinterNewActivity.class);
                    startActivity(intent);
                } else {
                    WarningConnectionDialog();
                }
            }
        });
        // Start print, stop print and purge skip the connection test and only require
        // Global.CheckValidAppSupport to pass. Each opens its own confirmation activity.
        btn_StartPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Global.CheckValidAppSupport(MainActivity.this))
                    return;
                Intent intent = new Intent(MainActivity.this,
                        StartPrintConfirmationActivity.class);
                startActivity(intent);
            }
        });
        btn_StopPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Global.CheckValidAppSupport(MainActivity.this))
                    return;
                Intent intent = new Intent(MainActivity.this,
                        StopPrintConfirmationActivity.class);
                startActivity(intent);
            }
        });
        btn_Purge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Global.CheckValidAppSupport(MainActivity.this))
                    return;
                Intent intent = new Intent(MainActivity.this,
                        PurgePrinterConfirmationActivity.class);
                startActivity(intent);
            }
        });
        btn_Barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.mConnectedThread != null) {
                    if (!Global.CheckValidAppSupport(MainActivity.this))
                        return;

                    Intent intent = new Intent(MainActivity.this,
                            LogoAndBarcodeActivity.class);
                    startActivity(intent);
                } else {
                    WarningConnectionDialog();
                }
            }
        });
        // Opens the shop page in whatever app handles ACTION_VIEW for the URI.
        btn_OurWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create intent to open the browser at the our website
                Intent openBrowser = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.shop.example"));
                startActivity(openBrowser);
            }
        });
        btn_ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        SendEmailActivity.class);
                startActivity(intent);
            }
        });
        btn_AppSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        SettingApplicationActivity.class);
                // Started for a result with CODE_CHANGE_LANGUAGE. onActivityResult applies the
                // language only when the result code is that same constant.
                startActivityForResult(intent, Constant.CODE_CHANGE_LANGUAGE);
            }
        });
        // Registering for a context menu lets a long press show the message menu. The click
        // listener below makes a normal tap show it too, so both gestures end in
        // onCreateContextMenu.
        registerForContextMenu(btn_Message);
        btn_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContextMenu(v);
            }
        });

        // The same build test as at the top of onCreate, repeated here after all listeners are
        // set. Hiding a tile leaves its listener in place but unreachable.
        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
            // ẩn các chức năng liên quan đến internet
            btn_OurWebsite.setVisibility(View.GONE);
            btn_ContactUs.setVisibility(View.GONE);
        }

        //check Android version for authorization to write folder
        if (Build.VERSION.SDK_INT >= 23) {
            //Check permission to Write to SDCard
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // On this path CreateDirectory is deferred to onRequestPermissionsResult and runs
                // only if the user grants the permission.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                CreateDirectory();
            }
        } else {
            CreateDirectory();
        }

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the confirmation in
        // doExit.
        doExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // A denied or empty result, which happens when the request is interrupted, skips
            // CreateDirectory and gives no message. The copy task is then not run this session
            // unless onCreate asks again.
            case Constant.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        CreateDirectory();
                    }
                }
        }
    }

    private void CreateDirectory() {
        AsyncTaskCopyFileToSDCard task = new AsyncTaskCopyFileToSDCard(this);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
        // AsyncTasks rather than queueing behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shown by printer tiles when Global.mConnectedThread is null. The OK button has no listener
     * and only dismisses the dialog.
     */
    private void WarningConnectionDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.connecting_status))
                .setMessage(getString(R.string.please_connect_to_printer_before_view))
                .setPositiveButton(getString(R.string.ok), null).create().show();
    }

    /**
     * Shows a Yes/No confirmation. No only dismisses the dialog; Yes runs the shutdown steps
     * below.
     */
    private void doExit() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setNegativeButton(getString(R.string.no), null);
        alertDialogBuilder.setMessage(getString(R.string.application_exit));
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Bluetooth is turned off only when an adapter exists and is enabled, and
                        // the toast appears only in that case.
                        if (Global.bluetoothAdapter != null) {
                            if (Global.bluetoothAdapter.isEnabled()) {
                                Global.bluetoothAdapter.disable();
                                Toast.makeText(getBaseContext(),
                                        getString(R.string.turn_off_bluetooth),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Leaving the app also closes the printer connection; finish() ends
                        // only this activity.
                        if (Global.mConnectThreadBluetooth != null)
                            Global.mConnectThreadBluetooth.cancel();
                        // Runs on every Yes, whether or not Bluetooth was on or a connect thread
                        // existed.
                        finish();
                    }
                });
        alertDialogBuilder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("JaneDoeDeveloper", "Main activity destroy!");
        // The Bluetooth connection is kept here, so it outlives the restart after a language
        // change; doExit closes it when the user leaves the app.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal CODE_CHANGE_LANGUAGE, so a back-out from settings with any other
        // result code leaves the locale unchanged.
        if (requestCode == Constant.CODE_CHANGE_LANGUAGE
                && resultCode == Constant.CODE_CHANGE_LANGUAGE) {
            ReadWriteSharedPreferencesApp mReadWriteSharedPreferencesApp =
                    new ReadWriteSharedPreferencesApp(MainActivity.this, "MatKhauAppSettings");
            //Load saved data
            String languageApp = mReadWriteSharedPreferencesApp.ReadParameterString("language_app", "en");
            Locale locale;
            // The two Chinese codes are mapped to the predefined Locale constants, which carry
            // both language and country. Any other stored value is used as a bare language code,
            // so "vi" becomes Locale("vi").
            if (languageApp.equals("zh_CN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if (languageApp.equals("zh_TW")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else {
                locale = new Locale(languageApp);
            }

            // Changing the default Locale as well as the resources configuration makes later
            // getString calls and toLowerCase() follow the new language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext()
                    .getResources()
                    .updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());
            // Reusing this activity's own Intent and calling finish then startActivity rebuilds
            // the screen, so onCreate reloads every string in the new language.
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
            // Appends to the shared log string in Global. Other request codes, such as a result
            // from another activity, take the else branch below and also append.
            Global.strLogApp += " Set language " + locale;
        } else {
            Global.strLogApp += " Set language default";
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Called for btn_Message, the only view registered for a context menu here. The menu items
        // come from context_menu_message.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_message, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // With no connected thread, no menu item runs. The dialog offers a shortcut to printer
        // search, and returning false reports the item as not handled.
        if (Global.mConnectedThread == null) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.connecting_status))
                    .setMessage(getString(R.string.cannot_send_command_to_printer))
                    .setPositiveButton(getString(R.string.printer_search), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this,
                                    PrinterSearchActivity.class);
                            startActivity(intent);
                        }
                    }).setCancelable(true).create().show();
            return false;
        } else {
            switch (item.getItemId()) {
                case R.id.item_Russia:
                    // Each language item stores its input language in Global before opening
                    // MessagesDesignerActivity, so the designer reads its language from
                    // Global.languageInputInMessage and not from the Intent.
                    Global.languageInputInMessage = EnumApp.LanguageInputInMessage.Russian;
                    startActivity(new Intent(getApplicationContext(),
                            MessagesDesignerActivity.class));
                    break;
                case R.id.item_GB2312:
                    Global.languageInputInMessage = EnumApp.LanguageInputInMessage.GB2312;
                    startActivity(new Intent(getApplicationContext(),
                            MessagesDesignerActivity.class));
                    break;
                case R.id.item_Latin:
                    Global.languageInputInMessage = EnumApp.LanguageInputInMessage.Latin;
                    startActivity(new Intent(getApplicationContext(),
                            MessagesDesignerActivity.class));
                    break;
                // Opens MessageGetFromPrinterActivity, which loads messages from the printer,
                // whereas the three items above open the designer.
                case R.id.item_Open:
                    if (Global.mConnectedThread != null) {
                        startActivity(new Intent(getApplicationContext(),
                                MessageGetFromPrinterActivity.class));
                    } else {
                        new AlertDialog.Builder(MainActivity.this).setTitle(getString(R.string.connecting_status))
                                .setMessage(getString(R.string.cannot_send_command_to_printer))
                                .setPositiveButton(getString(R.string.printer_search), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(MainActivity.this,
                                                PrinterSearchActivity.class);
                                        startActivity(intent);
                                    }
                                }).setCancelable(true).create().show();
                    }
                    break;
            }
            // After the items above, the result comes from the superclass.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs the Global.isGetTypePrinter flag each time the home screen returns to the
        // foreground.
        Log.d("Resum main", String.valueOf(Global.isGetTypePrinter));
        BluetoothConnectedThread mConnectedThread = Global.mConnectedThread;
    }
}
