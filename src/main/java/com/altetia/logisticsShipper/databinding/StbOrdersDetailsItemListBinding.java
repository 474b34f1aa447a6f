/*
 * Fills one row of an order-details goods list from an OrderDetailsModel.GoodsBean: an image
 * loaded from the server address plus the item's image path, and five text views for name,
 * company, spec, count and price. The setter, setVariable and invalidateAll only set bits in one
 * shared dirty-flag word and request a rebind. executeBindings later snapshots and clears that
 * word under the same lock, builds every display string, and pushes the strings to the views. The
 * static inflate and bind methods create instances, and bind accepts a view only if its tag names
 * this layout.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.model.OrderDetailsModel;

public class StbOrdersDetailsItemListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Registers view14 for lookup by id at binding slot 7; it carries no expression, so it is
        // only exposed as a public field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view14, 7);
    }

   @NonNull
    private final ConstraintLayout mboundView0;
   @NonNull
    public final ImageView imageView23;
   @NonNull
    public final TextView textView44;
   @NonNull
    public final TextView textView45;
   @NonNull
    public final TextView textView46;
   @NonNull
    public final TextView textView47;
   @NonNull
    public final TextView tvPeice;
   @NonNull
    public final View view14;
    // variables
    @Nullable
    private OrderDetailsModel.GoodsBean mGoodsBean;

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public StbOrdersDetailsItemListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree into 8 slots: 0 is the root, 1 to 6 are the bound views found
        // by tag, and 7 is view14 found through sViewsWithIds. Each tagged view has its tag
        // cleared once it is cast; view14 keeps its own.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageView23 = (ImageView) bindings[1];
        this.imageView23.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView44 = (TextView) bindings[2];
        this.textView44.setTag(null);
        this.textView45 = (TextView) bindings[3];
        this.textView45.setTag(null);
        this.textView46 = (TextView) bindings[5];
        this.textView46.setTag(null);
        this.textView47 = (TextView) bindings[6];
        this.textView47.setTag(null);
        this.tvPeice = (TextView) bindings[4];
        this.tvPeice.setTag(null);
        this.view14 = (View) bindings[7];
        setRootTag(root);
        // invalidate target immediately
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the word instead of OR-ing; bit 0x2 alone still falls inside the 0x3
                // mask that executeBindings tests, so every view is refilled.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the goodsBean id is accepted; any other id returns false and changes nothing, and
        // an object of another type under that id fails at the cast.
        boolean variableSet = true;
        if (BR.goodsBean == variableId) {
            setGoodsBean((OrderDetailsModel.GoodsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGoodsBean(@Nullable OrderDetailsModel.GoodsBean GoodsBean) {
        this.mGoodsBean = GoodsBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the fixed id 10, then schedules the rebind that will read the
        // new model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public OrderDetailsModel.GoodsBean getGoodsBean() {
        return mGoodsBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0 to the superclass), so edits
        // inside the model reach the views only via a fresh set or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock: a setter that runs while views are being filled sets a
        // new bit and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringGoodsBeanGoodsSpec = null;
        java.lang.String goodsBeanImg = null;
        java.lang.String javaLangStringXGoodsBeanGoodsNum = null;
        java.lang.String myHttpSERVERIPADDRESSGoodsBeanImg = null;
        java.lang.String goodsBeanGoodsName = null;
        java.lang.String javaLangStringGoodsBeanPrice = null;
        java.lang.String goodsBeanPrice = null;
        java.lang.String javaLangStringGoodsBeanGoodsCompany = null;
        java.lang.String goodsBeanGoodsCompany = null;
        java.lang.String goodsBeanGoodsNum = null;
        java.lang.String goodsBeanGoodsSpec = null;
        com.altetia.stb.model.OrderDetailsModel.GoodsBean goodsBean = mGoodsBean;

        // Either bit, model changed (0x1) or full invalidate (0x2), recomputes every string;
        // individual fields are not tracked.
        if ((dirtyFlags & 0x3L) != 0) {
                // The address constant is read on each pass and joined to the image path with no
                // separator inserted, e.g. prefix P and img a.png give Pa.png.
                java.lang.String myHttpSERVERIPADDRESS = com.altetia.logisticsShipper.http.MyHttp.SERVER_IP_ADDRESS;

                // A null model leaves every part null, yet the joins below still run, so views
                // show text such as xnull, since Java renders a null operand as the word null.
                if (goodsBean != null) {
                    // read goodsBean.goods_name
                    goodsBeanGoodsName = goodsBean.getGoods_name();
                    // read goodsBean.img
                    goodsBeanImg = goodsBean.getImg();
                    // read goodsBean.price
                    goodsBeanPrice = goodsBean.getPrice();
                    // read goodsBean.goods_company
                    goodsBeanGoodsCompany = goodsBean.getGoods_company();
                    // read goodsBean.goods_num
                    goodsBeanGoodsNum = goodsBean.getGoods_num();
                    // read goodsBean.goods_spec
                    goodsBeanGoodsSpec = goodsBean.getGoods_spec();
                }


                // read (SERVER_IP_ADDRESS) + (goodsBean.img)
                myHttpSERVERIPADDRESSGoodsBeanImg = (myHttpSERVERIPADDRESS) + (goodsBeanImg);
                // read ("¥ ") + (goodsBean.price)
                javaLangStringGoodsBeanPrice = ("¥ ") + (goodsBeanPrice);


                // read ("/") + (goodsBean.goods_company)
                javaLangStringGoodsBeanGoodsCompany = ("/") + (goodsBeanGoodsCompany);
                // read ("x") + (goodsBean.goods_num)
                javaLangStringXGoodsBeanGoodsNum = ("x") + (goodsBeanGoodsNum);
                // read ("规格:") + (goodsBean.goods_spec)
                javaLangStringGoodsBeanGoodsSpec = ("规格:") + (goodsBeanGoodsSpec);
        }
        // Applies all results in one pass, the image through MyBindingAdapter.loadImage and each
        // text through TextViewBindingAdapter.setText; price 12.5 shows as ¥ 12.5 with a space,
        // and count 3 as x3.
        if ((dirtyFlags & 0x3L) != 0) {
            com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.imageView23, myHttpSERVERIPADDRESSGoodsBeanImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView44, goodsBeanGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView45, javaLangStringGoodsBeanGoodsCompany);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView46, javaLangStringGoodsBeanGoodsSpec);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView47, javaLangStringXGoodsBeanGoodsNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeice, javaLangStringGoodsBeanPrice);
        }
    }
    /* flag mapping
        flag 0 (0x1L): goodsBean
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static StbOrdersDetailsItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbOrdersDetailsItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (StbOrdersDetailsItemListBinding)DataBindingUtil.<StbOrdersDetailsItemListBinding>inflate(inflater, R.layout.stb_orders_details_item_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StbOrdersDetailsItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbOrdersDetailsItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.stb_orders_details_item_list, null, false), bindingComponent);
    }
    @NonNull
    public static StbOrdersDetailsItemListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbOrdersDetailsItemListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view still carries this layout's tag, so a view inflated from another
        // layout is never wrapped.
        if (!"layout/stb_orders_details_item_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StbOrdersDetailsItemListBinding(bindingComponent, view);
    }
}
