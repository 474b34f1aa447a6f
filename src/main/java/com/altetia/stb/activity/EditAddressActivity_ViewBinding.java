/*
 * Connects an EditAddressActivity to the views in its layout and later releases them. The
 * constructor looks up seven views by id under the source view and writes each one into a field of
 * the target. unbind() clears the same seven fields and drops the target, so it can run only once
 * per binding.
 */
package com.altetia.stb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent under source
    // or the view has another class, so a layout mismatch shows up here at bind time.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.addNameEt = Utils.findRequiredViewAsType(source, R.id.add_name_et, "field 'addNameEt'", EditText.class);
    target.addMobileEt = Utils.findRequiredViewAsType(source, R.id.add_mobile_et, "field 'addMobileEt'", EditText.class);
    // The address field is looked up as a TextView, not an EditText.
    target.addAddressEt = Utils.findRequiredViewAsType(source, R.id.add_address_et, "field 'addAddressEt'", TextView.class);
    target.addSaveBtn = Utils.findRequiredViewAsType(source, R.id.add_save_btn, "field 'addSaveBtn'", Button.class);
    target.detail_address_et=Utils.findRequiredViewAsType(source,R.id.detail_address_et,"field 'detail_address_et'",EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this check after target was nulled below, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.addNameEt = null;
    target.addMobileEt = null;
    target.addAddressEt = null;
    target.addSaveBtn = null;
    target.detail_address_et=null;

    this.target = null;
  }
}
