/*
 * Shows SwipeMyPagerAdapter's pages starting at the first one, with a circle indicator bound to
 * the same ViewPager so it tracks the current page. Its one button stores "dontshowswipescreen" as
 * 1 and replaces this screen with a main activity.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.bridevo.vjet1040.adapter.SwipeMyPagerAdapter;
import com.bridevo.vjet1040.custom.CirclePageIndicator;
import com.telnolix.vjet1040aio.MainActivity;

/**
 * One-time onboarding pager; leaving it through the button marks it as seen and goes to the main
 * screen, the newer program's when it opened the pager with the extra "aio".
 */
public class SwipePagerActivity extends Activity {

	Button btnGotoLoginCreen ; 
	Button btnGotoApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.swipe_circle_page_indicator);
		
		SwipeMyPagerAdapter adapter = new SwipeMyPagerAdapter();
		
		ViewPager risk = (ViewPager) findViewById(R.id.viewpager);
		risk.setAdapter(adapter);
		risk.setCurrentItem(0);
		
		CirclePageIndicator cri = (CirclePageIndicator)findViewById(R.id.indicator);
		cri.setFillColor(0xDD0D47A1);
		cri.setStrokeColor(0xDD0D47A1);
		cri.setStrokeWidth(1f);
		cri.setViewPager(risk);
		
		btnGotoLoginCreen = (Button) findViewById(R.id.btnGotoLoginActivity);
		Typeface fontface = Typeface.createFromAsset(getAssets(), Global.fontName);          
		btnGotoLoginCreen.setTypeface(fontface);
		
		btnGotoLoginCreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The "aio" extra, false when absent, selects both the preference store and the
				// target activity. Only the "AppPrefsStore" value is the one the settings
				// quick-guide dialog reads back.
				boolean aio = getIntent().getBooleanExtra("aio", false);
				new ReadWriteSharedPreferencesApp(SwipePagerActivity.this, aio ? "MatKhauAppSettings" : "AppPrefsStore").WriteParameterInt("dontshowswipescreen", 1);
				Intent i = new Intent(SwipePagerActivity.this, aio ? MainActivity.class : Mylan_Main_Activity.class);
				startActivity(i);
				// Finishing removes the pager from the back stack, so pressing Back on the main
				// screen does not return here.
				finish();
				
			}
			
		});
		
		

	}

}
