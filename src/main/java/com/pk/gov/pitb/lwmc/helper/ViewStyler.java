/*
 * Two static helpers that set a view's look in code, leaving its content and visibility alone.
 */
package com.pk.gov.pitb.lwmc.helper;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Styles the label and divider around the meeting point picker.
 */
public class ViewStyler {

    public static void styleTextView(TextView textView) {
        textView.setTextColor(Color.BLACK);
        // Sized in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public static void styleDivider(View divider) {
        // The 2 is raw pixels, not dp, so the line stays 2 px on any density.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.LTGRAY);
    }
}
