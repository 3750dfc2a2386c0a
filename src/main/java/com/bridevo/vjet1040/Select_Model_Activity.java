package com.bridevo.vjet1040;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Select_Model_Activity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select__model_);
		
		ImageView vjet1030_btn = (ImageView)findViewById(R.id.vjet1040_model);
		ImageView btnWatchVideos = (ImageView) findViewById(R.id.imageView_play_video);
		TextView copyrightinformation =(TextView) findViewById(R.id.copyright_company_information_selectmodel);
		copyrightinformation.setText(Global.PRIVATE_COPYRIGHT_INFO);
		
		
		vjet1030_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set before the next activity starts, so that activity can read it
				// when it is created.
				Global.isPrinter1030 = true;
				
				Intent i = new Intent(Select_Model_Activity.this,Mylan_Main_Activity.class);
				Select_Model_Activity.this.startActivity(i);
				// Finishing here removes this screen from the back stack, so Back from the main
				// activity does not return to model selection.
				Select_Model_Activity.this.finish();
			}
		});

		/**
		 * Launching youtube video selection window on tap of
		 * the play video button
		 * */
		btnWatchVideos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Launching YoutubePlaylistActivity Activity
				Intent videoPlaylist = new Intent(Select_Model_Activity.this,
				YoutubePlaylistActivity.class);
				// Unlike the model button, this does not call finish, so Back from the playlist
				// comes back here.
				Select_Model_Activity.this.startActivity(videoPlaylist);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select__model_, menu);
		// Returning true is what makes the inflated menu appear.
		return true;
	}
}
