/*
 * Binds a route detail item layout to a LineDataList. A location string comes from
 * Utils.subLineTvSetting, which is given the start province, city and county names, and it is
 * shown in two TextViews. Three price fields fill three more TextViews. Each price is compared
 * with "0": a zero price shows two string resources joined together, while any other price, null
 * included, shows a literal prefix, the price and a unit resource. setLineData stores the model
 * and sets bit 0x1. executeBindings reads the model once, records each price's branch as extra
 * bits on a local copy of the flags, builds the texts and writes all five views. Five other views
 * are exposed only by id.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.LineDataList;

public class ItemDetailRouteBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps the five views that have no binding expressions to array slots 6-10, which follow
        // the root at 0 and the five bound TextViews at 1-5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.pass_rela, 7);
        sViewsWithIds.put(R.id.pass_tv, 8);
        sViewsWithIds.put(R.id.pass_value_tv, 9);
        sViewsWithIds.put(R.id.line1, 10);
    }

    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout line1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout passRela;
    @NonNull
    public final android.widget.TextView passTv;
    @NonNull
    public final android.widget.TextView passValueTv;
    @NonNull
    public final android.widget.TextView subtitleTv;
    @NonNull
    public final android.widget.TextView textView1;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView17;
    // variables
    @Nullable
    private LineDataList mLineData;

    public ItemDetailRouteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 11 slots match the indices used below (0-10); each cast relies on the layout placing
        // the view at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[6];
        this.line1 = (android.widget.LinearLayout) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root and the five bound TextViews have their tags cleared; the id-only views in
        // slots 6-10 keep theirs.
        this.mboundView0.setTag(null);
        this.passRela = (RelativeLayout) bindings[7];
        this.passTv = (android.widget.TextView) bindings[8];
        this.passValueTv = (android.widget.TextView) bindings[9];
        this.subtitleTv = (android.widget.TextView) bindings[1];
        this.subtitleTv.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[2];
        this.textView1.setTag(null);
        this.textView13 = (TextView) bindings[3];
        this.textView13.setTag(null);
        this.textView15 = (TextView) bindings[4];
        this.textView15.setTag(null);
        this.textView17 = (TextView) bindings[5];
        this.textView17.setTag(null);
        setRootTag(root);
        // Marks bit 0x2 so the first pass fills every bound view even with no model set; with no
        // model, the price texts take their priced branches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value; 0x2 falls within the 0x3 mask that gates all the
            // work in executeBindings.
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
        // Only the lineData variable id is handled; any other id returns false.
        if (BR.lineData == variableId) {
            setLineData((LineDataList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLineData(@Nullable LineDataList LineData) {
        this.mLineData = LineData;
        synchronized (this) {
            // The dirty bit is set under the same lock that executeBindings uses to read and clear
            // it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public LineDataList getLineData() {
        return mLineData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the bits and clears them in one locked step, so a setter call during
        // this pass triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String lineDataAllPrice = null;
        java.lang.String lineDataCargoPrice = null;
        // The model field is read once so every text in this pass comes from the same object.
        com.altetia.logisticsShipper.model.LineDataList lineData = mLineData;
        java.lang.String lineDataStarCityName = null;
        java.lang.String javaLangStringLineDataWeightPriceTextView13AndroidStringYuanDun = null;
        java.lang.String javaLangStringLineDataCargoPriceTextView15AndroidStringYuanLiFang = null;
        java.lang.String javaLangStringLineDataAllPriceTextView17AndroidStringYuanChe = null;
        java.lang.String lineDataAllPriceEqualsJavaLangString0TextView17AndroidStringAllhuoTextView17AndroidStringMianyiJavaLangStringLineDataAllPriceTextView17AndroidStringYuanChe = null;
        boolean lineDataAllPriceEqualsJavaLangString0 = false;
        boolean javaLangStringLineDataCargoPrice0 = false;
        java.lang.String lineDataWeightPrice = null;
        java.lang.String lineDataCargoPriceEqualsJavaLangString0TextView15AndroidStringPaohuoTextView15AndroidStringMianyiJavaLangStringLineDataCargoPriceTextView15AndroidStringYuanLiFang = null;
        java.lang.String lineDataStarProvinceNameValue = null;
        java.lang.String lineDataStarCountyName = null;
        java.lang.String lineDataWeightPriceEqualsJavaLangString0TextView13AndroidStringZhonghuoTextView13AndroidStringMianyiJavaLangStringLineDataWeightPriceTextView13AndroidStringYuanDun = null;
        boolean javaLangStringLineDataWeightPrice0 = false;

        // All derivation runs only when bit 0x1 or 0x2 is set. Bits 0x4 to 0x80 are set only on
        // the local copy below and are never stored back in mDirtyFlags.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, all six strings stay null, so every price counts as not equal to
            // "0" further down.
            if (lineData != null) {
                // read lineData.all_price
                lineDataAllPrice = lineData.getAll_price();
                // read lineData.cargo_price
                lineDataCargoPrice = lineData.getCargo_price();
                // read lineData.star_city_name
                lineDataStarCityName = lineData.getStar_city_name();
                // read lineData.weight_price
                lineDataWeightPrice = lineData.getWeight_price();
                // read lineData.star_province_name
                lineDataStarProvinceNameValue = lineData.getStar_province_name();
                // read lineData.star_county_name
                lineDataStarCountyName = lineData.getStar_county_name();
            }


            // A null all_price leaves the boolean false, which sends it down the priced branch.
            if (lineDataAllPrice != null) {
                // read lineData.all_price.equals("0")
                lineDataAllPriceEqualsJavaLangString0 = lineDataAllPrice.equals("0");
            }
            // Records the all_price branch: 0x20 when it equals "0", otherwise 0x10, so exactly
            // one of the two is set in each pass.
            if ((dirtyFlags & 0x3L) != 0) {
                if (lineDataAllPriceEqualsJavaLangString0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // Only the exact string "0" counts as zero; a value such as "0.0" or " 0" takes the
            // priced branch.
            if (lineDataCargoPrice != null) {
                // read lineData.cargo_price.equals("0")
                javaLangStringLineDataCargoPrice0 = lineDataCargoPrice.equals("0");
            }
            // Records the cargo_price branch: 0x8 when it is zero, otherwise 0x4.
            if ((dirtyFlags & 0x3L) != 0) {
                if (javaLangStringLineDataCargoPrice0) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            if (lineDataWeightPrice != null) {
                // read lineData.weight_price.equals("0")
                javaLangStringLineDataWeightPrice0 = lineDataWeightPrice.equals("0");
            }
            // Records the weight_price branch: 0x80 when it is zero, otherwise 0x40.
            if ((dirtyFlags & 0x3L) != 0) {
                if (javaLangStringLineDataWeightPrice0) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        java.lang.String utilsSubLineTvSettingLineDataStarProvinceNameLineDataStarCityNameLineDataStarCountyName = null;
        if ((dirtyFlags & 0x3L) != 0) {

            // The three start names are passed in province, city, county order, and the result is
            // written to both subtitleTv and textView1.
            utilsSubLineTvSettingLineDataStarProvinceNameLineDataStarCityNameLineDataStarCountyName = com.altetia.logisticsShipper.util.Utils.subLineTvSetting(lineDataStarProvinceNameValue, lineDataStarCityName, lineDataStarCountyName);
        }
        // The priced text is built only when the non-zero bit is set, so a zero price never builds
        // it. For example, all_price "3000" sets 0x10 and gives the literal prefix, then "3000",
        // then the R.string.yuan_che text.
        if ((dirtyFlags & 0x10L) != 0) {

            javaLangStringLineDataAllPriceTextView17AndroidStringYuanChe = "\u6574\u8f66" + lineDataAllPrice + textView17.getResources().getString(R.string.yuan_che);
        }
        // For example, weight_price "120" sets 0x40, so this builds the literal prefix, "120" and
        // the R.string.yuan_dun text.
        if ((dirtyFlags & 0x40L) != 0) {

            javaLangStringLineDataWeightPriceTextView13AndroidStringYuanDun = "\u91cd\u8d27" + lineDataWeightPrice + textView13.getResources().getString(R.string.yuan_dun);
        }
        // For example, cargo_price "8" sets 0x4 and builds the prefix, "8" and the
        // R.string.yuan_li_fang text.
        if ((dirtyFlags & 0x4L) != 0) {

            javaLangStringLineDataCargoPriceTextView15AndroidStringYuanLiFang = "\u6ce1\u8d27" + lineDataCargoPrice + textView15.getResources().getString(R.string.yuan_li_fang);
        }
        // Picks the final text for each price. These priced strings must already have been built
        // above, which is why this block comes after them. For example, cargo_price "0" sets 0x8
        // and skips 0x4, so the priced string stays null and is not used, and textView15 gets
        // R.string.paohuo followed by R.string.mianyi.
        if ((dirtyFlags & 0x3L) != 0) {

            if (javaLangStringLineDataCargoPrice0) {
                lineDataCargoPriceEqualsJavaLangString0TextView15AndroidStringPaohuoTextView15AndroidStringMianyiJavaLangStringLineDataCargoPriceTextView15AndroidStringYuanLiFang = textView15.getResources().getString(R.string.paohuo) + textView15.getResources().getString(R.string.mianyi);
            } else {
                lineDataCargoPriceEqualsJavaLangString0TextView15AndroidStringPaohuoTextView15AndroidStringMianyiJavaLangStringLineDataCargoPriceTextView15AndroidStringYuanLiFang = javaLangStringLineDataCargoPriceTextView15AndroidStringYuanLiFang;
            }
            // all_price "0" gives R.string.allhuo followed by R.string.mianyi; otherwise the text
            // built under bit 0x10 is used.
            if (lineDataAllPriceEqualsJavaLangString0) {
                lineDataAllPriceEqualsJavaLangString0TextView17AndroidStringAllhuoTextView17AndroidStringMianyiJavaLangStringLineDataAllPriceTextView17AndroidStringYuanChe = textView17.getResources().getString(R.string.allhuo) + textView17.getResources().getString(R.string.mianyi);
            } else {
                lineDataAllPriceEqualsJavaLangString0TextView17AndroidStringAllhuoTextView17AndroidStringMianyiJavaLangStringLineDataAllPriceTextView17AndroidStringYuanChe = javaLangStringLineDataAllPriceTextView17AndroidStringYuanChe;
            }
            // weight_price "0" gives R.string.zhonghuo followed by R.string.mianyi; otherwise the
            // text built under bit 0x40 is used.
            if (javaLangStringLineDataWeightPrice0) {
                lineDataWeightPriceEqualsJavaLangString0TextView13AndroidStringZhonghuoTextView13AndroidStringMianyiJavaLangStringLineDataWeightPriceTextView13AndroidStringYuanDun = textView13.getResources().getString(R.string.zhonghuo) + textView13.getResources().getString(R.string.mianyi);
            } else {
                lineDataWeightPriceEqualsJavaLangString0TextView13AndroidStringZhonghuoTextView13AndroidStringMianyiJavaLangStringLineDataWeightPriceTextView13AndroidStringYuanDun = javaLangStringLineDataWeightPriceTextView13AndroidStringYuanDun;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views are written together under the same 0x3 mask, so a rebind always
            // refreshes the location and all three prices together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, utilsSubLineTvSettingLineDataStarProvinceNameLineDataStarCityNameLineDataStarCountyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, utilsSubLineTvSettingLineDataStarProvinceNameLineDataStarCityNameLineDataStarCountyName);
            // Each price view gets the string chosen above for it, either the zero text or the
            // priced text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, lineDataWeightPriceEqualsJavaLangString0TextView13AndroidStringZhonghuoTextView13AndroidStringMianyiJavaLangStringLineDataWeightPriceTextView13AndroidStringYuanDun);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, lineDataCargoPriceEqualsJavaLangString0TextView15AndroidStringPaohuoTextView15AndroidStringMianyiJavaLangStringLineDataCargoPriceTextView15AndroidStringYuanLiFang);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, lineDataAllPriceEqualsJavaLangString0TextView17AndroidStringAllhuoTextView17AndroidStringMianyiJavaLangStringLineDataAllPriceTextView17AndroidStringYuanChe);
        }
    }
    // dirty flag

	/* flag mapping
        flag 0 (0x1L): lineData
        flag 1 (0x2L): null
        flag 2 (0x4L): cargo_price.equals("0") is false
        flag 3 (0x8L): cargo_price.equals("0") is true
        flag 4 (0x10L): all_price.equals("0") is false
        flag 5 (0x20L): all_price.equals("0") is true
        flag 6 (0x40L): weight_price.equals("0") is false
        flag 7 (0x80L): weight_price.equals("0") is true
	flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemDetailRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetailRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates item_detail_route under the given parent, optionally attaching it, and casts
        // the resulting binding to this class.
        return (ItemDetailRouteBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_detail_route, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDetailRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetailRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_detail_route, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDetailRouteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetailRouteBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag matches this layout, which stops a view
        // from another layout being bound here.
        if (!"layout/item_detail_route_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDetailRouteBinding(bindingComponent, view);
    }
}
