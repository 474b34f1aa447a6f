/*
 * Builds a dialog anchored to the bottom of the screen, with one option row per addMenu call, each
 * inflated from util_dialog_option_item. Builder collects texts and listeners in two parallel
 * lists that the private constructor walks by index, so the i-th text always gets the i-th
 * listener. The rows are built once, in the constructor, so addMenu calls made after create() do
 * not change a dialog that already exists.
 */
package com.altetia.logisticsShipper.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu across the bottom of the screen: a title, the entries in the order they were added, and
 * "取消". An entry runs its own listener (which closes the dialog itself if it should).
 */
public class BottomMenuDialog extends Dialog {

    private BottomMenuDialog(Context context, String title, List<String> texts, List<View.OnClickListener> listeners) {
        super(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.util_dialog_bottom_menu, null);
        setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_bottom_menu_title);
        // setTitle is optional; a null title hides the title row.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        LinearLayout options = (LinearLayout) view.findViewById(R.id.ll_bottom_menu_options);
        for (int i = 0; i < texts.size(); i++) {
            // Inflated with the container as parent but not attached, so the row takes its layout
            // params from the LinearLayout; addView attaches it afterwards.
            TextView option = (TextView) LayoutInflater.from(context).inflate(R.layout.util_dialog_option_item, options, false);
            option.setText(texts.get(i));
            // Option rows never call dismiss themselves, and a null listener makes the tap do
            // nothing.
            option.setOnClickListener(listeners.get(i));
            options.addView(option);
        }
        view.findViewById(R.id.tv_bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // Bottom gravity, full width and wrap_content height pin the menu to the screen's bottom
        // edge at its own height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popAnimation);
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * addMenu keeps this list and texts the same length, and the constructor indexes both with
         * the same i.
         */
        private List<String> texts = new ArrayList<>();
        private List<View.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addMenu(String text, View.OnClickListener listener) {
            texts.add(text);
            listeners.add(listener);
            return this;
        }

        public BottomMenuDialog create() {
            return new BottomMenuDialog(context, title, texts, listeners);
        }
    }
}
