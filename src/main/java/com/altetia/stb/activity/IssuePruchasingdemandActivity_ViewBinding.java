/*
 * Connects the activity's view fields to the views of a layout and clears them again. The
 * constructor looks up each id in source and assigns the typed view to the matching field of
 * target; a missing or wrongly typed view stops binding with an error naming that field. unbind
 * sets every field back to null and then drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.altetia.stb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

/**
 * Holds the bound activity until unbind. T lets the same binding serve any subclass of the
 * activity.
 */
public class IssuePruchasingdemandActivity_ViewBinding<T extends IssuePruchasingdemandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IssuePruchasingdemandActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The activity's onCreate uses these fields right after binding. A layout lacking one of these
    // ids fails here, with a message such as "field 'ivBack'".
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etEntryProcurementName = Utils.findRequiredViewAsType(source, R.id.et_entry_procurement_name, "field 'etEntryProcurementName'", EditText.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
    target.etBudget = Utils.findRequiredViewAsType(source, R.id.et_budget, "field 'etBudget'", EditText.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
    target.etUtil = Utils.findRequiredViewAsType(source, R.id.et_util, "field 'etUtil'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.rlSelectArea = Utils.findRequiredViewAsType(source, R.id.rl_select_area, "field 'rlSelectArea'", RelativeLayout.class);
    // picRecycle is bound here and assigned again in initData with findViewById on the same id.
    target.picRecycle = Utils.findRequiredViewAsType(source, R.id.pic_recycle, "field 'picRecycle'", RecyclerView.class);
    target.tvMessageTag = Utils.findRequiredViewAsType(source, R.id.tv_message_tag, "field 'tvMessageTag'", TextView.class);
    target.tvStar1 = Utils.findRequiredViewAsType(source, R.id.tv_star1, "field 'tvStar1'", TextView.class);
    target.tvStar2 = Utils.findRequiredViewAsType(source, R.id.tv_star2, "field 'tvStar2'", TextView.class);
    target.tvStar3 = Utils.findRequiredViewAsType(source, R.id.tv_star3, "field 'tvStar3'", TextView.class);
    target.tvStar4 = Utils.findRequiredViewAsType(source, R.id.tv_star4, "field 'tvStar4'", TextView.class);
    target.tvStar5 = Utils.findRequiredViewAsType(source, R.id.tv_star5, "field 'tvStar5'", TextView.class);
    target.tvStar6 = Utils.findRequiredViewAsType(source, R.id.tv_star6, "field 'tvStar6'", TextView.class);
    target.ll_budget = Utils.findRequiredViewAsType(source, R.id.ll_budget, "field 'll_budget'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the activity holds no view references after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.etEntryProcurementName = null;
    target.addImage = null;
    target.etBudget = null;
    target.etQuantity = null;
    target.etUtil = null;
    target.etName = null;
    target.etPhone = null;
    target.tvAddressTag = null;
    target.tvArea = null;
    target.describe = null;
    target.tvConfirm = null;
    target.rlSelectArea = null;
    target.picRecycle = null;
    target.tvMessageTag = null;
    target.tvStar1 = null;
    target.tvStar2 = null;
    target.tvStar3 = null;
    target.tvStar4 = null;
    target.tvStar5 = null;
    target.tvStar6 = null;
    target.ll_budget = null;

    // Dropping target is what makes a later unbind call hit the guard above.
    this.target = null;
  }
}
