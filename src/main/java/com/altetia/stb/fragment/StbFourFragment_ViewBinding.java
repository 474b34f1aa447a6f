/*
 * Wires a StbFourFragment to its views. The constructor looks up fifteen views in the given root
 * by id and stores each one in a field of the target. unbind later sets those same fields to null,
 * so the fragment stops holding views once its layout is gone. The constructor must run before the
 * fragment uses these fields, and unbind may be called only once per binding.
 */
package com.altetia.stb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.CircleImageView;

/**
 * Works for StbFourFragment or any subclass of it, since the target is typed by T.
 */
public class StbFourFragment_ViewBinding<T extends StbFourFragment> implements Unbinder {
	/**
	 * Set back to null by unbind; a null here means the bindings have already been released.
	 */
	protected T target;

	@UiThread
	public StbFourFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field (the third argument) if source has no
		// view with that id or the view is of another class, so a layout missing any of these ids
		// fails at bind time.
		target.managerAddressLl = Utils.findRequiredViewAsType(source, R.id.manager_address_ll, "field 'managerAddressLl'", LinearLayout.class);
		target.myCollectLl = Utils.findRequiredViewAsType(source, R.id.my_collect_ll, "field 'myCollectLl'", LinearLayout.class);
		target.allOrderTv = Utils.findRequiredViewAsType(source, R.id.all_order_tv, "field 'allOrderTv'", TextView.class);
		target.llPurchaseList = Utils.findRequiredViewAsType(source, R.id.ll_purchase_list, "field 'llPurchaseList'", LinearLayout.class);
		target.rightBackIv = Utils.findRequiredViewAsType(source, R.id.right_back_iv, "field 'rightBackIv'", ImageView.class);
		target.waitPayLayout = Utils.findRequiredViewAsType(source, R.id.wait_pay_layout, "field 'waitPayLayout'", RelativeLayout.class);
		target.waitSendGoodsLayout = Utils.findRequiredViewAsType(source, R.id.wait_send_goods_layout, "field 'waitSendGoodsLayout'", RelativeLayout.class);
		target.waitTakeGoodsLayout = Utils.findRequiredViewAsType(source, R.id.wait_take_goods_layout, "field 'waitTakeGoodsLayout'", RelativeLayout.class);
		target.waitCompleteGoodsLayout = Utils.findRequiredViewAsType(source, R.id.wait_complete_goods_layout, "field 'waitCompleteGoodsLayout'", RelativeLayout.class);
		target.fh_tv = Utils.findRequiredViewAsType(source, R.id.fh_tv, "field 'fh_tv'", TextView.class);
		target.zf_tv = Utils.findRequiredViewAsType(source, R.id.zf_tv, "field 'zf_tv'", TextView.class);
		target.dsh_tv = Utils.findRequiredViewAsType(source, R.id.dsh_tv, "field 'dsh_tv'", TextView.class);
		target.head_civ = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'head_civ'", CircleImageView.class);
		target.id_tv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'id_tv'", TextView.class);
		target.ywc_tv = Utils.findRequiredViewAsType(source, R.id.ywc_tv, "field 'ywc_tv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call stops here with an exception instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.managerAddressLl = null;
		target.myCollectLl = null;
		target.allOrderTv = null;
		target.llPurchaseList = null;
		target.rightBackIv = null;
		target.waitPayLayout = null;
		target.waitSendGoodsLayout = null;
		target.waitTakeGoodsLayout = null;
		target.waitCompleteGoodsLayout = null;
		target.fh_tv = null;
		target.zf_tv = null;
		target.dsh_tv = null;
		target.head_civ = null;
		target.id_tv = null;
		target.ywc_tv = null;

		// Clearing the target last is what lets the null check above catch a repeated call.
		this.target = null;
	}
}
