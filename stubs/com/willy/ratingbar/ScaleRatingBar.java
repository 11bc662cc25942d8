// Stand-in for SimpleRatingBar's ScaleRatingBar: five drawn stars; rating is set in code or by touching a star.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ScaleRatingBar extends View {
    private static final int STARS = 5;
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG), off = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * This is read from android:isIndicator, while the library reads its own srb_isIndicator; this
     * stub ignores every srb_ attribute, so star count, starting rating, size and drawables stay
     * fixed.
     */
    private final boolean indicator;
    private float rating;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(Color.parseColor("#FFB400"));
        off.setColor(Color.parseColor("#DDDDDD"));
        // android:isIndicator="true" in the layout makes it display-only
        indicator = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "isIndicator", false);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) return super.onTouchEvent(event);
        // Touch snaps the rating up to whole stars with no scale animation, whereas the library
        // scales stars on touch and honours srb_stepSize.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP)
            setRating((float) Math.ceil(event.getX() / (getWidth() / (float) STARS)));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS, r = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            float cx = cell * i + cell / 2f, cy = getHeight() / 2f;
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float px = cx + (float) (rr * Math.cos(a)), py = cy + (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(px, py); else star.lineTo(px, py);
            }
            star.close();
            canvas.drawPath(star, off);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * fill, getHeight());
                canvas.drawPath(star, on);
                canvas.restore();
            }
        }
    }
}
