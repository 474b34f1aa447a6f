/*
 * Looks up fifteen views of a ProcurementDetailActivity by resource id in a source view, stores
 * them in the activity's fields, and clears those fields again when unbind is called. The
 * constructor does every lookup through Butterknife's Utils.findRequiredViewAsType, which fails
 * when a view is absent or has the wrong type. The binding holds the target only between
 * construction and the first unbind. A second unbind throws.
 */
package com.altetia.stb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;
import com.altetia.stb.view.CustomScrollView;

public class ProcurementDetailActivity_ViewBinding<T extends ProcurementDetailActivity> implements  Unbinder {
  protected T target;

  /**
   * Runs once per target on the UI thread. Every assignment below needs the matching id to exist
   * in the inflated layout, so removing a view from the layout makes this constructor fail.
   */
  @UiThread public ProcurementDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.imageView22, "field 'image'", ImageView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.textView56, "field 'titleNameTv'", TextView.class);
    target.detailPriceTv = Utils.findRequiredViewAsType(source,  R.id.detail_price_tv, "field 'detailPriceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.textView60, "field 'numTv'", TextView.class);
    target.provinceTv = Utils.findRequiredViewAsType(source, R.id.textView62, "field 'provinceTv'", TextView.class);
    target.pName = Utils.findRequiredViewAsType(source, R.id.textView65, "field 'pName'", TextView.class);
    target.pMobileTv = Utils.findRequiredViewAsType(source, R.id.textView67, "field 'pMobileTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.textView69, "field 'contentTv'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // This id is resolved from the zxing library's R class rather than the app's R. The scroll
    // view must come from a layout that uses that library's id.
    target.scrollView = Utils.findRequiredViewAsType(source, com.example.zxing.R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.llOffset = Utils.findRequiredViewAsType(source, R.id.ll_offset, "field 'llOffset'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);

  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a repeated call stops here instead of
    // clearing fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity's views be released. After this, the activity must not
    // touch these fields.
    target.image = null;
    target.titleNameTv = null;
    target.detailPriceTv = null;
    target.numTv = null;
    target.provinceTv = null;
    target.pName = null;
    target.pMobileTv = null;
    target.contentTv = null;
    target.titleRl = null;
    target.scrollView = null;
    target.titleTv = null;
    target.llOffset = null;
    target.backIv = null;
    target.button = null;
    target.share_iv = null;

    // Dropping the reference is what makes the check above reject a second unbind.
    this.target = null;

  }

}
