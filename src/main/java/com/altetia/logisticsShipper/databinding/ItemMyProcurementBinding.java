/*
 * Binds one procurement list row to a PruchaseModel.ListBean, and the only data it shows is the
 * item's purchase name in a TextView. The other row views are exposed as fields, and callers use
 * them directly. The constructor maps the inflated views into fields and calls invalidateAll.
 * setPruchaseModel stores the item and sets a dirty bit. The framework later runs executeBindings,
 * which reads and clears the bits and then pushes the name into tvPruchaseName. The dirty bits in
 * mDirtyFlags are the shared state, and every access to them synchronizes on this. Instances come
 * from the static inflate and bind methods.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.model.PruchaseModel;

public class ItemMyProcurementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_pruchase, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.tv_status_tag, 4);
        sViewsWithIds.put(R.id.iv_right_arrow, 5);
    }

    @NonNull
    public final ImageView ivPruchase;
    @NonNull
    public final ImageView ivRightArrow;
    @Nullable
    private PruchaseModel.ListBean mPruchaseModel;
    /**
     * Bit 0x1 means a new model and bit 0x2 means a full invalidation. Starting at -1 sets every
     * bit, so hasPendingBindings is true before the first binding pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvPruchaseName;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvStatusTag;

    public ItemMyProcurementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 is the slot count: the root, the bound name view, and the four ID-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivPruchase = (ImageView) bindings[2];
        this.ivRightArrow = (ImageView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tags on the root and the name view removes the markers mapBindings used to
        // find them.
        this.mboundView0.setTag(null);
        this.tvPruchaseName = (TextView) bindings[1];
        this.tvPruchaseName.setTag(null);
        this.tvStatus = (TextView) bindings[3];
        this.tvStatusTag = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits collapse into the
                // full-invalidation bit. The 0x3 mask in executeBindings still picks that bit up.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable ID returns false, so generic callers can tell that this layout does
        // not use the variable.
        if (BR.pruchaseModel == variableId) {
            setPruchaseModel((PruchaseModel.ListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPruchaseModel(@Nullable PruchaseModel.ListBean PruchaseModel) {
        this.mPruchaseModel = PruchaseModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property ID 21 to registered callbacks and then schedules a rebind. The TextView
        // changes only when executeBindings runs, not in this call.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Nullable
    public PruchaseModel.ListBean getPruchaseModel() {
        return mPruchaseModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during binding sets fresh
            // bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PruchaseModel.ListBean pruchaseModel = mPruchaseModel;
        java.lang.String pruchaseModelPurchaseName = null;

        // The 0x3 mask covers both bits, so a new model or a full invalidation each rebind the
        // row. With a null model the name stays null, and the text view is given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (pruchaseModel != null) {
                    // read pruchaseModel.purchase_name
                    pruchaseModelPurchaseName = pruchaseModel.getPurchase_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvPruchaseName, pruchaseModelPurchaseName);
        }
    }
    @NonNull
    public static ItemMyProcurementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyProcurementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMyProcurementBinding>inflate(inflater, com.altetia.logisticsShipper.R.layout.item_my_procurement, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMyProcurementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyProcurementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind, so the tag check below
        // also applies here.
        return bind(inflater.inflate(com.altetia.logisticsShipper.R.layout.item_my_procurement, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMyProcurementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyProcurementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view inflated from any other layout fails
        // here, and the exception message shows its actual tag.
        if (!"layout/item_my_procurement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyProcurementBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): pruchaseModel
        flag 1 (0x2L): null
    flag mapping end*/
}
