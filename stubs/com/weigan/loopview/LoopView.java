// Stand-in for weigan's LoopView (com.weigan:loopview, not served): a wheel of text items. The
// selected item sits in the middle between two lines with its neighbours above and below; a
// vertical drag turns the wheel, and on release it settles on the nearest item and tells the
// OnItemSelectedListener its index. setInitPosition / setCurrentPosition select from code.
package com.weigan.loopview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the items as flat rows around a middle band marked by two lines, shifted by the current
 * drag offset. On release it rounds the drag to whole rows, clamps the index and reports it to the
 * listener. Unlike the library's wheel, which curves its items and keeps rolling after a fling,
 * this stub has no fling or settling animation.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 7;

    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selectedItem;
    private float offset;
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    private float rowHeight() {
        return textSize * 2.2f;
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        selectedItem = Math.max(0, Math.min(selectedItem, this.items.size() - 1));
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selectedItem = position;
            offset = 0;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getHeight() / 2f;
        float row = rowHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(213, 213, 213));
        canvas.drawLine(0, center - row / 2, getWidth(), center - row / 2, paint);
        canvas.drawLine(0, center + row / 2, getWidth(), center + row / 2, paint);
        for (int i = 0; i < items.size(); i++) {
            float y = center + (i - selectedItem) * row + offset;
            if (y < -row || y > getHeight() + row) continue;
            boolean middle = Math.abs(y - center) < row / 2;
            paint.setColor(middle ? Color.rgb(49, 49, 49) : Color.rgb(175, 175, 175));
            paint.setTextSize(middle ? textSize * 1.1f : textSize);
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = event.getY() - downY;
                int moved = Math.round(-offset / rowHeight());
                selectedItem = Math.max(0, Math.min(items.size() - 1, selectedItem + moved));
                offset = 0;
                invalidate();
                if (listener != null) listener.onItemSelected(selectedItem);
                return true;
            default:
                return false;
        }
    }
}
