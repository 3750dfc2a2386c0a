/*
 * Shows a confirmation screen for starting a print job. The question text is sized from the screen
 * width, and the question and two buttons slide and fade in. The confirm button reads the shared
 * Global.mConnectedThread. When it is null, the button shows an alert that only has to be
 * dismissed. Otherwise it sends a fixed command string through a new
 * AsyncTaskOperationAndListenReply. The cancel button closes the activity without sending
 * anything.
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

public class StartPrintConfirmationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_print);

        // Get the Windows parameters
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        TextView txt_Confirm_Question = (TextView) findViewById(R.id.confirm_question);
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/segoe_ui_light.ttf");

        // Text size is 60% of one tenth of the screen width, and the integer division happens
        // before the multiply. For example, 1080 px gives 1080/10 = 108, then 0.6 × 108 = 64.8,
        // which truncates to 64 px. A 1089 px screen gives the same 64.
        int Width_Of_Title = (int) (0.6 * (displayMetrics.widthPixels / 10));

        txt_Confirm_Question.setTypeface(myTypeface);
        // COMPLEX_UNIT_PX makes the value raw pixels, so the size follows screen width only and
        // ignores density and the user's font scale.
        txt_Confirm_Question.setTextSize(TypedValue.COMPLEX_UNIT_PX, Width_Of_Title);

        // Passing true makes each set share its interpolator with the animations added to it, so
        // the slide and the fade stay in step.
        final AnimationSet sItem = new AnimationSet(true);
        final AnimationSet sOk = new AnimationSet(true);
        final AnimationSet sCancel = new AnimationSet(true);

        // The question starts 100 px above its laid-out position and moves down to it. Over the
        // same 500 ms it fades from fully transparent to opaque.
        TranslateAnimation tAnimation1 = new TranslateAnimation(0, 0, -100, 0);
        tAnimation1.setDuration(500);
        AlphaAnimation aniAlphaI = new AlphaAnimation(0, 1);
        aniAlphaI.setDuration(500);
        sItem.addAnimation(tAnimation1);
        sItem.addAnimation(aniAlphaI);

        txt_Confirm_Question.startAnimation(sItem);
        txt_Confirm_Question.setVisibility(View.VISIBLE);


        // The OK button starts 200 px below its place and the cancel set starts 400 px below. All
        // three last 500 ms, so the farther items move faster and everything lands at the same
        // moment.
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
        RelativeLayoutButtonOperationLandscape btnOK = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Start_Now);
        // The button is hidden, given its animation, then made visible, so it ends up shown
        // whatever visibility the layout gave it.
        btnOK.setVisibility(View.INVISIBLE);
        btnOK.setBackgroundResource(R.drawable.bg_color_13);
        btnOK.setText(R.id.text_on_button,   this.getString(R.string.start_now).toLowerCase());
        btnOK.startAnimation(sOk);
        btnOK.setVisibility(View.VISIBLE);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null connection means there is nowhere to send the command. The dialog only
                // reports this; nothing is retried or queued.
                if (Global.mConnectedThread == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StartPrintConfirmationActivity.this);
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
                } else {
                    // A fresh task is built on each click because an AsyncTask instance can be
                    // executed only once. The command string ends with a NUL character.
                    AsyncTaskOperationAndListenReply sendStartPrint = new AsyncTaskOperationAndListenReply(StartPrintConfirmationActivity.this, "^1R01CS1\0");
                    sendStartPrint.execute();
                }
            }
        });

        // Generate Button Cancel
        RelativeLayoutButtonOperationLandscape btnCancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Cancel);
        btnCancel.setVisibility(View.INVISIBLE);
        btnCancel.setBackgroundResource(R.drawable.bg_color_9);
        btnCancel.setText(R.id.text_on_button, this.getString(R.string.cancel).toLowerCase());
        btnCancel.startAnimation(sCancel);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to the previous screen; no command is sent on this path.
                finish();
            }
        });
    }
}
