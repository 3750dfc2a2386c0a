package com.bridevo.vjet1040;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen of the ICC home screen: the about dialog's content, with the application's name
 * from Global followed by the version of the installed package, and the copyright from Global.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_about_application);

		TextView tv_VersionApp = (TextView) findViewById(R.id.tv_VersionApp);
		TextView tv_CopyRight = (TextView) findViewById(R.id.tv_CopyRight);
		try {
			tv_VersionApp.setText(Global.PRIVATE_NAME_VERSION_APPLICATION + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		tv_CopyRight.setText(Global.PRIVATE_COPYRIGHT_INFO);
	}
}
