/*
 * Restricts an EditText to numeric input. Integer mode sets the number input type, while decimal
 * mode installs a watcher that rewrites the text as it changes.
 */
package com.solvimex.mbp.common.util;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputUtils {
	public static final int MODE_INTEGER = 0;
	public static final int MODE_DECIMAL = 1;
	private static final int DECIMAL_PLACES = 2;

	public static void setupNumberInput(int mode, final EditText e) {
		if (mode == MODE_INTEGER) {
			e.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			e.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.toString().contains(".")) {
						// Cuts the text to two digits after the point; for example "3.14159"
						// becomes "3.14", with the cursor moved to the end.
						if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_PLACES) {
							s = s.toString().subSequence(0,
									s.toString().indexOf(".") + DECIMAL_PLACES + 1);
							e.setText(s);
							e.setSelection(s.length());
						}
					}
					// A lone "." becomes "0." with the cursor placed after the point.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						e.setText(s);
						e.setSelection(2);
					}

					if (s.toString().startsWith("0")
							&& s.toString().trim().length() > 1) {
						// A leading zero not followed by a point is cut back to just "0" and the
						// method returns; for example "05" becomes "0".
						if (!s.toString().substring(1, 2).equals(".")) {
							e.setText(s.subSequence(0, 1));
							e.setSelection(1);
							return;
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}


}
