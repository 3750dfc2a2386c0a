/*
 * Confirmation screen for starting a print, with a question sized to the display width and two
 * animated buttons, "start now" and "cancel". Start now sends a fixed command through
 * AsyncTaskOperationAndListenReply when Global.mConnectedThread is set; otherwise it only shows a
 * dialog about the Bluetooth connection. Cancel finishes the activity. onCreate installs
 * StrictMode policies before inflating the layout and then calls init_interface, which must run
 * after setContentView because it looks up views by id.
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

public class Start_Print_Confirmation_Activity extends Activity {

	public static int orientation;

	public void init_interface() 
	{
		
		TextView question = (TextView) findViewById(R.id.confirm_question);
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);   
		
		DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int width_display  = dm.widthPixels;
    	// Integer division runs first: a 1080 px wide screen gives 1080/10 = 108, times 0.6 =
    	// 64.8, cut to 64 px text. Widths from 1080 to 1089 all give the same size.
    	int width_title = (int) ((width_display/10) * 0.6);
    	
		question.setTypeface(font_type);
		question.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title);
		
		// Each set plays its children together with a shared interpolator. The single
		// AlphaAnimation instance is added to all three sets, so every element fades in over the
		// same 500 ms.
		AnimationSet set_ani = new AnimationSet(true);
		AnimationSet set_ani1 = new AnimationSet(true);
		AnimationSet set_ani2 = new AnimationSet(true);
		
		final AlphaAnimation alpha = new AlphaAnimation((float) 0.0, (float) 1.0);
		alpha.setDuration(500);
		
		TranslateAnimation title = new TranslateAnimation(0, 0, -100, 0);
			
			title.setDuration(500);
			set_ani.addAnimation(title);
			set_ani.addAnimation(alpha);
			question.startAnimation(set_ani);
			question.setVisibility (View.VISIBLE);
		
		
		// The buttons rise from 200 and 400 px below their places while the title drops from 100
		// px above. All moves last 500 ms, so cancel travels twice as far, moves faster, and both
		// buttons land together.
		TranslateAnimation b1   = new TranslateAnimation(0, 0, 200,  0);
				b1.setDuration(500);
				set_ani1.addAnimation(b1);
				set_ani1.addAnimation(alpha);
			
		TranslateAnimation b2   = new TranslateAnimation(0, 0, 400,  0);
				b2.setDuration(500);
				set_ani2.addAnimation(b2);
				set_ani2.addAnimation(alpha);
	
		RelativeLayoutButtonOperationLandscape btn_Start_Now = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Start_Now);
		btn_Start_Now.setVisibility(View.INVISIBLE);
		// Only ICC and Domino get their own backgrounds; any other build value falls to the
		// default drawable.
		if(Global.builOfAgent == EnumApp.BuildOfAgent.ICC)
		{
			btn_Start_Now.setBackgroundResource(R.drawable.bg_icc_start_now);
		}
		else if(Global.builOfAgent == EnumApp.BuildOfAgent.Domino)
		{
			btn_Start_Now.setBackgroundResource(R.drawable.bg_gradient_blue);
		}
		else
		{
			btn_Start_Now.setBackgroundResource(R.drawable.bg_start_print);
		}
		btn_Start_Now.setText(R.id.text_on_button, getString(R.string.start_now).toLowerCase());
		btn_Start_Now.startAnimation(set_ani1);
		btn_Start_Now.setVisibility(View.VISIBLE);
		btn_Start_Now.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A null connected thread is treated as no printer link: the user only gets an
				// information dialog and nothing is sent.
				if(Global.mConnectedThread == null)
				{
					new AlertDialog.Builder(Start_Print_Confirmation_Activity.this)
					.setTitle(getString(R.string.dialog_bluetooth_info_title))
					.setMessage(getString(R.string.dialog_bluetooth_info_message))
			    	.setCancelable(true)
			    	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.create()
					.show();
				}
				else
				{
					// start printing command
					String command = "^1R01CS1\0";
					// The command string ends with a NUL character. A new task is built on every
					// click because an AsyncTask instance can be executed only once.
					AsyncTaskOperationAndListenReply asyncOperation = new AsyncTaskOperationAndListenReply(Start_Print_Confirmation_Activity.this, command);
					asyncOperation.execute();
				}
		
		}
		});

		RelativeLayoutButtonOperationLandscape btn_Cancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Cancel);
		btn_Cancel.setVisibility(View.INVISIBLE);
		if(Global.builOfAgent == EnumApp.BuildOfAgent.ICC)
		{
			btn_Cancel.setBackgroundResource(R.drawable.bg_icc_cancel);
		}
		else if(Global.builOfAgent == EnumApp.BuildOfAgent.Domino)
		{
			btn_Cancel.setBackgroundResource(R.drawable.bg_gradient_black);
		}
		else
		{
			btn_Cancel.setBackgroundResource(R.drawable.bg_cancel);
		}
		btn_Cancel.setText(R.id.text_on_button, getString(R.string.cancel).toLowerCase());
		btn_Cancel.startAnimation(set_ani2);
		btn_Cancel.setVisibility(View.VISIBLE);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Finishes without setting a result, so a caller waiting for one receives
				// RESULT_CANCELED.
				finish();
		
		}
		});
	}

	
	 @Override
	 public void onCreate(Bundle savedInstanceState) 
	 {
		 
		 // StrictMode exists from API 9, so this block runs from API 10 up. The thread policy
		 // covers the main thread and only logs disk and network access. The VM policy is
		 // process-wide, stays in force after this activity ends, and kills the process when a
		 // leaked SQLite object is detected.
		 if (android.os.Build.VERSION.SDK_INT > 9) {
             StrictMode.ThreadPolicy policy = 
                 new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
             StrictMode.setThreadPolicy(policy);
             
             StrictMode.VmPolicy p = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
             StrictMode.setVmPolicy(p);
             
		 }
		
		super.onCreate(savedInstanceState);
		// The layout must be set before init_interface, which finds its views by id.
		setContentView(R.layout.start_print_confirmation_potrait);
		
		init_interface();
		
	}
}
