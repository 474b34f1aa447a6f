/*
 * Binds an AllIndustryModel's category_name to the RadioButton of an item_left_industry row
 * through a dirty-flag cycle: setLeftBean or invalidateAll sets a bit and asks for a rebind, and
 * executeBindings takes the bits and, if either is set, writes the name. Only the text is bound,
 * so a rebind leaves the button's checked state and click listener as other code set them.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.altetia.logisticsShipper.BR;
import com.altetia.stb.model.AllIndustryModel;

/**
 * Binds an AllIndustryModel to the item_left_industry row: its name goes into the RadioButton,
 * whose checked state and click the activity's decorator set.
 */
public class ItemLeftIndustryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are reached through their layout tags: root and RadioButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final RadioButton leftTitleTv;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private AllIndustryModel mLeftBean;
    /**
     * All ones until the constructor's invalidateAll sets 0x2, so hasPendingBindings is true from
     * the start.
     */
    private long mDirtyFlags = -1;

    public ItemLeftIndustryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 the RadioButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.leftTitleTv = (RadioButton) bindings[1];
        // The binding tag used to find the view is cleared once it is mapped.
        this.leftTitleTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets 0x2, so the first pass writes the text even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock the setters and executeBindings use.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the id for leftBean; other ids return false.
        if (BR.leftBean == variableId) {
            setLeftBean((AllIndustryModel) variable);
        } else {
            // False tells the caller this layout has no variable with that id; the model is left
            // unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    public void setLeftBean(@Nullable AllIndustryModel LeftBean) {
        // Stored before the bit is set so the next pass reads it; null is allowed.
        this.mLeftBean = LeftBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that leftBean changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public AllIndustryModel getLeftBean() {
        return mLeftBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No watched fields: changing category_name on a model already set shows only after
        // setLeftBean or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a setter call during the pass raises a bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AllIndustryModel leftBean = mLeftBean;
        java.lang.String leftBeanCategoryName = null;

        // The 0x3 mask matches either flag: 0x1 after setLeftBean, 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {


            if (leftBean != null) {
                // read leftBean.category_name (a public field: the model has no getters)
                leftBeanCategoryName = leftBean.category_name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // RadioButton is a TextView, so the TextView setter applies; a null model or name
            // leaves the button without text.
            TextViewBindingAdapter.setText(this.leftTitleTv, leftBeanCategoryName);
        }
    }

    @NonNull
    public static ItemLeftIndustryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLeftIndustryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The row is added to root only when attachToRoot is true.
        return DataBindingUtil.<ItemLeftIndustryBinding>inflate(inflater, com.altetia.logisticsShipper.R.layout.item_left_industry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLeftIndustryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLeftIndustryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes have nothing to be applied against.
        return bind(inflater.inflate(com.altetia.logisticsShipper.R.layout.item_left_industry, null, false), bindingComponent);
    }

    @NonNull
    public static ItemLeftIndustryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLeftIndustryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_left_industry carries this tag; any other view throws here.
        if (!"layout/item_left_industry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLeftIndustryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): leftBean
        flag 1 (0x2L): null
    flag mapping end*/
}
