/*
 * Binds one contact-address list row to a HistoryUserData.HistoryUser. The constructor maps the
 * layout's views into fields. setAddress stores the model and marks a dirty bit, and
 * executeBindings later copies the name, the tel and the is_default state onto the views. A dirty
 * mask, guarded by synchronizing on the binding, is the state shared between the setters and the
 * binding pass: bit 0x1 marks a new address and bit 0x2 marks a full redraw. The static inflate
 * and bind methods create an instance from the contact_address_list_item layout.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.HistoryUserData;

public class ContactAddressListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.address_detail_txtv, 5);
        sViewsWithIds.put(R.id.rl_edit_tab, 6);
        sViewsWithIds.put(R.id.address_delete_txtv, 7);
        sViewsWithIds.put(R.id.address_edit_txtv, 8);
    }
    @NonNull
    public final TextView addressConsigneeTxtv;
    @NonNull
    public final TextView addressDefaultTxtv;
    @NonNull
    public final TextView addressDeleteTxtv;
    @NonNull
    public final TextView addressDetailTxtv;
    @NonNull
    public final TextView addressEditTxtv;
    @NonNull
    public final TextView addressMobileTxtv;
    @NonNull
    public final Button addressSetdefaultBtn;
    @NonNull
    public final RelativeLayout rlEditTab;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private HistoryUserData.HistoryUser mAddress;
    /**
     * Starts at -1, so every bit is set and the first pass binds everything even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ContactAddressListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 is the total slot count (0 to 8). Each cast below must match the view type at its
        // slot, or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addressConsigneeTxtv = (TextView) bindings[1];
        // Only views that receive values in executeBindings (slots 0 to 4) have their tag reset.
        // The id-only views in slots 5 to 8 keep theirs.
        this.addressConsigneeTxtv.setTag(null);
        this.addressDefaultTxtv = (TextView) bindings[4];
        this.addressDefaultTxtv.setTag(null);
        this.addressDeleteTxtv = (TextView) bindings[7];
        this.addressDetailTxtv = (TextView) bindings[5];
        this.addressEditTxtv = (TextView) bindings[8];
        this.addressMobileTxtv = (TextView) bindings[2];
        this.addressMobileTxtv.setTag(null);
        this.addressSetdefaultBtn = (Button) bindings[3];
        this.addressSetdefaultBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlEditTab = (RelativeLayout) bindings[6];
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it. The value 2 alone still passes the 0x3
            // test in executeBindings, so a full rebind follows.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction (mask -1) until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.address is accepted. Any other id returns false, so callers can tell this layout
        // has no such variable. A value that is not a HistoryUser throws ClassCastException at the
        // cast.
        if (BR.address == variableId) {
            setAddress((HistoryUserData.HistoryUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddress(@Nullable HistoryUserData.HistoryUser Address) {
        // The field is written outside the lock and only the flag update is synchronized.
        // executeBindings reads mAddress after taking its flag snapshot, so it sees the latest
        // model.
        this.mAddress = Address;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules the rebind instead of running it, so views change only when executeBindings
        // runs.
        super.requestRebind();
    }

    @Nullable
    public HistoryUserData.HistoryUser getAddress() {
        return mAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (0 is passed to super), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under one lock. A setter racing with this pass either
            // lands in this snapshot or sets a fresh bit that triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressName = null;
        boolean addressIsDefaultInt2 = false;
        java.lang.String addressMobile = null;
        android.graphics.drawable.Drawable AddressSetdefaultBtnAppCompatResourcesAddressIsDefaultInt2DrawableSetdefaultBtnAndroidDrawableOtherInt = null;
        int AddressDefaultTxtvAddressIsDefaultInt2AndroidColorMaterialBlueGreyInt900AddressDefaultTxtvAndroidColorMaterialPinkInt11 = 0;
        // Read once into a local so the whole pass uses a single model object, even if setAddress
        // runs meanwhile.
        com.altetia.logisticsShipper.model.HistoryUserData.HistoryUser addressJavaLangObjectNull = mAddress;
        int addressIsDefaultInt1 = 0;

        // Either 0x1 (address set) or 0x2 (invalidateAll) triggers a full recompute of every bound
        // view. The default test is is_default == 2. With a null address, name and tel stay null
        // and is_default stays 0, so the row shows the not-default state.
        if ((dirtyFlags & 0x3L) != 0) {
            if (addressJavaLangObjectNull != null) {
                // read Address.name
                addressName = addressJavaLangObjectNull.getName();
                // read Address.is_default
                addressIsDefaultInt1 = addressJavaLangObjectNull.getIs_default();
                // read Address.tel
                addressMobile = addressJavaLangObjectNull.getTel();
            }


            // read Address.is_default == 2
            addressIsDefaultInt2 = (addressIsDefaultInt1) == (2);
            if ((dirtyFlags & 0x3L) != 0) {
                if (addressIsDefaultInt2) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }


            // read Address.is_default == 2 ? @color/color_F54440 : @color/color_FF606060
            AddressDefaultTxtvAddressIsDefaultInt2AndroidColorMaterialBlueGreyInt900AddressDefaultTxtvAndroidColorMaterialPinkInt11 = addressIsDefaultInt2 ? getColorFromResource(addressDefaultTxtv, R.color.color_F54440) : getColorFromResource(addressDefaultTxtv, R.color.color_FF606060);
            // read Address.is_default == 2 ? @drawable/xuanzhong : @drawable/weixuanzhong
            AddressSetdefaultBtnAppCompatResourcesAddressIsDefaultInt2DrawableSetdefaultBtnAndroidDrawableOtherInt = addressIsDefaultInt2 ? getDrawableFromResource(addressSetdefaultBtn, R.drawable.xuanzhong) : getDrawableFromResource(addressSetdefaultBtn, R.drawable.weixuanzhong);
        }
        // Views are written only inside this check, so a pass with no dirty bits leaves them
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.addressConsigneeTxtv, addressName);
            // Example: is_default 2 gives color_F54440 text and the xuanzhong button background.
            // Any other value, such as 0 or 1, gives color_FF606060 and weixuanzhong.
            this.addressDefaultTxtv.setTextColor(AddressDefaultTxtvAddressIsDefaultInt2AndroidColorMaterialBlueGreyInt900AddressDefaultTxtvAndroidColorMaterialPinkInt11);
            TextViewBindingAdapter.setText(this.addressMobileTxtv, addressMobile);
            ViewBindingAdapter.setBackground(this.addressSetdefaultBtn, AddressSetdefaultBtnAppCompatResourcesAddressIsDefaultInt2DrawableSetdefaultBtnAndroidDrawableOtherInt);
        }
    }

    @NonNull
    public static ContactAddressListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactAddressListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding it creates. The
        // cast assumes this layout maps to this class.
        return (ContactAddressListItemBinding) DataBindingUtil.<ContactAddressListItemBinding>inflate(inflater, R.layout.contact_address_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContactAddressListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactAddressListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.contact_address_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ContactAddressListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactAddressListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout key exactly. A view from another layout, or one
        // with a null tag, throws RuntimeException instead of binding the wrong views.
        if (!"layout/contact_address_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactAddressListItemBinding(bindingComponent, view);
    }
}
