/*
 * Stand-in for the GeometricProgressView library (no registry serves it): a View that draws one
 * plain filled polygon in the given colour, with only the members the splash screen calls.
 */
package net.bohush.geometricprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class GeometricProgressView extends View {

    public enum TYPE {
        KITE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TYPE type = TYPE.KITE;
    private int numberOfAngles = 6;
    private int duration;

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(TYPE type) {
        this.type = type;
        invalidate();
    }

    public void setNumberOfAngles(int numberOfAngles) {
        this.numberOfAngles = numberOfAngles;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * duration is stored but never read, so nothing animates in this stub, whereas the library
     * view animates its figures over this duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        Path polygon = new Path();
        for (int i = 0; i < numberOfAngles; i++) {
            double angle = 2 * Math.PI * i / numberOfAngles - Math.PI / 2;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                polygon.moveTo(x, y);
            } else {
                polygon.lineTo(x, y);
            }
        }
        polygon.close();
        canvas.drawPath(polygon, paint);
    }
}
