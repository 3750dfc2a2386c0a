/*
 * Lets the user write a support email and hand it to any app that accepts a text/plain ACTION_SEND
 * through the system chooser. It uses the same StrictMode setup as the other screens, which runs
 * before the layout loads. The "to" field is prefilled with Global.PRIVATE_EMAIL_SUPPORT. On tap,
 * the recipient is taken from that constant again rather than read back from the field.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Send_Email_Activity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//for busy IO bugs
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_email_screen);
		
		Button select_app_to_send = (Button)findViewById(R.id.select_application_to_send);
		// These are declared final so the click listener below can read their text when tapped,
		// not when the screen is created.
		final EditText to_email = (EditText) findViewById(R.id.to_email);
		final EditText email_sub = (EditText) findViewById(R.id.email_subject);
		final EditText email_content = (EditText) findViewById(R.id.email_content);
		
		to_email.setText(Global.PRIVATE_EMAIL_SUPPORT);
		
		select_app_to_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// EXTRA_EMAIL expects a String array, so the single address is wrapped in a
				// one-element array.
				String[] email_address_list = {Global.PRIVATE_EMAIL_SUPPORT};
				
				Intent email_intent = new Intent(Intent.ACTION_SEND);
				email_intent.setType("text/plain");
				email_intent.putExtra(Intent.EXTRA_EMAIL, email_address_list);
				// Subject and body are read at the moment of the tap, so the latest edits are
				// sent. Empty fields give empty strings, not null.
				email_intent.putExtra(Intent.EXTRA_SUBJECT,email_sub.getText().toString());
				email_intent.putExtra(Intent.EXTRA_TEXT,email_content.getText().toString());
				
				// createChooser makes the system ask every time which app to use, with
				// R.string.select_application as the chooser title.
				Send_Email_Activity.this.startActivity(Intent.createChooser(email_intent, Send_Email_Activity.this.getString(R.string.select_application)));
				
			}
		});
	}

}
