/*
 * Binds one route-line object to a row layout of text views, turning its city and county names,
 * its stop field and three prices into display text. A caller gets an instance through inflate or
 * bind, then passes in the line through setLine or setVariable. Either call sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, reads each field of the line once, and writes all eight text views together. A price equal
 * to the string "0" is shown as its label plus the mianyi string rather than label, amount and
 * unit.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;

public class ItemSpecialLineBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included sub-layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have ids but no bound
     * expression; slots 9 to 11 follow the tagged views in slots 0 to 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.tv_center_text, 10);
        sViewsWithIds.put(R.id.ll_price, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout llPrice;
    /**
     * This is the root of the layout. It is private because callers reach it through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView subtitleTv;
    @NonNull
    public final android.widget.TextView textView1;
    @NonNull
    public final android.widget.TextView tvAll;
    @NonNull
    public final android.widget.TextView tvCargo;
    @NonNull
    public final android.widget.TextView tvCenterPlace;
    @NonNull
    public final android.widget.TextView tvCenterText;
    @NonNull
    public final android.widget.TextView tvEndCounty;
    @NonNull
    public final android.widget.TextView tvStartCountry;
    @NonNull
    public final android.widget.TextView tvWeight;
    // variables
    @Nullable
    private com.altetia.logisticsShipper.model.DriverLineDetailData.LineBean mLine;

    public ItemSpecialLineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 12 views from the inflated tree. Tagged bound views land at indices 0 to 8 and
        // id-only views at the indices from sViewsWithIds, so each cast below depends on that
        // index matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[9];
        this.llPrice = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the bound views; the three id-only views (imageView, llPrice,
        // tvCenterText) keep theirs.
        this.mboundView0.setTag(null);
        this.subtitleTv = (android.widget.TextView) bindings[1];
        this.subtitleTv.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[3];
        this.textView1.setTag(null);
        this.tvAll = (android.widget.TextView) bindings[8];
        this.tvAll.setTag(null);
        this.tvCargo = (android.widget.TextView) bindings[7];
        this.tvCargo.setTag(null);
        this.tvCenterPlace = (android.widget.TextView) bindings[5];
        this.tvCenterPlace.setTag(null);
        this.tvCenterText = (android.widget.TextView) bindings[10];
        this.tvEndCounty = (android.widget.TextView) bindings[4];
        this.tvEndCounty.setTag(null);
        this.tvStartCountry = (android.widget.TextView) bindings[2];
        this.tvStartCountry.setTag(null);
        this.tvWeight = (android.widget.TextView) bindings[6];
        this.tvWeight.setTag(null);
        setRootTag(root);
        // Marks every binding dirty and schedules the first executeBindings, so the row is filled
        // even before setLine is called, with null values while no line is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything and bit 0x1 is set by setLine. Assignment
                // replaces the all-ones starting value from the field initializer.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setLine or invalidateAll until executeBindings copies and zeroes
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
        // Only the line variable is known here. Any other id leaves state untouched and returns
        // false, so the caller can tell it was not applied.
        if (BR.line == variableId) {
            setLine((com.altetia.logisticsShipper.model.DriverLineDetailData.LineBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLine(@Nullable com.altetia.logisticsShipper.model.DriverLineDetailData.LineBean Line) {
        // The reference is stored before the flag is raised, so the rebind that sees bit 0x1 reads
        // the new line. Null is accepted, and the name views then receive null.
        this.mLine = Line;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that the variable changed, before the
        // rebind is queued.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public com.altetia.logisticsShipper.model.DriverLineDetailData.LineBean getLine() {
        return mLine;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change inside the line object never triggers a
        // rebind on its own; only setLine or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock, so a setLine arriving during the update
            // raises a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.altetia.logisticsShipper.model.DriverLineDetailData.LineBean line = mLine;
        java.lang.String tuJingDi = null;
        java.lang.String endCityName = null;
        java.lang.String starCountyName = null;
        java.lang.String endCountyName = null;
        java.lang.String allPrice = null;
        java.lang.String starCityName = null;
        java.lang.String weightPrice = null;
        java.lang.String cargoPrice = null;
        boolean cargoPriceIsZero = false;
        boolean allPriceIsZero = false;
        boolean weightPriceIsZero = false;
        java.lang.String cargoPriceText = null;
        java.lang.String weightPriceText = null;
        java.lang.String allPriceText = null;
        java.lang.String cargoText = null;
        java.lang.String weightText = null;
        java.lang.String allText = null;
        // Bits 0x1 and 0x2 both mean the line must be re-read; everything in this block is skipped
        // when neither is set.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null line every field stays null, so each price counts as non-zero below.
                if (line != null) {
                    // read line.tu_jing_di
                    tuJingDi = line.getTu_jing_di();
                    // read line.end_city_name
                    endCityName = line.getEnd_city_name();
                    // read line.star_county_name
                    starCountyName = line.getStar_county_name();
                    // read line.end_county_name
                    endCountyName = line.getEnd_county_name();
                    // read line.all_price
                    allPrice = line.getAll_price();
                    // read line.star_city_name
                    starCityName = line.getStar_city_name();
                    // read line.weight_price
                    weightPrice = line.getWeight_price();
                    // read line.cargo_price
                    cargoPrice = line.getCargo_price();
                }

                if(cargoPrice != null) {
                    // read line.cargo_price.equals("0")
                    cargoPriceIsZero = cargoPrice.equals("0");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(cargoPriceIsZero) {
                        // Bits 0x4, 0x10 and 0x40 mark a non-zero cargo, weight or all price and
                        // select the texts built just after; 0x8, 0x20 and 0x80 mark the zero
                        // cases. These extra bits live only in the local copy, not in mDirtyFlags.
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }
                if(allPrice != null) {
                    // read line.all_price.equals("0")
                    allPriceIsZero = allPrice.equals("0");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(allPriceIsZero) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if(weightPrice != null) {
                    // read line.weight_price.equals("0")
                    weightPriceIsZero = weightPrice.equals("0");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(weightPriceIsZero) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
        }
        // Built only for a non-zero price. For example, a cargo_price of "12" gives the paohuo
        // string, then 12, then the yuan_li_fang string. A null price is concatenated by Java as
        // the text null.
        if ((dirtyFlags & 0x4L) != 0) {
            // read @string/paohuo + line.cargo_price + @string/yuan_li_fang
            cargoPriceText = tvCargo.getResources().getString(R.string.paohuo) + cargoPrice + tvCargo.getResources().getString(R.string.yuan_li_fang);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // read @string/zhonghuo + line.weight_price + @string/yuan_dun
            weightPriceText = tvWeight.getResources().getString(R.string.zhonghuo) + weightPrice + tvWeight.getResources().getString(R.string.yuan_dun);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // read @string/allhuo + line.all_price + @string/yuan_che
            allPriceText = tvAll.getResources().getString(R.string.allhuo) + allPrice + tvAll.getResources().getString(R.string.yuan_che);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // a price of "0" is shown as the label followed by @string/mianyi
            cargoText = cargoPriceIsZero ? (tvCargo.getResources().getString(R.string.paohuo) + tvCargo.getResources().getString(R.string.mianyi)) : cargoPriceText;
            // Weight and all prices follow the same choice as cargo: "0" gives the label string
            // plus mianyi, and anything else uses the text built above.
            weightText = weightPriceIsZero ? (tvWeight.getResources().getString(R.string.zhonghuo) + tvWeight.getResources().getString(R.string.mianyi)) : weightPriceText;
            allText = allPriceIsZero ? (tvAll.getResources().getString(R.string.allhuo) + tvAll.getResources().getString(R.string.mianyi)) : allPriceText;
        }
        // All eight text views are written in one pass whenever the line is re-read, so the row
        // shows values taken from a single line object.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, starCityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, endCityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAll, allText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCargo, cargoText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCenterPlace, tuJingDi);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndCounty, endCountyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartCountry, starCountyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeight, weightText);
        }
    }

    @NonNull
    public static ItemSpecialLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpecialLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, which makes the cast hold.
        // The parent supplies layout params and is attached to only when attachToRoot is true.
        return (ItemSpecialLineBinding) DataBindingUtil.inflate(inflater, R.layout.item_special_line, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSpecialLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpecialLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root has no parent layout params until the caller adds
        // it to a container.
        return bind(inflater.inflate(R.layout.item_special_line, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSpecialLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpecialLineBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one this layout's root carries, so the index-based
        // casts never run over another layout's views; a null tag fails as well.
        if (!"layout/item_special_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSpecialLineBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
