/*
 * A bottom popup with two wheels: type names and lengths. On confirm, it finds the CoachTypeBean
 * for the centred name and passes that bean's id and the centred length to returnIDListener. It
 * also writes both values into the supplied TextView. setreturnIDListener must be called before
 * confirm, since returnIDListener is null until then. show() fills both wheels, centres their
 * first items, opens the popup and dims the activity window; dismissing restores full alpha.
 */
package com.altetia.logisticsShipper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.TypeAllBean;

import java.util.List;

public class XuanZe3PopupWindows extends PopupWindow {
	/**
	 * Assigned only through setreturnIDListener.
	 */
	private returnID returnIDListener;
	private View mView;

	WheelView picker1;
	WheelView picker2;

	/**
	 * Kept from show() so confirm can map the centred name back to a bean and its id.
	 */
	private List<TypeAllBean.DataBean.CoachTypeBean> data1;
	private static final String TAG = "XuanZe3PopupWindows";
	private Activity context;

	public XuanZe3PopupWindows(final Activity context, final TextView textView, String titles) {
		super(context);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.activity_test, null);

		picker1 = (WheelView)mView.findViewById(R.id.wheel1);
		picker2 = (WheelView)mView.findViewById(R.id.wheel2);
		mView.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		mView.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// indexOf relies on CoachTypeBean.equals, so a bean built from the centred name
				// must compare equal to one in data1.
				final int index = data1.indexOf(new TypeAllBean.DataBean.CoachTypeBean(picker1.getCenterItem().toString()));
				returnIDListener.returnID(data1.get(index).getId(),picker2.getCenterItem().toString());
				// For example, type "A" and length "9.6" display as "A  9.6米  ".
				textView.setText(picker1.getCenterItem().toString() + "  " + picker2.getCenterItem().toString() + "米  ");
				dismiss();

			}
		});
		TextView textView1 = (TextView)mView.findViewById(R.id.center);
		textView1.setText(titles);
		setContentView(mView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true); //设置pop获得焦点，
		setAnimationStyle(R.style.popAnimation);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});


	}

	public void show(List<TypeAllBean.DataBean.CoachTypeBean> data1, List<String> data2) {
		this.data1=data1;

		// Only data1 is checked; data2 is read without a check and must be non-null.
		if (data1 == null || data1.size() == 0){
			AppToast.makeShortToast(context,"没有找到对应的类型");
			return;
		}
		for (int i = 0; i < data1.size(); i++) {
			picker1.addData(data1.get(i).getName());
		}
		picker1.setCenterItem(0);
		for (int i = 0; i < data2.size(); i++) {
			picker2.addData(String.valueOf(data2.get(i)));
		}
		picker2.setCenterItem(0);
		showAtLocation(mView,
				Gravity.BOTTOM, 0, 0);
		// Dims after opening; the dismiss listener brightens the window again.
		backgroundAlpha(context, 0.5f);

	}
	public interface returnID{
		public void returnID(int id,String Longth);
	}


	/**
	 * Sets the alpha of the whole activity window: 0.5 makes it half transparent and 1 restores
	 * it.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	/**
	 * Must run before the user confirms, because the confirm handler calls this listener directly.
	 */
	public void setreturnIDListener(returnID returnIDListener) {
		this.returnIDListener = returnIDListener;
	}
}
