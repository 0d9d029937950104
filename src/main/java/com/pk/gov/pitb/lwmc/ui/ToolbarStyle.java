/*
 * A drawable that paints every bar with one shared Paint, so setColor, setAlpha and setColorFilter
 * restyle all bars at once; its intrinsic size is a 24 dp square in pixels.
 */
package com.pk.gov.pitb.lwmc.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer's home indicator: three bars in one colour.
 */
public class ToolbarStyle extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public ToolbarStyle(Resources resources) {
        // For example, 24 dp at density 3.0 gives 72 px.
        size = Math.round(24 * resources.getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // The colour is only read in draw, so the drawable must redraw.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The height splits into nine units; bars start at units 2, 4 and 6, one unit tall and
        // inset one unit at each side. With 72 px a unit is 8 px, so bars span y 16–24, 32–40 and
        // 48–56.
        float bar = bounds.height() / 9f;
        for (int i = 0; i < 3; i++) {
            float top = bounds.top + bar * (2 + 2 * i);
            canvas.drawRect(bounds.left + bar, top, bounds.right - bar, top + bar, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The gaps between the bars stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
