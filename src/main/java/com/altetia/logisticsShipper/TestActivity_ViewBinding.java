/*
 * Binds the six view fields of a TestActivity from a source view by id, with each lookup required
 * and cast to its declared type. unbind reverses this by clearing the fields and the target.
 */
package com.altetia.logisticsShipper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.util.WheelView;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is missing or the
    // view has another type.
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.picker1 = Utils.findRequiredViewAsType(source, R.id.wheel1, "field 'picker1'", WheelView.class);
    target.picker2 = Utils.findRequiredViewAsType(source, R.id.wheel2, "field 'picker2'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.right = null;
    target.center = null;
    target.top = null;
    target.picker1 = null;
    target.picker2 = null;

    this.target = null;
  }
}
