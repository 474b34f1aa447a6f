/*
 * Connects StbSearchActivity's annotated fields and click method to views found under a source
 * view, and undoes this on unbind. The four fields are assigned from required views of the stated
 * types. The back and delete views both route clicks to target.onClick through a debouncing
 * listener. view2131690143 and view2131690146 keep those two views so unbind can detach their
 * listeners.
 */
package com.altetia.stb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

import me.next.tagview.TagCloudView;

public class StbSearchActivity_ViewBinding<T extends StbSearchActivity> implements Unbinder {
  protected T target;

  private View view2131690143;

  private View view2131690146;

  @UiThread
  public StbSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or of another type; the quoted text
    // names the field in that error.
    target.tagViewHistory = Utils.findRequiredViewAsType(source, R.id.tagView_history, "field 'tagViewHistory'", TagCloudView.class);
    target.tagViewHot = Utils.findRequiredViewAsType(source, R.id.tagView_hot, "field 'tagViewHot'", TagCloudView.class);
    target.etSearchGood = Utils.findRequiredViewAsType(source, R.id.et_searchGood, "field 'etSearchGood'", EditText.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131690143 = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just passed on, so
    // a quick double tap on back or delete calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    view2131690146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagViewHistory = null;
    target.tagViewHot = null;
    target.etSearchGood = null;
    target.rlSearchHistory = null;

    view2131690143.setOnClickListener(null);
    view2131690143 = null;
    view2131690146.setOnClickListener(null);
    view2131690146 = null;

    this.target = null;
  }
}
