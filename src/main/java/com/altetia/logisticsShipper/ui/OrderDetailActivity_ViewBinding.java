/*
 * Binds OrderDetailActivity's view fields to views in a given layout and routes taps on five of
 * them to the activity's single onClick(View). The constructor looks up each id in source, checks
 * its type and stores the view on target; a missing id or a wrong type fails there through
 * ButterKnife's Utils. Views that need a listener are also kept in private fields so that unbind
 * can detach them. unbind clears every field and listener and can succeed only once per binding;
 * after that the activity's view fields read null.
 */
package com.altetia.logisticsShipper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.RoundImageView;

/**
 * T lets the same binding serve OrderDetailActivity or a subclass; target stays set until unbind
 * and also marks the binding as still live.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the views that received click listeners, apart from target's fields, so
   * unbind can still remove the listeners after nulling the target fields.
   */
  private View loadMoreView;

  private View backView;

  private View bottomBtView;

  private View controlView;

  private View textView2View;

  /**
   * Must run on the main thread because it touches views. Each lookup passes a description that is
   * used in the error message when the id is absent from source or the view has another class.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch slot for each id that also needs a click handler.
    View view;
    // Every lookup here is required, with no optional binding, so the layout must contain all of
    // these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderID = Utils.findRequiredViewAsType(source, R.id.orderID, "field 'orderID'", TextView.class);
    target.pushTime = Utils.findRequiredViewAsType(source, R.id.pushTime, "field 'pushTime'", TextView.class);
    target.shipType = Utils.findRequiredViewAsType(source, R.id.ship_type, "field 'shipType'", TextView.class);
    target.type3 = Utils.findRequiredViewAsType(source, R.id.type3, "field 'type3'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.zcOrld = Utils.findRequiredViewAsType(source, R.id.zcOrld, "field 'zcOrld'", LinearLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.weightType = Utils.findRequiredViewAsType(source, R.id.weight_type, "field 'weightType'", TextView.class);
    target.guige = Utils.findRequiredViewAsType(source, R.id.guige, "field 'guige'", TextView.class);
    target.fhrEt = Utils.findRequiredViewAsType(source, R.id.fhr_et, "field 'fhrEt'", TextView.class);
    target.fhrPhoneEt = Utils.findRequiredViewAsType(source, R.id.fhr_phone_et, "field 'fhrPhoneEt'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.shrEt = Utils.findRequiredViewAsType(source, R.id.shr_et, "field 'shrEt'", TextView.class);
    target.shrPhoneEt = Utils.findRequiredViewAsType(source, R.id.shr_phone_et, "field 'shrPhoneEt'", TextView.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", TextView.class);
    target.addressDetail2 = Utils.findRequiredViewAsType(source, R.id.address_detail2, "field 'addressDetail2'", TextView.class);
    target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'paymentType'", TextView.class);
    target.ysEt = Utils.findRequiredViewAsType(source, R.id.ys_et, "field 'ysEt'", TextView.class);
    target.markEt = Utils.findRequiredViewAsType(source, R.id.mark_et, "field 'markEt'", TextView.class);
    target.showView = Utils.findRequiredViewAsType(source, R.id.show_View, "field 'showView'", LinearLayout.class);
    // For ids bound both as a field and as a handler, the view is fetched once, cast for the
    // field, remembered for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.load_more, "field 'load_more' and method 'onClick'");
    target.load_more = Utils.castView(view, R.id.load_more, "field 'load_more'", LinearLayout.class);
    loadMoreView = view;
    // DebouncingOnClickListener filters out repeated clicks that come in quick succession before
    // it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share target.onClick, which has to tell them apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    target.load_more_title = Utils.findRequiredViewAsType(source, R.id.load_more_title, "field 'load_more_title'", RelativeLayout.class);
    target.pay_status_rl = Utils.findRequiredViewAsType(source, R.id.pay_status_rl, "field 'pay_status_rl'", RelativeLayout.class);
    target.status_2 = Utils.findRequiredViewAsType(source, R.id.status2, "field 'status_2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.pay_status = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'pay_status'", TextView.class);
    target.collect_price = Utils.findRequiredViewAsType(source, R.id.collect_price, "field 'collect_price'", TextView.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", RoundImageView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", SimpleRatingBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.orderQuantity = Utils.findRequiredViewAsType(source, R.id.order_quantity, "field 'orderQuantity'", TextView.class);
    target.moneyTip = Utils.findRequiredViewAsType(source, R.id.moneyTip, "field 'moneyTip'", TextView.class);
    target.collect_price_rl = Utils.findRequiredViewAsType(source, R.id.collect_price_rl, "field 'collect_price_rl'", RelativeLayout.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", TextView.class);
    target.juli = Utils.findRequiredViewAsType(source, R.id.juli, "field 'juli'", TextView.class);
    target.callphone = Utils.findRequiredViewAsType(source, R.id.callphone, "field 'callphone'", ImageView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bottom_bt, "field 'bottom_bt' and method 'onClick'");
    target.bottom_bt = Utils.castView(view, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    bottomBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.status3_ll = Utils.findRequiredViewAsType(source, R.id.status3_ll, "field 'status3_ll'", RelativeLayout.class);
    target.typeIMG = Utils.findRequiredViewAsType(source, R.id.typeImg, "field 'typeIMG'", ImageView.class);
    target.rotaImg = Utils.findRequiredViewAsType(source, R.id.rotaImg, "field 'rotaImg'", ImageView.class);
    // control_view and textView2 have no field on the activity; they are looked up only to attach
    // the click handler, so their reference lives only in this class.
    view = Utils.findRequiredView(source, R.id.control_view, "method 'onClick'");
    controlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "method 'onClick'");
    textView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null at its
   * end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbind; any later access
    // through these fields reads null.
    target.title = null;
    target.orderID = null;
    target.pushTime = null;
    target.shipType = null;
    target.type3 = null;
    target.time = null;
    target.zcOrld = null;
    target.type = null;
    target.weightType = null;
    target.guige = null;
    target.fhrEt = null;
    target.fhrPhoneEt = null;
    target.addressTv = null;
    target.addressDetail = null;
    target.shrEt = null;
    target.shrPhoneEt = null;
    target.address1 = null;
    target.addressDetail2 = null;
    target.paymentType = null;
    target.ysEt = null;
    target.markEt = null;
    target.showView = null;
    target.load_more = null;
    target.load_more_title = null;
    target.pay_status_rl = null;
    target.status_2 = null;
    target.back = null;
    target.rightText = null;
    target.pay_status = null;
    target.collect_price = null;
    target.portrait = null;
    target.score = null;
    target.linearLayout = null;
    target.name = null;
    target.orderQuantity = null;
    target.moneyTip = null;
    target.collect_price_rl = null;
    target.carInfo = null;
    target.juli = null;
    target.callphone = null;
    target.map = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.lRecyclerView = null;
    target.bottom_bt = null;
    target.status3_ll = null;
    target.typeIMG = null;
    target.rotaImg = null;

    // Listeners are removed through the saved views rather than through target's fields, since
    // those were just nulled and control_view and textView2 never had fields.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    bottomBtView.setOnClickListener(null);
    bottomBtView = null;
    controlView.setOnClickListener(null);
    controlView = null;
    textView2View.setOnClickListener(null);
    textView2View = null;

    // Clearing target last marks the binding as spent; this is the value tested at the start of
    // unbind.
    this.target = null;
  }
}
