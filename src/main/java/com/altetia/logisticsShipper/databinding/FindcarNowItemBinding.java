/*
 * Binds one FindCarModel to the views of the findcar_now_item layout. The constructor locates the
 * views, setCarModel stores the model and marks it dirty, and executeBindings later copies the
 * model's name, code, coach type, address and portrait into the views. It also shows imageView25
 * only when auth_status equals "3". A long bit set, guarded by the instance lock, records what
 * must be rebound: bit 0 means the model changed and bit 1 means everything must be rebound. The
 * static inflate and bind overloads are the entry points, and each ends in the constructor.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsAgent.util.MyBindingAdapter;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.FindCarModel;
import com.altetia.logisticsShipper.util.MyRatingBar;

public class FindcarNowItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to slots in the bindings array for views that carry no binding expression;
     * slots 7 to 14 come from here, while slots 0 to 6 hold the root and the views that receive
     * model values.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView24, 7);
        sViewsWithIds.put(R.id.star_score, 8);
        sViewsWithIds.put(R.id.textView40, 9);
        sViewsWithIds.put(R.id.ll_btn, 10);
        sViewsWithIds.put(R.id.rl_call_phone, 11);
        sViewsWithIds.put(R.id.imgView1, 12);
        sViewsWithIds.put(R.id.rl_get_price, 13);
        sViewsWithIds.put(R.id.imgView2, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    // variables
    @Nullable
    private FindCarModel mCarModel;

    public FindcarNowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots cover the root, six bound views and eight id-only views; each cast below
        // must match the view type found at that slot in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.imageView24 = (ImageView) bindings[7];
        this.imageView25 = (ImageView) bindings[3];
        // Views that receive values have their tag cleared after mapping; the id-only views
        // assigned below are left as they are.
        this.imageView25.setTag(null);
        this.imgView1 = (ImageView) bindings[12];
        this.imgView2 = (ImageView) bindings[14];
        this.ivImg = (ImageView) bindings[1];
        this.ivImg.setTag(null);
        this.llBtn = (LinearLayout) bindings[10];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCallPhone = (RelativeLayout) bindings[11];
        this.rlGetPrice = (RelativeLayout) bindings[13];
        this.starScore = (MyRatingBar) bindings[8];
        this.textView40 = (View) bindings[9];
        this.tvAddr = (TextView) bindings[6];
        this.tvAddr.setTag(null);
        this.tvCardnum = (TextView) bindings[4];
        this.tvCardnum.setTag(null);
        this.tvCarinfo = (TextView) bindings[5];
        this.tvCarinfo.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first binding pass finds all views and starts
        // as a full rebind with a null model until setCarModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags with bit 1 alone rather than OR-ing it in; because
                // executeBindings tests the 0x3 mask, bit 1 is enough to rewrite every bound view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until executeBindings takes and clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the carModel variable is accepted, and the cast throws ClassCastException for a
        // value of another type; any other id returns false and changes nothing.
        if (BR.carModel == variableId) {
            setCarModel((FindCarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCarModel(@Nullable FindCarModel CarModel) {
        // The field is written outside the lock and only the dirty bit inside it; the views stay
        // unchanged until the scheduled rebind runs executeBindings.
        this.mCarModel = CarModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public FindCarModel getCarModel() {
        return mCarModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change made inside the model after it is set
        // does not reach the views until setCarModel is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called during this pass sets a new
            // bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carModelAuth_status = null;
        java.lang.String carModelAddress = null;
        java.lang.String carModelPortrait = null;
        java.lang.String carModelCode = null;
        java.lang.String carModelCoach_type = null;
        int viewVISIBLEViewGONE = 0;
        java.lang.String carModelName = null;
        boolean authStatusJavaLangStringAuth3 = false;
        com.altetia.logisticsShipper.model.FindCarModel carModel = mCarModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null, so the text views are set to null and
                // the badge is hidden.
                if (carModel != null) {
                    // read carModel.auth_status
                    carModelAuth_status = carModel.getAuth_status();
                    // read carModel.address
                    carModelAddress = carModel.getAddress();
                    // read carModel.portrait
                    carModelPortrait = carModel.getPortrait();
                    // read carModel.code
                    carModelCode = carModel.getCode();
                    // read carModel.coach_type
                    carModelCoach_type = carModel.getCoach_type();
                    // read carModel.name
                    carModelName = carModel.getName();
                }


                if (carModelAuth_status != null) {
                    // read carModel.auth_status.equals("3")
                    authStatusJavaLangStringAuth3 = carModelAuth_status.equals("3");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(authStatusJavaLangStringAuth3) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read carModel.auth_status.equals("3") ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE = ((authStatusJavaLangStringAuth3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView25.setVisibility(viewVISIBLEViewGONE);
            // The portrait string, which may be null, is passed as is to
            // MyBindingAdapter.loadImage; the four text views receive the model strings directly,
            // null included.
            MyBindingAdapter.loadImage(this.ivImg, carModelPortrait);
            TextViewBindingAdapter.setText(this.tvAddr, carModelAddress);
            TextViewBindingAdapter.setText(this.tvCardnum, carModelCode);
            TextViewBindingAdapter.setText(this.tvCarinfo, carModelCoach_type);
            TextViewBindingAdapter.setText(this.tvName, carModelName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): carModel
        flag 1 (0x2L): null
        flag 2 (0x4L): carModel.auth_status.equals("3") ? View.VISIBLE : View.GONE
        flag 3 (0x8L): carModel.auth_status.equals("3") ? View.VISIBLE : View.GONE
    flag mapping end*/
    @NonNull
    public final ImageView imageView24;
    /**
     * Its visibility follows auth_status in executeBindings.
     */
    @NonNull
    public final ImageView imageView25;
    @NonNull
    public final ImageView imgView1;
    @NonNull
    public final ImageView imgView2;
    /**
     * Receives the portrait through MyBindingAdapter.loadImage.
     */
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final LinearLayout llBtn;
    /**
     * An id-only container, like rlGetPrice; this class sets no value or listener on it.
     */
    @NonNull
    public final RelativeLayout rlCallPhone;
    @NonNull
    public final RelativeLayout rlGetPrice;
    /**
     * An id-only view: executeBindings never sets its value.
     */
    @NonNull
    public final MyRatingBar starScore;
    @NonNull
    public final View textView40;
    @NonNull
    public final TextView tvAddr;
    @NonNull
    public final TextView tvCardnum;
    @NonNull
    public final TextView tvCarinfo;
    @NonNull
    public final TextView tvName;

    @NonNull
    public static FindcarNowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the layout is attached to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FindcarNowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FindcarNowItemBinding)DataBindingUtil.<FindcarNowItemBinding>inflate(inflater, com.altetia.logisticsShipper.R.layout.findcar_now_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FindcarNowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FindcarNowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and the tag
        // is then checked in bind.
        return bind(inflater.inflate(com.altetia.logisticsShipper.R.layout.findcar_now_item, null, false), bindingComponent);
    }
    @NonNull
    public static FindcarNowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FindcarNowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies this layout; a view from any other layout fails here with a
        // RuntimeException rather than with a later cast error.
        if(!"layout/findcar_now_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FindcarNowItemBinding(bindingComponent, view);
    }

}
