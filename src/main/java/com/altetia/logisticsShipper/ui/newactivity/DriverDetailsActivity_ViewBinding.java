/*
 * Connects DriverDetailsActivity's view fields to views in a layout and disconnects them again.
 * The constructor looks up each field's view by id in the source view, checks it against the
 * field's type and assigns it. unbind sets every field back to null and drops the target, so it
 * can succeed once for each constructed binding.
 */
package com.altetia.logisticsShipper.ui.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.R;

public class DriverDetailsActivity_ViewBinding<T extends DriverDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DriverDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.btHistoryPosition = Utils.findRequiredViewAsType(source, R.id.bt_history_position, "field 'btHistoryPosition'", Button.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Ids and field names differ in several places (textView22 feeds brand_tv, textView23 feeds
    // tv_lengh), so match fields by id, not by name.
    target.brand_tv = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'brand_tv'", TextView.class);
    target.tv_lengh = Utils.findRequiredViewAsType(source, R.id.textView23, "field 'tv_lengh'", TextView.class);
    target.tv_register_date = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'tv_register_date'", TextView.class);
    target.tv_luxian_num = Utils.findRequiredViewAsType(source, R.id.tv_luxian_num, "field 'tv_luxian_num'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", SimpleRatingBar.class);
    target.RecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'RecyclerView'", RecyclerView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'recommendTv'", TextView.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.imageView20, "field 'callIv'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.authIv = Utils.findRequiredViewAsType(source, R.id.imageView16, "field 'authIv'", ImageView.class);
    target.kongIv = Utils.findRequiredViewAsType(source, R.id.imageView17, "field 'kongIv'", ImageView.class);
    target.yunIv = Utils.findRequiredViewAsType(source, R.id.imageView18, "field 'yunIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.btHistoryPosition = null;
    target.tv_name = null;
    target.brand_tv = null;
    target.tv_lengh = null;
    target.tv_register_date = null;
    target.tv_luxian_num = null;
    target.ratingBar = null;
    target.RecyclerView = null;
    target.img_head = null;
    target.recommendTv = null;
    target.callIv = null;
    target.tv_location = null;
    target.authIv = null;
    target.kongIv = null;
    target.yunIv = null;

    // Clearing target here is what makes the guard above reject repeated calls.
    this.target = null;
  }
}
