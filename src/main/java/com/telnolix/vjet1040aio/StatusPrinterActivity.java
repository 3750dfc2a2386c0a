/*
 * Shows a screen of printer status values and applies one font to the title and to every value
 * view. onCreate only looks the views up to set the typeface and keeps no reference to them. While
 * the activity is in the foreground it owns one AsyncTaskAskAndListenPrinterSettings: onResume
 * creates it with this activity, true and 5000, and onPause cancels it. Each time the screen
 * returns to the foreground, a new task runs.
 */
package com.telnolix.vjet1040aio;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

public class StatusPrinterActivity extends AppCompatActivity {
    /**
     * Null when no task is owned. onResume sets it and onPause clears it, so at most one task
     * exists per resumed period.
     */
    private AsyncTaskAskAndListenPrinterSettings asyncAskAndListenPrinterSettings;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status_printers);

        // The typeface is loaded from assets once and shared by all seventeen text views below.
        Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");

        TextView tv_TitleStatus = (TextView) findViewById(R.id.tv_TitleStatus);
        TextView tv_PrintedPagesValue = (TextView) findViewById(R.id.tv_PrintedPagesValue);
        TextView tv_SpeedValue = (TextView) findViewById(R.id.tv_SpeedValue);
        TextView tv_DensityValue = (TextView) findViewById(R.id.tv_DensityValue);
        TextView tv_ResolutionValue = (TextView) findViewById(R.id.tv_ResolutionValue);
        TextView tv_DelayBeforeValue = (TextView) findViewById(R.id.tv_DelayBeforeValue);
        TextView tv_DelayAfterValue = (TextView) findViewById(R.id.tv_DelayAfterValue);
        TextView tv_InkLevelValue = (TextView) findViewById(R.id.tv_InkLevelValue);
        TextView tv_PrintSideModeValue = (TextView) findViewById(R.id.tv_PrintSideModeValue);
        TextView tv_SideOnCartridgeValue = (TextView) findViewById(R.id.tv_SideOnCartridgeValue);
        TextView tv_PrintModeValue = (TextView) findViewById(R.id.tv_PrintModeValue);
        TextView tv_RepeatTimeValue = (TextView) findViewById(R.id.tv_RepeatTimeValue);
        TextView tv_RepeatDelayValue = (TextView) findViewById(R.id.tv_RepeatDelayValue);
        TextView tv_ContinuousDelayValue = (TextView) findViewById(R.id.tv_ContinuousDelayValue);
        TextView tv_AutochangeAfterValue = (TextView) findViewById(R.id.tv_AutochangeAfterValue);
        TextView tv_PrinterNameValue = (TextView) findViewById(R.id.tv_PrinterNameValue);
        TextView tv_FirmwareValue = (TextView) findViewById(R.id.tv_FirmwareValue);

        tv_TitleStatus.setTypeface(mFont);
        tv_PrintedPagesValue.setTypeface(mFont);
        tv_SpeedValue.setTypeface(mFont);
        tv_DensityValue.setTypeface(mFont);
        tv_ResolutionValue.setTypeface(mFont);
        tv_DelayBeforeValue.setTypeface(mFont);
        tv_DelayAfterValue.setTypeface(mFont);
        tv_InkLevelValue.setTypeface(mFont);
        tv_PrintSideModeValue.setTypeface(mFont);
        tv_SideOnCartridgeValue.setTypeface(mFont);
        tv_PrintModeValue.setTypeface(mFont);
        tv_RepeatTimeValue.setTypeface(mFont);
        tv_RepeatDelayValue.setTypeface(mFont);
        tv_ContinuousDelayValue.setTypeface(mFont);
        tv_AutochangeAfterValue.setTypeface(mFont);
        tv_PrinterNameValue.setTypeface(mFont);
        tv_FirmwareValue.setTypeface(mFont);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("StatusPrinterActivity", "onPause");

        if (asyncAskAndListenPrinterSettings != null) {
            // Only a task that is pending or running gets cancelled. cancel(true) also interrupts
            // the worker thread if the task has already started.
            if (asyncAskAndListenPrinterSettings.getStatus() != AsyncTask.Status.FINISHED) {
                Log.d("FragmentPrinterStatus","cancel AsyncTask");
                asyncAskAndListenPrinterSettings.cancel(true);
            }
            // Clearing the reference lets onResume start a new task, because a cancelled or
            // finished AsyncTask cannot be executed again.
            asyncAskAndListenPrinterSettings = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("StatusPrinterActivity", "onResume");

        // The null check keeps a second task from being started while one is already held.
        if (asyncAskAndListenPrinterSettings == null) {
            // The activity passes itself as context, plus true and a value of 5000. A new task per
            // resume means the status is requested again each time the screen comes back.
            asyncAskAndListenPrinterSettings = new AsyncTaskAskAndListenPrinterSettings(this, true, 5000);
            asyncAskAndListenPrinterSettings.execute();
        }
    }
}
