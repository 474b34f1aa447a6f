/*
 * Binds one industry category entry to an AllIndustryRightModel.CateList, showing its image
 * through MyBindingAdapter.loadImage and its name in a TextView. All three views, the root
 * LinearLayout, the image and the title, are data-bound, so no ID map is needed. setRightBean
 * stores the entry and marks it dirty. executeBindings clears the dirty bits, reads the image and
 * name, and pushes both to the views. The dirty bits in mDirtyFlags are the shared state, and they
 * are only touched while synchronized on this. Instances are created through the inflate and bind
 * overloads, which check the root's layout tag.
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
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsAgent.util.MyBindingAdapter;
import com.altetia.stb.model.AllIndustryRightModel;

public class ItemRightIndustryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView rightImgIv;
    @NonNull
    public final LinearLayout rightLinear;
    @NonNull
    public final TextView rightTitleTv;
    @Nullable
    private AllIndustryRightModel.CateList mRightBean;
    /**
     * 0x1 marks a new rightBean and 0x2 a full invalidation. The -1 start keeps hasPendingBindings
     * true before the first binding pass.
     */
    private long mDirtyFlags = -1;

    public ItemRightIndustryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root linear layout at 0, the image at 1, and the title at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rightImgIv = (ImageView) bindings[1];
        // All three views lose their binding markers once they are captured in fields.
        this.rightImgIv.setTag(null);
        this.rightLinear = (LinearLayout) bindings[0];
        this.rightLinear.setTag(null);
        this.rightTitleTv = (TextView) bindings[2];
        this.rightTitleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Collapses any pending state into the full-invalidation bit. executeBindings still
            // rebinds, because it masks with 0x3.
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
        // Only rightBean is accepted. Any other ID returns false and leaves the current entry in
        // place.
        if (BR.rightBean == variableId) {
            setRightBean((AllIndustryRightModel.CateList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRightBean(@Nullable AllIndustryRightModel.CateList RightBean) {
        this.mRightBean = RightBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property ID 22 and then schedules a rebind. The image and title change only when
        // executeBindings runs.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public AllIndustryRightModel.CateList getRightBean() {
        return mRightBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call observes no fields, so field changes never start a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the bits under one lock means an entry set during binding
            // triggers a further pass.
            mDirtyFlags = 0;
        }
        AllIndustryRightModel.CateList rightBean = mRightBean;
        java.lang.String rightBeanCategoryImg = null;
        java.lang.String rightBeanCategoryName = null;

        // Either bit refreshes both views. With a null rightBean, the image and name values both
        // stay null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (rightBean != null) {
                // read rightBean.category_img
                rightBeanCategoryImg = rightBean.getCategory_img();
                // read rightBean.category_name
                rightBeanCategoryName = rightBean.getCategory_name();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image URL and the title are written in the same pass. loadImage receives null
            // whenever the entry is null.
            MyBindingAdapter.loadImage(this.rightImgIv, rightBeanCategoryImg);
            TextViewBindingAdapter.setText(this.rightTitleTv, rightBeanCategoryName);
        }
    }

    @NonNull
    public static ItemRightIndustryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRightIndustryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRightIndustryBinding>inflate(inflater, com.altetia.logisticsShipper.R.layout.item_right_industry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRightIndustryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRightIndustryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then runs bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.altetia.logisticsShipper.R.layout.item_right_industry, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRightIndustryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRightIndustryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view throws here, and the exception
        // message includes its tag.
        if (!"layout/item_right_industry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRightIndustryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): rightBean
        flag 1 (0x2L): null
    flag mapping end*/
}
