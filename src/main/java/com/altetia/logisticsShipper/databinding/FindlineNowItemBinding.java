/*
 * Binds one FindCarModel to the findline_now_item layout. It shows the model's address, distance
 * and portrait, an auth badge, and the start and end city and county names of the last entry in
 * its line list. setLineModel stores the model and sets dirty bit 0, invalidateAll sets bit 1, and
 * executeBindings, run on rebind, reads the model once, picks the last route entry and writes the
 * views. Extra bits, set in a local copy during that pass, decide which route names are read, and
 * only a non-empty list sets the bits that trigger the lookup. The static inflate and bind
 * overloads check the layout tag and end in the constructor.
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

public class FindlineNowItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-only views take slots 9 to 21; tv_name and tv_score are among them, so this class never
     * writes a model value into them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_score, 10);
        sViewsWithIds.put(R.id.imageView12, 11);
        sViewsWithIds.put(R.id.textView17, 12);
        sViewsWithIds.put(R.id.textView18, 13);
        sViewsWithIds.put(R.id.viewline, 14);
        sViewsWithIds.put(R.id.ll_btn, 15);
        sViewsWithIds.put(R.id.rl_call_phone, 16);
        sViewsWithIds.put(R.id.imgView1, 17);
        sViewsWithIds.put(R.id.rl_get_price, 18);
        sViewsWithIds.put(R.id.imgView2, 19);
        sViewsWithIds.put(R.id.textView36, 20);
        sViewsWithIds.put(R.id.textView37, 21);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    // variables
    @Nullable
    private FindCarModel mLineModel;

    public FindlineNowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-two slots: the root at 0, eight bound views at 1 to 8, and the thirteen id-only
        // views listed in sViewsWithIds; each cast must match the view type at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.imageView10 = (ImageView) bindings[2];
        // Views that receive values have their tag cleared after mapping; id-only views are
        // assigned without it.
        this.imageView10.setTag(null);
        this.imageView12 = (ImageView) bindings[11];
        this.imageView9 = (ImageView) bindings[1];
        this.imageView9.setTag(null);
        this.imgView1 = (ImageView) bindings[17];
        this.imgView2 = (ImageView) bindings[19];
        this.llBtn = (LinearLayout) bindings[15];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCallPhone = (RelativeLayout) bindings[16];
        this.rlGetPrice = (RelativeLayout) bindings[18];
        this.textView15 = (TextView) bindings[3];
        this.textView15.setTag(null);
        this.textView16 = (TextView) bindings[4];
        this.textView16.setTag(null);
        this.textView17 = (TextView) bindings[12];
        this.textView18 = (TextView) bindings[13];
        this.textView19 = (TextView) bindings[5];
        this.textView19.setTag(null);
        this.textView20 = (TextView) bindings[6];
        this.textView20.setTag(null);
        this.textView25 = (TextView) bindings[7];
        this.textView25.setTag(null);
        this.textView26 = (TextView) bindings[8];
        this.textView26.setTag(null);
        this.textView36 = (TextView) bindings[20];
        this.textView37 = (TextView) bindings[21];
        this.tvName = (TextView) bindings[9];
        this.tvScore = (TextView) bindings[10];
        this.viewline = (View) bindings[14];
        setRootTag(root);
        // Called last, so the first pass scheduled by requestRebind finds every view field
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 1 alone is enough: tested with the 0x3 mask, it rewrites every bound view
                // even while mLineModel is null.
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
        // Only lineModel is accepted, and the cast throws ClassCastException for a value of
        // another type; any other id returns false and changes nothing.
        if (BR.lineModel == variableId) {
            setLineModel((FindCarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLineModel(@Nullable FindCarModel LineModel) {
        // Only the reference and dirty bit 0 change here; the views update when the requested
        // rebind runs executeBindings.
        this.mLineModel = LineModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public FindCarModel getLineModel() {
        return mLineModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits made inside the model or its line list
        // after it is set are not seen until setLineModel is called again.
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
        java.lang.String lineModelDistance = null;
        java.lang.String lineEnd_county_name = null;
        java.lang.String lineEnd_city_name = null;
        java.lang.String lineStar_county_name = null;
        java.lang.String lineStar_city_name = null;
        java.util.List<com.altetia.logisticsShipper.model.FindCarModel.LineBean> lineModelGetLine = null;
        java.lang.String lineModelPortrait = null;
        int viewVISIBLEViewGONE = 0;
        boolean authStatus3 = false;
        java.lang.String lineStar_county_nameStringEmptyLineStar_county_name = null;
        java.lang.String lineEnd_city_nameStringEmptyLineEnd_city_name = null;
        com.altetia.logisticsShipper.model.FindCarModel.LineBean lineModelLineModelGetLine = null;
        java.lang.String lineModelAddress = null;
        java.lang.String lineModelAuth_status = null;
        java.lang.String lineStar_city_nameStringEmptyLineStar_city_name = null;
        java.lang.String lineEnd_county_nameStringEmptyLineEnd_county_name = null;
        boolean lineModelLineModelGetLineSizeInt0IntOp = false;
        int lineModelGetLineSize = 0;
        com.altetia.logisticsShipper.model.FindCarModel lineModel = mLineModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value stays null, the list size stays 0, the badge is
                // hidden and all four route texts become empty strings.
                if (lineModel != null) {
                    // read lineModel.line
                    lineModelGetLine = lineModel.getLine();
                    // read lineModel.auth_status
                    lineModelAuth_status = lineModel.getAuth_status();
                    // read lineModel.distance
                    lineModelDistance = lineModel.getDistance();
                    // read lineModel.address
                    lineModelAddress = lineModel.getAddress();
                    // read lineModel.portrait
                    lineModelPortrait = lineModel.getPortrait();
                }


                // A null list is treated like an empty one, because the size stays 0.
                if (lineModelGetLine != null) {
                    // read lineModel.line.size()
                    lineModelGetLineSize = lineModelGetLine.size();
                }


                if (lineModelAuth_status != null) {
                    // read lineModel.auth_status.equals("3")
                    authStatus3 = lineModelAuth_status.equals("3");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(authStatus3) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read lineModel.auth_status.equals("3") ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE = ((authStatus3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read lineModel.line.size() > 0
                lineModelLineModelGetLineSizeInt0IntOp = (lineModelGetLineSize) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                // A non-empty list sets 0x8, 0x80, 0x200 and 0x800, which together form the 0xa88
                // mask tested below; an empty list sets 0x4, 0x40, 0x100 and 0x400 instead, none
                // of which is in that mask, so no entry is looked up.
                if(lineModelLineModelGetLineSizeInt0IntOp) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
        }

        // The size variable is reused to hold the index of the last entry. Example: three entries
        // give size 3 and index 2. This block runs only when the list was non-empty in this pass,
        // so the index is at least 0.
        if ((dirtyFlags & 0xa88L) != 0) {

                // read (lineModel.line.size()) - (1)
                lineModelGetLineSize = (lineModelGetLineSize) - (1);
        }
        if ((dirtyFlags & 0xa88L) != 0) {

                // get returns the last entry, and that entry may itself be null, which leaves all
                // four route names null.
                if (lineModelGetLine != null) {
                    // read lineModel.line.get((lineModel.line.size()) - (1))
                    lineModelLineModelGetLine = lineModelGetLine.get(lineModelGetLineSize);
                }

            // Each route name is read only when its own bit is set; all four are set together, so
            // a non-empty list reads every name from the same last entry.
            if((dirtyFlags & 0x800L) != 0) {

                    if (lineModelLineModelGetLine != null) {
                        // read lineModel.line.get((lineModel.line.size()) - (1)).end_city_name
                        lineEnd_city_name = lineModelLineModelGetLine.getEnd_city_name();
                    }
            }
            if((dirtyFlags & 0x80L) != 0) {

                    if (lineModelLineModelGetLine != null) {
                        // read lineModel.line.get((lineModel.line.size()) - (1)).star_county_name
                        lineStar_county_name = lineModelLineModelGetLine.getStar_county_name();
                    }
            }
            if((dirtyFlags & 0x200L) != 0) {

                    if (lineModelLineModelGetLine != null) {
                        // read lineModel.line.get((lineModel.line.size()) - (1)).star_city_name
                        lineStar_city_name = lineModelLineModelGetLine.getStar_city_name();
                    }
            }
            if((dirtyFlags & 0x8L) != 0) {

                    if (lineModelLineModelGetLine != null) {
                        // read lineModel.line.get((lineModel.line.size()) - (1)).end_county_name
                        lineEnd_county_name = lineModelLineModelGetLine.getEnd_county_name();
                    }
            }
        }
        // The ternaries turn an empty or missing list into empty strings, while a non-empty list
        // whose last entry or name is null still passes null to setText.
        if ((dirtyFlags & 0x3L) != 0) {

                // read lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).end_county_name : ""
                lineEnd_county_nameStringEmptyLineEnd_county_name = ((lineModelLineModelGetLineSizeInt0IntOp) ? (lineEnd_county_name) : (""));
                // read lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).star_county_name : ""
                lineStar_county_nameStringEmptyLineStar_county_name = ((lineModelLineModelGetLineSizeInt0IntOp) ? (lineStar_county_name) : (""));
                // read lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).star_city_name : ""
                lineStar_city_nameStringEmptyLineStar_city_name = ((lineModelLineModelGetLineSizeInt0IntOp) ? (lineStar_city_name) : (""));
                // read lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).end_city_name : ""
                lineEnd_city_nameStringEmptyLineEnd_city_name = ((lineModelLineModelGetLineSizeInt0IntOp) ? (lineEnd_city_name) : (""));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Start city and county go to textView15 and textView25, end city and county go to
            // textView16 and textView26, and address and distance are shown unchanged in
            // textView19 and textView20.
            this.imageView10.setVisibility(viewVISIBLEViewGONE);
            // The portrait string, which may be null, is passed as is to
            // MyBindingAdapter.loadImage.
            MyBindingAdapter.loadImage(this.imageView9, lineModelPortrait);
            TextViewBindingAdapter.setText(this.textView15, lineStar_city_nameStringEmptyLineStar_city_name);
            TextViewBindingAdapter.setText(this.textView16, lineEnd_city_nameStringEmptyLineEnd_city_name);
            TextViewBindingAdapter.setText(this.textView19, lineModelAddress);
            TextViewBindingAdapter.setText(this.textView20, lineModelDistance);
            TextViewBindingAdapter.setText(this.textView25, lineStar_county_nameStringEmptyLineStar_county_name);
            TextViewBindingAdapter.setText(this.textView26, lineEnd_county_nameStringEmptyLineEnd_county_name);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lineModel
        flag 1 (0x2L): null
        flag 2 (0x4L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).end_county_name : ""
        flag 3 (0x8L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).end_county_name : ""
        flag 4 (0x10L): lineModel.auth_status.equals("3") ? View.VISIBLE : View.GONE
        flag 5 (0x20L): lineModel.auth_status.equals("3") ? View.VISIBLE : View.GONE
        flag 6 (0x40L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).star_county_name : ""
        flag 7 (0x80L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).star_county_name : ""
        flag 8 (0x100L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).star_city_name : ""
        flag 9 (0x200L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).star_city_name : ""
        flag 10 (0x400L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).end_city_name : ""
        flag 11 (0x800L): lineModel.line.size() > 0 ? lineModel.line.get((lineModel.line.size()) - (1)).end_city_name : ""
    flag mapping end*/
    @NonNull
    public final ImageView imageView10;
    /**
     * An id-only view that executeBindings never touches.
     */
    @NonNull
    public final ImageView imageView12;
    /**
     * Receives the portrait through MyBindingAdapter.loadImage.
     */
    @NonNull
    public final ImageView imageView9;
    /**
     * The imgView1 and imgView2 icons and their rlCallPhone and rlGetPrice containers are id-only;
     * this class sets no value or listener on them.
     */
    @NonNull
    public final ImageView imgView1;
    @NonNull
    public final ImageView imgView2;
    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final RelativeLayout rlCallPhone;
    @NonNull
    public final RelativeLayout rlGetPrice;
    /**
     * Shows the start city of the last route entry, or an empty string when the list is empty.
     */
    @NonNull
    public final TextView textView15;
    /**
     * Shows the end city of the last route entry, or an empty string when the list is empty.
     */
    @NonNull
    public final TextView textView16;
    /**
     * Id-only, like textView18, textView36 and textView37; executeBindings never writes them.
     */
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView20;
    /**
     * Shows the start county of the last route entry, or an empty string when the list is empty.
     */
    @NonNull
    public final TextView textView25;
    /**
     * Shows the end county of the last route entry, or an empty string when the list is empty.
     */
    @NonNull
    public final TextView textView26;
    @NonNull
    public final TextView textView36;
    @NonNull
    public final TextView textView37;
    /**
     * Looked up by id only; executeBindings never writes it, unlike tvName in the car item
     * binding.
     */
    @NonNull
    public final TextView tvName;
    /**
     * Id-only; nothing in this class sets its text.
     */
    @NonNull
    public final TextView tvScore;
    /**
     * An id-only view with no value bound.
     */
    @NonNull
    public final View viewline;

    @NonNull
    public static FindlineNowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the layout is attached to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FindlineNowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FindlineNowItemBinding)DataBindingUtil.<FindlineNowItemBinding>inflate(inflater, com.altetia.logisticsShipper.R.layout.findline_now_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FindlineNowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FindlineNowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and the tag
        // is then checked in bind.
        return bind(inflater.inflate(com.altetia.logisticsShipper.R.layout.findline_now_item, null, false), bindingComponent);
    }
    @NonNull
    public static FindlineNowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FindlineNowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies this layout; a view from any other layout fails here with a
        // RuntimeException rather than with a later cast error.
        if(!"layout/findline_now_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FindlineNowItemBinding(bindingComponent, view);
    }

}
