/*
 * Confirmation screen for stopping a print, built the same way as the start screen: a width-sized
 * question and two animated buttons. "Stop now" sends a fixed command through
 * AsyncTaskOperationAndListenReply when Global.mConnectedThread is set, and otherwise shows a
 * Bluetooth information dialog; cancel finishes. Besides onCreate, onConfigurationChanged
 * re-inflates the same portrait layout and reruns init_interface. A configuration change handled
 * by this activity therefore rebuilds the views, replays the entry animations and reattaches the
 * click listeners.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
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

public class Stop_Print_Confirmation_Activity extends Activity {

	public static int orientation;

	public void init_interface() 
	{
		TextView  confirm = (TextView) findViewById(R.id.confirm_stop_question);   

		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);   
		  
		DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int width_display  = dm.widthPixels;
    	// Division before scaling: a 720 px wide screen gives 720/10 = 72, times 0.6 = 43.2, cut
    	// to 43 px text.
    	int width_title = (int) ((width_display/10) * 0.6);
    	
		confirm.setTypeface (font_type);
		confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title);
		
		AnimationSet set_ani  = new AnimationSet(true);
		AnimationSet set_ani1 = new AnimationSet(true);
		AnimationSet set_ani2 = new AnimationSet(true);
		
		// One alpha instance is shared by all three sets, so the question and both buttons fade in
		// with the same 500 ms timing.
		final AlphaAnimation alpha = new AlphaAnimation((float) 0.0, (float) 1.0);
		alpha.setDuration(500);
		
		TranslateAnimation title = new TranslateAnimation(0, 0, -100, 0);
			
			title.setDuration(500);
			set_ani.addAnimation(title);
			set_ani.addAnimation(alpha);
			confirm.startAnimation(set_ani);
			confirm.setVisibility(View.VISIBLE);
		
		TranslateAnimation b1   = new TranslateAnimation(0, 0, 200,  0);
				b1.setDuration(500);
				set_ani1.addAnimation (b1);
				set_ani1.addAnimation (alpha);
			
		// Cancel starts twice as far below as stop now but has the same 500 ms, so the two buttons
		// slide in at different speeds and arrive together.
		TranslateAnimation b2   = new TranslateAnimation(0, 0, 400,  0);
				b2.setDuration(500);
				set_ani2.addAnimation ( b2 );
				set_ani2.addAnimation (alpha);
		
		RelativeLayoutButtonOperationLandscape btn_Stop_Now = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Now);
		btn_Stop_Now.setVisibility(View.INVISIBLE);
		// Only ICC gets a stop-specific drawable; Domino and every other build reuse the same
		// backgrounds as the start screen.
		if(Global.builOfAgent == EnumApp.BuildOfAgent.ICC)
		{
			btn_Stop_Now.setBackgroundResource(R.drawable.bg_icc_stop_now);
		}
		else if(Global.builOfAgent == EnumApp.BuildOfAgent.Domino)
		{
			btn_Stop_Now.setBackgroundResource(R.drawable.bg_gradient_blue);
		}
		else
		{
			btn_Stop_Now.setBackgroundResource(R.drawable.bg_start_print);
		}
		btn_Stop_Now.setText(R.id.text_on_button, getString(R.string.stop_now).toLowerCase());
		btn_Stop_Now.startAnimation(set_ani1);
		btn_Stop_Now.setVisibility(View.VISIBLE);
		btn_Stop_Now.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a connected thread, nothing is sent and the user only sees the Bluetooth
				// information dialog.
				if(Global.mConnectedThread == null)
				{
					new AlertDialog.Builder(Stop_Print_Confirmation_Activity.this)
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
					// stop printing command
					String command = "^1R01CS0\0";
					// A fresh task is built for every click because an AsyncTask instance can be
					// executed only once.
					AsyncTaskOperationAndListenReply asyncOperation = new AsyncTaskOperationAndListenReply(Stop_Print_Confirmation_Activity.this, command);
					asyncOperation.execute();
				}
				
			}
		});
		
		RelativeLayoutButtonOperationLandscape btn_Stop_Cancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Cancel);
		btn_Stop_Cancel.setVisibility(View.INVISIBLE);
		if(Global.builOfAgent == EnumApp.BuildOfAgent.ICC)
		{
			btn_Stop_Cancel.setBackgroundResource(R.drawable.bg_icc_cancel);
		}
		else if(Global.builOfAgent == EnumApp.BuildOfAgent.Domino)
		{
			btn_Stop_Cancel.setBackgroundResource(R.drawable.bg_gradient_black);
		}
		else
		{
			btn_Stop_Cancel.setBackgroundResource(R.drawable.bg_cancel);
		}
		btn_Stop_Cancel.setText(R.id.text_on_button, getString(R.string.cancel).toLowerCase());
		btn_Stop_Cancel.startAnimation(set_ani2);
		btn_Stop_Cancel.setVisibility(View.VISIBLE);
		btn_Stop_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
	
			}
		});
	
	}

	
	 @Override
	 public void onCreate(Bundle savedInstanceState) 
	 {
		 
		 // From API 10 up, disk and network access on the main thread is only logged. The
		 // process-wide VM policy kills the process on a leaked SQLite object, and it stays in
		 // force after this activity ends.
		 if (android.os.Build.VERSION.SDK_INT > 9) {
	            StrictMode.ThreadPolicy policy = 
	                new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
	            StrictMode.setThreadPolicy(policy);
	            
	            StrictMode.VmPolicy p = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
	            StrictMode.setVmPolicy(p);
		 }
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_print_confirmation_potrait);
		
		init_interface();
		
	}
	 
	/**
	 * Runs only for configuration changes the activity declares it handles. setContentView
	 * replaces the whole view tree, so init_interface must run again to find the new views, resize
	 * the text for the new width and rebind the listeners.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

			super.onConfigurationChanged(newConfig);
			
			setContentView(R.layout.stop_print_confirmation_potrait);
			init_interface();
	
	}
}
