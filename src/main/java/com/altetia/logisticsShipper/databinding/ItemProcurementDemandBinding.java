/*
 * Binds one procurement demand row to a PruchaseModel.ListBean and fills three text views:
 * purchase name, city name, and quantity. The quantity is the purchase number joined to the unit.
 * The constructor maps nine views into fields and calls invalidateAll. setPruchaseModel records
 * the item and sets a dirty bit. executeBindings later clears the bits, reads the four getters
 * once, and writes all three texts together. mDirtyFlags is the shared state, guarded by
 * synchronizing on this. The total-money, tag, image and layout views are never written here, so
 * they keep their layout values unless a caller changes them.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.model.PruchaseModel;

public class ItemProcurementDemandBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_procurement, 4);
        sViewsWithIds.put(R.id.rl_layout, 5);
        sViewsWithIds.put(R.id.tv_quantity_tag, 6);
        sViewsWithIds.put(R.id.tv_total_money_tag, 7);
        sViewsWithIds.put(R.id.tv_total_money, 8);
    }

    @NonNull
    public final ImageView ivProcurement;
    @Nullable
    private PruchaseModel.ListBean mPruchaseModel;
    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. The initial -1 makes
     * hasPendingBindings report true until the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlLayout;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvPurchaseName;
    @NonNull
    public final TextView tvQuantity;
    @NonNull
    public final TextView tvQuantityTag;
    @NonNull
    public final TextView tvTotalMoney;
    @NonNull
    public final TextView tvTotalMoneyTag;

    public ItemProcurementDemandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root, three bound text views, and five views found by ID.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivProcurement = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root and the three bound views have their tags cleared. The ID-mapped views are
        // left as they are.
        this.mboundView0.setTag(null);
        this.rlLayout = (RelativeLayout) bindings[5];
        this.tvLocation = (TextView) bindings[3];
        this.tvLocation.setTag(null);
        this.tvPurchaseName = (TextView) bindings[1];
        this.tvPurchaseName.setTag(null);
        this.tvQuantity = (TextView) bindings[2];
        this.tvQuantity.setTag(null);
        this.tvQuantityTag = (TextView) bindings[6];
        this.tvTotalMoney = (TextView) bindings[8];
        this.tvTotalMoneyTag = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 outright is enough to force a full rebind, because executeBindings tests
            // both bits with the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any ID other than pruchaseModel is reported as unhandled by returning false, and the
        // model stays unchanged.
        if (BR.pruchaseModel == variableId) {
            setPruchaseModel((PruchaseModel.ListBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPruchaseModel(@Nullable PruchaseModel.ListBean PruchaseModel) {
        this.mPruchaseModel = PruchaseModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property ID 21 and then schedules a rebind. The views update later, in
        // executeBindings, not in this call.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Nullable
    public PruchaseModel.ListBean getPruchaseModel() {
        return mPruchaseModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a model set during binding
            // leaves new bits behind and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PruchaseModel.ListBean pruchaseModel = mPruchaseModel;
        java.lang.String pruchaseModelPurchaseNum = null;
        java.lang.String pruchaseModelCityName = null;
        java.lang.String pruchaseModelPurchaseNumPruchaseModelUnit = null;
        java.lang.String pruchaseModelPurchaseName = null;
        java.lang.String pruchaseModelUnit = null;

        // Either bit rebuilds every text. The quantity string is made by plain concatenation even
        // when the model is null. For example, purchase_num "20" and unit "kg" give "20kg". With a
        // null model, or a null getter result, each null part is written out as the text "null".
        if ((dirtyFlags & 0x3L) != 0) {


            if (pruchaseModel != null) {
                // read pruchaseModel.purchase_num
                pruchaseModelPurchaseNum = pruchaseModel.getPurchase_num();
                // read pruchaseModel.city_name
                pruchaseModelCityName = pruchaseModel.getCity_name();
                // read pruchaseModel.purchase_name
                pruchaseModelPurchaseName = pruchaseModel.getPurchase_name();
                // read pruchaseModel.unit
                pruchaseModelUnit = pruchaseModel.getUnit();
            }


            // read (pruchaseModel.purchase_num) + (pruchaseModel.unit)
            pruchaseModelPurchaseNumPruchaseModelUnit = (pruchaseModelPurchaseNum) + (pruchaseModelUnit);
        }
        // All three text views are written in the same pass. A null model gives null for location
        // and name.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvLocation, pruchaseModelCityName);
            TextViewBindingAdapter.setText(this.tvPurchaseName, pruchaseModelPurchaseName);
            TextViewBindingAdapter.setText(this.tvQuantity, pruchaseModelPurchaseNumPruchaseModelUnit);
        }
    }

    @NonNull
    public static ItemProcurementDemandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProcurementDemandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemProcurementDemandBinding>inflate(inflater, com.altetia.logisticsShipper.R.layout.item_procurement_demand, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemProcurementDemandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProcurementDemandBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then hands off to bind for the tag
        // check.
        return bind(inflater.inflate(com.altetia.logisticsShipper.R.layout.item_procurement_demand, null, false), bindingComponent);
    }

    @NonNull
    public static ItemProcurementDemandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProcurementDemandBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root that lacks this layout's tag, and the exception message reports the tag
        // that was found.
        if (!"layout/item_procurement_demand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProcurementDemandBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): pruchaseModel
        flag 1 (0x2L): null
    flag mapping end*/
}
