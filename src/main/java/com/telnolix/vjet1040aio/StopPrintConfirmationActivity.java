/*
 * Shows a confirmation screen for stopping printing, with the same layout logic and entrance
 * animations as the start screen but its own views, colours and command. The question text size
 * comes from the screen width. The stop button checks the shared Global.mConnectedThread: with no
 * connection it shows an alert to dismiss, otherwise it sends a fixed command through a new
 * AsyncTaskOperationAndListenReply. Cancel just finishes the activity.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class StopPrintConfirmationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stop_print);

        // Get the Windows parameters
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        TextView txt_Confirm_Question = (TextView) findViewById(R.id.confirm_stop_question);
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/segoe_ui_light.ttf");

        // The size is 0.6 × (width / 10) with integer division first. A 720 px wide screen gives
        // 72, then 43.2, which truncates to 43 px.
        int Width_Of_Title = (int) (0.6 * (displayMetrics.widthPixels / 10));

        txt_Confirm_Question.setTypeface(myTypeface);
        // Pixel units bypass density and font-scale adjustment, so the text always takes the same
        // share of the screen width.
        txt_Confirm_Question.setTextSize(TypedValue.COMPLEX_UNIT_PX, Width_Of_Title);

        final AnimationSet sItem = new AnimationSet(true);
        final AnimationSet sOk = new AnimationSet(true);
        final AnimationSet sCancel = new AnimationSet(true);

        // Slides down from 100 px above while fading in over 500 ms. Both children run together
        // inside the set.
        TranslateAnimation tAnimation1 = new TranslateAnimation(0, 0, -100, 0);
        tAnimation1.setDuration(500);
        AlphaAnimation aniAlphaI = new AlphaAnimation(0, 1);
        aniAlphaI.setDuration(500);
        sItem.addAnimation(tAnimation1);
        sItem.addAnimation(aniAlphaI);

        txt_Confirm_Question.startAnimation(sItem);
        txt_Confirm_Question.setVisibility(View.VISIBLE);


        // The stop button rises from 200 px below and cancel from 400 px below, both in 500 ms, so
        // the buttons arrive at the same time at different speeds.
        TranslateAnimation tAnimation2 = new TranslateAnimation(0, 0, 200, 0);
        tAnimation2.setDuration(500);
        AlphaAnimation aniAlpha2 = new AlphaAnimation(0, 1);
        aniAlpha2.setDuration(500);
        sOk.addAnimation(tAnimation2);
        sOk.addAnimation(aniAlpha2);

        TranslateAnimation tAnimation3 = new TranslateAnimation(0, 0, 400, 0);
        tAnimation3.setDuration(500);
        AlphaAnimation aniAlpha3 = new AlphaAnimation(0, 1);
        aniAlpha3.setDuration(500);
        sCancel.addAnimation(tAnimation3);
        sCancel.addAnimation(aniAlpha3);

        // Generate Button OK
        RelativeLayoutButtonOperationLandscape btnOK = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Now);
        // The button is made invisible before the animation starts and visible after, so its final
        // state is shown regardless of the layout's initial visibility.
        btnOK.setVisibility(View.INVISIBLE);
        btnOK.setBackgroundResource(R.drawable.bg_color_14);
        btnOK.setText(R.id.text_on_button,   this.getString(R.string.stop_now).toLowerCase());
        btnOK.startAnimation(sOk);
        btnOK.setVisibility(View.VISIBLE);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No active connection thread means the command cannot be sent. The user gets an
                // alert, and nothing is sent or retried.
                if (Global.mConnectedThread == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StopPrintConfirmationActivity.this);
                    AlertDialog alert = builder
                            .setTitle(getString(R.string.connecting_status))
                            .setMessage(getString(R.string.cannot_send_command_to_printer))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();

                    alert.show();
                }
                else
                {
                    // This command string differs from the start screen's only in its last
                    // character before the terminating NUL. A new task is needed per click because
                    // an AsyncTask runs once.
                    AsyncTaskOperationAndListenReply sendStopPrint = new AsyncTaskOperationAndListenReply(StopPrintConfirmationActivity.this, "^1R01CS0\0");
                    sendStopPrint.execute();
                }
            }
        });

        // Generate Button Cancel
        RelativeLayoutButtonOperationLandscape btnCancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Cancel);
        btnCancel.setVisibility(View.INVISIBLE);
        btnCancel.setBackgroundResource(R.drawable.bg_color_9);
        btnCancel.setText(R.id.text_on_button,   this.getString(R.string.cancel).toLowerCase());
        btnCancel.startAnimation(sCancel);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity is the only effect of cancel.
                finish();
            }
        });
    }
}
