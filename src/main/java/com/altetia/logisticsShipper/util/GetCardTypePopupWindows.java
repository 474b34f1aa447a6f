/*
 * A popup anchored at the bottom of the screen that lets the user pick one string from a wheel.
 * The constructor inflates the layout and wires the left button to cancel and the right button to
 * confirm. On confirm, the centred item is passed to the listener and also written into the
 * supplied TextView. show() fills the wheel, centres the first item, opens the popup and dims the
 * activity window to half alpha. The dismiss listener restores full alpha however the popup
 * closes.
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

import java.util.List;

public class GetCardTypePopupWindows extends PopupWindow {
	/**
	 * Receives the confirmed item's text; it is set once in the constructor.
	 */
	ILisetner lisetner;
	private View mView;

	WheelView picker1;

	private List<String> data1;
	private static final String TAG = "GetCardTypePopupWindows";
	private Activity context;

	public GetCardTypePopupWindows(final Activity context, final TextView textView, String titles, final ILisetner lisetner) {
		super(context);
		this.context=context;
		this.lisetner=lisetner;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.activity_pop1, null);

		picker1 = (WheelView)mView.findViewById(R.id.wheel1);

		mView.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		mView.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener is called before the TextView is updated, and both receive the same
				// centred text.
				lisetner.returnName(picker1.getCenterItem().toString());
				textView.setText(picker1.getCenterItem().toString());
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

		// A translucent black fill used as the popup's background.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the dimming from show(), whether the popup was closed by a button or by
				// the framework.
				backgroundAlpha(context, 1f);
			}
		});


	}

	public void show(List<String> data1) {
		this.data1=data1;

		// A null or empty list only shows a toast; the popup never opens and the window is not
		// dimmed.
		if (data1 == null || data1.size() == 0){
			AppToast.makeShortToast(context,"没有找到对应的类型");
			return;
		}
		for (int i1 = 0; i1 < data1.size(); i1++) {
			picker1.addData(data1.get(i1));
		}
		picker1.setCenterItem(0);
		showAtLocation(mView,
				Gravity.BOTTOM, 0, 0);
		// Dims after opening; the dismiss listener is the matching step that brightens it again.
		backgroundAlpha(context, 0.5f);

	}
	public interface ILisetner{
		public void returnName(String id);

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

}
