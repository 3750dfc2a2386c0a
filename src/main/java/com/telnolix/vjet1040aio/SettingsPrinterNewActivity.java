/*
 * Presents the printer's configurable settings as a tappable list and opens one modal dialog per
 * setting, each seeded from Global.printerSettingsModel or from built-in defaults when that model
 * is null. Every dialog's Set button follows the same path: read the widgets, check ranges, build
 * a "^1" command string with zero-padded numeric fields and a terminator, and pass it to
 * SendPrinterSettingsCommand. That method sends it through SendUDPCommand only while
 * Global.mConnectedThread exists. Distance fields are typed in millimetres or inches, following
 * the printer's measurement unit, but are always encoded as whole hundredths of an inch. A
 * background task runs between onResume and onPause, and rejected input opens an error dialog
 * whose OK button rebuilds the dialog it came from.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.telnolix.vjet1040aio.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.adapter.SingleChooseCustomAdapter;
import com.telnolix.vjet1040aio.model.Bidirectional;
import com.telnolix.vjet1040aio.model.BrightnessScreenPrinter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;
import com.telnolix.vjet1040aio.model.PrintMode;
import com.telnolix.vjet1040aio.model.PrintSide;
import com.telnolix.vjet1040aio.model.PrintSpeed;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp.BrightnessLevel;
import com.telnolix.vjet1040aio.utils.EnumApp.BuildOfAgent;
import com.telnolix.vjet1040aio.utils.EnumApp.ContinuousMode;
import com.telnolix.vjet1040aio.utils.EnumApp.Density;
import com.telnolix.vjet1040aio.utils.EnumApp.EncoderRatio;
import com.telnolix.vjet1040aio.utils.EnumApp.MeasurementUnit;
import com.telnolix.vjet1040aio.utils.EnumApp.PrintDirection;
import com.telnolix.vjet1040aio.utils.EnumApp.ResolutionPrint;
import com.telnolix.vjet1040aio.utils.EnumApp.RotatePrinter;
import com.telnolix.vjet1040aio.utils.EnumApp.SensorPrint;
import com.telnolix.vjet1040aio.utils.EnumApp.TypePrinter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity keeps no copy of the settings: each dialog is inflated anew on every tap, so it
 * always shows whatever Global.printerSettingsModel holds at that moment, and nothing in this
 * class writes back to that model.
 */
public class SettingsPrinterNewActivity extends AppCompatActivity {

    private TextView tv_TitlePrinterSettings;
    private ListView lv_Printer_Settings;
    /**
     * Rows shown in the settings list, filled once in onCreate: 16 rows on CN_1040He printers, and
     * 16 or 17 on other printers depending on the agent build.
     */
    private List<ItemSettingModel> listItems;
    private SettingAdapter listviewAdapter;
    /**
     * Null whenever no task is running or after it has been cancelled. onResume only creates a
     * task when this is null, so every cancel path also nulls it. Because an AsyncTask object can
     * be executed only once, the next resume then builds and runs a fresh instance.
     */
    private AsyncTaskAskAndListenPrinterSettings asyncAskAndListenPrinterSettings;

