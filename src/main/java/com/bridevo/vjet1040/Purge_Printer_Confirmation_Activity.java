/*
 * Shows a confirmation screen for a printer purge, with an animated question and two buttons whose
 * backgrounds depend on Global.builOfAgent. onCreate first sets StrictMode policies, then loads
 * the portrait layout, then calls init_interface, which needs that layout to find its views. Purge
 * Now checks Global.mConnectedThread. With no connection it only shows an info dialog. With one,
 * it passes a fixed command string to AsyncTaskOperationAndListenReply. Cancel closes the screen
 * without sending anything.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.bridevo.vjet1040.custom.RelativeLayoutButtonOperationLandscape;
import com.bridevo.vjet1040.utils.EnumApp;

public class Purge_Printer_Confirmation_Activity extends Activity {

	public static int orientation;

	/**
	 * Builds the whole screen. It scales the question text to the display width, then starts a
	 * drop-in animation on the question and rise-in animations on both buttons.
	 */
	public void init_interface() {
		
		TextView question = (TextView)findViewById(R.id.confirm_pure_question);
		
		//typeface
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
				
		//get size display
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width_display = dm.widthPixels;
		
		//title
		int width_title = (int)(width_display/10 * 0.6);
						
		question.setTypeface(font_type);
		// COMPLEX_UNIT_PX makes the computed value raw pixels, not scaled sp, so the text tracks
		// screen width.
		question.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title);
		
		// There are three sets, one per animated view. Each pairs a vertical slide with the same
		// 500 ms fade-in, so all three views finish arriving together.
		AnimationSet set_ani = new AnimationSet(true);
		AnimationSet set_ani1 = new AnimationSet(true);
		AnimationSet set_ani2 = new AnimationSet(true);

		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(500);
		
		// The question starts 100 px above its place and slides down. The two buttons start 200
		// and 400 px below, so the farther button travels faster in the same time.
		TranslateAnimation title = new TranslateAnimation(0,0,-100,0);
		title.setDuration(500);
		set_ani.addAnimation(title);
		set_ani.addAnimation(alpha);
		
		question.startAnimation(set_ani);
		question.setVisibility(View.VISIBLE);
		
		TranslateAnimation b1 = new TranslateAnimation(
				0, 0, 200, 0);
		b1.setDuration(500);
		set_ani1.addAnimation(b1);
		set_ani1.addAnimation(alpha);
		
		TranslateAnimation b2 = new TranslateAnimation(
				0, 0, 400, 0);
		b2.setDuration(500);
		set_ani2.addAnimation(b2);
		set_ani2.addAnimation(alpha);
		
		RelativeLayoutButtonOperationLandscape btn_Purge_Now = new RelativeLayoutButtonOperationLandscape(Purge_Printer_Confirmation_Activity.this, R.id.btn_Purge_Now);
		// The button is hidden while its background and text are set, then shown right after its
		// animation starts.
		btn_Purge_Now.setVisibility(View.INVISIBLE);
		// ICC and Domino builds each get their own drawable. Any other build value falls through
		// to the default start-print background.
		if(Global.builOfAgent == EnumApp.BuildOfAgent.ICC)
		{
			btn_Purge_Now.setBackgroundResource(R.drawable.bg_icc_purge_now);
		}else
		{
			if(Global.builOfAgent == EnumApp.BuildOfAgent.Domino )
			{
				btn_Purge_Now.setBackgroundResource(R.drawable.bg_gradient_blue);
			}else
			{
				btn_Purge_Now.setBackgroundResource(R.drawable.bg_start_print);
			}
		}
		// The label is lowercased before being set on the button's inner text view.
		btn_Purge_Now.setText(R.id.text_on_button, getString(R.string.purge_now).toLowerCase());
		btn_Purge_Now.startAnimation(set_ani1);
		btn_Purge_Now.setVisibility(View.VISIBLE);
		
		btn_Purge_Now.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				//purge command is only sent when a printer connection exists
				
				if(Global.mConnectedThread == null)
				{
					new AlertDialog.Builder(Purge_Printer_Confirmation_Activity.this)
					.setTitle(Purge_Printer_Confirmation_Activity.this.getString(R.string.dialog_bluetooth_info_title))
					.setMessage(Purge_Printer_Confirmation_Activity.this.getString(R.string.dialog_bluetooth_info_message))
					.setCancelable(true)
					.setPositiveButton(Purge_Printer_Confirmation_Activity.this.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).create().show();
				}else
				{
					// The command is passed unchanged, including its trailing null character.
					String command = "^1G01CS\0";
					AsyncTaskOperationAndListenReply asyncOperation = new AsyncTaskOperationAndListenReply(Purge_Printer_Confirmation_Activity.this,command);
					asyncOperation.execute();
				}
			}
		});
		
		RelativeLayoutButtonOperationLandscape btn_Purge_Cancel = new RelativeLayoutButtonOperationLandscape(Purge_Printer_Confirmation_Activity.this, R.id.btn_Purge_Cancel);
		btn_Purge_Cancel.setVisibility(View.INVISIBLE);
		if(Global.builOfAgent == EnumApp.BuildOfAgent.ICC)
		{
			btn_Purge_Cancel.setBackgroundResource(R.drawable.bg_icc_cancel);
		}else
		{
			if(Global.builOfAgent == EnumApp.BuildOfAgent.Domino )
			{
				btn_Purge_Cancel.setBackgroundResource(R.drawable.bg_gradient_black);
			}else
			{
				btn_Purge_Cancel.setBackgroundResource(R.drawable.bg_cancel);
			}
		}
		btn_Purge_Cancel.setText(R.id.text_on_button, getString(R.string.cancel).toLowerCase());
		btn_Purge_Cancel.startAnimation(set_ani2);
		btn_Purge_Cancel.setVisibility(View.VISIBLE);
		
		btn_Purge_Cancel.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// This only closes the activity and returns to the previous screen, with no
				// printer traffic.
				finish();
			}
		});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//for busy IO bugs
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purge_print_confirmation_potrait);
		init_interface();
	}
}
