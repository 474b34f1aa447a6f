package com.altetia.logisticsShipper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.scrolllayout.ContentListView;
import com.altetia.logisticsShipper.util.scrolllayout.ScrollLayout;

/**
 * Connects the layout's views and click handlers to HomeMapListActivity's fields. unbind() undoes
 * this.
 */
public class HomeMapListActivity_ViewBinding<T extends HomeMapListActivity> implements Unbinder {
  protected T target;

  private View rlLayoutView;

  private View ivLocationView;

  private View rlScrollTopView;

  @UiThread
  public HomeMapListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id makes findRequired* throw. The description string names the field in that
    // error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.ivCenterAddr = Utils.findRequiredViewAsType(source, R.id.iv_center_addr, "field 'ivCenterAddr'", ImageView.class);
    target.tvCenterAddr = Utils.findRequiredViewAsType(source, R.id.tv_center_addr, "field 'tvCenterAddr'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onClick'");
    target.rlLayout = Utils.castView(view, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    rlLayoutView = view;
    // ButterKnife's debouncing listener drops a second click that comes before the first has been
    // handled. This applies across all its listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'allListView'", ContentListView.class);
    view = Utils.findRequiredView(source, R.id.rl_scroll_top, "field 'rlScrollTop' and method 'onClick'");
    target.rlScrollTop = Utils.castView(view, R.id.rl_scroll_top, "field 'rlScrollTop'", RelativeLayout.class);
    rlScrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDataNum = Utils.findRequiredViewAsType(source, R.id.tv_data_num, "field 'tvDataNum'", TextView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.ivCenterAddr = null;
    target.tvCenterAddr = null;
    target.rlLayout = null;
    target.ivLocation = null;
    target.allListView = null;
    target.rlScrollTop = null;
    target.tvDataNum = null;
    target.mScrollLayout = null;
    target.tvSearch = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    rlLayoutView.setOnClickListener(null);
    rlLayoutView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    rlScrollTopView.setOnClickListener(null);
    rlScrollTopView = null;

    this.target = null;
  }
}
