/*
 * Binds one icon item layout to a FirstPageModel.IconBean: the icon's category_img is loaded into
 * an ImageView and its category_name is shown in a TextView. The constructor collects the views
 * once and marks the binding dirty, so the first pass always runs. setIconModel stores the model,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then reads the model and writes both
 * views. The static inflate and bind methods create instances, and bind checks the root view's tag
 * before constructing.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.model.FirstPageModel;

public class FirstpageIconItemBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no views reached only by id, so mapBindings gets null for
     * both of these.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageView imageView12;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView textView38;
    // variables
    @Nullable
    private FirstPageModel.IconBean mIconModel;

    public FirstpageIconItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns 3 views indexed as in the layout: 0 is the root, 1 the image and 2
        // the text, and the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView12 = (android.widget.ImageView) bindings[1];
        this.imageView12.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView38 = (android.widget.TextView) bindings[2];
        this.textView38.setTag(null);
        setRootTag(root);
        // Marks bit 0x2 so the first executeBindings pass writes both views even if no model has
        // been set yet; in that case both views receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces the field's all-ones start value; 0x2 alone
            // is enough because executeBindings tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the iconModel variable id is accepted; any other id returns false so the caller can
        // tell that the value was ignored.
        if (BR.iconModel == variableId) {
            setIconModel((FirstPageModel.IconBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIconModel(@Nullable FirstPageModel.IconBean IconModel) {
        this.mIconModel = IconModel;
        synchronized (this) {
            // Each read and write of mDirtyFlags in these methods happens under
            // synchronized(this); the model field itself is assigned outside the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public FirstPageModel.IconBean getIconModel() {
        return mIconModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so a setter call made during this pass
        // sets a fresh bit and schedules another pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String iconModelCategoryImg = null;
        // The field is read once, so both views are filled from the same object even if the setter
        // runs mid-pass.
        com.altetia.stb.model.FirstPageModel.IconBean iconModel = mIconModel;
        java.lang.String iconModelCategoryName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves both strings null.
            if (iconModel != null) {
                // read iconModel.category_img
                iconModelCategoryImg = iconModel.getCategory_img();
                // read iconModel.category_name
                iconModelCategoryName = iconModel.getCategory_name();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written whenever bit 0x1 or 0x2 is set; for example, dirty 0x2 after
            // invalidateAll with no model passes null to both adapters.
            com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.imageView12, iconModelCategoryImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView38, iconModelCategoryName);
        }
    }
    // dirty flag

	/* flag mapping
        flag 0 (0x1L): iconModel
        flag 1 (0x2L): null
	flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FirstpageIconItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FirstpageIconItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FirstpageIconItemBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.firstpage_icon_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FirstpageIconItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FirstpageIconItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.firstpage_icon_item, null, false), bindingComponent);
    }

    @NonNull
    public static FirstpageIconItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FirstpageIconItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's tag, such as a view inflated from
        // another layout, by throwing a RuntimeException.
        if (!"layout/firstpage_icon_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FirstpageIconItemBinding(bindingComponent, view);
    }
}
