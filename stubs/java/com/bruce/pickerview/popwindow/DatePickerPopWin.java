// Stand-in for DatePickerPopWin (com.bruce.pickerview.popwindow.DatePickerPopWin), written from the
// app's callers: a bottom popup with year, month and day wheels and cancel/confirm buttons.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The wheels offer the years from minYear to maxYear, the months 1-12 and the days of the chosen
 * month; they start on today's date, or the nearest date in the year range. Confirm hands the
 * listener year, month (1-12), day and the date as "yyyy-MM-dd", and closes the popup; cancel or a
 * tap outside closes it.
 */
public class DatePickerPopWin extends PopupWindow {
    private final OnDatePickedListener listener;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private DatePickerPopWin(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        this.listener = builder.listener;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xfff2f2f2);
        TextView cancel = button(context, builder.textCancel, builder.colorCancel, builder.btnTextSize);
        TextView confirm = button(context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        View space = new View(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = wheel(context, builder.viewTextSize);
        monthPicker = wheel(context, builder.viewTextSize);
        dayPicker = wheel(context, builder.viewTextSize);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar today = Calendar.getInstance();
        int minYear = Math.min(builder.minYear, builder.maxYear);
        int maxYear = Math.max(builder.minYear, builder.maxYear);
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        if (year > maxYear) {
            year = maxYear;
            month = 12;
            day = 31;
        } else if (year < minYear) {
            year = minYear;
            month = 1;
            day = 1;
        }
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        dayPicker.setMinValue(1);
        updateDays();
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));

        NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(dateChanged);
        monthPicker.setOnValueChangedListener(dateChanged);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = yearPicker.getValue();
                int m = monthPicker.getValue();
                int d = dayPicker.getValue();
                if (listener != null) {
                    listener.onDatePickCompleted(y, m, d, String.format(Locale.US, "%04d-%02d-%02d", y, m, d));
                }
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** The day wheel ends on the last day of the chosen month. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static TextView button(Context context, String text, int color, int textSizeSp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static NumberPicker wheel(Context context, int textSizeSp) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Below API 29 the wheel text size from viewTextSize is ignored, because
        // NumberPicker.setTextSize exists only from API 29; the library's own wheel views take the
        // size on every Android version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    /** Shows the popup at the bottom of the activity's window. */
    public void showPopWin(Activity activity) {
        // The popup only appears at the bottom here, unlike the library, whose showPopWin also
        // slides the wheel panel up with an animation.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Hears the confirmed date; month runs 1-12. */
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = 0xff999999;
        private int colorConfirm = 0xff303f9f;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
