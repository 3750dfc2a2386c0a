/*
 * Keeps an EditText's barcode text limited to the characters allowed for the selected barcode
 * type, and reverts any edit that breaks the rule. beforeTextChanged saves the text before each
 * edit. onTextChanged tests the new text against the rule for barcodeType and, on failure,
 * restores the saved text, moves the cursor to the end and shows an error. Types 4 and 5 also cap
 * the length. Changing barcodeType through the setter switches the rule for the next edit.
 */
package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.telnolix.vjet1040aio.R;

public class BarcodePrinterGenerateWatcher implements TextWatcher {

	private Context mContext;
	private int barcodeType = 0;
	private EditText edtBarcode;
	/**
	 * Holds the text as it stood just before the latest edit; restoring it is how a rejected edit
	 * is undone.
	 */
	private String stringDataBefore = "";

	public BarcodePrinterGenerateWatcher(Context context, int type,
			EditText editText) {
		this.mContext = context;
		this.barcodeType = type;
		this.edtBarcode = editText;
	}

	public int getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(int barcodeType) {
		this.barcodeType = barcodeType;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Log.d("afterTextChanged:", editable.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
		this.stringDataBefore = text.toString();
		Log.d("beforeTextChanged:", text.toString());
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
		Log.d("onTextChanged:", text.toString());
		
		// Each case matches the whole text with an anchored regex ending in *, so empty text
		// passes every rule. Values outside 0 to 7 reach default, which accepts any text.
		switch (barcodeType) {
		case 0:
			// Lower-case letters are rejected here, so typing a after AB restores AB.
			if (!text.toString().matches("^[0-9A-Z-. $/+%]*$")) {
				this.edtBarcode.setText(stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode.setError(mContext.getString(R.string.valid_character_code_39));
			}
			break;
		case 1:
			if (!text.toString().matches("^[0-9]*$")) {
				this.edtBarcode.setText(stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode
						.setError(mContext.getString(R.string.valid_character_code_2_of_5_interleaved));
			}
			break;
		case 2:
			// Cases 2 and 3 accept any character in the 0 to 127 ASCII range.
			if (!text.toString().matches("^\\p{ASCII}*$")) {
				this.edtBarcode.setText(stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode
						.setError(mContext.getString(R.string.valid_character_code_ean_128));
			}
			break;
		case 3:
			if (!text.toString().matches("^\\p{ASCII}*$")) {
				this.edtBarcode.setText(stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode.setError(mContext.getString(R.string.valid_character_code_93));
			}
			break;
		case 4:
			if (!text.toString().matches("^[0-9]*$")) {
				this.edtBarcode.setText(this.stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode.setError(mContext.getString(R.string.valid_character_code_upc_a));
			} else {
				// Digit-only text is also capped at 11 characters: typing a twelfth digit after
				// 12345678901 restores the 11-digit text. This branch reads the length from the
				// EditText rather than from the callback text.
				if (this.edtBarcode.getText().toString().length() > 11) {
					this.edtBarcode.setText(this.stringDataBefore);
					this.edtBarcode.setSelection(this.edtBarcode.length());
					this.edtBarcode
							.setError(mContext.getString(R.string.valid_character_code_upc_a));
				}
			}
			break;
		case 5:
			if (!text.toString().matches("^[0-9]*$")) {
				this.edtBarcode.setText(stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode
						.setError(mContext.getString(R.string.valid_character_code_ean_13));
			} else {
				// The same kind of cap, here 12 digits.
				if (text.toString().length() > 12) {
					this.edtBarcode.setText(this.stringDataBefore);
					this.edtBarcode.setSelection(this.edtBarcode.length());
					this.edtBarcode
							.setError(mContext.getString(R.string.valid_character_code_ean_13));
				}
			}
			break;
		case 6:
			if (!text.toString().matches("^[0-9A-D-$:/.]*$")) {
				this.edtBarcode.setText(stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode
						.setError(mContext.getString(R.string.valid_character_code_codabar));
			}
			break;
		case 7:
			// Only digits and hyphens pass.
			if (!text.toString().matches("^[0-9-]*$")) {
				this.edtBarcode.setText(stringDataBefore);
				this.edtBarcode.setSelection(this.edtBarcode.length());
				this.edtBarcode
						.setError(mContext.getString(R.string.valid_character_code_11));
			}
			break;
		default:
			break;
		}
	}
}
