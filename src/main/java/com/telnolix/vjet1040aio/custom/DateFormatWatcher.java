/*
 * Reverts any edit to an EditText when the new text has no match for a caller-supplied regex. It
 * restores the text saved in beforeTextChanged and puts the cursor at the end. The pattern can be
 * swapped at any time through the setter.
 */
package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFormatWatcher implements TextWatcher {

	private Context mContext;
	private String regularExpression;
	private EditText edt_Input;
	private String stringDataBefore = "";

	public DateFormatWatcher(Context context,
			EditText edtInput, String regex) {
		this.mContext = context;
		this.edt_Input = edtInput;
		this.regularExpression = regex;
	}

	public String getRegularExpression() {
		return regularExpression;
	}

	public void setRegularExpression(String regularExpression) {
		this.regularExpression = regularExpression;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.stringDataBefore = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The pattern is recompiled on every change and ignores case. find() accepts a match
		// anywhere in the text, so only a regex anchored with ^ and $ constrains the whole input.
		Pattern pattern = Pattern.compile(this.regularExpression,
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		Matcher matcher = pattern.matcher(s);
		if (!matcher.find()) {
			edt_Input.setText(this.stringDataBefore);
			edt_Input.setSelection(edt_Input.getText().toString().length());
		}
	}
}
