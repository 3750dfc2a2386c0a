/*
 * Watches an EditText and clears it whenever its text holds anything other than ASCII letters and
 * digits. It then shows an error made from a string resource plus a shared list of allowed
 * characters.
 */
package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.telnolix.vjet1040aio.Global;
import com.telnolix.vjet1040aio.R;

public class ShiftcodeValid implements TextWatcher{
    private String stringDataBefore = "";
    private Context mContext;
    private EditText edtShiftcode;
    public ShiftcodeValid(Context context, EditText editText){
        this.mContext = context;
        this.edtShiftcode = editText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        stringDataBefore = s.toString();
        Log.d("beforeTextChanged:", s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            Log.d("onTextChanged:", s.toString());
            // The pattern also matches empty text, so the setText("") below re-enters this watcher
            // once and stops there. The cursor is then moved to the end.
            String regex = "^([0-9a-zA-Z])*$";
            if (!s.toString().matches(regex)){
                edtShiftcode.setText("");
                edtShiftcode.setSelection(edtShiftcode.length());
                edtShiftcode.setError(mContext.getString(R.string.valid_character_cp1252)+ Global.strValidLatin);
            }
        } catch (Exception e) {
            Log.d("Change ", e.getMessage());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("afterTextChanged:", s.toString());
    }
}
