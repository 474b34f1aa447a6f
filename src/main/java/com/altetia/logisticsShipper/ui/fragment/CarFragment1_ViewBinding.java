/*
 * Butter Knife binding for CarFragment1. The constructor finds used_check and lRecyclerView in the
 * inflated view and stores them in the fragment. It also routes debounced clicks on saixuan to
 * onClick. unbind clears those fields and the click listener, and a second unbind throws
 * IllegalStateException.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.altetia.logisticsShipper.R;

public class CarFragment1_ViewBinding<T extends CarFragment1> implements Unbinder {
  protected T target;

  private View saixuanView;

  @UiThread
  public CarFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, and the message
    // names the field.
    target.usedCheck = Utils.findRequiredViewAsType(source, R.id.used_check, "field 'usedCheck'", CheckBox.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.saixuan, "method 'onClick'");
    saixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usedCheck = null;
    target.lRecyclerView = null;

    saixuanView.setOnClickListener(null);
    saixuanView = null;

    this.target = null;
  }
}
