/*
 * Binds the views of a ServiceDetailActivity layout into the activity's fields and sends clicks on
 * five of them to the activity's single onClick method. The constructor looks up each id in the
 * source view and fails at once if the id is missing or the view has the wrong type. The five
 * clickable views are also kept in this object, so unbind can detach their listeners after the
 * activity's fields have been cleared. unbind may run only once after construction, because it
 * clears target last and a second call sees null and throws.
 */
package com.altetia.logisticsShipper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

public class ServiceDetailActivity_ViewBinding<T extends ServiceDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * Holds the same view as target.back, so unbind can still reach it after the activity field is
   * set to null.
   */
  private View backView;

  private View detailAddressTvView;

  private View rightImView;

  private View detailCallIvView;

  private View rlLocationLayoutView;

  /**
   * Each step throws if its id is absent or its type is wrong. For a clickable view the order is:
   * find it, cast it into the field, keep the raw view, then attach the listener.
   */
  @UiThread
  public ServiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.llServiceLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_layout, "field 'llServiceLayout'", LinearLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.mViewpager, "field 'mViewpager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The untyped lookup is used here because the same View object is also needed for the
    // listener. The description names both the field and the method so that a failure message
    // points at both.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Butterknife's debouncing listener filters out rapid repeat clicks. The click is then passed
    // with the clicked view, so target.onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detail_company = Utils.findRequiredViewAsType(source, R.id.detail_company, "field 'detail_company'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_address_tv, "field 'detail_address_tv' and method 'onClick'");
    target.detail_address_tv = Utils.castView(view, R.id.detail_address_tv, "field 'detail_address_tv'", TextView.class);
    detailAddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detail_subtitle_tv = Utils.findRequiredViewAsType(source, R.id.detail_subtitle_tv, "field 'detail_subtitle_tv'", TextView.class);
    target.detail_time_tv = Utils.findRequiredViewAsType(source, R.id.detail_time_tv, "field 'detail_time_tv'", TextView.class);
    target.guide_ll_point = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'guide_ll_point'", LinearLayout.class);
    // The field name differs from the layout id, so a search for "goodsRecyclerview" in the
    // layouts will not find the view.
    target.goodsRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'goodsRecyclerview'", RecyclerView.class);
    target.bgRela = Utils.findRequiredViewAsType(source, R.id.bgRela, "field 'bgRela'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_im, "field 'right_im' and method 'onClick'");
    target.right_im = Utils.castView(view, R.id.right_im, "field 'right_im'", ImageView.class);
    rightImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.service_detail_tv = Utils.findRequiredViewAsType(source, R.id.service_detail_tv, "field 'service_detail_tv'", TextView.class);
    target.local_rl = Utils.findRequiredViewAsType(source, R.id.local_rl, "field 'local_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_call_iv, "field 'detail_call_iv' and method 'onClick'");
    target.detail_call_iv = Utils.castView(view, R.id.detail_call_iv, "field 'detail_call_iv'", ImageView.class);
    detailCallIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last clickable binding, so rl_location_layout is the fifth view whose listener
    // unbind must remove.
    view = Utils.findRequiredView(source, R.id.rl_location_layout, "field 'rl_location_layout' and method 'onClick'");
    target.rl_location_layout = Utils.castView(view, R.id.rl_location_layout, "field 'rl_location_layout'", RelativeLayout.class);
    rlLocationLayoutView = view;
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
    // The local copy is checked, and this.target is nulled only at the end, so a repeated call
    // fails here instead of writing nulls into the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llServiceLayout = null;
    target.mViewpager = null;
    target.title = null;
    target.back = null;
    target.detail_company = null;
    target.detail_address_tv = null;
    target.detail_subtitle_tv = null;
    target.detail_time_tv = null;
    target.guide_ll_point = null;
    target.goodsRecyclerview = null;
    target.bgRela = null;
    target.right_im = null;
    target.service_detail_tv = null;
    target.local_rl = null;
    target.detail_call_iv = null;
    target.rl_location_layout = null;

    // Listeners are removed through the views kept in this object, not through the activity
    // fields, because those fields were just set to null.
    backView.setOnClickListener(null);
    backView = null;
    detailAddressTvView.setOnClickListener(null);
    detailAddressTvView = null;
    rightImView.setOnClickListener(null);
    rightImView = null;
    detailCallIvView.setOnClickListener(null);
    detailCallIvView = null;
    rlLocationLayoutView.setOnClickListener(null);
    rlLocationLayoutView = null;

    // Clearing the target last is what makes a later unbind call throw.
    this.target = null;
  }
}
