package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.altetia.logisticsShipper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: five rows of the item list are visible, the middle one (between two lines, in
 * dark text) is the chosen item. Dragging moves the list a row at a time and it settles on the row
 * nearest the middle; tapping a row above or below the middle moves it to the middle.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> items = new ArrayList<>();
    private int centerIndex;
    /** How far the list is dragged from its settled place, in pixels (positive = down). */
    private float offsetY;
    private float lastY, downY;
    private boolean moved;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int normalColor;
    private final int centerColor;
    private final float textSize;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        normalColor = ContextCompat.getColor(context, R.color.c999999);
        centerColor = ContextCompat.getColor(context, R.color.c333333);
        linePaint.setColor(ContextCompat.getColor(context, R.color.ling_bg));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Adds one item at the end of the list. */
    public void addData(Object item) {
        items.add(item);
        invalidate();
    }

    /** Makes the item at index the chosen one; an index outside the list is ignored. */
    public void setCenterItem(int index) {
        if (index >= 0 && index < items.size()) {
            centerIndex = index;
            offsetY = 0;
            invalidate();
        }
    }

    /** The chosen item, or null while the list is empty. */
    public Object getCenterItem() {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(centerIndex);
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = centerIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offsetY;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            textPaint.setColor(center ? centerColor : normalColor);
            textPaint.setTextSize(center ? textSize * 1.15f : textSize);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // Moving down brings earlier items to the middle, moving up later ones.
                while (offsetY > itemHeight / 2 && centerIndex > 0) {
                    centerIndex--;
                    offsetY -= itemHeight;
                }
                while (offsetY < -itemHeight / 2 && centerIndex < items.size() - 1) {
                    centerIndex++;
                    offsetY += itemHeight;
                }
                // The list does not move past its first or last item.
                if ((centerIndex == 0 && offsetY > 0) || (centerIndex == items.size() - 1 && offsetY < 0)) {
                    offsetY = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP && itemHeight > 0) {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    centerIndex = Math.max(0, Math.min(items.size() - 1, centerIndex + rows));
                }
                offsetY = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
