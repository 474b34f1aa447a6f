/*
 * Binds the views of a layout to fields of FourFragment and sends taps on fifteen of them to the
 * fragment's single onClick(View) handler. The constructor finds each view by resource id under
 * the given root, casts it to the field's type and stores it in the target. For each clickable
 * view it also keeps its own reference so the listener can be removed later. unbind() reverses
 * this: it clears the target's fields, detaches every listener and drops the target, and it may
 * run only once per binding.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.CircleImageView;

/**
 * Generic over T so that a subclass of FourFragment can also be bound here. Until unbind runs,
 * this object and the target both hold strong references to the bound views.
 */
public class FourFragment_ViewBinding<T extends FourFragment> implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a second unbind call is detected.
   */
  protected T target;

  /**
   * References to each view that got a click listener. They are kept apart from the target's
   * fields so that unbind can still detach the listeners after it has nulled those fields.
   */
  private View userPhotoView;
  private View messageView;
  private View txLinearView;
  private View mxView;
  private View backIvView;
  private View imgMessageView;
  private View wdzhView;
  private View txView;
  private View czView;
  private View rzxxView;
  private View fwtkView;
  private View callRlView;
  private View settingView;
  private View shareView;
  private View rlPersonLayoutView;

  /**
   * Must run on the UI thread. If any lookup or cast fails, an exception stops the constructor,
   * and the target keeps only the fields assigned before that point.
   */
  @UiThread
  public FourFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The quoted text names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'userPhoto' and method 'onClick'");
    // castView checks the found view against CircleImageView and throws if the layout declares
    // another type, so a wrong view is never assigned silently.
    target.userPhoto = Utils.castView(view, R.id.user_photo, "field 'userPhoto'", CircleImageView.class);
    userPhotoView = view;
    // The debouncing listener ignores repeat clicks that arrive before it resets, so a quick
    // double tap on the photo runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method, so the fragment must tell them apart
        // by the view's id, for example R.id.user_photo versus R.id.message.
        target.onClick(p0);
      }
    });
    // Views without a click handler use the combined find-and-cast helper. They get no entry among
    // this class's own fields, because nothing needs detaching for them.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.balanceTV = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceTV'", TextView.class);
    target.freeze_balance = Utils.findRequiredViewAsType(source, R.id.freeze_balance, "field 'freeze_balance'", TextView.class);
    target.rez1 = Utils.findRequiredViewAsType(source, R.id.rez1, "field 'rez1'", TextView.class);
    target.rez2 = Utils.findRequiredViewAsType(source, R.id.rez2, "field 'rez2'", TextView.class);
    target.rez1Im = Utils.findRequiredViewAsType(source, R.id.rez1_im, "field 'rez1Im'", ImageView.class);
    target.rez2Im = Utils.findRequiredViewAsType(source, R.id.rez2_im, "field 'rez2Im'", ImageView.class);
    target.mobile_text = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobile_text'", TextView.class);
    // Follows the same pattern as the photo: look up, cast to LinearLayout, keep a local
    // reference, then attach a listener. The message view is both a field on the fragment and a
    // click source.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_linear, "field 'tx_linear' and method 'onClick'");
    target.tx_linear = Utils.castView(view, R.id.tx_linear, "field 'tx_linear'", LinearLayout.class);
    txLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mx, "field 'mx' and method 'onClick'");
    target.mx = Utils.castView(view, R.id.mx, "field 'mx'", LinearLayout.class);
    mxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    // Cast to RelativeLayout, so the layout must declare that type under this id or castView
    // throws.
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", RelativeLayout.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message_num_tv = Utils.findRequiredViewAsType(source, R.id.message_num_tv, "field 'message_num_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgWhiteBage = Utils.findRequiredViewAsType(source, R.id.img_white_bage, "field 'imgWhiteBage'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wdzh, "field 'wdzh' and method 'onClick'");
    target.wdzh = Utils.castView(view, R.id.wdzh, "field 'wdzh'", RelativeLayout.class);
    wdzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx, "field 'tx' and method 'onClick'");
    target.tx = Utils.castView(view, R.id.tx, "field 'tx'", LinearLayout.class);
    txView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz, "field 'cz' and method 'onClick'");
    target.cz = Utils.castView(view, R.id.cz, "field 'cz'", LinearLayout.class);
    czView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rzxx, "field 'rzxx' and method 'onClick'");
    target.rzxx = Utils.castView(view, R.id.rzxx, "field 'rzxx'", LinearLayout.class);
    rzxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fwtk, "field 'fwtk' and method 'onClick'");
    target.fwtk = Utils.castView(view, R.id.fwtk, "field 'fwtk'", LinearLayout.class);
    fwtkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.call_rl, "field 'callRl' and method 'onClick'");
    target.callRl = Utils.castView(view, R.id.call_rl, "field 'callRl'", LinearLayout.class);
    callRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image42 = Utils.findRequiredViewAsType(source, R.id.image42, "field 'image42'", ImageView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.image12 = Utils.findRequiredViewAsType(source, R.id.image12, "field 'image12'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image13 = Utils.findRequiredViewAsType(source, R.id.image13, "field 'image13'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A separate id from imgMessage above, and this view gets no click listener.
    target.imageMessage = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'imageMessage'", ImageView.class);
    // The last binding. If it fails, every earlier field and listener has already been set.
    view = Utils.findRequiredView(source, R.id.rl_person_layout, "field 'rlPersonLayout' and method 'onClick'");
    target.rlPersonLayout = Utils.castView(view, R.id.rl_person_layout, "field 'rlPersonLayout'", RelativeLayout.class);
    rlPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides this method must call this version, or the base
   * fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of doing nothing, for example when the
    // same binding is unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all 34 fields lets the fragment outlive its views without holding on to them. After
    // this, the fragment's view fields read null.
    target.userPhoto = null;
    target.userName = null;
    target.balanceTV = null;
    target.freeze_balance = null;
    target.rez1 = null;
    target.rez2 = null;
    target.rez1Im = null;
    target.rez2Im = null;
    target.mobile_text = null;
    target.message = null;
    target.tx_linear = null;
    target.mx = null;
    target.back_iv = null;
    target.message_num_tv = null;
    target.imgMessage = null;
    target.imgWhiteBage = null;
    target.image1 = null;
    target.wdzh = null;
    target.tx = null;
    target.cz = null;
    target.image5 = null;
    target.rzxx = null;
    target.image2 = null;
    target.fwtk = null;
    target.image3 = null;
    target.callRl = null;
    target.image42 = null;
    target.textView4 = null;
    target.image12 = null;
    target.setting = null;
    target.image13 = null;
    target.share = null;
    target.imageMessage = null;
    target.rlPersonLayout = null;

    // Listeners are removed through the saved references because the target's fields were nulled
    // just above. Without this step, each view would keep a listener that still points at the
    // fragment.
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    txLinearView.setOnClickListener(null);
    txLinearView = null;
    mxView.setOnClickListener(null);
    mxView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    wdzhView.setOnClickListener(null);
    wdzhView = null;
    txView.setOnClickListener(null);
    txView = null;
    czView.setOnClickListener(null);
    czView = null;
    rzxxView.setOnClickListener(null);
    rzxxView = null;
    fwtkView.setOnClickListener(null);
    fwtkView = null;
    callRlView.setOnClickListener(null);
    callRlView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    rlPersonLayoutView.setOnClickListener(null);
    rlPersonLayoutView = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
