/*
 * Connects each annotated view field of SpecialLineDetailActivity to its view in a given view
 * hierarchy, and clears those fields again. The constructor looks up every id with Butter Knife's
 * findRequiredViewAsType, which throws an exception naming the field if the view is missing or has
 * another type. The fields are assigned directly, so they must not be private in the activity.
 * unbind sets every field and the stored target to null, and a second call to unbind throws. The
 * lookups follow the field declaration order, though each assignment works independently of the
 * others.
 */
package com.altetia.logisticsShipper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

/**
 * The type parameter lets the same binding serve SpecialLineDetailActivity and any subclass of it.
 */
public class SpecialLineDetailActivity_ViewBinding<T extends SpecialLineDetailActivity> implements Unbinder {
  /**
   * The target is kept so unbind knows which activity's fields to clear, and it becomes null after
   * the first unbind.
   */
  protected T target;

  @UiThread
  public SpecialLineDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when a lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.aRecyclerview, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.detailCompanyTv = Utils.findRequiredViewAsType(source, R.id.detail_company_tv, "field 'detailCompanyTv'", TextView.class);
    target.cardIv = Utils.findRequiredViewAsType(source, R.id.card_iv, "field 'cardIv'", ImageView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'callIv'", ImageView.class);
    target.detailDateTv = Utils.findRequiredViewAsType(source, R.id.detail_date_tv, "field 'detailDateTv'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    target.detailAddressTv = Utils.findRequiredViewAsType(source, R.id.detail_address_tv, "field 'detailAddressTv'", TextView.class);
    target.rlCompanyDesc = Utils.findRequiredViewAsType(source, R.id.rl_company_desc, "field 'rlCompanyDesc'", RelativeLayout.class);
    target.detailContextTv = Utils.findRequiredViewAsType(source, R.id.detail_context_tv, "field 'detailContextTv'", TextView.class);
    target.tvLineNum = Utils.findRequiredViewAsType(source, R.id.tv_line_num, "field 'tvLineNum'", TextView.class);
    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.tvStartCountry = Utils.findRequiredViewAsType(source, R.id.tv_start_country, "field 'tvStartCountry'", TextView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.tvEndCountry = Utils.findRequiredViewAsType(source, R.id.tv_end_country, "field 'tvEndCountry'", TextView.class);
    target.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tvTradeNum'", TextView.class);
    target.tvDrivingNum = Utils.findRequiredViewAsType(source, R.id.tv_driving_num, "field 'tvDrivingNum'", TextView.class);
    // After this last lookup, every bound field of the activity refers to a view inside source.
    target.btnRecommend = Utils.findRequiredViewAsType(source, R.id.btn_recommend, "field 'btnRecommend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail loudly instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so using a field after
    // unbind throws a NullPointerException.
    target.recyclerView = null;
    target.scrollView = null;
    target.back = null;
    target.title = null;
    target.rightText = null;
    target.rightImg = null;
    target.leftImg = null;
    target.ivTop = null;
    target.headIv = null;
    target.detailCompanyTv = null;
    target.cardIv = null;
    target.imgView = null;
    target.tvScore = null;
    target.callIv = null;
    target.detailDateTv = null;
    target.rlLocation = null;
    target.detailAddressTv = null;
    target.rlCompanyDesc = null;
    target.detailContextTv = null;
    target.tvLineNum = null;
    target.tvStartCity = null;
    target.tvStartCountry = null;
    target.tvEndCity = null;
    target.tvEndCountry = null;
    target.tvTradeNum = null;
    target.tvDrivingNum = null;
    target.btnRecommend = null;

    // Clearing the target is what arms the guard above for any later call.
    this.target = null;
  }
}
