/*
 * Holds the views of an item_message_list row for other code to fill: mapBindings finds the root
 * by its tag and the four TextViews by id, and they are exposed as fields. The messageBaseModel
 * variable can be set, which marks a dirty bit and asks for a rebind, but executeBindings only
 * clears the flags, so the row's texts come only from code that writes those fields.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.stb.model.MessageBean;

/**
 * Holds one order message row. The layout binds no expression: the fragment's decorator writes
 * the order number, time, count and price, so the four TextViews are only looked up by id.
 */
public class ItemMessageListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, found by its tag; the rest are found by id.
        sViewsWithIds.put(com.altetia.logisticsShipper.R.id.order_num, 1);
        sViewsWithIds.put(com.altetia.logisticsShipper.R.id.item_time_tv, 2);
        sViewsWithIds.put(com.altetia.logisticsShipper.R.id.n_num_tv, 3);
        sViewsWithIds.put(com.altetia.logisticsShipper.R.id.price_tv, 4);
    }

    @NonNull
    public final TextView itemTimeTv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView nNumTv;
    @NonNull
    public final TextView orderNum;
    @NonNull
    public final TextView priceTv;
    @Nullable
    private MessageBean mMessageBaseModel;
    /**
     * All ones until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemMessageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four id-mapped TextViews at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemTimeTv = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.nNumTv = (TextView) bindings[3];
        this.orderNum = (TextView) bindings[1];
        this.priceTv = (TextView) bindings[4];
        setRootTag(root);
        // Sets 0x2 and asks for a pass, which here just clears the flags.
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
            // Read under the same lock the setter and executeBindings use.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 is the id for messageBaseModel, which holds a MessageBean; other ids return false.
        if (BR.messageBaseModel == variableId) {
            setMessageBaseModel((MessageBean) variable);
        } else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessageBaseModel(@Nullable MessageBean MessageBaseModel) {
        // The stored model is only handed back by getMessageBaseModel; no view reads it.
        this.mMessageBaseModel = MessageBaseModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding still learn that messageBaseModel changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public MessageBean getMessageBaseModel() {
        return mMessageBaseModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No watched fields, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock matches setMessageBaseModel, so a bit set there is cleared here and
        // hasPendingBindings turns false after the pass.
        synchronized (this) {
            // Nothing is bound from the variable; the flags are only cleared.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The row is added to root only when attachToRoot is true.
        return DataBindingUtil.<ItemMessageListBinding>inflate(inflater, com.altetia.logisticsShipper.R.layout.item_message_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes have nothing to be applied against.
        return bind(inflater.inflate(com.altetia.logisticsShipper.R.layout.item_message_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_message_list carries this tag; any other view throws here.
        if (!"layout/item_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): messageBaseModel
        flag 1 (0x2L): null
    flag mapping end*/
}
