package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Small five-star score of a row, for showing only (the user cannot change it).
 */
public class MyRatingBar extends RatingBar {

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setIsIndicator(true);
    }
}
