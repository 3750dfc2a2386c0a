/*
 * Asks the user to confirm a printer purge, then either sends a purge command over the shared
 * connection or closes the screen. The question text is sized from the screen width and slides
 * down while fading in. The purge and cancel buttons slide up from below at the same time. Both
 * buttons are wrapped by RelativeLayoutButtonOperationLandscape, which takes their place in the
 * layout before text and listeners are set.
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

public class PurgePrinterConfirmationActivity extends AppCompatActivity {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purge_print);

        TextView tv_QuestionPurge = (TextView) findViewById(R.id.confirm_pure_question);
        // The font is loaded from assets here and applied only to the question text; each button
        // wrapper loads its own copy in setText.
        Typeface type = Typeface.createFromAsset(getAssets(),  "fonts/segoe_ui_light.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( displayMetrics);
        int screen_width_real = displayMetrics.widthPixels;

        // Integer division runs first, so a 1085 px wide screen gives 1085/10 = 108, then 108 *
        // 0.6 = 64.8, cast to 64 px.
        int txtsize_confirm = (int) ((screen_width_real / 10) * 0.6);

        tv_QuestionPurge.setTypeface(type);
        tv_QuestionPurge.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtsize_confirm);

        // Passing true makes each set share one interpolator across its child animations, so slide
        // and fade keep in step.
        AnimationSet Animation_Title = new AnimationSet(true);
        AnimationSet Animation_Button_Purge = new AnimationSet(true);
        AnimationSet Animation_Button_Cancel = new AnimationSet(true);

        //Hiệu ứng mờ dần button
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        // One AlphaAnimation instance is added to all three sets; each set drives it for 500 ms,
        // the same as every slide.
        fadeIn.setDuration(500);
        // The title starts 100 px above its final position and moves down to it.
        TranslateAnimation animation_Title = new TranslateAnimation(0,0 ,-100, 0);
        animation_Title.setDuration(500);
        Animation_Title.addAnimation(animation_Title);
        Animation_Title.addAnimation(fadeIn);
        tv_QuestionPurge.startAnimation(Animation_Title);
        tv_QuestionPurge.setVisibility(View.VISIBLE);

        //Set hiệu ứng animation cho button
        TranslateAnimation animation_Button_1 = new TranslateAnimation(0,0 ,+200, 0);
        // The purge button starts 200 px below its final position, and the cancel button below
        // starts 400 px down, so the two arrive one behind the other.
        animation_Button_1.setDuration(500);
        Animation_Button_Purge.addAnimation(animation_Button_1);
        Animation_Button_Purge.addAnimation(fadeIn);

        TranslateAnimation animation_Button_3 = new TranslateAnimation(0,0 ,+400, 0);
        animation_Button_3.setDuration(500);
        Animation_Button_Cancel.addAnimation(animation_Button_3);
        Animation_Button_Cancel.addAnimation(fadeIn);

        // Wrapping removes the layout's original view with this id and puts the wrapper at the
        // same index, so the button must exist in activity_purge_print before this line.
        final RelativeLayoutButtonOperationLandscape btn_Purge_Now = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Purge_Now);
        // The button is hidden, the animation is started, and then it is shown again. The
        // animation takes over drawing from its first frame, so the button is not seen in its
        // resting place first.
        btn_Purge_Now.setVisibility(View.INVISIBLE);
        btn_Purge_Now.setBackgroundResource(R.drawable.bg_color_15);
        btn_Purge_Now.setText(R.id.text_on_button, getString(R.string.purge_now).toLowerCase());
        btn_Purge_Now.startAnimation(Animation_Button_Purge);
        btn_Purge_Now.setVisibility(View.VISIBLE);

        btn_Purge_Now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection thread, only an info dialog is shown and nothing is sent.
                // Otherwise a fixed command string ending in a NUL character goes to
                // AsyncTaskOperationAndListenReply, which sends it and handles the reply off the
                // UI thread.
                if (Global.mConnectedThread == null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(PurgePrinterConfirmationActivity.this)
                            .setTitle(getString(R.string.connecting_status))
                            .setMessage(getString(R.string.cannot_send_command_to_printer))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
                else
                    new AsyncTaskOperationAndListenReply(PurgePrinterConfirmationActivity.this,"^1G01CS" + "\0" ).execute();
            }
        });

        final RelativeLayoutButtonOperationLandscape btn_Purge_Cancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Purge_Cancel);
        btn_Purge_Cancel.setVisibility(View.INVISIBLE);
        btn_Purge_Cancel.setBackgroundResource(R.drawable.bg_color_9);
        btn_Purge_Cancel.setText(R.id.text_on_button, getString(R.string.cancel).toLowerCase());
        btn_Purge_Cancel.startAnimation(Animation_Button_Cancel);
        btn_Purge_Cancel.setVisibility(View.VISIBLE);

        btn_Purge_Cancel.setOnClickListener(new View.OnClickListener() {//Sự kiện click để back lại màn hình trước
            @Override
            public void onClick(View v) {
                // Finishing pops this screen and returns to the one that started it, with no
                // result set.
                PurgePrinterConfirmationActivity.this.finish();
            }
        });
    }

}
