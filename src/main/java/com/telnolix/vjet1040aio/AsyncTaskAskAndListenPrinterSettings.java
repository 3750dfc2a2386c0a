/*
 * Polls a connected printer for its current settings on a background thread, and keeps polling
 * until the task is cancelled or a poll fails. Each poll clears the shared reply buffer and flag
 * in Global, sends a status request through SendUDPCommand, and then watches the flag for a
 * bounded time. A reply is split into '#'-separated fields and parsed into a new
 * PrinterSettingsModel stored in Global.printerSettingsModel. A progress update then copies that
 * model into the status screen's text views on the UI thread. A failed poll ends the task, and the
 * UI thread shows an alert whose OK button closes the host activity.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import com.telnolix.vjet1040aio.model.Bidirectional;
import com.telnolix.vjet1040aio.model.BrightnessScreenPrinter;
import com.telnolix.vjet1040aio.model.Cartridge;
import com.telnolix.vjet1040aio.model.PrintDelay;
import com.telnolix.vjet1040aio.model.PrintMode;
import com.telnolix.vjet1040aio.model.PrintSide;
import com.telnolix.vjet1040aio.model.PrintSpeed;
import com.telnolix.vjet1040aio.model.PrinterSettingsModel;
import com.telnolix.vjet1040aio.model.RandomJet;
import com.telnolix.vjet1040aio.model.RollOverHour;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AsyncTaskAskAndListenPrinterSettings extends AsyncTask<Void,Integer,EnumApp.PrinterSettingResult>
{
    /**
     * Must be an Activity, because the UI callbacks cast it to Activity to find views, read
     * strings and finish the screen.
     */
    private Context mContext;
    /**
     * The progress dialog is always built, but it is shown only when this is true, so later code
     * checks isShowing before dismissing it.
     */
    private boolean displayProgessDialog = true;
    /**
     * Pause in milliseconds after each successful poll before the next request, which sets how
     * often the status screen refreshes.
     */
    private int timeDelayAsk;
    /**
     * Milliseconds slept between checks of the reply flag within one poll.
     */
    private int timeDelayListen = 500;
    /**
     * Number of reply-flag checks per poll; with 500 ms between checks it bounds one poll at about
     * four seconds, plus the fixed pauses after each send.
     */
    private int timeOutMax = 8;
    private ProgressDialog pDialog;

    public  AsyncTaskAskAndListenPrinterSettings(Context context, boolean displayProgessDialog, int timeDelayAsk)
    {
        mContext = context;
        this.displayProgessDialog =displayProgessDialog;
        this.timeDelayAsk = timeDelayAsk;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // Not cancelable, so the user cannot dismiss it while the first reply is pending; it
        // closes on the first progress update or when the task ends.
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(mContext.getString(R.string.get_real_parameters_from_printer));

        if (displayProgessDialog)
        {
            pDialog.show();
        }
    }

    /**
     * Returns only when a poll fails or the inner loop sees cancellation; while polls succeed it
     * loops forever and reports each one through publishProgress.
     */
    @Override
    protected EnumApp.PrinterSettingResult doInBackground(Void... args0)
    {
        // Starts as NotConnect so that result holds a defined value before the first poll sets it.
        EnumApp.PrinterSettingResult result = EnumApp.PrinterSettingResult.NotConnect;

        // Cancellation is also checked inside the listening loop, so cancel takes effect within
        // about one listen interval rather than after a whole poll.
        while (!isCancelled())
        {
            //Ask printer.
            if (Global.mConnectedThread != null)//If there is a connected with the printer.
            {
                String sendDataToUDP = "^1x01CS\0";

                //Reset bluetooth variable
                Global.dataReceivedFromBluetoothDevice = "";
                // Clearing the buffer and the flag before sending keeps a reply left from the
                // previous poll from being read as the answer to this one.
                Global.dataFromBluetoothDeviceOkayForReading = false;
                SendUDPCommand.send_message(sendDataToUDP);
                SystemClock.sleep(200);//Give printer the time to reply
                // Stays NotResponse unless the flag turns true during the listening loop below.
                result = EnumApp.PrinterSettingResult.NotResponse;
                //Listen from printer
                for (int i = 0; i < timeOutMax; i++)
                {
                    // A cancel during listening yields Cancel, which is not Successful, so the
                    // outer code returns it at once.
                    if (isCancelled())
                    {
                        result  = EnumApp.PrinterSettingResult.Cancel;
                        break;
                    }
                    Log.d("Asysc ask", "Listen printer");
                    // Checked before the sleep, so a reply that arrived during the 200 ms pause
                    // after sending is accepted on the first pass with no further wait.
                    if (Global.dataFromBluetoothDeviceOkayForReading)
                    {
                        result = EnumApp.PrinterSettingResult.Successful;
                        break;
                    }
                    else
                    {
                        result = EnumApp.PrinterSettingResult.NotResponse;
                    }
                    // With timeOutMax 8 the flag is checked at i = 0 through 7, and a sleep
                    // follows each check that finds no reply.
                    SystemClock.sleep(timeDelayListen);
                    //Ask again
                    if (i + 1 == timeOutMax - 4)
                    {
                        // Runs once per poll, when i + 1 equals timeOutMax - 4, that is after the
                        // sleep at i = 3, so the printer gets a second request about halfway
                        // through the wait.
                        SendUDPCommand.send_message(sendDataToUDP);
                        SystemClock.sleep(200);//Give printer the time to reply
                        Log.d("Asysc ask", "Ask again");
                    }
                }
            }
            else
            {
                // Without a connected thread nothing is sent, and this result ends the task
                // through the else branch below.
                result = EnumApp.PrinterSettingResult.NotConnect;
            }
    
            if(result == EnumApp.PrinterSettingResult.Successful)
            {
                // Parsing runs on this background thread and replaces Global.printerSettingsModel
                // before publishProgress asks the UI thread to read it.
                ConvertStringToObject(Global.dataReceivedFromBluetoothDevice);
                this.publishProgress(0);
            }
            else
            {
                // Returns NotConnect, NotResponse or Cancel; the UI thread's handling of each is
                // described on onPostExecute.
                return result;
            }
    
            // Only successful polls reach this pause, so a failure ends the task without waiting.
            SystemClock.sleep(this.timeDelayAsk);
        }

        // Reached only when isCancelled is true at the top of the loop.
        return null;
    }

    /**
     * Shows a blocking alert for NotConnect and NotResponse, and each alert's OK button finishes
     * the host activity; any other result only dismisses the progress dialog.
     */
    @Override
    protected  void onPostExecute(final EnumApp.PrinterSettingResult result)
    {
        super.onPostExecute(result);
    
        // The dialog may never have been shown when displayProgessDialog is false, or may already
        // be closed by a progress update.
        if (pDialog.isShowing())
        {
            pDialog.dismiss();
        }
    
        // Cast once so the click listeners can call finish on the screen that started the task.
        final Activity parent = ((Activity)mContext);
    
        // The two alerts differ only in message text; setCancelable(false) means the user can
        // leave them only through OK, which closes the screen.
        if (result == EnumApp.PrinterSettingResult.NotConnect)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(parent.getString(R.string.connecting_status)).setMessage(parent.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(parent.getString((R.string.ok)), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            parent.finish();
                        }
                    })
                    .create().show();
        }
        else if (result == EnumApp.PrinterSettingResult.NotResponse)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(parent.getString(R.string.connecting_status)).setMessage(parent.getString(R.string.printer_not_response))
                    .setCancelable(false)
                    .setPositiveButton(parent.getString((R.string.ok)), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            parent.finish();
                        }
                    })
                    .create().show();
        }
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    /**
     * Runs on the UI thread after each successful poll and refreshes the status screen from
     * Global.printerSettingsModel; on any other activity it only closes the progress dialog.
     */
    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);

        // The first successful poll closes the dialog; on later polls it is no longer showing, so
        // this does nothing.
        if (pDialog.isShowing())
        {
            pDialog.dismiss();
        }

        Activity parent = (Activity) mContext;

        // The view ids below belong to the status layout, so lookups are done only when the host
        // is StatusPrinterActivity.
        if (mContext instanceof StatusPrinterActivity)
        {
            TextView tvPrintedPages = parent.findViewById(R.id.tv_PrintedPagesValue);
            TextView tvSpeed = parent.findViewById(R.id.tv_SpeedValue);
            TextView tvDensity = parent.findViewById(R.id.tv_DensityValue);
            TextView tvResolution = parent.findViewById(R.id.tv_ResolutionValue);
            TextView tvDelayBefore = parent.findViewById(R.id.tv_DelayBeforeValue);
            TextView tvDelayAfter = parent.findViewById(R.id.tv_DelayAfterValue);
            TextView tvInkLevels = parent.findViewById(R.id.tv_InkLevelValue);
            TextView tvPrintSideMode = parent.findViewById(R.id.tv_PrintSideModeValue);
            TextView tvSideOnCartridge = parent.findViewById(R.id.tv_SideOnCartridgeValue);
            TextView tvPrintMode = parent.findViewById(R.id.tv_PrintModeValue);
            TextView tvRepeatTime = parent.findViewById(R.id.tv_RepeatTimeValue);
            TextView tvRepeatDelay = parent.findViewById(R.id.tv_RepeatDelayValue);
            TextView tvContinuousDelay = parent.findViewById(R.id.tv_ContinuousDelayValue);
            TextView tvAutoChangeAfter = parent.findViewById(R.id.tv_AutochangeAfterValue);
            TextView tvPrinterName = parent.findViewById(R.id.tv_PrinterNameValue);
            TextView tvFirmware = parent.findViewById(R.id.tv_FirmwareValue);

            // The parser always stores a new model, but a reply with fewer than 24 fields leaves
            // that model's sub-objects at their constructor defaults.
            if (Global.printerSettingsModel != null)
            {
                tvPrintedPages.setText(String.valueOf(Global.printerSettingsModel.getPrintedPages()));
                //Get speed
                String speed = String.valueOf(Global.printerSettingsModel.getPrintSpeed().getSpeedValue());
                //Get delay
                Float delayBefore = Global.printerSettingsModel.getPrintDelay().getDelayBeforePrint();
                // Delays are held as inch values: the millimetre branch divides by 0.03937, so 1.0
                // becomes 1.0 / 0.03937, about 25.4, shown as "25 mm".
                Float delayAfter = Global.printerSettingsModel.getPrintDelay().getDelayAfterPrint();
                // The unit comes from the speed field of the reply and decides both the speed
                // suffix and how distances are shown; any other unit value leaves these three
                // views unchanged.
                if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter)
                {
                    tvSpeed.setText(String.format("%s m/min", speed));
                    tvDelayBefore.setText(String.format(Locale.ENGLISH, "%.0f mm", delayBefore / 0.03937));
                    tvDelayAfter.setText(String.format(Locale.ENGLISH, "%.0f mm", delayAfter / 0.03937));
                }
                else if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Inches)
                {
                    tvSpeed.setText(String.format("%s ft/min", speed));
                    // Inch delays are written with Float's default toString, for example "0.5
                    // inch", not rounded as in the millimetre branch.
                    tvDelayBefore.setText(delayBefore + " inch");
                    tvDelayAfter.setText(delayAfter + " inch");
                }
                tvDensity.setText(Global.printerSettingsModel.getDensity().toString());
                tvResolution.setText(Global.printerSettingsModel.getResolution().toString());
                // Ink level is always shown in millilitres with two decimals, whatever measurement
                // unit is selected.
                tvInkLevels.setText(String.format(Locale.ENGLISH, "%.2f ml", Global.printerSettingsModel.getCartridge().getInkLevels()));
                // In manual mode the cartridge side is fixed, so auto-change does not apply; in
                // auto mode both sides are used and the auto-change count is shown.
                if (Global.printerSettingsModel.getPrintSide().isManual())
                {
                    tvPrintSideMode.setText(mContext.getString(R.string.manual));
                    if (Global.printerSettingsModel.getPrintSide().isEvenSide())
                    {
                        tvSideOnCartridge.setText(mContext.getString(R.string.even));
                    }
                    else
                    {
                        tvSideOnCartridge.setText(mContext.getString(R.string.odd));
                    }

                    tvAutoChangeAfter.setText(mContext.getString(R.string.no_change));
                }
                else
                {
                    tvPrintSideMode.setText(mContext.getString(R.string.auto));
                    tvSideOnCartridge.setText(mContext.getString(R.string.even) + "/" + mContext.getString(R.string.odd));
                    tvAutoChangeAfter.setText(String.valueOf(Global.printerSettingsModel.getPrintSide().getAutoChangeValue()));
                }

                // Sensor mode fills repeat time and repeat delay and blanks continuous delay with
                // "-"; continuous mode does the opposite, so each row shows a dash when it does
                // not apply.
                if (Global.printerSettingsModel.getPrintMode().isSensor())
                {
                    tvPrintMode.setText(mContext.getString(R.string.sensor));
                    tvRepeatTime.setText(String.valueOf(Global.printerSettingsModel.getPrintMode().getRepeatTime()));
                    // Same inch-to-millimetre rule as the print delays: 2.0 / 0.03937 is about
                    // 50.8, shown as "51 mm"; inch mode shows two decimals, such as "2.00 inch".
                    Float delayDistance = Global.printerSettingsModel.getPrintMode().getDelayDistance();
    
                    if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter)
                    {
                        tvRepeatDelay.setText(String.format(Locale.ENGLISH,"%.0f mm",delayDistance / 0.03937));
                        
                    }
                    else
                    {
                        tvRepeatDelay.setText(String.format(Locale.ENGLISH,"%.2f inch",delayDistance));
                    }

                    tvContinuousDelay.setText("-");
                }
                else
                {
                    tvPrintMode.setText(mContext.getString(R.string.continuous));
                    tvRepeatTime.setText("-");
                    tvRepeatDelay.setText("-");
    
                    // Continuous mode reads its own distance value, kept apart from the
                    // sensor-mode delay distance.
                    Float delayDistance = Global.printerSettingsModel.getPrintMode().getDelayDistanceContinuous();
                    
                    if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter)
                    {
                        tvContinuousDelay.setText(String.format(Locale.ENGLISH,"%.0f mm",delayDistance / 0.03937));
                        
                    }
                    else
                    {
                        tvContinuousDelay.setText(String.format(Locale.ENGLISH,"%.2f inch",delayDistance));
                    }
                }

                tvPrinterName.setText(Global.printerSettingsModel.getCoderName());
                tvFirmware.setText(Global.printerSettingsModel.getFirmwareVersion());
            }
        }
    }

    /**
     * Parses a '#'-separated reply into a new model and always assigns it to
     * Global.printerSettingsModel; field 0 is not read. Fields 1 to 23 are parsed only when at
     * least 24 fields exist, and fields 24, 26, 27, 28, 29 and 30 are parsed only when the reply
     * is long enough to hold each one, so older, shorter replies still yield a model.
     */
    private void ConvertStringToObject(String input)
    {
        PrinterSettingsModel model = new PrinterSettingsModel();
        // A null input skips all parsing, and Global still receives an empty model.
        if (input != null)
        {
            String[] arr = input.split("#");
            // Fields 21, 22 and 23 are read inside this block, so 24 fields are needed before any
            // of fields 1 to 23 are used.
            if (arr.length >= 24)
            {
                //Get printer coder name
                model.setCoderName(arr[1]);

                // Numeric fields go through Global's converters rather than Integer.parseInt and
                // Float.parseFloat directly.
                int printPageCount = Global.ConvertStringToInt(arr[2]);
                model.setPrintedPages(printPageCount);

                float inkLevels = Global.ConvertStringToFloat(arr[3]);
                // The cartridge takes both the ink level from field 3 and field 21.
                model.setCartridge(new Cartridge(inkLevels,arr[21]));
                
                //Get speed:
                String[] temp = arr[4].split("-");
                
                float speedValue = 0;
                EnumApp.MeasurementUnit speedUnit = EnumApp.MeasurementUnit.Millimeter;
                boolean isEncoder = false;

                // Field 4 is "value-unit-encoder"; "0" as unit means millimetres and anything else
                // inches, and any non-"0" encoder flag marks the speed as encoder-driven. With
                // fewer than three parts the speed is 0, the unit millimetres and the encoder flag
                // false.
                if (temp.length >= 3)
                {
                    speedValue = Global.ConvertStringToFloat(temp[0]);
                    
                    if (temp[1].equals("0"))
                    {
                        speedUnit = EnumApp.MeasurementUnit.Millimeter;
                    }
                    else
                    {
                        speedUnit = EnumApp.MeasurementUnit.Inches;
                    }

                    isEncoder = !temp[2].equals("0");
                }
                // Built before the encoder ratio is known; field 28, when present, later sets the
                // ratio on this same object through model.getPrintSpeed().
                PrintSpeed speed = new PrintSpeed(isEncoder,speedValue);
                
                model.setMeasurementUnit(speedUnit);
                model.setPrintSpeed(speed);
                
                //Get Density
                EnumApp.Density density = EnumApp.Density.Level1;
                // Codes "0" to "4" map to Level1 to Level5; any other code keeps Level1.
                if (arr[5].equals("0"))
                {
                    density = EnumApp.Density.Level1;
                }
                else if (arr[5].equals("1"))
                {
                    density = EnumApp.Density.Level2;
                }
                else if (arr[5].equals("2"))
                {
                    density = EnumApp.Density.Level3;
                }
                else if (arr[5].equals("3"))
                {
                    density = EnumApp.Density.Level4;
                }
                else if (arr[5].equals("4"))
                {
                    density = EnumApp.Density.Level5;
                }

                model.setDensity(density);

                //Get resolution
                EnumApp.ResolutionPrint resolutionPrint = EnumApp.ResolutionPrint.Res_300_300;
                // Codes "4", "5" and "6" select 300x300, 300x150 and 300x100; any other code keeps
                // 300x300.
                if (arr[6].equals("4"))
                {
                    resolutionPrint = EnumApp.ResolutionPrint.Res_300_300;
                }
                else if (arr[6].equals("5"))
                {
                    resolutionPrint = EnumApp.ResolutionPrint.Res_300_150;
                }
                else if (arr[6].equals("6"))
                {
                    resolutionPrint = EnumApp.ResolutionPrint.Res_300_100;
                }

                model.setResolution(resolutionPrint);

                //Get delays
                float delayBefore = Global.ConvertStringToFloat(arr[7]);
                // Fields 7 and 8 are kept as sent, and the status screen treats them as inch
                // values.
                float delayAfter = Global.ConvertStringToFloat(arr[8]);

                model.setPrintDelay(new PrintDelay(delayBefore,delayAfter));
                
                //Get print mode
                boolean isSensor = arr[9].equals("0");
                // In field 9, "0" means sensor mode and any other value continuous mode; fields 10
                // to 12 hold repeat count, sensor delay distance and continuous delay distance.
                int repeatTime = Global.ConvertStringToInt(arr[10]);

                float delaySensorMode = Global.ConvertStringToFloat(arr[11]);
                float delayContinuousMode = Global.ConvertStringToFloat(arr[12]);
                model.setPrintMode(new PrintMode(isSensor, delaySensorMode, repeatTime, delayContinuousMode));

                //Get print side, even or odd, auto change after
                boolean isManual = arr[13].equals("0");
                // "0" in field 13 means manual side selection and "0" in field 14 the even side;
                // field 15 is the auto-change count.
                boolean isEvenSide = arr[14].equals("0");
                int autoChangeAfter = Global.ConvertStringToInt(arr[15]);
                model.setPrintSide(new PrintSide(isManual,isEvenSide,autoChangeAfter));

                //Firmware
                String firmware = arr[16].replace("$","");
                // Every '$' is removed from the firmware text before it is stored.
                model.setFirmwareVersion(firmware);
                
                //Print Direction
                EnumApp.PrintDirection printDirection = EnumApp.PrintDirection.LeftToRight;
                // Codes "0" to "3" map to the four print directions; any other code keeps
                // LeftToRight.
                if (arr[17].equals("0"))
                {
                    printDirection = EnumApp.PrintDirection.LeftToRight;
                }
                else if (arr[17].equals("1"))
                {
                    printDirection = EnumApp.PrintDirection.RightToLeft;
                }
                else if (arr[17].equals("2"))
                {
                    printDirection = EnumApp.PrintDirection.LeftToRightInverse;
                }
                else if (arr[17].equals("3"))
                {
                    printDirection = EnumApp.PrintDirection.RightToLeftInverse;
                }
                model.setPrintDirection(printDirection);

                //Roll Over Hour
                temp = arr[18].split("-");
                // Field 18 is "flag-hour"; with fewer than two parts roll-over stays off at hour
                // 0.
                boolean isRollOver = false;
                int RollOverHour = 0;
                if (temp.length >= 2)
                {
                    isRollOver = !temp[0].equals("0");
                    RollOverHour = Global.ConvertStringToInt(temp[1]);
                }
                model.setRollOverHour(new RollOverHour(isRollOver,RollOverHour));

                //Sensor print
                EnumApp.SensorPrint sensorPrint = EnumApp.SensorPrint.InternalSensor;
                // Only "0" selects the internal sensor; any other value selects the external one.
                sensorPrint = arr[19].equals("0") ? EnumApp.SensorPrint.InternalSensor:EnumApp.SensorPrint.ExternalSensor;
                model.setSensorPrint(sensorPrint);
                //EnableRandomJet
                temp = arr[20].split("-");
                // Field 20 uses the same "flag-value" form as field 18; a malformed field leaves
                // random jet off with delay 0.
                boolean isEnableRandom = false;
                int timeDelayRandomJet = 0;
                if (temp.length >= 2)
                {
                    isEnableRandom = !temp[0].equals("0");
                    timeDelayRandomJet = Global.ConvertStringToInt(temp[1]);
                }
                model.setRandomJet(new RandomJet(isEnableRandom,timeDelayRandomJet));
                //Read system clock
                DateFormat sdf = new SimpleDateFormat("HHmmssddMMyyyy", Locale.ENGLISH);
                // The calendar starts at the phone's current time, and it keeps that time if field
                // 22 is empty or does not match the pattern.
                Calendar cal = Calendar.getInstance();
                String systemClock = arr[22];

                // The pattern reads two-digit hour, minute, second, day and month, then a
                // four-digit year, all packed together with no separators.
                if(systemClock != null && !systemClock.equals(""))
                {
                    try
                    {
                        // A ParseException is only logged as a stack trace, so a bad clock value
                        // does not stop the rest of the parse.
                        cal.setTime(sdf.parse(systemClock));
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                }
                model.setSystemClock(cal);
                //Read rotate printer;
                EnumApp.RotatePrinter rotatePrinter = EnumApp.RotatePrinter.Auto;
                
                // Every '$' is removed first; codes "1" to "6" then map to Rotate_1 to Rotate_4,
                // Auto and Lock, and any other code keeps Auto.
                String rotate = arr[23].replace("$","");
                if(rotate.equals("6"))
                {
                    rotatePrinter = EnumApp.RotatePrinter.Lock;
                }
                else if(rotate.equals("5"))
                {
                    rotatePrinter = EnumApp.RotatePrinter.Auto;
                }
                else if(rotate.equals("4"))
                {
                    rotatePrinter = EnumApp.RotatePrinter.Rotate_4;
                }
                else if(rotate.equals("3"))
                {
                    rotatePrinter = EnumApp.RotatePrinter.Rotate_3;
                }
                else if(rotate.equals("2"))
                {
                    rotatePrinter = EnumApp.RotatePrinter.Rotate_2;
                }
                else if(rotate.equals("1"))
                {
                    rotatePrinter = EnumApp.RotatePrinter.Rotate_1;
                }
                model.setRotatePrinter(rotatePrinter);
            }
            // From here each extra field is tested against the length alone, so a reply of 24 to
            // 31 fields fills what it carries and leaves the rest at model defaults.
            if(arr.length >= 25)
            {
                // Any '1' anywhere in field 24 turns the smart card flag on.
                model.setSmartCard(arr[24].contains("1"));
            }

            // Field 26 is read only when it holds a non-blank value.
            if (arr.length >= 27)
            {
                String temp = arr[26];
                if (!temp.trim().equals("") && temp.length() >= 1)
                {
                    // Only the first character is read; "0" to "6" map to 10, 25, 40, 55, 70, 85
                    // and 100 percent, and any other character keeps 100 percent.
                    String letter = temp.substring(0,1);
                    EnumApp.BrightnessLevel brightnessLevel = EnumApp.BrightnessLevel.Percent_100;

                    if(letter.equals("0"))
                    {
                        brightnessLevel = EnumApp.BrightnessLevel.Percent_10;
                    }
                    else if(letter.equals("1"))
                    {
                        brightnessLevel = EnumApp.BrightnessLevel.Percent_25;
                    }
                    else if(letter.equals("2"))
                    {
                        brightnessLevel = EnumApp.BrightnessLevel.Percent_40;
                    }
                    else if(letter.equals("3"))
                    {
                        brightnessLevel = EnumApp.BrightnessLevel.Percent_55;
                    }
                    else if(letter.equals("4"))
                    {
                        brightnessLevel = EnumApp.BrightnessLevel.Percent_70;
                    }
                    else if(letter.equals("5"))
                    {
                        brightnessLevel = EnumApp.BrightnessLevel.Percent_85;
                    }
                    else if(letter.equals("6"))
                    {
                        brightnessLevel = EnumApp.BrightnessLevel.Percent_100;
                    }

                    // Created only when field 26 is present and not blank, and always with the
                    // support flag true, so the flag marks whether the printer reported a
                    // brightness at all.
                    BrightnessScreenPrinter brightnessScreenPrinter = new BrightnessScreenPrinter(true, brightnessLevel);
                    model.setBrightnessScreenPrinter(brightnessScreenPrinter);

                }
            }

            if (arr.length >= 28)
            {
                // Every '$' is removed before splitting, so a trailing marker does not end up
                // inside the last number.
                arr[27] = arr[27].replace("$","");

                // Field 27 is "status-offset" or "status-offset-backDelay"; for example "1-0.5-20"
                // gives status on, offset 0.5 and back delay 20.
                String[] temp = arr[27].split("-");

                // With fewer than two parts no Bidirectional is stored, so the model keeps its
                // default.
                if (temp.length >= 2)
                {
                    boolean status = !temp[0].equals("0");
                    float offset = Global.ConvertStringToFloat(temp[1]);
                    // Back delay is optional and stays 0 when the field has only two parts.
                    int backDelay = 0;

                    if (temp.length >= 3)
                    {
                        backDelay = Global.ConvertStringToInt(temp[2]);
                    }

                    // The first argument is always true here, marking that the printer reported
                    // this setting.
                    Bidirectional bidirectional = new Bidirectional(true,status,offset,backDelay);

                    model.setBidirectional(bidirectional);
                }
            }

            if (arr.length >= 29)
            {
                // -1 is kept when the code is not "0", "1" or "2", and it falls through to
                // NotSupport in the second switch.
                int encoder = -1;
                String encoderValue = arr[28].replace("$","");
                // A switch on a String compares with equals, so "01" or " 1" counts as unknown
                // here.
                switch (encoderValue)
                {
                    case "0":
                        encoder = 0;
                        break;
                    case "1":
                        encoder = 1;
                        break;
                    case "2":
                        encoder = 2;
                        break;
                }

                // Sets the ratio on the PrintSpeed built from field 4, so field 4 must be parsed
                // first; it runs only when at least 29 fields exist, which also means field 4 was
                // parsed.
                switch (encoder)
                {
                    case 0:
                        model.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.Real);
                        break;
                    case 1:
                        model.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.Fast);
                        break;
                    case 2:
                        model.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.Slow);
                        break;
                    default:
                        model.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.NotSupport);
                        break;
                }
            }

            // Like field 28, field 29 is mapped first to a small code, with -1 standing for
            // unknown, and then to an enum value.
            if(arr.length >= 30)
            {
                // byte is enough for the three cases 0, 1 and -1.
                byte continuousModel = -1;
                // An empty field 29 gives no first character and so counts as NotSupport.
                String encoderValue = arr[29].isEmpty() ? "" : arr[29].substring(0,1);//Only the first character
                switch (encoderValue)
                {
                    case "0":
                        continuousModel = 0;
                        break;
                    case "1":
                        continuousModel = 1;
                        break;
                }

                // Writes into the PrintMode built from fields 9 to 12; "0" gives Immediate, "1"
                // Level, and anything else NotSupport.
                switch (continuousModel)
                {
                    case 0:
                        model.getPrintMode().setContinuousMode(EnumApp.ContinuousMode.Immediate);
                        break;
                    case 1:
                        model.getPrintMode().setContinuousMode(EnumApp.ContinuousMode.Level);
                        break;
                    default:
                        model.getPrintMode().setContinuousMode(EnumApp.ContinuousMode.NotSupport);
                        break;
                }
            }

            // Field 30 sets printer mode 1 when it begins with "1" and mode 0 otherwise, including
            // an empty field.
            if(arr.length >= 31)
            {
                // check Printer Mode
                boolean _Printer_Mode = true;
                // Overwrites the initial true, so the mode depends only on the first character of
                // field 30.
                _Printer_Mode = arr[30].startsWith("1");

                if (_Printer_Mode == true)
                {
                    model.setPrinterMode(1);
                }
                else
                {
                    model.setPrinterMode(0);
                }
            }
        }

        // Assigned on every call, even for a null or short reply, so a status screen refreshed
        // after such a reply shows default values.
        Global.printerSettingsModel = model;
    }
}
