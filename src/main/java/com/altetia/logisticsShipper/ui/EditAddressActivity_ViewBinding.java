/*
 * Butter Knife binder for EditAddressActivity. The constructor looks up the five views by id in
 * the inflated layout and stores them in the activity's fields. unbind sets those fields back to
 * null and can run only once.
 */
package com.altetia.logisticsShipper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetia.logisticsShipper.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has a different type.
    target.consigneeNameEdtv = Utils.findRequiredViewAsType(source, R.id.consignee_name_edtv, "field 'consigneeNameEdtv'", EditText.class);
    target.consigneeMobileEdtv = Utils.findRequiredViewAsType(source, R.id.consignee_mobile_edtv, "field 'consigneeMobileEdtv'", EditText.class);
    target.consigneeRegionTxtv = Utils.findRequiredViewAsType(source, R.id.consignee_region_txtv, "field 'consigneeRegionTxtv'", TextView.class);
    target.consigneeAddressEdtv = Utils.findRequiredViewAsType(source, R.id.consignee_address_edtv, "field 'consigneeAddressEdtv'", EditText.class);
    target.communicationBook = Utils.findRequiredViewAsType(source, R.id.communication_book, "field 'communicationBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.consigneeNameEdtv = null;
    target.consigneeMobileEdtv = null;
    target.consigneeRegionTxtv = null;
    target.consigneeAddressEdtv = null;
    target.communicationBook = null;

    this.target = null;
  }
}
