/*
 * Thin wrapper that reads and writes int and String values in one named private SharedPreferences
 * store, fetched anew from the context on each call.
 */
package com.telnolix.vjet1040aio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ReadWriteSharedPreferencesApp {

    private String sharedPreferencesName;
    private Context mContext;

    /**
     * The store name is fixed per instance; two instances built with the same name share the same
     * data.
     */
    public ReadWriteSharedPreferencesApp(Context mContext, String sharedPreferencesName) {
        this.mContext = mContext;
        this.sharedPreferencesName = sharedPreferencesName;
    }

    public void WriteParameterInt(String sharedPreferencesKey, int sharedPreferencesValue) {
        SharedPreferences preferences = mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(sharedPreferencesKey, sharedPreferencesValue);
        // commit() writes synchronously before returning; its success flag is ignored.
        editor.commit();
    }

    public int ReadParameterInt(String sharedPreferencesKey) {
        SharedPreferences preferences = mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // A missing key returns 0, the same as a stored 0, so the two cannot be told apart here.
        return preferences.getInt(sharedPreferencesKey, 0);
    }

    public void WriteParameterString(String sharedPreferencesKey, String sharedPreferencesValue) {
        SharedPreferences preferences = mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(sharedPreferencesKey, sharedPreferencesValue);
        editor.commit();
    }

    public String ReadParameterString(String sharedPreferencesKey, String defValue) {
        SharedPreferences preferences = mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // defValue is returned when the key is absent.
        return preferences.getString(sharedPreferencesKey, defValue);
    }
}
