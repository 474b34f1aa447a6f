/*
 * Base screen for activities with a shared title bar, a loading dialog and toast helpers. On API
 * 21 and above, onCreate colours the status bar and creates the loading dialog. The title-bar
 * helpers look up fixed view ids, so they only work after the subclass has set a layout that
 * contains those views.
 */
package com.altetia.logisticsShipper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.util.AppToast;
import com.yanzhenjie.loading.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {

    private TextView title;
    /**
     * Only created on API 21 and above. Below that it stays null, and the show and dismiss helpers
     * fall into their empty catch and do nothing.
     */
    LoadingDialog dialog;
    ImageView leftImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red1));
            dialog = new LoadingDialog(this);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String s) {
        AppToast.makeShortToast(this, s);
    }

    public void showToast(String s, boolean islong) {
        AppToast.makeToast(this, s);
    }

    public void disLoadingDialog() {
        try {
            // Checking isShowing first avoids a second dismiss. Any exception is ignored, so
            // callers never see failures from this call.
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void showLoadingDialog() {
        try {
            // Guards against showing the same dialog twice.
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
        }
    }

    private ImageView rightBtn;
    private TextView rightTv;

    /**
     * A null or empty string leaves the title view untouched and hidden if it was hidden.
     * Otherwise the view is made visible and filled.
     */
    public void setTitelStr(String string) {
        if (!TextUtils.isEmpty(string)) {
            title = (TextView) findViewById(R.id.tv_title);
            title.setVisibility(View.VISIBLE);
            title.setText(string);
        }

    }

    /**
     * The listener is only attached when the text is non-empty, so an empty title also drops the
     * click handler.
     */
    public void setRightTv(String title, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(title)) {
            rightTv = (TextView) findViewById(R.id.tv_right);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(title);
            rightTv.setOnClickListener(listener);
        }
    }

    /**
     * Makes the back image visible and has a tap on it close this activity.
     */
    public void showBackImg() {
        leftImg = (ImageView) findViewById(R.id.img_back);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
