// Stand-in for jaygoo's RangeSeekBar (com.github.Jay-Goo:RangeSeekBar, not served): a slider with
// one thumb (mode single) or two (mode range) between min and max. A drag moves the nearest thumb
// and tells the OnRangeChangedListener (start, each change, stop); setProgress moves the thumbs
// from code. min, max and mode come from the layout attributes rsb_min, rsb_max and rsb_mode
// (single = 1, range = 2) when the app declares them (default 0, 100, range).
package com.jaygoo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private static final int MODE_SINGLE = 1;

    private final float min;
    private final float max;
    private final int mode;
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private OnRangeChangedListener listener;
    private SeekBar touched;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Only rsb_min, rsb_max and rsb_mode are read in this stub. Other rsb_ attributes of the
        // library, such as rsb_progress_color, have no effect, and onDraw always uses fixed
        // colours.
        min = attr(context, attrs, "rsb_min", 0f);
        max = attr(context, attrs, "rsb_max", 100f);
        mode = (int) attr(context, attrs, "rsb_mode", 2f);
        leftSeekBar.progress = min;
        rightSeekBar.progress = max;
    }

    private static float attr(Context context, AttributeSet attrs, String name, float fallback) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) return fallback;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getFloat(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        setProgress(value, rightSeekBar.progress);
    }

    public void setProgress(float leftValue, float rightValue) {
        set(leftValue, rightValue, false);
    }

    private void set(float leftValue, float rightValue, boolean fromUser) {
        float left = Math.max(min, Math.min(max, leftValue));
        float right = Math.max(min, Math.min(max, rightValue));
        if (mode != MODE_SINGLE && left > right) {
            if (touched == rightSeekBar) right = left; else left = right;
        }
        leftSeekBar.progress = left;
        rightSeekBar.progress = right;
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
        invalidate();
    }

    private float radius() {
        return 10 * density;
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return max == min ? start : start + (value - min) / (max - min) * width;
    }

    private float valueOf(float x) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return width <= 0 ? min : min + (x - start) / width * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - radius() - 4 * density;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.rgb(214, 214, 214));
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(Color.rgb(234, 114, 44));
        float from = mode == MODE_SINGLE ? xOf(min) : xOf(leftSeekBar.progress);
        float to = mode == MODE_SINGLE ? xOf(leftSeekBar.progress) : xOf(rightSeekBar.progress);
        canvas.drawLine(from, y, to, y, paint);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        drawThumb(canvas, leftSeekBar, y);
        if (mode != MODE_SINGLE) drawThumb(canvas, rightSeekBar, y);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float y) {
        float x = xOf(seekBar.progress);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius(), paint);
        paint.setColor(Color.rgb(234, 114, 44));
        canvas.drawCircle(x, y, radius() / 2, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(seekBar.indicatorText(), x, y - radius() - 6 * density, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = mode == MODE_SINGLE
                        || Math.abs(value - leftSeekBar.progress) <= Math.abs(value - rightSeekBar.progress)
                        ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touched == leftSeekBar);
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) {
                    move(value);
                    boolean isLeft = touched == leftSeekBar;
                    touched = null;
                    if (listener != null) listener.onStopTrackingTouch(this, isLeft);
                }
                return true;
            default:
                return false;
        }
    }

    private void move(float value) {
        if (touched == leftSeekBar) set(value, rightSeekBar.progress, true);
        else set(leftSeekBar.progress, value, true);
    }
}