    /**
     * Builds the settings menu and its click dispatch. The background task is not started here but
     * in onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_printer);
        // Reset on every creation. SendPrinterSettingsCommand and the reset-counter flow set it
        // back to true once a command has been issued.
        Global.isExitSetting=false;
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitlePrinterSettings = (TextView)findViewById(R.id.tv_TitlePrinterSettings);
        lv_Printer_Settings = (ListView)findViewById(R.id.lv_Printer_Settings);
        tv_TitlePrinterSettings.setTypeface(tf);
        listItems = new ArrayList<ItemSettingModel>();

        // Both branches add the same rows at indexes 0 to 15 with lower-cased titles. Only the
        // non-CN_1040He branch may append a Bidirectional row at index 16.
        if (ConstantOfDistributor.TypePrinter_2 == TypePrinter.CN_1040He) {
            listItems.add(0, new ItemSettingModel(R.drawable.ic_density_white, getString(R.string.density).toLowerCase()));
            listItems.add(1, new ItemSettingModel(R.drawable.ic_resolution_white, getString(R.string.resolution).toLowerCase()));
            listItems.add(2, new ItemSettingModel(R.drawable.ic_print_direction_white, getString(R.string.print_direction).toLowerCase()));
            listItems.add(3, new ItemSettingModel(R.drawable.ic_print_mode_white, getString(R.string.print_mode).toLowerCase()));
            listItems.add(4, new ItemSettingModel(R.drawable.ic_roll_over_hour_white, getString(R.string.roll_over_hour).toLowerCase()));
            listItems.add(5, new ItemSettingModel(R.drawable.ic_print_speed_white, getString(R.string.print_speed).toLowerCase()));
            listItems.add(6, new ItemSettingModel(R.drawable.ic_print_delay_white, getString(R.string.print_delay).toLowerCase()));
            listItems.add(7, new ItemSettingModel(R.drawable.ic_print_side_white, getString(R.string.print_side_mode).toLowerCase()));
            listItems.add(8, new ItemSettingModel(R.drawable.ic_sensor_white, getString(R.string.sensor).toLowerCase()));
            listItems.add(9, new ItemSettingModel(R.drawable.ic_random_jet_white, getString(R.string.random_jet).toLowerCase()));
            listItems.add(10, new ItemSettingModel(R.drawable.ic_cartridge_white, getString(R.string.cartridge).toLowerCase()));
            listItems.add(11, new ItemSettingModel(R.drawable.ic_system_clock, getString(R.string.system_clock).toLowerCase()));
            listItems.add(12, new ItemSettingModel(R.drawable.ic_units, getString(R.string.measurement_units).toLowerCase()));
            listItems.add(13, new ItemSettingModel(R.drawable.ic_rotate, getString(R.string.rotate).toLowerCase()));
            listItems.add(14, new ItemSettingModel(R.drawable.ic_printer_name_white, getString(R.string.coder_name).toLowerCase()));
            listItems.add(15, new ItemSettingModel(R.drawable.ic_reset, getString(R.string.reset_counter).toLowerCase()));
        }else {
            listItems.add(0, new ItemSettingModel(R.drawable.ic_density_white, getString(R.string.density).toLowerCase()));
            listItems.add(1, new ItemSettingModel(R.drawable.ic_resolution_white, getString(R.string.resolution).toLowerCase()));
            listItems.add(2, new ItemSettingModel(R.drawable.ic_print_direction_white, getString(R.string.print_direction).toLowerCase()));
            listItems.add(3, new ItemSettingModel(R.drawable.ic_print_mode_white, getString(R.string.print_mode).toLowerCase()));
            listItems.add(4, new ItemSettingModel(R.drawable.ic_roll_over_hour_white, getString(R.string.roll_over_hour).toLowerCase()));
            listItems.add(5, new ItemSettingModel(R.drawable.ic_print_speed_white, getString(R.string.print_speed).toLowerCase()));
            listItems.add(6, new ItemSettingModel(R.drawable.ic_print_delay_white, getString(R.string.print_delay).toLowerCase()));
            listItems.add(7, new ItemSettingModel(R.drawable.ic_print_side_white, getString(R.string.print_side_mode).toLowerCase()));
            listItems.add(8, new ItemSettingModel(R.drawable.ic_sensor_white, getString(R.string.sensor).toLowerCase()));
            listItems.add(9, new ItemSettingModel(R.drawable.ic_random_jet_white, getString(R.string.random_jet).toLowerCase()));
            listItems.add(10, new ItemSettingModel(R.drawable.ic_cartridge_white, getString(R.string.cartridge).toLowerCase()));
            listItems.add(11, new ItemSettingModel(R.drawable.ic_system_clock, getString(R.string.system_clock).toLowerCase()));
            listItems.add(12, new ItemSettingModel(R.drawable.ic_units, getString(R.string.measurement_units).toLowerCase()));
            listItems.add(13, new ItemSettingModel(R.drawable.ic_rotate, getString(R.string.rotate).toLowerCase()));
            listItems.add(14, new ItemSettingModel(R.drawable.ic_printer_name_white, getString(R.string.coder_name).toLowerCase()));
            listItems.add(15, new ItemSettingModel(R.drawable.ic_reset, getString(R.string.reset_counter).toLowerCase()));
            // With the Domino_G20i agent build the row is left out, so the list stops at index 15
            // and case 16 in the click handler is never reached.
            if (ConstantOfDistributor.BUILD_OF_AGENT != BuildOfAgent.Domino_G20i) {
                listItems.add(16, new ItemSettingModel(R.drawable.ic_bi_directional, getString(R.string.bidirectional).toLowerCase()));
            }
        }
        listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
        lv_Printer_Settings.setAdapter(listviewAdapter);
        // Each case index must match the position in listItems.
        lv_Printer_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The two switches agree on every index except 2 and 16. At index 2, CN_1040He
                // chooses a direction dialog by printer mode; index 16 exists only in the other
                // branch. Any index without a case falls through to default and does nothing.
                if (ConstantOfDistributor.TypePrinter_2== TypePrinter.CN_1040He){
                    switch (i) {
                        case 0: //Density
                            DensityLevelDialog();
                            break;
                        case 1: //Resolution
                            ResolutionSettingDialog();
                            break;
                        case 2: //Print Direction
                            // Printer mode 1 gets the four-direction dialog; every other mode
                            // value gets the two-option handheld dialog.
                            if(Global.printerSettingsModel != null && Global.printerSettingsModel.getPrinterMode() == 1) {
                                PrintDirectionDialog();
                            }else {
                                PrintDirectionHandheldDialog();
                            }
                            break;
                        case 3: //Print Mode
                            PrintModeDialog();
                            break;
                        case 4: //Roll over hour
                            RollOverHourDialog();
                            break;
                        case 5: //Speed
                            PrintSpeedDialog();
                            break;
                        case 6: //Delay Time Setting
                            DelayTimeSettingDialog();
                            break;
                        case 7: //Print Side mode
                            PrintSideModeDialog();
                            break;
                        case 8: //Sensor
                            SensorDialog();
                            break;
                        case 9: //Random jet
                            RandomJetDialog();
                            break;
                        case 10://Cartridge
                            CartridgeSettingDialog();
                            break;
                        case 11: //System Clock
                            SystemClockDialog();
                            break;
                        case 12: //MeasurementUnits
                            MeasurementUnitsDialog();
                            break;
                        case 13: //Rotate
                            RotateSettingDialog();
                            break;
                        case 14: //Coder Name
                            SetCoderNameDialog();
                            break;
                        case 15: //Reset Counter
                            ResetCounterDialog();
                            break;
                        default:
                            break;
                    }

                }else {
                    switch (i) {
                        case 0: //Density
                            DensityLevelDialog();
                            break;
                        case 1: //Resolution
                            ResolutionSettingDialog();
                            break;
                        case 2: //Print Direction
                            PrintDirectionDialog();
                            break;
                        case 3: //Print Mode
                            PrintModeDialog();
                            break;
                        case 4: //Roll over hour
                            RollOverHourDialog();
                            break;
                        case 5: //Speed
                            PrintSpeedDialog();
                            break;
                        case 6: //Delay Time Setting
                            DelayTimeSettingDialog();
                            break;
                        case 7: //Print Side mode
                            PrintSideModeDialog();
                            break;
                        case 8: //Sensor
                            SensorDialog();
                            break;
                        case 9: //Random jet
                            RandomJetDialog();
                            break;
                        case 10://Cartridge
                            CartridgeSettingDialog();
                            break;
                        case 11: //System Clock
                            SystemClockDialog();
                            break;
                        case 12: //MeasurementUnits
                            MeasurementUnitsDialog();
                            break;
                        case 13: //Rotate
                            RotateSettingDialog();
                            break;
                        case 14: //Coder Name
                            SetCoderNameDialog();
                            break;
                        case 15: //Reset Counter
                            ResetCounterDialog();
                            break;
                        case 16: //Bidirectional
                            BidirectionalDialog();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("SettingsPrinterNew","onPause");
        // The task is cancelled only if it exists and has not finished. cancel(true) may interrupt
        // its background thread, and the field is nulled, finished or not, so the next onResume
        // starts a new instance.
        if((asyncAskAndListenPrinterSettings!=null)&&(asyncAskAndListenPrinterSettings.getStatus() != AsyncTask.Status.FINISHED)) {
            Log.d("FragmentPrinterStatus", "cancel AsyncTask");
            asyncAskAndListenPrinterSettings.cancel(true);
        }
        asyncAskAndListenPrinterSettings = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("SettingsPrinterNew","onResume");
        // A task is created only when none is held, so resuming without an intervening pause does
        // not start a second one. execute() places it on AsyncTask's serial executor, which runs
        // tasks started that way one at a time across the process.
        if(asyncAskAndListenPrinterSettings == null) {
            asyncAskAndListenPrinterSettings = new AsyncTaskAskAndListenPrinterSettings(this, true, 5000);
            asyncAskAndListenPrinterSettings.execute();
        }
    }

    /**
     * Shows five density levels and checks the printer's current level. It gives
     * SingleChooseAdapter a limit index derived from GetDensityMax for the current resolution and
     * speed. On Set, the checked row plus one is sent as the density digit.
     */
    private void DensityLevelDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_density, null);
        final ListView lv_Density = (ListView) subView.findViewById(R.id.lv_Density);
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.level_1));
        data.add(getString(R.string.level_2));
        data.add(getString(R.string.level_3));
        data.add(getString(R.string.level_4));
        data.add(getString(R.string.level_5));
        int disableNum = data.size();
        int positionDefault = 0;
        if (Global.printerSettingsModel != null) {
            //Density
            positionDefault = Global.ConvertStringToInt(Global.printerSettingsModel.getDensity().toString());
            if (positionDefault > 0) {
                positionDefault = positionDefault - 1;
            }
            //Set Density Max
            float speed = 0f;
            // GetDensityMax multiplies the speed it receives by 0.3048, so a millimetre-unit speed
            // is first divided by 0.3048 and comes back unchanged: 30 becomes 98.43 here and 30
            // again there. An inch-unit speed of 30 is passed as is and ends up as 9.14.
            if (Global.printerSettingsModel.getMeasurementUnit() == MeasurementUnit.Millimeter) {
                speed = Global.printerSettingsModel.getPrintSpeed().getSpeedValue() / 0.3048f;
            } else {
                speed = Global.printerSettingsModel.getPrintSpeed().getSpeedValue();
            }
            Density densityMax = GetDensityMax(Global.printerSettingsModel.getResolution(), speed);
            // The highest allowed level becomes a zero-based index in the same way as the default
            // row, so Level4 parsing to 4 gives disableNum 3. Without a settings model it stays at
            // data.size(), which is 5.
            disableNum = Global.ConvertStringToInt(densityMax.toString());
            if (disableNum > 0) {
                disableNum = disableNum - 1;
            }
        }
        lv_Density.setAdapter(new SingleChooseAdapter(this, data, disableNum, true));
        lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // getCheckedItemPosition in the Set handler reads back what setItemChecked stores. If the
        // user taps Set without choosing, the preselected row is sent unchanged.
        lv_Density.setItemChecked(positionDefault, true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A non-cancelable dialog cannot be closed by back or by an outside tap, so Set and Cancel
        // are the only exits; every settings dialog below is built the same way.
        builder.setCancelable(false);
        builder.setTitle(R.string.density);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // ListView reports -1 when no row is checked, so the density digit is the
                // zero-based row plus one. Row 0 sends "^1B01CS1", row 4 sends "^1B01CS5", and an
                // unchecked list would send 0, each followed by a NUL character.
                int positionSelected = lv_Density.getCheckedItemPosition() + 1;
                String density= positionSelected + "";
                String command = "^1B01CS" + density + "\0";
                SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Offers three fixed resolutions and preselects the printer's current one. It computes a limit
     * index from GetResolutionPrintMax for the current density and speed.
     */
    private void ResolutionSettingDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_resolution, null);
        final ListView lv_Resolution = (ListView) subView.findViewById(R.id.lv_Resolution);
        List<String> data = new ArrayList<>();
        data.add("H300 x W300");
        data.add("H300 x W150");
        data.add("H300 x W100");
        int disableNum = data.size();

        int positionDefault = 0;
        if (Global.printerSettingsModel != null) {
            //PrintResolution
            ResolutionPrint pr = Global.printerSettingsModel.getResolution();
            switch (pr) {
                case Res_300_300:
                    positionDefault = 0;
                    break;
                case Res_300_150:
                    positionDefault = 1;
                    break;
                case Res_300_100:
                    positionDefault = 2;
                    break;
                default:
                    positionDefault = 0;
                    break;
            }
            //Set Resolution Max
            float speed = 0f;
            // This is the same unit round trip as in DensityLevelDialog, because
            // GetResolutionPrintMax multiplies by 0.3048 again.
            if (Global.printerSettingsModel.getMeasurementUnit() == MeasurementUnit.Millimeter) {
                speed = Global.printerSettingsModel.getPrintSpeed().getSpeedValue() / 0.3048f;
            } else {
                speed = Global.printerSettingsModel.getPrintSpeed().getSpeedValue();
            }
            ResolutionPrint resolutionMax = GetResolutionPrintMax(Global.printerSettingsModel.getDensity(), speed);
            // The limit maps Res_300_300, Res_300_150 and Res_300_100 to 0, 1 and 2. Any other
            // value leaves disableNum at data.size(), which is 3.
            switch (resolutionMax) {
                case Res_300_300:
                    disableNum = 0;
                    break;
                case Res_300_150:
                    disableNum = 1;
                    break;
                case Res_300_100:
                    disableNum = 2;
                    break;
                default:
                    break;
            }
        }
        lv_Resolution.setAdapter(new SingleChooseAdapter(this, data, disableNum, false));
        lv_Resolution.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_Resolution.setItemChecked(positionDefault, true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.resolution);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int positionSelected = lv_Resolution.getCheckedItemPosition();
                // The initial command matches row 2, so an unchecked list (position -1) falls to
                // default and sends the H300 x W100 code. Rows 0, 1 and 2 send the digits 5, 6 and
                // 7 respectively.
                String command = "^1O01CS7\0";
                switch (positionSelected) {
                    case 0:
                        command="^1O01CS5\0";
                        break;
                    case 1:
                        command = "^1O01CS6\0";
                        break;
                    case 2:
                        command = "^1O01CS7\0";
                        break;
                    default:
                        break;
                }
                SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Lists four directions, each a row with an icon, through SingleChooseCustomAdapter. Rows 0 to
     * 3 map one-to-one onto LeftToRight, RightToLeft, LeftToRightInverse and RightToLeftInverse
     * and onto command digits 0 to 3.
     */
    private void PrintDirectionDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_print_direction, null);
        final ListView lv_PrintDirection = (ListView) subView.findViewById(R.id.lv_PrintDirection);
        List<ItemSettingModel> data = new ArrayList<>();
        data.add(0, new ItemSettingModel(R.drawable.left_to_right, getString(R.string.left_to_right)));
        data.add(1, new ItemSettingModel(R.drawable.right_to_left, getString(R.string.right_to_left)));
        data.add(2, new ItemSettingModel(R.drawable.left_to_right_invert, getString(R.string.left_to_right_invert)));
        data.add(3, new ItemSettingModel(R.drawable.right_to_left_invert, getString(R.string.right_to_left_invert)));
        int positionDefault = 0;
        if (Global.printerSettingsModel != null) {
            PrintDirection pd = Global.printerSettingsModel.getPrintDirection();

            switch (pd) {
                case LeftToRight:
                    positionDefault = 0;
                    break;
                case RightToLeft:
                    positionDefault = 1;
                    break;
                case LeftToRightInverse:
                    positionDefault = 2;
                    break;
                case RightToLeftInverse:
                    positionDefault = 3;
                    break;
                default:
                    positionDefault = 0;
                    break;
            }
        }
        final SingleChooseCustomAdapter listviewAdapter = new SingleChooseCustomAdapter(getApplicationContext(), data);
        lv_PrintDirection.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_PrintDirection.setAdapter(listviewAdapter);
        // Two selection states are kept in step. In single-choice mode the ListView updates its
        // own checked item on a tap, and that item is what the Set handler reads. The click
        // listener below updates the adapter's selected index, which drives the drawing, and
        // redraws the rows.
        listviewAdapter.setSelectedIndex(positionDefault);
        lv_PrintDirection.setItemChecked(positionDefault, true);
        lv_PrintDirection.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                listviewAdapter.setSelectedIndex(position);
                listviewAdapter.notifyDataSetChanged();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.print_direction);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int positionSelected = lv_PrintDirection.getCheckedItemPosition();
                // Starting from digit 0 means an unchecked list sends LeftToRight.
                String command = "^1V01CS0\0";
                switch (positionSelected) {
                    case 0:
                        command = "^1V01CS0\0";
                        break;
                    case 1:
                        command = "^1V01CS1\0";
                        break;
                    case 2:
                        command = "^1V01CS2\0";
                        break;
                    case 3:
                        command="^1V01CS3\0";
                        break;
                    default:
                        break;
                }
                SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Handheld variant with only two rows. Row 1 is RightToLeftInverse and sends digit 3, the same
     * code the four-row dialog uses for that direction. Any stored direction other than
     * RightToLeftInverse is shown as row 0.
     */
    private void PrintDirectionHandheldDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_print_direction, null);
        final ListView lv_PrintDirection = (ListView) subView.findViewById(R.id.lv_PrintDirection);
        List<ItemSettingModel> data = new ArrayList<>();
        data.add(0, new ItemSettingModel(R.drawable.left_to_right, getString(R.string.left_to_right)));
        data.add(1, new ItemSettingModel(R.drawable.right_to_left_invert, getString(R.string.right_to_left_invert)));
        int positionDefault = 0;
        if (Global.printerSettingsModel != null) {
            PrintDirection pd = Global.printerSettingsModel.getPrintDirection();

            switch (pd) {
                case LeftToRight:
                    positionDefault = 0;
                    break;
                case RightToLeftInverse:
                    positionDefault = 1;
                    break;
                default:
                    positionDefault = 0;
                    break;
            }
        }
        final SingleChooseCustomAdapter listviewAdapter = new SingleChooseCustomAdapter(getApplicationContext(), data);
        lv_PrintDirection.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_PrintDirection.setAdapter(listviewAdapter);
        listviewAdapter.setSelectedIndex(positionDefault);
        lv_PrintDirection.setItemChecked(positionDefault, true);
        lv_PrintDirection.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                listviewAdapter.setSelectedIndex(position);
                listviewAdapter.notifyDataSetChanged();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.print_direction);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int positionSelected = lv_PrintDirection.getCheckedItemPosition();
                String command = "^1V01CS0\0";
                switch (positionSelected) {
                    case 0:
                        command="^1V01CS0\0";
                        break;
                    case 1:
                        command="^1V01CS3\0";
                        break;
                    default:
                        break;
                }
                SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * ^1W01CS + mode (0: sensor, 1: continuous) + repeat time (3 digits)
     * + delay in inches * 100 (5 digits) + continuous mode
     */
    private void PrintModeDialog() {
        // When the user switches between sensor and continuous mode, the delay field is reloaded
        // from the matching stored distance, and the repeat and continuous-mode controls are
        // enabled or disabled. The Set handler validates the fields and encodes them into the
        // ^1W01CS command.
        LayoutInflater inflater = LayoutInflater.from(this);
        View printModeDialogView = inflater.inflate(R.layout.dialog_print_mode, null);
        final RadioGroup radioGroup_PrintMode = printModeDialogView.findViewById(R.id.radioGroup_PrintMode);
        final RadioButton radio_Sensor = printModeDialogView.findViewById(R.id.radio_Sensor);
        final RadioButton radio_Continuous = printModeDialogView.findViewById(R.id.radio_Continuous);
        final TextView tv_DelayTime = printModeDialogView.findViewById(R.id.tv_DelayTime);
        final TextView tv_RepeatTime = printModeDialogView.findViewById(R.id.tv_RepeatTime);
        final EditText edt_DelayTime = printModeDialogView.findViewById(R.id.edt_DelayTime);
        final EditText edt_RepeatTime = printModeDialogView.findViewById(R.id.edt_RepeatTime);

        final LinearLayout linearLayoutContinuousMode = printModeDialogView.findViewById(R.id.layoutContinuousMode);
        final RadioGroup radioGroupContinuousMode = printModeDialogView.findViewById(R.id.radioGroupContinuousMode);
        final TextView tvContinuousMode = printModeDialogView.findViewById(R.id.tvContinuousMode);

        // Without a settings model the defaults are sensor mode, zero delays, a zero repeat count
        // and the millimetre unit.
        MeasurementUnit unitOnPrinter = MeasurementUnit.Millimeter;
        PrintMode printMode = new PrintMode(true, 0f, 0, 0f);
        if (Global.printerSettingsModel != null) {
            printMode = Global.printerSettingsModel.getPrintMode();
            unitOnPrinter = Global.printerSettingsModel.getMeasurementUnit();
        }
        final MeasurementUnit measurementUnit = unitOnPrinter;
        // Clearing first leaves no stale check. A NotSupport mode hides the whole row with both
        // radios unchecked, so the Set handler finds no checked id and appends NotSupport.
        radioGroupContinuousMode.clearCheck();
        switch (printMode.getContinuousMode()) {
            case Immediate:
                radioGroupContinuousMode.check(R.id.radioContinuousModeImmediate);
                break;
            case Level:
                radioGroupContinuousMode.check(R.id.radioContinuousModeLevel);
                break;
            case NotSupport:
                linearLayoutContinuousMode.setVisibility(View.GONE);
                break;
        }

        // The dialog keeps two stored delays, one for sensor mode and one for continuous mode. The
        // radio listener swaps them into the same edit field, so text typed before switching modes
        // is overwritten.
        final float delayDistance = printMode.getDelayDistance();
        final int repeatTime = printMode.getRepeatTime();
        final float delayDistanceContinuous = printMode.getDelayDistanceContinuous();
        radioGroup_PrintMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_Sensor) {
                    tv_RepeatTime.setEnabled(true);
                    edt_RepeatTime.setEnabled(true);
                    edt_RepeatTime.setText(String.valueOf(repeatTime));
                    if (measurementUnit == MeasurementUnit.Millimeter) {
                        edt_DelayTime.setInputType(InputType.TYPE_CLASS_NUMBER);
                        tv_DelayTime.setText(R.string.delay_mm);
                        // Stored distances are inches; dividing by 0.03937 gives millimetres, and
                        // "%.0f" rounds, so a stored 1.00 inch shows as 25 (25.4 rounded).
                        // Locale.ENGLISH keeps a dot as the decimal separator on any device
                        // locale.
                        edt_DelayTime.setText(String.format(Locale.ENGLISH,"%.0f",(delayDistance / 0.03937)));
                    } else {
                        edt_DelayTime.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        tv_DelayTime.setText(R.string.delay_inch);
                        edt_DelayTime.setText(String.valueOf(delayDistance));
                    }
                    tvContinuousMode.setEnabled(false);
                    for (int j = 0; j < radioGroupContinuousMode.getChildCount(); j++) {
                        (radioGroupContinuousMode.getChildAt(j)).setEnabled(false);
                    }
                } else { //Continuous
                    tv_RepeatTime.setEnabled(false);
                    edt_RepeatTime.setEnabled(false);
                    // Continuous mode has no repeat count. The field is disabled and shows 0, and
                    // the Set handler sends a fixed "000" in its place.
                    edt_RepeatTime.setText("0");
                    if (measurementUnit == MeasurementUnit.Millimeter) {
                        edt_DelayTime.setInputType(InputType.TYPE_CLASS_NUMBER);
                        tv_DelayTime.setText(R.string.delay_mm);
                        edt_DelayTime.setText(String.format(Locale.ENGLISH,"%.0f",(delayDistanceContinuous / 0.03937)));
                    } else {
                        edt_DelayTime.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        tv_DelayTime.setText(R.string.delay_inch);
                        edt_DelayTime.setText(String.valueOf(delayDistanceContinuous));
                    }
                    tvContinuousMode.setEnabled(true);
                    for (int j = 0; j < radioGroupContinuousMode.getChildCount(); j++) {
                        (radioGroupContinuousMode.getChildAt(j)).setEnabled(true);
                    }
                }
            }
        });

        // The listener is attached and the group cleared before the stored mode is checked.
        // Checking it therefore always fires onCheckedChanged, which fills the delay and repeat
        // fields and sets the enabled states, even when the layout's default radio was already the
        // stored one.
        radioGroup_PrintMode.clearCheck();
        if (printMode.isSensor()) {
            radio_Sensor.setChecked(true);
        } else {
            radio_Continuous.setChecked(true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.print_mode);
        builder.setView(printModeDialogView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String delayDistance = edt_DelayTime.getText().toString().trim();
                String repeatTime = edt_RepeatTime.getText().toString().trim();
                String command = "";
                ContinuousMode continuousModeSelected = ContinuousMode.NotSupport;
                switch (radioGroupContinuousMode.getCheckedRadioButtonId()) {
                    case R.id.radioContinuousModeImmediate:
                        continuousModeSelected = ContinuousMode.Immediate;
                        break;
                    case R.id.radioContinuousModeLevel:
                        continuousModeSelected = ContinuousMode.Level;
                        break;
                    default:
                        break;
                }
                if (radioGroup_PrintMode.getCheckedRadioButtonId() == R.id.radio_Sensor) {
                    // Sensor mode is rejected here only when both fields are empty. If just one is
                    // empty, it is still passed to Global.ConvertStringToInt or
                    // ConvertStringToFloat and then range-checked.
                    if (delayDistance.equals("") && repeatTime.equals("")) {
                        InvalidPrintModeDialog();
                    } else {
                        int repeat = Global.ConvertStringToInt(repeatTime);
                        if (measurementUnit == MeasurementUnit.Millimeter) {
                            int delay_mm = Global.ConvertStringToInt(delayDistance);
                            // Accepted ranges are 10 to 10000 mm of delay (or 0.39 to 393.7 inches
                            // below) and 0 to 100 repeats. The return after the error dialog keeps
                            // the still-empty command from being sent.
                            if ((delay_mm >= 10) && (delay_mm <= 10000) && (repeat >= 0) && (repeat <= 100)) {
                                // Command layout: prefix, mode digit 0, three-digit repeat,
                                // five-digit delay in hundredths of an inch, the continuous mode's
                                // toString(), then NUL. For repeat 5 and 100 mm, the delay is 100
                                // × 0.03937 × 100 = 393.7, truncated to 393, giving "005" then
                                // "00393". The 10000 mm limit gives 39370, which still fits in
                                // five digits.
                                command = "^1W01CS0" + Global.PaddingLeftZero(repeat,3);
                                command += Global.PaddingLeftZero((int) (delay_mm * 0.03937f * 100), 5);
                                command += continuousModeSelected.toString() + "\0";
                            } else {
                                InvalidPrintModeDialog();
                                return;
                            }
                        } else {
                            float delay_inch = Global.ConvertStringToFloat(delayDistance);
                            if ((delay_inch >= 0.39f) && (delay_inch <= 393.7f) && (repeat >= 0) && (repeat <= 100)) {
                                command = "^1W01CS0" + Global.PaddingLeftZero(repeat,3);
                                // In inch mode the typed value is multiplied by 100 and truncated,
                                // so 2.5 inches becomes 250, padded to "00250".
                                command += Global.PaddingLeftZero((int) (delay_inch * 100), 5);
                                command += continuousModeSelected.toString() + "\0";
                            } else {
                                InvalidPrintModeDialog();
                                return;
                            }
                        }
                        SendPrinterSettingsCommand(command);
                    }
                } else { //Continuous
                    // Continuous mode requires only the delay field.
                    if (delayDistance.equals("")) {
                        InvalidPrintModeDialog();
                    } else {
                        if (measurementUnit == MeasurementUnit.Millimeter) {
                            int delay_mm = Global.ConvertStringToInt(delayDistance);
                            if ((delay_mm >= 10) && (delay_mm <= 10000)) {
                                // Continuous mode puts 1 in the mode position and a fixed 000
                                // where the repeat count would go. The delay is encoded exactly as
                                // in sensor mode.
                                command = "^1W01CS1000";
                                command += Global.PaddingLeftZero((int) (delay_mm * 0.03937f * 100), 5);
                                command += continuousModeSelected.toString() + "\0";
                            } else {
                                InvalidPrintModeDialog();
                                return;
                            }
                        } else {
                            float delay_inch = Global.ConvertStringToFloat(delayDistance);
                            if ((delay_inch >= 0.39f) && (delay_inch <= 393.7f)) {
                                command = "^1W01CS1000";
                                command += Global.PaddingLeftZero((int) (delay_inch * 100), 5);
                                command += continuousModeSelected.toString() + "\0";
                            } else {
                                InvalidPrintModeDialog();
                                return;
                            }
                        }
                        SendPrinterSettingsCommand(command);
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Error shown for rejected print-mode input. OK calls PrintModeDialog again, which reloads the
     * form from Global.printerSettingsModel, so the rejected entries are not kept.
     */
    private void InvalidPrintModeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.invalid_data) + "                                                       ")
                .setMessage(getString(R.string.delay_time_valid))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrintModeDialog();
                    }
                }).create().show();
    }

    /**
     * Roll-over hour form: a switch enables an hour field limited to 0 to 23. Set sends either the
     * enabled flag with a two-digit hour or a fixed disabled command.
     */
    private void RollOverHourDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_roll_over_hour_new, null);
        final Switch sw_RollOverHour = subView.findViewById(R.id.sw_RollOverHour);
        final TextView tv_TimeToRoll = subView.findViewById(R.id.tv_TimeToRoll);
        final EditText edt_HourToRoll = subView.findViewById(R.id.edt_HourToRoll);
        //Default value
        boolean isSwitchChecked = false;
        int timeToRoll = 0;
        if (Global.printerSettingsModel != null) {
            isSwitchChecked = Global.printerSettingsModel.getRollOverHour().isEnable();
            timeToRoll = Global.printerSettingsModel.getRollOverHour().getTimeToRoll();
        }
        // Values above 23 are blanked as they are typed, with a short toast, so the Set handler
        // never receives an hour above 23. An empty field is caught in the Set handler instead.
        edt_HourToRoll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The empty check also stops recursion: setText("") below re-enters this watcher
                // with an empty string, which then does nothing.
                if (!editable.toString().equals("")) {
                    int hour = Global.ConvertStringToInt(editable.toString());
                    if (hour > 23) {
                        Toast.makeText(getBaseContext(), getString(R.string.hour_is_bigger_than_23), Toast.LENGTH_SHORT).show();
                        edt_HourToRoll.setText("");
                    }
                }
            }
        });
        sw_RollOverHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    tv_TimeToRoll.setEnabled(true);
                    edt_HourToRoll.setEnabled(true);
                } else {
                    tv_TimeToRoll.setEnabled(false);
                    edt_HourToRoll.setEnabled(false);
                }
            }
        });
        // The switch listener is attached first, so setChecked(true) enables the hour field and
        // its label.
        sw_RollOverHour.setChecked(isSwitchChecked);
        edt_HourToRoll.setText(String.valueOf(timeToRoll));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.roll_over_hour);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String command = "";
                if (sw_RollOverHour.isChecked()) {
                    String timeToRoll=  edt_HourToRoll.getText().toString().trim();
                    if (timeToRoll.equals("")) {
                        InvalidRollOverHourDialog();
                    } else {
                        // An enabled roll-over at hour 7 sends "^1T01CS1" followed by "07" and a
                        // NUL. The disabled case sends a fixed string with the flag 0 followed by
                        // zeros.
                        command = "^1T01CS1";
                        command += Global.PaddingLeftZero(Global.ConvertStringToInt(timeToRoll),2);
                        command += "\0";
                        SendPrinterSettingsCommand(command);
                    }
                } else {
                    command = "^1T01CS00000\0";
                    SendPrinterSettingsCommand(command);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * OK reopens RollOverHourDialog with values reloaded from the model.
     */
    private void InvalidRollOverHourDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.roll_over_hour))
                .setMessage(getString(R.string.hour_or_minute_is_empty))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RollOverHourDialog();
                    }
                }).create().show();
    }

    /**
     * Speed form with four parts: a SeekBar in tenths of the display unit, capped through
     * GetSpeedMax for the current density and resolution; step buttons; an encoder switch that
     * locks the manual controls; and an encoder-ratio choice. Set converts the chosen speed to
     * whole inches and sends it with the encoder flag.
     */
    private void PrintSpeedDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View printSpeedDialogView = inflater.inflate(R.layout.dialog_print_speed, null);
        final TextView tv_SpeedValue = printSpeedDialogView.findViewById(R.id.tv_SpeedValue);
        final TextView tv_SpeedUnit = printSpeedDialogView.findViewById(R.id.tv_SpeedUnit);
        final TextView tv_CurrentDensity = printSpeedDialogView.findViewById(R.id.tv_CurrentDensity);
        final TextView tv_CurrentResolution = printSpeedDialogView.findViewById(R.id.tv_CurrentResolution);
        final TextView tv_MaxSpeed = printSpeedDialogView.findViewById(R.id.tv_MaxSpeed);
        final SeekBar seekBar_Speed = printSpeedDialogView.findViewById(R.id.seekBar_Speed);
        final ImageView image_SpeedMinus = printSpeedDialogView.findViewById(R.id.image_SpeedMinus);
        final ImageView image_SpeedPlus = printSpeedDialogView.findViewById(R.id.image_SpeedPlus);
        final Switch sw_Encoder = printSpeedDialogView.findViewById(R.id.sw_Encoder);

        final LinearLayout linearLayoutEncoderRatio = printSpeedDialogView.findViewById(R.id.layoutEncoderRatio);
        final RadioGroup radioGroupEncoderRatio = printSpeedDialogView.findViewById(R.id.radioGroupEncoderRatio);
        final TextView tvEncoderRatio = printSpeedDialogView.findViewById(R.id.tvEncoderRatio);

        // Without a settings model the defaults are Level1, Res_300_300, millimetres and a
        // non-encoder speed of 32.8.
        Density densityValue = Density.Level1;
        ResolutionPrint resolutionValue = ResolutionPrint.Res_300_300;
        MeasurementUnit measurementUnitValue = MeasurementUnit.Millimeter;
        PrintSpeed printSpeedValue = new PrintSpeed(false, 32.8f);

        if (Global.printerSettingsModel != null) {
            densityValue = Global.printerSettingsModel.getDensity();
            resolutionValue = Global.printerSettingsModel.getResolution();
            measurementUnitValue = Global.printerSettingsModel.getMeasurementUnit();
            printSpeedValue = Global.printerSettingsModel.getPrintSpeed();
        }
        final MeasurementUnit unitOnPrinter = measurementUnitValue;

        final Switch finalSwitchEncoder = sw_Encoder;
        // Turning the encoder on disables the SeekBar and step buttons and enables the ratio
        // radios; turning it off does the reverse.
        finalSwitchEncoder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                seekBar_Speed.setEnabled(!isChecked);
                image_SpeedMinus.setEnabled(!isChecked);
                image_SpeedPlus.setEnabled(!isChecked);

                tvEncoderRatio.setEnabled(isChecked);
                for (int i = 0; i < radioGroupEncoderRatio.getChildCount(); i++) {
                    (radioGroupEncoderRatio.getChildAt(i)).setEnabled(isChecked);
                }
            }
        });

        // GetSpeedMax's value is used as-is in millimetre mode and divided by 0.3048 in inch mode,
        // and the SeekBar works in tenths. A cap of 38 gives a range of 0 to 380 in millimetre
        // mode; in inch mode it becomes 124.67 and a range of 0 to 1246.
        float speedValueMax = GetSpeedMax(densityValue, resolutionValue);
        if (measurementUnitValue == MeasurementUnit.Millimeter) {
            tv_SpeedUnit.setText(getString(R.string.unit_speed_m));
            tv_MaxSpeed.setText(String.format(Locale.ENGLISH,"%.2f %s", speedValueMax, getString(R.string.unit_speed_m)));
            seekBar_Speed.setMax((int) (speedValueMax * 10f));
            // The stored speed is also scaled by 10. setProgress clamps to the maximum, so a
            // stored speed above the cap shows at the cap.
            seekBar_Speed.setProgress((int) (printSpeedValue.getSpeedValue() * 10f));
        } else {
            tv_SpeedUnit.setText(getString(R.string.unit_speed_ft));
            tv_MaxSpeed.setText(String.format(Locale.ENGLISH,"%.2f %s", (speedValueMax / 0.3048f), getString(R.string.unit_speed_ft)));
            seekBar_Speed.setMax((int) ((speedValueMax / 0.3048f) * 10f));
            seekBar_Speed.setProgress((int) (printSpeedValue.getSpeedValue() * 10f));
        }
        tv_SpeedValue.setText(String.format(Locale.ENGLISH,"%.2f", printSpeedValue.getSpeedValue()));

        tv_CurrentDensity.setText(densityValue.toString());
        tv_CurrentResolution.setText(resolutionValue.toString());
        // Setting the opposite state first and then the stored one guarantees a real change. The
        // encoder listener therefore always runs once, and the manual and ratio controls start
        // with matching enabled states.
        sw_Encoder.setChecked(!printSpeedValue.isEncoder());
        sw_Encoder.setChecked(printSpeedValue.isEncoder());

        radioGroupEncoderRatio.clearCheck();
        // A NotSupport ratio hides the ratio row and leaves no radio checked, so Set appends
        // NotSupport's text.
        switch (printSpeedValue.getEncoderRatio()) {
            case Real:
                radioGroupEncoderRatio.check(R.id.radioEncoderRatioReal);
                break;
            case Fast:
                radioGroupEncoderRatio.check(R.id.radioEncoderRatioFast);
                break;
            case Slow:
                radioGroupEncoderRatio.check(R.id.radioEncoderRatioSlow);
                break;
            case NotSupport:
                linearLayoutEncoderRatio.setVisibility(View.GONE);
                break;
        }

        seekBar_Speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The label follows the bar in display units with two decimals, so progress 253
                // shows 25.30.
                tv_SpeedValue.setText(String.format(Locale.ENGLISH,"%.2f", progress / 10f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The minus button never goes below progress 10, which is 1.0 in display units, although
        // dragging the bar can still reach 0.
        image_SpeedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (seekBar_Speed.getProgress() - 1);
                if (i >= 10) {
                    seekBar_Speed.setProgress(i);
                }
            }
        });

        image_SpeedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (seekBar_Speed.getProgress() + 1);
                // The plus button stops at the SeekBar's maximum, so it can never exceed the speed
                // cap.
                if (i <= seekBar_Speed.getMax()) {
                    seekBar_Speed.setProgress(i);
                }
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.speed);
        builder.setView(printSpeedDialogView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Progress is in tenths of the display unit. Millimetre mode multiplies by 39.37
                // and inch mode by 12, both then divide by 10, so the sent value is in inches.
                // Progress 250 gives 984 in millimetre mode and 300 in inch mode; both paths
                // truncate to an int.
                int speed_selected = seekBar_Speed.getProgress();
                if (unitOnPrinter == MeasurementUnit.Millimeter) { //mm
                    speed_selected = (int) (speed_selected * 39.37f / 10);
                } else {
                    speed_selected = speed_selected * 12 / 10;
                }
                // Progress 0, reachable by dragging, would encode 0, so any non-positive result is
                // replaced with 4.
                if (speed_selected <= 0) { //By default speed_selected = 4
                    speed_selected = 4;
                }

                EncoderRatio encoderRatioSelected = EncoderRatio.NotSupport;
                switch (radioGroupEncoderRatio.getCheckedRadioButtonId()) {
                    case R.id.radioEncoderRatioReal:
                        encoderRatioSelected = EncoderRatio.Real;
                        break;
                    case R.id.radioEncoderRatioFast:
                        encoderRatioSelected = EncoderRatio.Fast;
                        break;
                    case R.id.radioEncoderRatioSlow:
                        encoderRatioSelected = EncoderRatio.Slow;
                        break;
                    default:
                        break;
                }

                // Command layout: prefix, encoder flag 1 or 0, five-digit speed, the ratio's
                // toString(), then NUL. For example, 984 inches with the encoder on gives
                // "^1S01CS1" followed by "00984".
                if (sw_Encoder.isChecked()) {
                    String command = "^1S01CS1" + Global.PaddingLeftZero(speed_selected, 5);
                    command += encoderRatioSelected.toString() + "\0";
                    SendPrinterSettingsCommand(command);
                } else {
                    String command = "^1S01CS0" + Global.PaddingLeftZero(speed_selected, 5);
                    command += encoderRatioSelected.toString() + "\0";
                    SendPrinterSettingsCommand(command);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Form for the distances before and after print. They are shown and entered in the printer's
     * unit but always sent as hundredths of an inch.
     */
    private void DelayTimeSettingDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View printDelayDialogView = inflater.inflate(R.layout.dialog_delay_time, null);
        final EditText edt_DelayBefore = printDelayDialogView.findViewById(R.id.edt_DelayBefore);
        final EditText edt_DelayAfter = printDelayDialogView.findViewById(R.id.edt_DelayAfter);
        final TextView tv_UnitDescription = printDelayDialogView.findViewById(R.id.tv_UnitDescription);
        float delayDistanceBefore = 0f;
        float delayDistanceAfter = 0f;
        MeasurementUnit measurementUnitValue = MeasurementUnit.Millimeter;
        if (Global.printerSettingsModel != null) {
            measurementUnitValue = Global.printerSettingsModel.getMeasurementUnit();
            delayDistanceBefore = Global.printerSettingsModel.getPrintDelay().getDelayBeforePrint();
            delayDistanceAfter = Global.printerSettingsModel.getPrintDelay().getDelayAfterPrint();
        }
        if (measurementUnitValue == MeasurementUnit.Millimeter) {
            edt_DelayBefore.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt_DelayAfter.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Stored inches divided by 0.03937 give rounded millimetres, so a stored 0.50 inch
            // shows as 13 (12.7 rounded). Inch mode shows two decimals; both use Locale.ENGLISH
            // for a dot separator.
            edt_DelayBefore.setText(String.format(Locale.ENGLISH,"%.0f", (delayDistanceBefore / 0.03937)));
            edt_DelayAfter.setText(String.format(Locale.ENGLISH,"%.0f", (delayDistanceAfter / 0.03937)));
            tv_UnitDescription.setText(getString(R.string.print_delay_10000_mm));
        } else {
            edt_DelayBefore.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edt_DelayAfter.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edt_DelayBefore.setText(String.format(Locale.ENGLISH,"%.02f", delayDistanceBefore));
            edt_DelayAfter.setText(String.format(Locale.ENGLISH,"%.02f", delayDistanceAfter));
            tv_UnitDescription.setText(getString(R.string.print_delay_390_inch));
        }
        final MeasurementUnit finalMeasurementUnitValue = measurementUnitValue;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.print_delay);
        builder.setView(printDelayDialogView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String beforeDelay = edt_DelayBefore.getText().toString().trim();
                String afterDelay = edt_DelayAfter.getText().toString().trim();
                // An empty value in either field rejects the whole form.
                if (beforeDelay.equals("") || afterDelay.equals("")) {
                    InvalidPrintDelayDialog();
                } else {
                    String command = "";
                    if (finalMeasurementUnitValue == MeasurementUnit.Millimeter) {
                        int mmBeforeDelay = Global.ConvertStringToInt(beforeDelay);
                        int mmAfterDelay = Global.ConvertStringToInt(afterDelay);
                        // Both values must lie between 1 and 10000 mm. For example, 50 mm becomes
                        // 50 × 0.03937 × 100 = 196.85, truncated to 196 and padded to "00196"; the
                        // two five-digit fields follow the prefix back to back.
                        if (!(mmBeforeDelay >= 1) || !(mmBeforeDelay <= 10000) || !(mmAfterDelay >= 1) || !(mmAfterDelay <= 10000)) {
                            InvalidPrintDelayDialog();
                            return;
                        } else {
                            command = "^1D01CS";
                            command += Global.PaddingLeftZero((int)(mmBeforeDelay * 0.03937 * 100), 5);
                            command += Global.PaddingLeftZero((int) (mmAfterDelay * 0.03937 * 100), 5) + "\0";
                            SendPrinterSettingsCommand(command);
                        }
                    } else { //inch
                        float beforeDelayInch = Global.ConvertStringToFloat(beforeDelay);
                        float afterDelayInch = Global.ConvertStringToFloat(afterDelay);
                        // Inch limits are 0.039 to 390.0. For example, 1.5 inches becomes 150,
                        // sent as "00150".
                        if (!(beforeDelayInch >= 0.039f) || !(beforeDelayInch <= 390.0f) || !(afterDelayInch >= 0.039f) || !(afterDelayInch <= 390.0f)) {
                            InvalidPrintDelayDialog();
                            return;
                        } else {
                            command = "^1D01CS";
                            command += Global.PaddingLeftZero((int) (beforeDelayInch * 100), 5);
                            command += Global.PaddingLeftZero((int) (afterDelayInch * 100), 5) + "\0";
                            SendPrinterSettingsCommand(command);
                        }
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * OK rebuilds DelayTimeSettingDialog from the model, discarding the rejected entries.
     */
    private void InvalidPrintDelayDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.print_delay))
                .setMessage(getString(R.string.delay_before_print_and_after_print))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DelayTimeSettingDialog();
                    }
                }).create().show();
    }

    /**
     * Print side form: manual mode picks the even or odd side, and auto mode takes a count from 1
     * to 5000. The Auto radio is disabled whenever the stored speed is not encoder-driven.
     */
    private void PrintSideModeDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_print_side, null);
        final RadioGroup radioGroup_PrintSideMode = subView.findViewById(R.id.radioGroup_PrintSideMode);
        final RadioButton radio_Manual = subView.findViewById(R.id.radio_Manual);
        final RadioButton radio_Auto = subView.findViewById(R.id.radio_Auto);

        final RadioGroup radioGroup_SideOnCatridge = subView.findViewById(R.id.radioGroup_SideOnCatridge);
        final RadioButton radio_Even = subView.findViewById(R.id.radio_Even);
        final RadioButton radio_Odd = subView.findViewById(R.id.radio_Odd);
        final TextView tv_SideOnCartridge = subView.findViewById(R.id.tv_SideOnCartridge);
        final TextView tv_AutoChangeValue = subView.findViewById(R.id.tv_AutoChangeValue);
        final EditText edt_AutoChangeValue = subView.findViewById(R.id.edt_AutoChangeValue);
        // Without a model the defaults are manual mode, the even side, an auto count of 1 and a
        // non-encoder speed, which also disables the Auto radio.
        PrintSide printSideValue = new PrintSide(true, true, 1);
        PrintSpeed printSpeedValue = new PrintSpeed(false, 32.8f);
        if (Global.printerSettingsModel != null) {
            printSideValue = Global.printerSettingsModel.getPrintSide();
            printSpeedValue = Global.printerSettingsModel.getPrintSpeed();
        }

        // Manual enables the side radios and disables the count field; Auto does the reverse.
        radioGroup_PrintSideMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_Manual) {
                    tv_SideOnCartridge.setEnabled(true);
                    tv_AutoChangeValue.setEnabled(false);
                    edt_AutoChangeValue.setEnabled(false);
                    for (int j = 0; j < radioGroup_SideOnCatridge.getChildCount(); j++) {
                        (radioGroup_SideOnCatridge.getChildAt(j)).setEnabled(true);
                    }
                } else {
                    tv_SideOnCartridge.setEnabled(false);
                    tv_AutoChangeValue.setEnabled(true);
                    edt_AutoChangeValue.setEnabled(true);
                    for (int j = 0; j < radioGroup_SideOnCatridge.getChildCount(); j++) {
                        (radioGroup_SideOnCatridge.getChildAt(j)).setEnabled(false);
                    }
                }
            }
        });

        // Clearing and then checking makes the listener fire for the stored mode, which sets the
        // initial enabled states.
        radioGroup_PrintSideMode.clearCheck();
        if (printSideValue.isManual()) {
            radio_Manual.setChecked(true);
        } else {
            radio_Auto.setChecked(true);
        }

        // This runs after the stored mode is applied, so a non-encoder speed overrides a stored
        // auto mode. Checking Manual fires the listener again if Auto had been checked, and Auto
        // stays disabled.
        if (!printSpeedValue.isEncoder()) {
            radio_Manual.setChecked(true);
            radio_Auto.setEnabled(false);
        }

        if (printSideValue.isEvenSide()) {
            radio_Even.setChecked(true);
        } else {
            radio_Odd.setChecked(true);
        }

        edt_AutoChangeValue.setText(String.valueOf(printSideValue.getAutoChangeValue()));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.print_side_mode);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String command = "";
                if (radioGroup_PrintSideMode.getCheckedRadioButtonId() == R.id.radio_Manual) {
                    // Manual mode sends one of two fixed strings, chosen only by the even or odd
                    // radio.
                    if (radioGroup_SideOnCatridge.getCheckedRadioButtonId() == R.id.radio_Even) {
                        command = "^1Q01CS0000000\0";
                    } else { //Odd
                        command = "^1Q01CS0100000\0";
                    }
                    SendPrinterSettingsCommand(command);
                } else { //Auto
                    String autoChangeValue = edt_AutoChangeValue.getText().toString().trim();
                    if (autoChangeValue.equals("")) {
                        InvalidPrintSideModeDialog();
                    } else {
                        int valueTemp = Global.ConvertStringToInt(autoChangeValue);
                        // An empty count or one outside 1 to 5000 opens the error dialog, which
                        // rebuilds this form from the model.
                        if (!(valueTemp >= 1) || !(valueTemp <= 5000)) {
                            InvalidPrintSideModeDialog();
                        } else {
                            // Auto mode sends "10" and then a five-digit count, so a count of 250
                            // sends "^1Q01CS10" followed by "00250".
                            command = "^1Q01CS10";
                            command += Global.PaddingLeftZero(valueTemp, 5) + "\0";
                            SendPrinterSettingsCommand(command);
                        }
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void InvalidPrintSideModeDialog(){
        new AlertDialog.Builder(this).setTitle(getString(R.string.print_side_mode))
                .setMessage(getString(R.string.auto_change_value_50000))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PrintSideModeDialog();
                            }
                        }).create().show();
    }

    /**
     * Lets the user choose between the internal sensor and a second source whose label depends on
     * the printer type: a button on CN_1040He, an external sensor otherwise. The command is the
     * same for either label.
     */
    private void SensorDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_sensor_new, null);
        final ListView lv_Sensor = (ListView) subView.findViewById(R.id.lv_Sensor);
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.internal_sensor));
        if (ConstantOfDistributor.TypePrinter_2 == TypePrinter.CN_1040He) {
            data.add(getString(R.string.button));
        }else {
            data.add(getString(R.string.external_sensor));
        }
        int disableNum = data.size();

        int positionDefault = 0;
        SensorPrint sensorPrint = SensorPrint.InternalSensor;
        if (Global.printerSettingsModel != null) {
            //sensorPrint
            sensorPrint = Global.printerSettingsModel.getSensorPrint();
        }
        // Any stored value other than InternalSensor preselects row 1.
        if (sensorPrint == SensorPrint.InternalSensor) {
            positionDefault = 0;
        } else {
            positionDefault = 1;
        }
        lv_Sensor.setAdapter(new SingleChooseAdapter(this, data, disableNum, true));
        lv_Sensor.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (positionDefault < data.size()) {
            lv_Sensor.setItemChecked(positionDefault, true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.sensor);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String command = "";
                int positionSelected = lv_Sensor.getCheckedItemPosition();
                // Only row 0 sends 0; row 1 and an unchecked list (-1) both send 1.
                if (positionSelected == 0) {
                    command = "^1H01CS0\0";
                } else {
                    command = "^1H01CS1\0";
                }
                SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Random jet form: a switch enables a delay field. Set sends either the enabled flag with a
     * five-digit delay or a fixed disabled command.
     */
    private void RandomJetDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View randomJetDialogView = inflater.inflate(R.layout.dialog_random_jet, null);
        final Switch sw_RandomJet =randomJetDialogView. findViewById(R.id.sw_RandomJet);
        final TextView tv_DelayTimeSecond = randomJetDialogView.findViewById(R.id.tv_DelayTimeSecond);
        final EditText edt_DelayRandomJet =randomJetDialogView. findViewById(R.id.edt_DelayRandomJet);
        //Default value
        boolean randomJetEnable=false;
        // Without a model the switch starts off and the delay shows 10.
        int delayTimeValue=10;
        if (Global.printerSettingsModel != null) {
            randomJetEnable=Global.printerSettingsModel.getRandomJet().isEnable();
            delayTimeValue=Global.printerSettingsModel.getRandomJet().getDelayTime();
        }
        sw_RandomJet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    tv_DelayTimeSecond.setEnabled(true);
                    edt_DelayRandomJet.setEnabled(true);
                } else {
                    tv_DelayTimeSecond.setEnabled(false);
                    edt_DelayRandomJet.setEnabled(false);
                }
            }
        });
        sw_RandomJet.setChecked(randomJetEnable);
        edt_DelayRandomJet.setText(String.valueOf(delayTimeValue));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.random_jet);
        builder.setView(randomJetDialogView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String command = "";
                if (sw_RandomJet.isChecked()) {
                    String delayTimeString = edt_DelayRandomJet.getText().toString().trim();
                    if (delayTimeString.equals("")) {
                        InvalidRandomJetDialog();
                    } else {
                        int delayTime = Global.ConvertStringToInt(delayTimeString);
                        // Accepted delays run from 10 to 60000, which still fits in five digits.
                        // For example, 1500 sends "^1P01CS1" followed by "01500".
                        if (!(delayTime >= 10) || !(delayTime <= 60000)) {
                            InvalidRandomJetDialog();
                        } else {
                            command = "^1P01CS1";
                            command += Global.PaddingLeftZero(delayTime, 5) + "\0";
                            SendPrinterSettingsCommand(command);
                        }
                    }
                } else {
                    command = "^1P01CS0000\0";
                    SendPrinterSettingsCommand(command);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * OK reopens RandomJetDialog, reloading its values from the model.
     */
    private void InvalidRandomJetDialog(){
        new AlertDialog.Builder(this).setTitle(getString(R.string.random_jet))
                .setMessage(getString(R.string.delay_time_random_jet))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RandomJetDialog();
                    }
                }).create().show();
    }

    /**
     * Cartridge form showing the ink level and ink type. With a smart card the level is read-only
     * and the dialog can only be closed; otherwise Set sends a new level.
     */
    private void CartridgeSettingDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View cartridgeSettingDialogView = inflater.inflate(R.layout.dialog_cartridge, null);
        final EditText edt_inkLevel = cartridgeSettingDialogView.findViewById(R.id.edt_InkLevel);
        final TextView tv_inkType = cartridgeSettingDialogView.findViewById(R.id.tv_InkType);
        String inkLevel = "";
        String inkType = "";
        boolean smartCard = false;
        if (Global.printerSettingsModel != null) {
            inkLevel = String.valueOf(Global.printerSettingsModel.getCartridge().getInkLevels());
            inkType = Global.printerSettingsModel.getCartridge().getInkType();
            smartCard = Global.printerSettingsModel.isSmartCard();
        }
        edt_inkLevel.setText(inkLevel);
        tv_inkType.setText(inkType);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.cartridge);
        builder.setView(cartridgeSettingDialogView);
        // The smart-card case has an OK button and no Cancel. setFocusable(false) keeps the field
        // from taking focus, so the level cannot be edited.
        if (smartCard) {
            edt_inkLevel.setFocusable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            edt_inkLevel.setFocusable(true);
            builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String inkLevel = edt_inkLevel.getText().toString().trim();
                    if (inkLevel.equals("")) {
                        InvalidCartridgeDialog();
                    } else {
                        float aInkLevel = Global.ConvertStringToFloat(inkLevel);
                        // Accepts 0 to 400 inclusive, scaled by 10000 into seven digits. For
                        // example, 12.5 becomes 125000, sent as "0125000", and 400 gives 4000000,
                        // the largest value the limit allows.
                        if (!(aInkLevel < 0f) && !(aInkLevel > 400f)) {
                            String command = "^1i01CS";
                            command += Global.PaddingLeftZero((int) (aInkLevel * 10000), 7) + "\0";
                            SendPrinterSettingsCommand(command);
                        } else {
                            InvalidCartridgeDialog();
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * OK reopens CartridgeSettingDialog, reloading the level from the model.
     */
    private void InvalidCartridgeDialog(){
        new AlertDialog.Builder(this).setTitle(getString(R.string.cartridge))
                .setMessage(getString(R.string.cartridge_maximum_value_you_can_input))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CartridgeSettingDialog();
                    }
                }).create().show();
    }

    /**
     * ^1l01CS1412121704052018\n
     * HHmmssddMMyyyy
     */
    private void SystemClockDialog() {
        // Seeds the pickers from the printer's clock, or from the device clock when there is no
        // model. On Set it sends hour, minute, fixed 00 seconds, day, month and four-digit year.
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_system_clock, null);
        final DatePicker datePicker_SystemClock = subView.findViewById(R.id.datePicker_SystemClock);
        final TimePicker timePicker_SystemClock = subView.findViewById(R.id.timePicker_SystemClock);
        datePicker_SystemClock.setCalendarViewShown(false);
        timePicker_SystemClock.setIs24HourView(true);
        Calendar systemClock = Calendar.getInstance();
        if (Global.printerSettingsModel != null) {
            systemClock = Global.printerSettingsModel.getSystemClock();
        }

        datePicker_SystemClock.updateDate(systemClock.get(Calendar.YEAR), systemClock.get(Calendar.MONTH), systemClock.get(Calendar.DAY_OF_MONTH));
        timePicker_SystemClock.setCurrentHour(systemClock.get(Calendar.HOUR_OF_DAY));
        timePicker_SystemClock.setCurrentMinute(systemClock.get(Calendar.MINUTE));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.system_clock);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String year = Global.PaddingLeftZero(datePicker_SystemClock.getYear(),4);
                // DatePicker months start at 0, so 1 is added; January gives "01".
                String month = Global.PaddingLeftZero((datePicker_SystemClock.getMonth() + 1),2);
                String dayOfMonth = Global.PaddingLeftZero(datePicker_SystemClock.getDayOfMonth(),2);
                String hour = Global.PaddingLeftZero(timePicker_SystemClock.getCurrentHour(),2);
                String minute = Global.PaddingLeftZero(timePicker_SystemClock.getCurrentMinute(),2);
                    // For example, 09:05 gives "0905" and then "00", followed by the two-digit
                    // day, two-digit month and four-digit year. Unlike the other commands, this
                    // one ends with a newline instead of NUL.
                    String command = "^1l01CS";
                    command += hour;
                    command += minute;
                    command += "00";
                    command += dayOfMonth + month + year + "\n";
                    SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Unit choice: row 0 sends 0 for millimetres, and row 1 or an unchecked list sends 1 for
     * inches. The other dialogs take their unit from Global.printerSettingsModel, not from this
     * choice directly.
     */
    private void MeasurementUnitsDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_measurement_units, null);
        final ListView lv_MeasurementUnits = (ListView) subView.findViewById(R.id.lv_MeasurementUnits);
        List<String> data = new ArrayList<>();
        data.add("Millimeter");
        data.add("Inch");
        int disableNum = data.size();

        int positionDefault = 0;
        MeasurementUnit measurementUnitValue = MeasurementUnit.Millimeter;
        if (Global.printerSettingsModel != null) {
            measurementUnitValue = Global.printerSettingsModel.getMeasurementUnit();
        }
        if (measurementUnitValue == MeasurementUnit.Millimeter) {
            positionDefault = 0;
        } else {
            positionDefault = 1;
        }
        lv_MeasurementUnits.setAdapter(new SingleChooseAdapter(this, data, disableNum, true));
        lv_MeasurementUnits.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (positionDefault < data.size()) {
            lv_MeasurementUnits.setItemChecked(positionDefault, true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.measurement_units);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String command = "";
                int positionSelected = lv_MeasurementUnits.getCheckedItemPosition();
                if (positionSelected == 0) {
                    command = "^1f01CS0\0";
                } else {
                    command = "^1f01CS1\0";
                }
                SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Rotate form with Auto, Lock, or one of four other rotations. The four are in a sub-group
     * that is visible only while Others is checked.
     */
    private void RotateSettingDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_rotate, null);
        final RadioGroup radioGroup_Rotate = subView.findViewById(R.id.radioGroup_Rotate);
        final RadioButton radio_Auto = subView.findViewById(R.id.radio_Auto);
        final RadioButton radio_Lock = subView.findViewById(R.id.radio_Lock);
        final RadioButton radio_Others = subView.findViewById(R.id.radio_Others);
        //rotate other list
        final LinearLayout layout_RotateOthers = subView.findViewById(R.id.layout_RotateOthers);
        final RadioGroup radioGroup_RotateOthers = subView.findViewById(R.id.radioGroup_RotateOthers);
        final RadioButton radio_Others1 = subView.findViewById(R.id.radio_Others1);
        final RadioButton radio_Others2 = subView.findViewById(R.id.radio_Others2);
        final RadioButton radio_Others3 = subView.findViewById(R.id.radio_Others3);
        final RadioButton radio_Others4 = subView.findViewById(R.id.radio_Others4);

        RotatePrinter rotatePrinterValue = RotatePrinter.Auto;
        if (Global.printerSettingsModel != null) {
            rotatePrinterValue = Global.printerSettingsModel.getRotatePrinter();
        }

        // INVISIBLE keeps the sub-group's space reserved, so the dialog does not change size when
        // the sub-group appears.
        radioGroup_Rotate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_Others) {
                    layout_RotateOthers.setVisibility(View.VISIBLE);
                } else {
                    layout_RotateOthers.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Cleared first so that checking the stored option fires the listener. The four rotation
        // values also check Others, which reveals the sub-group before its specific radio is
        // checked.
        radioGroup_Rotate.clearCheck();
        switch (rotatePrinterValue) {
            case Auto:
                radio_Auto.setChecked(true);
                break;
            case Lock:
                radio_Lock.setChecked(true);
                break;
            case Rotate_1:
                radio_Others.setChecked(true);
                radio_Others1.setChecked(true);
                break;
            case Rotate_2:
                radio_Others.setChecked(true);
                radio_Others2.setChecked(true);
                break;
            case Rotate_3:
                radio_Others.setChecked(true);
                radio_Others3.setChecked(true);
                break;
            case Rotate_4:
                radio_Others.setChecked(true);
                radio_Others4.setChecked(true);
                break;
            default:break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.rotate);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Auto sends 5 and Lock sends 6. Others sends 1 to 4 for its sub-choice, or 4 when
                // none is checked. If no main radio is checked, the initial 5 is sent.
                String comandValue = "5";
                if (radioGroup_Rotate.getCheckedRadioButtonId() == R.id.radio_Auto) {
                    comandValue = "5";
                } else if (radioGroup_Rotate.getCheckedRadioButtonId() == R.id.radio_Lock) {
                    comandValue = "6";
                } else if (radioGroup_Rotate.getCheckedRadioButtonId() == R.id.radio_Others) {
                    switch (radioGroup_RotateOthers.getCheckedRadioButtonId()) {
                        case R.id.radio_Others1:
                            comandValue = "1";
                            break;
                        case R.id.radio_Others2:
                            comandValue = "2";
                            break;
                        case R.id.radio_Others3:
                            comandValue = "3";
                            break;
                        case R.id.radio_Others4:
                            comandValue = "4";
                            break;
                        default:
                            comandValue = "4";
                            break;
                    }
                }
                String command = "^1e01CS" + comandValue + "\0";
                SendPrinterSettingsCommand(command);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the trimmed name, exactly as typed, after "^1n01CS" and then shows the restart notice.
     * An empty name opens an error that reopens this dialog.
     */
    private void SetCoderNameDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_coder_name, null);
        final EditText edt_CoderName = subView.findViewById(R.id.edt_CoderName);
        if (Global.printerSettingsModel != null) {
            edt_CoderName.setText(Global.printerSettingsModel.getCoderName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.coder_name);
        builder.setView(subView);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String coderName = edt_CoderName.getText().toString().trim();
                if (coderName.equals("")) {
                    InvalidCoderNameDialog();
                } else {
                    String command = "^1n01CS" + coderName + "\0";
                    SendPrinterSettingsCommand(command);
                    //after changing the coder name the printer needs a restart
                    RequireRestartCoderAfterChangeNameDialog();
                    // When connected, SendPrinterSettingsCommand has just set the flag to true.
                    // This assignment runs after it, so after a name change the flag ends up
                    // false.
                    Global.isExitSetting = false;
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void BrightnessDialog() {
        BrightnessScreenPrinter brightnessPrinter = new BrightnessScreenPrinter(false, BrightnessLevel.Percent_100);
        if (Global.printerSettingsModel != null) {
            brightnessPrinter = Global.printerSettingsModel.getBrightnessScreenPrinter();
        }
        if (brightnessPrinter.isSupport()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View subView = inflater.inflate(R.layout.dialog_brightness, null);
            final TextView tv_BrightnessLevel = subView.findViewById(R.id.tv_BrightnessLevel);
            final SeekBar seekBar_Brightness = subView.findViewById(R.id.seekBar_Brightness);
            seekBar_Brightness.setMax(6);
            if (brightnessPrinter != null) {
                String percent = "";
                int progress = Global.ConvertStringToInt(brightnessPrinter.getBrightnessLevel().toString());
                if (progress <= 6) {
                    seekBar_Brightness.setProgress(progress);
                    percent = GetPercentBrightnessLevel(progress);
                    tv_BrightnessLevel.setText(percent);
                }
            }

            seekBar_Brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    String percent = GetPercentBrightnessLevel(i);
                    tv_BrightnessLevel.setText(percent);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.brightness);
            builder.setView(subView);
            builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    int brightnessLevel = seekBar_Brightness.getProgress();
                    String command = "^1R02CS" + String.valueOf(brightnessLevel) + "\0";
                    SendPrinterSettingsCommand(command);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            FirmwareDontSupportFeatureDialog();
        }
    }

    /**
     * Shown instead of a settings form when the model reports no support; OK only dismisses it.
     */
    private void FirmwareDontSupportFeatureDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.printer_settings).setCancelable(false)
                .setMessage(R.string.current_firmware_dont_support_this_feature)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Stops the background task the same way onPause does, then shows a restart notice whose OK
     * finishes the activity. The notice is cancelable, so dismissing it with back leaves the
     * activity open and the task stopped until the next onResume.
     */
    protected void  RequireRestartCoderAfterChangeNameDialog(){
        if ((asyncAskAndListenPrinterSettings != null) && (asyncAskAndListenPrinterSettings.getStatus() != AsyncTask.Status.FINISHED)) {
            Log.d("FragmentPrinterStatus", "cancel AsyncTask");
            asyncAskAndListenPrinterSettings.cancel(true);
            asyncAskAndListenPrinterSettings = null;
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.reset_requirement))
                .setMessage(getString(R.string.please_reset_the_machine_after_changed))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    /**
     * OK reopens SetCoderNameDialog, prefilled from the model.
     */
    private void InvalidCoderNameDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.coder_name))
                .setMessage(getString(R.string.coder_name_empty))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SetCoderNameDialog();
                    }
                }).create().show();
    }

    /**
     * Asks for confirmation, then runs AsyncTaskResetCounter on THREAD_POOL_EXECUTOR rather than
     * through execute(). This lets it run while the settings task still occupies AsyncTask's
     * serial executor. The flag is set to true at once, before the commands have actually gone
     * out.
     */
    private void ResetCounterDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.reset_counter)
                .setMessage(R.string.do_you_want_to_reset_counter)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AsyncTaskResetCounter(SettingsPrinterNewActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        Global.isExitSetting=true;
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Bidirectional form for printers whose model reports support: a switch enables an adjust
     * distance and a trigger count. Set either encodes both or, with the switch off, resends the
     * stored values with the flag off.
     */
    private void BidirectionalDialog() {
        Bidirectional bidirectional = new Bidirectional(false, false, 0f, 0);
        MeasurementUnit measurementUnitValue = MeasurementUnit.Millimeter;
        float adjust_value_get_from_printer=0f;
        // Holds bidirectional.isEnable() and sets the switch's initial state.
        boolean supported_bi_disabled=false;
        int trigger_value_get_from_printer=0;
        if (Global.printerSettingsModel != null) {
                bidirectional = Global.printerSettingsModel.getBidirectional();
                supported_bi_disabled = bidirectional.isEnable();
                adjust_value_get_from_printer = bidirectional.getAdjustValue();
                trigger_value_get_from_printer =  bidirectional.getTriggerValue();
                measurementUnitValue = Global.printerSettingsModel.getMeasurementUnit();
        }
        // If the bidirectional object reports no support, the firmware message is shown instead of
        // the form.
        if (bidirectional.isSupport() ==false) {
            FirmwareDontSupportFeatureDialog();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View subView = inflater.inflate(R.layout.dialog_bidirectional, null);
            final Switch sw_Bidirectional = subView.findViewById(R.id.sw_Bidirectional);
            final TextView tv_AdjustBidirectional = subView.findViewById(R.id.tv_AdjustBidirectional);
            final EditText edt_AdjustBidirectional = subView.findViewById(R.id.edt_AdjustBidirectional);
            final TextView tv_TriggerBidirectional = subView.findViewById(R.id.tv_TriggerBidirectional);
            final EditText edt_TriggerBidirectional = subView.findViewById(R.id.edt_TriggerBidirectional);

            sw_Bidirectional.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b == true) {
                        tv_AdjustBidirectional.setEnabled(true);
                        edt_AdjustBidirectional.setEnabled(true);

                        tv_TriggerBidirectional.setEnabled(true);
                        edt_TriggerBidirectional.setEnabled(true);
                    } else {
                        tv_AdjustBidirectional.setEnabled(false);
                        edt_AdjustBidirectional.setEnabled(false);

                        tv_TriggerBidirectional.setEnabled(false);
                        edt_TriggerBidirectional.setEnabled(false);
                    }
                }
            });

            // The switch listener is attached just above, so setChecked(true) enables both fields
            // and their labels.
            sw_Bidirectional.setChecked(supported_bi_disabled);
            if (measurementUnitValue == MeasurementUnit.Millimeter) {
                tv_AdjustBidirectional.setText(R.string.adjust_mm);
                // The stored adjust is in inches, so 0.20 shows as 5 mm (5.08 rounded). Inch mode
                // shows two decimals instead.
                edt_AdjustBidirectional.setText(String.format(Locale.ENGLISH,"%.0f", (adjust_value_get_from_printer/ 0.03937)));
            } else {
                tv_AdjustBidirectional.setText(R.string.adjust_inches);
                edt_AdjustBidirectional.setText(String.format(Locale.ENGLISH,"%.02f", adjust_value_get_from_printer));
            }

            String triggerValue = String.valueOf(trigger_value_get_from_printer);
            edt_TriggerBidirectional.setText(triggerValue);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.bidirectional);
            builder.setView(subView);
            // Final copies let the anonymous Set listener capture these locals.
            final EditText finalEdt_AdjustBidirectional = edt_AdjustBidirectional;
            final EditText finalEdt_TriggerBidirectional = edt_TriggerBidirectional;
            final float adjust_value_get_from_printer_temp=adjust_value_get_from_printer;
            final int trigger_value_get_from_printer_temp=trigger_value_get_from_printer;
            final MeasurementUnit measurementUnitValue_temp=measurementUnitValue;
            builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String command = "";
                    if (sw_Bidirectional.isChecked() == true) {
                        String adjustBidirValue = finalEdt_AdjustBidirectional.getText().toString();
                        String triggerBidirValue = finalEdt_TriggerBidirectional.getText().toString();
                        // The trigger never blocks Set. An empty field, or a value outside 1 to
                        // 99999, falls back to the printer's stored trigger.
                        int trigger = trigger_value_get_from_printer_temp;  //default value
                        if (triggerBidirValue.trim().equals("") == false) {
                            trigger = Global.ConvertStringToInt(triggerBidirValue);
                            if ((trigger < 1) || (trigger > 99999)) {
                                trigger = trigger_value_get_from_printer_temp;
                            }
                        }
                        if (adjustBidirValue.trim().equals("") == true) {
                            InvalidBidirectionalDialog();
                        } else {
                            if (measurementUnitValue_temp == MeasurementUnit.Millimeter) {
                                int adjust = Global.ConvertStringToInt(adjustBidirValue);
                                // A millimetre adjust must be 1 to 10000. For example, 2 mm
                                // becomes 2 × 0.03937 × 100 = 7.874, truncated to 7; with trigger
                                // 150 the fields are "00007" and "00150".
                                if ((adjust < 1) || (adjust > 10000)) {
                                    InvalidBidirectionalDialog();
                                } else {
                                    command = "^1BIDIR1";
                                    command += Global.PaddingLeftZero((int) (adjust * 0.03937 * 100.0), 5);
                                    command += Global.PaddingLeftZero(trigger, 5);
                                    command += "\0";
                                    SendPrinterSettingsCommand(command);
                                }
                            } else { //Inch
                                float adjust = Global.ConvertStringToFloat(adjustBidirValue);
                                // An inch adjust must be 0.04 to 393.7 and is sent in hundredths,
                                // so 0.25 becomes 25, padded to "00025".
                                if (!(adjust >= 0.04f) || !(adjust <= 393.7f)) {
                                    InvalidBidirectionalDialog();
                                } else {
                                    command = "^1BIDIR1";
                                    command += Global.PaddingLeftZero((int) (adjust * 100), 5);
                                    command += Global.PaddingLeftZero(trigger, 5);
                                    command += "\0";
                                    SendPrinterSettingsCommand(command);
                                }
                            }
                        }
                    } else {
                        // With the switch off, the stored adjust and trigger are resent unchanged,
                        // each as five digits, and whatever is in the fields is ignored.
                        command = "^1BIDIR0";
                        command += Global.PaddingLeftZero((int) (adjust_value_get_from_printer_temp * 100), 5);
                        command += Global.PaddingLeftZero(trigger_value_get_from_printer_temp, 5) + "\0";
                        SendPrinterSettingsCommand(command);
                    }
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * OK reopens BidirectionalDialog with the values stored in the model.
     */
    private void InvalidBidirectionalDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.bidirectional))
                .setMessage(getString(R.string.adjust_value_1_10000))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BidirectionalDialog();
                    }
                }).create().show();
    }

    /**
     * Returns the highest density level whose speed cap under the given resolution is at least the
     * speed. The speed is multiplied by 0.3048 and compared from Level5 down. For example, with
     * Res_300_300 a speed of 50 gives 15.24, which is above Level5's cap of 15 (76/5 in integer
     * arithmetic) but within Level4's cap of 19, so Level4 is returned. A speed above every cap
     * still returns Level1.
     */
    protected Density GetDensityMax(ResolutionPrint resolution, float speedValue) {
        float speed_m = speedValue * 0.3048f;
        if (speed_m <= GetSpeedMax(Density.Level5, resolution)) {
            return Density.Level5;
        } else if (speed_m <= GetSpeedMax(Density.Level4, resolution)) {
            return Density.Level4;
        } else if (speed_m <= GetSpeedMax(Density.Level3, resolution)) {
            return Density.Level3;
        } else if (speed_m <= GetSpeedMax(Density.Level2, resolution)) {
            return Density.Level2;
        } else if (speed_m <= GetSpeedMax(Density.Level1, resolution)) {
            return Density.Level1;
        }
        return Density.Level1;
    }

    /**
     * Works like GetDensityMax across resolutions for a fixed density, trying Res_300_300 through
     * Res_300_100. Density 3 and speed 60 give 18.29, within 76/3 = 25, so Res_300_300 is
     * returned. Speed 100 gives 30.48, which is above 25 but within 152/3 = 50, so Res_300_150 is
     * returned.
     */
    protected ResolutionPrint GetResolutionPrintMax(Density density, float speedValue) {
        float speed_m = speedValue * 0.3048f;
        if (speed_m <= GetSpeedMax(density, ResolutionPrint.Res_300_300)) {
            return ResolutionPrint.Res_300_300;
        } else if (speed_m <= GetSpeedMax(density, ResolutionPrint.Res_300_150)) {
            return ResolutionPrint.Res_300_150;
        } else if (speed_m <= GetSpeedMax(density, ResolutionPrint.Res_300_100)) {
            return ResolutionPrint.Res_300_100;
        }
        return ResolutionPrint.Res_300_100;
    }

    /**
     * The cap is a numerator of 76, 152 or 228 for the three resolutions, divided by the density
     * level. The division is between ints, so level 3 at Res_300_300 gives 25 rather than 25.33
     * before widening to float. A level that parses to 0, or any other resolution, returns 15.2.
     */
    protected float GetSpeedMax(Density density, ResolutionPrint resolutionPrint) {
        int densityLevel = Global.ConvertStringToInt(density.toString());
        if (resolutionPrint == ResolutionPrint.Res_300_300) {
            if (densityLevel != 0) {
                return (76 / densityLevel);
            }
        } else if (resolutionPrint == ResolutionPrint.Res_300_150) {
            if (densityLevel != 0) {
                return (152 / densityLevel);
            }
        } else if (resolutionPrint == ResolutionPrint.Res_300_100) {
            if (densityLevel != 0) {
                return (228 / densityLevel);
            }
        }
        return 15.2f;
    }

    /**
     * Sends only while Global.mConnectedThread is non-null, and then sets Global.isExitSetting.
     * Without a connection, a non-cancelable alert offers only a printer search. That choice
     * finishes this activity and, if MainActivity.getInstance() is non-null, finishes it too and
     * starts PrinterSearchActivity. finish() only schedules the close, so the lines after it still
     * run.
     */
    private void SendPrinterSettingsCommand(String command) {
        if (Global.mConnectedThread != null) {
            SendUDPCommand.send_message(command);
            Global.isExitSetting=true;
        } else {
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.connecting_status))
                    .setMessage(getString(R.string.cannot_send_command_to_printer))
                    .setPositiveButton(getString(R.string.printer_search), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            if (MainActivity.getInstance() != null) {
                                MainActivity.getInstance().finish();
                                Intent intent = new Intent(SettingsPrinterNewActivity.this, PrinterSearchActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setCancelable(false).create().show();
        }
    }

    private String GetPercentBrightnessLevel(int level) {
        String percent;
        switch (level) {
            case 0:
                percent = "10 %";
                break;
            case 1:
                percent = "25 %";
                break;
            case 2:
                percent = "40 %";
                break;
            case 3:
                percent = "55 %";
                break;
            case 4:
                percent = "70 %";
                break;
            case 5:
                percent = "85 %";
                break;
            case 6:
                percent = "100 %";
                break;
            default:
                percent = "10 %";
                break;
        }
        return percent;
    }
    /**
     * Sends two reset commands from a background thread while a non-cancelable progress dialog
     * covers the screen.
     */
    private class AsyncTaskResetCounter extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the activity passed in by ResetCounterDialog; it is cast to Activity for the
         * string lookup.
         */
        private Context mContext;
        private ProgressDialog pDialog;

        public AsyncTaskResetCounter(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built in onPreExecute because that runs on the UI thread, where dialogs must be
            // created and shown.
            pDialog = new ProgressDialog(mContext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String command = "";
            command = "^1R01CS0" + "\0";
            SendUDPCommand.send_message(command);
            // The 3-second pause between the two commands runs on the background thread, so the UI
            // stays responsive while the progress dialog stays up for at least that long.
            SystemClock.sleep(3000);
            command = "^1R02CS0" + "\0";
            SendUDPCommand.send_message(command);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread after both sends; the isShowing check avoids
            // dismissing a dialog that is already gone.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
