/*
 * A popup anchored to the bottom of the screen for picking one type from a list on a wheel. The
 * constructor inflates the layout, sets the title and wires the two buttons. show(list) loads each
 * name into the wheel, centres the first one, displays the popup and dims the activity window; the
 * dismiss listener restores that dimming. Confirm maps the centred name back to its entry, passes
 * the entry's id and name to the listener and writes the name into the given TextView. Because of
 * this, show and setreturnIDListener must both run before confirm is tapped.
 */
package com.altetia.logisticsShipper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.TypeAllBean;

import java.util.List;

/**
 * <p>
 * 类名称: XuanZePopupWindows
 * </p>
 * <p>
 * 类说明: 选择类型的popup
 * </p>
 */
public class XuanZePopupWindows extends PopupWindow {
    private static final String TAG = "XuanZePopupWindows";
    private Activity context;
    private View mView;
    WheelView picker1;
    /**
     * Set by show(); confirm resolves the wheel's centred name to an entry of this list.
     */
    private List<TypeAllBean.DataBean.CoachTypeBean> data1;
    private returnID returnIDListener;

    public XuanZePopupWindows(final Activity context, final TextView textView, String titles) {
        super(context);
        this.context = context;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflator.inflate(R.layout.activity_pop1, null);
        picker1 = (WheelView) mView.findViewById(R.id.wheel1);

        mView.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mView.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf compares each entry against a bean built only from the centred name, so
                // the lookup depends on how that class defines equals.
                int index = data1.indexOf(new TypeAllBean.DataBean.CoachTypeBean(picker1.getCenterItem().toString()));
                returnIDListener.returnID(data1.get(index).getId(), picker1.getCenterItem().toString());
                textView.setText(picker1.getCenterItem().toString());
                dismiss();
            }
        });


        TextView textView1 = (TextView) mView.findViewById(R.id.center);
        textView1.setText(titles);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }


    public void show(List<TypeAllBean.DataBean.CoachTypeBean> data1) {
        this.data1 = data1;
        // An empty or null list only shows a toast. The popup is not shown and the window is not
        // dimmed.
        if (data1 == null || data1.size() == 0) {
            AppToast.makeShortToast(context, "没有找到对应的类型");
            return;
        }

        for (int i = 0; i < data1.size(); i++) {
            picker1.addData(data1.get(i).getName());
        }
        picker1.setCenterItem(0);

        showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        // Halving the alpha dims the activity behind the popup until onDismiss sets it back to 1.
        backgroundAlpha(context, 0.5f);
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    public void setreturnIDListener(returnID returnIDListener) {
        this.returnIDListener = returnIDListener;
    }

    public interface returnID {
        void returnID(int id, String name);
    }

}
