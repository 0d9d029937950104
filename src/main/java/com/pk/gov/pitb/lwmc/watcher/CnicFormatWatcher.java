/*
 * Rewrites the field after each edit: keeps only digits, cuts them at 13, inserts dashes, and sets
 * a flag while it rewrites so its own change doesn't re-enter.
 */
package com.pk.gov.pitb.lwmc.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows the digits of a CNIC as #####-#######-#, at most 13 digits.
 */
public class CnicFormatWatcher implements TextWatcher {

    private final EditText editText;
    private boolean formatting = false;

    public CnicFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text fires afterTextChanged again; this stops that nested call.
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder formatted = new StringBuilder(digits.substring(0, Math.min(digits.length(), 13)));
        if (formatted.length() > 5) {
            formatted.insert(5, '-');
        }
        // After the first dash, index 13 follows the twelfth digit: 3520212345671 becomes
        // 35202-1234567-1.
        if (formatted.length() > 13) {
            formatted.insert(13, '-');
        }
        // Rewriting only when the text differs ends the cycle once the value is formatted; the
        // cursor then moves to the end.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
