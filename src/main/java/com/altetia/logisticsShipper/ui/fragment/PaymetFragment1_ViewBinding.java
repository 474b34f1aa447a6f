/*
 * Connects PaymetFragment1's lRecyclerView field to the view with that id under the given root,
 * failing if the view is missing or of another type, and clears the field again on unbind. A
 * second unbind throws IllegalStateException, because target is set to null after the first.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.altetia.logisticsShipper.R;

public class PaymetFragment1_ViewBinding<T extends PaymetFragment1> implements Unbinder {
  protected T target;

  @UiThread
  public PaymetFragment1_ViewBinding(T target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lRecyclerView = null;

    this.target = null;
  }
}
