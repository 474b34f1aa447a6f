/*
 * Looks up the six radio-tab views of an STBMainActivity by resource id, stores them in its fields
 * through Butterknife's required-view lookup, and clears them on unbind.
 */
package com.altetia.stb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

public class STBMainActivity_ViewBinding<T extends STBMainActivity> implements Unbinder {
  protected T target;

  /**
   * Fails if any of the six ids is missing from the layout or has a different view type.
   */
  @UiThread public STBMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rbFirst = Utils.findRequiredViewAsType(source, R.id.rb_first, "field 'rbFirst'", RadioButton.class);
    target.rbSecond = Utils.findRequiredViewAsType(source, R.id.rb_second, "field 'rbSecond'", RadioButton.class);
    target.rbThread = Utils.findRequiredViewAsType(source, R.id.rb_thread, "field 'rbThread'", RadioButton.class);
    target.rbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'rbFour'", RadioButton.class);
    target.tabBottonLayout = Utils.findRequiredViewAsType(source, R.id.tab_botton_layout, "field 'tabBottonLayout'", RadioGroup.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);

  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled by the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbFirst = null;
    target.rbSecond = null;
    target.rbThread = null;
    target.rbFour = null;
    target.tabBottonLayout = null;
    target.frameLayout = null;

    // Releasing the activity reference makes any later unbind fail the check above.
    this.target = null;

  }

}
