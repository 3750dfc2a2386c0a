/*
 * Stand-in for a video playlist service (playlists of videos on an online video site), which
 * can't be had here. The model choice screen opens it from its play video button; it shows a
 * plain screen saying that no video service is reached.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YoutubePlaylistActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText(R.string.video_playlist_stand_in);
		setContentView(text);
	}
}
