/*
 * Wires PartnerActivity's annotated fields. The constructor finds each of the eight views by id
 * under the given root view and stores it in the matching field, cast to the declared type. unbind
 * later sets all eight fields back to null and drops the target, so it may run only once.
 */
package com.altetia.logisticsShipper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

public class PartnerActivity_ViewBinding<T extends PartnerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartnerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, and the quoted
    // field name goes into that error message.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.partnerBackIv = Utils.findRequiredViewAsType(source, R.id.partner_back_iv, "field 'partnerBackIv'", ImageView.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobileEdit'", EditText.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", EditText.class);
    target.localIv = Utils.findRequiredViewAsType(source, R.id.local_iv, "field 'localIv'", ImageView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdit = null;
    target.partnerBackIv = null;
    target.mobileEdit = null;
    target.addressEdit = null;
    target.detailAddressEdit = null;
    target.localIv = null;
    target.submit_btn = null;
    target.webView = null;

    this.target = null;
  }
}
