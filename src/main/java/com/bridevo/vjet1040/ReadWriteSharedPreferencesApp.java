/*
 * Wraps one named SharedPreferences file in private mode, with simple int and string getters and
 * setters. Each call fetches the preferences again by name, and writes use commit(), so they
 * finish before the method returns. Writing a string also shows a success toast.
 */
package com.bridevo.vjet1040;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class ReadWriteSharedPreferencesApp {
	private Context mContext;
	private String sharedPreferencesName;

	public ReadWriteSharedPreferencesApp(Context context, String name_file) {
		this.mContext = context;
		this.sharedPreferencesName = name_file;
	}

	public void WriteParameterInt(String paramName, int paramValue) {
		SharedPreferences pre = mContext.getSharedPreferences(
				sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt(paramName, paramValue);
		editor.commit();
	}

	public int ReadParameterInt(String paramName) {
		SharedPreferences pre = mContext.getSharedPreferences(
				sharedPreferencesName, Context.MODE_PRIVATE);
		// If the key is missing, this returns 0, so a stored 0 and an absent value look the same
		// to callers.
		int result = pre.getInt(paramName, 0);
		return result;
	}

	public void WriteParameterString(String paramName, String paramValue) {
		SharedPreferences pre = mContext.getSharedPreferences(
				sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString(paramName, paramValue);
		editor.commit();
		// The cast requires mContext to be an Activity. Any other Context makes this line throw
		// after the value has already been committed.
		Toast.makeText(mContext,((Activity)mContext).getString(R.string.save_successful),Toast.LENGTH_SHORT).show();
	}

	public String ReadParameterString(String paramName, String valueDefault) {
		SharedPreferences pre = mContext.getSharedPreferences(
				sharedPreferencesName, Context.MODE_PRIVATE);
		// Returns valueDefault when paramName has never been written.
		String lang = pre.getString(paramName, valueDefault);
		return lang;
	}
}
