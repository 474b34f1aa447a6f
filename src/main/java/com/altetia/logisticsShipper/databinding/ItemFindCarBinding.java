/*
 * Binds a FindCarModel to the item_find_car layout. The constructor pulls twelve views out of the
 * inflated tree, and the setters record in a bit mask which inputs changed. Later, executeBindings
 * reads that mask, derives text and visibility values from the model's string fields, and pushes
 * them into the views. The mask is shared between callers of the setters and the binding pass, so
 * every read and write of it is done while locked on this object. The static inflate and bind
 * methods are the entry points.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsAgent.util.MyBindingAdapter;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.FindCarModel;

public class ItemFindCarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView14;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imgTel;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    /**
     * Bit 1 means the model changed and bit 2 means a full refresh was asked for. Starting at -1
     * sets every bit, so hasPendingBindings reports true until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FindCarModel mFindCarModel;

    static {
        sViewsWithIds.put(R.id.img_tel, 11);
    }

    public ItemFindCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills a 12-slot array, indexed as the casts below read it;
        // slot 0 is the root ConstraintLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.imageView14 = (ImageView) bindings[10];
        this.imageView14.setTag(null);
        this.imageView6 = (ImageView) bindings[3];
        this.imageView6.setTag(null);
        this.imageView7 = (ImageView) bindings[4];
        this.imageView7.setTag(null);
        this.imgTel = (ImageView) bindings[11];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView10 = (TextView) bindings[6];
        this.textView10.setTag(null);
        this.textView11 = (TextView) bindings[7];
        this.textView11.setTag(null);
        this.textView12 = (TextView) bindings[8];
        this.textView12.setTag(null);
        this.textView13 = (TextView) bindings[9];
        this.textView13.setTag(null);
        this.textView8 = (TextView) bindings[2];
        this.textView8.setTag(null);
        this.textView9 = (TextView) bindings[5];
        this.textView9.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a pass, so the views are filled even if no model is
        // ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending model bit; both bits fall inside the
            // mask 3 that executeBindings tests.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any other id so the caller knows this binding ignored it; a null value for
     * the model id is accepted and clears the model.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.findCarModel == variableId) {
            setFindCarModel((FindCarModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFindCarModel(@Nullable FindCarModel FindCarModel) {
        this.mFindCarModel = FindCarModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public FindCarModel getFindCarModel() {
        return this.mFindCarModel;
    }

    /**
     * The constructor registers zero observed fields, so there is nothing to react to here and
     * every change goes through setFindCarModel.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the mask in one locked step means a setter running after this
            // point sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String addressArea = null;
        String authStatus = null;
        String portrait = null;
        String kong = null;
        String code = null;
        String length = null;
        String updateAddressTime = null;
        String distance = null;
        String name = null;
        String coachType = null;
        String locationText = null;
        String lengthText = null;
        int kongGoneVisibility = 0;
        int kongVisibility = 0;
        int authStatusVisibility = 0;
        boolean authIs3 = false;
        boolean kongIs1 = false;
        FindCarModel findCarModel = this.mFindCarModel;
        // Either bit 1 or bit 2 leads here, so both a new model and invalidateAll recompute every
        // value. With a null model all fields stay null and both visibility checks take their
        // false branch.
        if ((dirtyFlags & 3) != 0) {
            if (findCarModel != null) {
                code = findCarModel.getCode();
                updateAddressTime = findCarModel.getUpdate_address_time();
                distance = findCarModel.getDistance();
                length = findCarModel.getLength();
                addressArea = findCarModel.getAddress_area();
                coachType = findCarModel.getCoach_type();
                authStatus = findCarModel.getAuth_status();
                kong = findCarModel.getKong();
                portrait = findCarModel.getPortrait();
                name = findCarModel.getName();
            }
            // Plain concatenation, so a null addressArea is appended as the text null rather than
            // throwing.
            locationText = "定位:" + addressArea;
            String coachTypeSlash = coachType + "/";
            // Comparing only when non-null keeps authIs3 false for a missing status.
            if (authStatus != null) {
                authIs3 = authStatus.equals("3");
            }
            if ((dirtyFlags & 3) != 0) {
                if (authIs3) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (kong != null) {
                kongIs1 = kong.equals("1");
            }
            if ((dirtyFlags & 3) != 0) {
                if (kongIs1) {
                    dirtyFlags = dirtyFlags | 32 | 128;
                } else {
                    dirtyFlags = dirtyFlags | 16 | 64;
                }
            }
            String coachTypeAndLength = coachTypeSlash + length;
            // 0 and 8 are View.VISIBLE and View.GONE: authStatus "3" shows imageView6, and any
            // other value or null removes it from the layout.
            authStatusVisibility = authIs3 ? 0 : 8;
            // The two kong images are exclusive: kong "1" hides imageView14 and shows imageView7,
            // and anything else does the reverse.
            kongGoneVisibility = kongIs1 ? 8 : 0;
            kongVisibility = kongIs1 ? 0 : 8;
            // Example: coachType "A" and length "4.2" give "A/4.2" followed by the fixed suffix.
            lengthText = coachTypeAndLength + "米";
        }
        // Views are written only in a pass where the values above were just computed; when neither
        // bit is set, the nulls and zeros are never applied.
        if ((3 & dirtyFlags) != 0) {
            // Portrait loading goes through the app's own adapter, which decides how a null value
            // is handled.
            MyBindingAdapter.loadImage(this.imageView, portrait);
            this.imageView14.setVisibility(kongGoneVisibility);
            this.imageView6.setVisibility(authStatusVisibility);
            this.imageView7.setVisibility(kongVisibility);
            TextViewBindingAdapter.setText(this.textView10, lengthText);
            TextViewBindingAdapter.setText(this.textView11, updateAddressTime);
            TextViewBindingAdapter.setText(this.textView12, locationText);
            TextViewBindingAdapter.setText(this.textView13, distance);
            TextViewBindingAdapter.setText(this.textView8, name);
            TextViewBindingAdapter.setText(this.textView9, code);
        }
    }

    @NonNull
    public static ItemFindCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFindCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFindCarBinding) DataBindingUtil.inflate(inflater, R.layout.item_find_car, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFindCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFindCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must attach the returned root view.
        return bind(inflater.inflate(R.layout.item_find_car, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFindCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFindCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view has a different or missing
        // tag and is rejected with its actual tag in the message.
        if ("layout/item_find_car_0".equals(view.getTag())) {
            return new ItemFindCarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
