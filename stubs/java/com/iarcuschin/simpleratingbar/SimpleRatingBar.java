// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar.SimpleRatingBar), written from the
// app's callers: a row of stars filled to a fractional rating, set by touch unless it is an indicator.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads the plain attributes android:numStars (5), android:rating (0), android:stepSize (1) and
 * android:isIndicator (false: the user sets the rating by tapping or dragging over the stars, in
 * steps of stepSize). setRating shows any fraction. The listener hears every
 * change of the rating, and whether the user made it.
 */
public class SimpleRatingBar extends View {
    /**
     * Only the framework attributes numStars, rating, stepSize and isIndicator are read; the
     * library reads its own app-namespace srb_ attributes (such as srb_numberOfStars), which this
     * stub ignores, so they leave the defaults.
     */
    private static final int[] ATTRS = {
            android.R.attr.numStars, android.R.attr.rating, android.R.attr.stepSize, android.R.attr.isIndicator
    };

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private final int starGap;
    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private boolean isIndicator;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                context.getResources().getDisplayMetrics());
        starGap = defaultStarSize / 4;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            numStars = Math.max(1, a.getInt(0, numStars));
            rating = a.getFloat(1, rating);
            stepSize = a.getFloat(2, stepSize);
            isIndicator = a.getBoolean(3, isIndicator);
            a.recycle();
        }
        if (stepSize <= 0) {
            stepSize = 1f;
        }
        // Fill, border and background colours and the star size are fixed here, apart from the
        // background that setStarBackgroundColor changes; the library lets its own attributes and
        // setters choose them.
        fillPaint.setColor(0xfffbb03b);
        fillPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xffdddddd);
        backgroundPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(0xfffbb03b);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(defaultStarSize / 18f);
    }

    public void setRating(float rating) {
        applyRating(rating, false);
    }

    public float getRating() {
        return rating;
    }

    /** The colour of the empty part of the stars. */
    public void setStarBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private void applyRating(float newRating, boolean fromUser) {
        newRating = Math.max(0, Math.min(numStars, newRating));
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    private int starSize() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - starGap * (numStars - 1)) / numStars;
        int size = Math.min(height, byWidth);
        return size > 0 ? size : defaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + numStars * defaultStarSize + (numStars - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * (size + starGap);
            makeStar(left, top, size);
            canvas.drawPath(starPath, backgroundPaint);
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /** A five-pointed star in the square at (left, top) of the given size. */
    private void makeStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int size = starSize();
                float stars = (event.getX() - getPaddingLeft() + starGap / 2f) / (size + starGap);
                float stepped = (float) Math.ceil(stars / stepSize - 0.0001f) * stepSize;
                applyRating(stepped, true);
                return true;
            default:
                return true;
        }
    }

    /** Hears each change of the rating; fromUser is true for a change made by touch. */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
