/*
 * Binds ComfirmOrderActivity's view fields to the views with matching ids under the given root,
 * and clears them again. The constructor looks up each id and casts it to the field's type,
 * failing if a view is missing or of the wrong type. unbind nulls every field and then the target,
 * so the activity stops holding the views and a second unbind throws.
 */
package com.altetia.stb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

public class ComfirmOrderActivity_ViewBinding<T extends ComfirmOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are bound; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ComfirmOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a missing or mistyped view reports which field
    // failed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order, "field 'recyclerView'", ExpandableListView.class);
    target.noAddressLinear = Utils.findRequiredViewAsType(source, R.id.no_address_linear, "field 'noAddressLinear'", LinearLayout.class);
    target.addressInfoLinear = Utils.findRequiredViewAsType(source, R.id.address_info_linear, "field 'addressInfoLinear'", LinearLayout.class);
    target.receiveName = Utils.findRequiredViewAsType(source, R.id.receive_name, "field 'receiveName'", TextView.class);
    target.telephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone_tv, "field 'telephoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.jiesuanBtn = Utils.findRequiredViewAsType(source, R.id.jiesuan_btn, "field 'jiesuanBtn'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.addAddressIv = Utils.findRequiredViewAsType(source, R.id.add_address_iv, "field 'addAddressIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noAddressLinear = null;
    target.addressInfoLinear = null;
    target.receiveName = null;
    target.telephoneTv = null;
    target.addressTv = null;
    target.totalPriceTv = null;
    target.jiesuanBtn = null;
    target.imgBack = null;
    target.addAddressIv = null;

    this.target = null;
  }
}
