/*
 * Binds one item_history_position row to a HistoryLocationModelTest: setHistoryLocationModel
 * stores the model, sets a dirty bit and asks for a rebind, and executeBindings later reads the
 * location and time and writes them into tvLocation and tvTime. The three timeline views are
 * exposed as fields only, so no rebind changes them. Every inflate and bind path ends in the
 * constructor, which begins with a full invalidate so the first pass runs even before a model is
 * set.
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
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.HistoryLocationModelTest;

/**
 * Binds one HistoryLocationModelTest (variable historyLocationModel, BR id 12) to the location and
 * time texts of an item_history_position row. The timeline views are only looked up by id.
 */
public class ItemHistoryPositionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no bound expression, after the bound views at 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_top, 3);
        sViewsWithIds.put(R.id.img_point, 4);
        sViewsWithIds.put(R.id.view_bottom, 5);
    }

    @NonNull
    public final ImageView imgPoint;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final View viewTop;
    // variables
    @Nullable
    private HistoryLocationModelTest mHistoryLocationModel;

    public ItemHistoryPositionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero watched fields: changes made inside the model after it is set do not refresh the
        // row.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 the location and 2 the time; 3 to 5 are the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Id-mapped views keep their tags; only the tag-found views (root, tvLocation, tvTime)
        // have the tag cleared.
        this.imgPoint = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLocation = (TextView) bindings[1];
        this.tvLocation.setTag(null);
        this.tvTime = (TextView) bindings[2];
        this.tvTime.setTag(null);
        this.viewBottom = (View) bindings[5];
        this.viewTop = (View) bindings[3];
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Overwrites the all-ones start value with 0x2, so the first pass writes both texts, null
        // ones included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero covers the all-ones start value as well as any bit set since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the model alone; an object of another type under
        // this id fails the cast with a ClassCastException.
        if (BR.historyLocationModel == variableId) {
            setHistoryLocationModel((HistoryLocationModelTest) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHistoryLocationModel(@Nullable HistoryLocationModelTest HistoryLocationModel) {
        // Stored before the bit is set so the pass it triggers reads this reference; null is
        // allowed and clears both texts.
        this.mHistoryLocationModel = HistoryLocationModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the variable changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public HistoryLocationModelTest getHistoryLocationModel() {
        return mHistoryLocationModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the model is observed, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock: a setter call during the pass sets a fresh bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String historyLocationModelLocation = null;
        java.lang.String historyLocationModelTime = null;
        HistoryLocationModelTest historyLocationModel = mHistoryLocationModel;

        // The 0x3 mask joins both flags: 0x1 after setHistoryLocationModel and 0x2 after
        // invalidateAll both give a nonzero result, so the two texts are always refreshed
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            if (historyLocationModel != null) {
                // read historyLocationModel.location
                historyLocationModelLocation = historyLocationModel.getLocation();
                // read historyLocationModel.time
                historyLocationModelTime = historyLocationModel.getTime();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvLocation, historyLocationModelLocation);
            // With a null model both TextViews receive null.
            TextViewBindingAdapter.setText(this.tvTime, historyLocationModelTime);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag

	/* flag mapping
        flag 0 (0x1L): historyLocationModel
        flag 1 (0x2L): null
	flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemHistoryPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHistoryPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The row is added to root only when attachToRoot is true.
        return DataBindingUtil.<ItemHistoryPositionBinding>inflate(inflater, R.layout.item_history_position, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHistoryPositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHistoryPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes have nothing to be applied against;
        // rows in a list should use the form with root.
        return bind(inflater.inflate(R.layout.item_history_position, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHistoryPositionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHistoryPositionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_history_position carries this tag; any other view throws here.
        if (!"layout/item_history_position_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryPositionBinding(bindingComponent, view);
    }
}
