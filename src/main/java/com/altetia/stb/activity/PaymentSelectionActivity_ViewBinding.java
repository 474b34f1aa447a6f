/*
 * Binds PaymentSelectionActivity's total-price text and payment row by id, failing at bind time if
 * either is missing or has another type, and sets both fields back to null on unbind.
 */
package com.altetia.stb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

public class PaymentSelectionActivity_ViewBinding<T extends PaymentSelectionActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PaymentSelectionActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.tvTotalPrive = Utils.findRequiredViewAsType(source, R.id.tv_totalPrive, "field 'tvTotalPrive'", TextView.class);
		target.rlCustompay = Utils.findRequiredViewAsType(source, R.id.rl_custompay, "field 'rlCustompay'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Throws on a second unbind, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTotalPrive = null;
		target.rlCustompay = null;

		this.target = null;
	}
}
