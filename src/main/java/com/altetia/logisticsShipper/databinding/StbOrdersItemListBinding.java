/*
 * Fills one row of an order list from an OrderListModel.GoodsBean: an image built from the server
 * address and the item's image path, plus four text views for name, price-per-company, spec and
 * count. Setting the model or invalidating only sets bits in one synchronized dirty-flag word and
 * requests a rebind. executeBindings later takes and clears those bits, composes the strings, and
 * writes them to the views. Instances come from the static inflate and bind methods, and bind
 * accepts only a view tagged with this layout's marker.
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
import com.altetia.stb.model.OrderListModel;

public class StbOrdersItemListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // view14 is looked up by id at slot 6 rather than by tag, and no value is ever written to
        // it.
        sViewsWithIds.put(R.id.view14, 6);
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
    public final View view14;
    // variables
    @Nullable
    private OrderListModel.GoodsBean mOrderModel;

    /**
     * All bits are set at first; the constructor's invalidateAll then replaces this with 0x2,
     * which still counts as pending.
     */
    private long mDirtyFlags = -1L;

    public StbOrdersItemListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 7 slots from the view tree: 0 is the root, 1 to 5 the bound image and text
        // views, 6 is view14; only the tagged views have their tags reset to null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageView23 = (ImageView) bindings[1];
        this.imageView23.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView44 = (TextView) bindings[2];
        this.textView44.setTag(null);
        this.textView45 = (TextView) bindings[3];
        this.textView45.setTag(null);
        this.textView46 = (TextView) bindings[4];
        this.textView46.setTag(null);
        this.textView47 = (TextView) bindings[5];
        this.textView47.setTag(null);
        this.view14 = (View) bindings[6];
        setRootTag(root);
        // invalidate target immediately
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: an earlier 0x1 is dropped, but 0x2 alone still
                // satisfies the 0x3 test, so the full rebind covers it.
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
        boolean variableSet = true;
        // Returns false for every id except orderModel, leaving state untouched; the cast throws
        // if a different type arrives under that id.
        if (BR.orderModel == variableId) {
            setOrderModel((OrderListModel.GoodsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderModel(@Nullable OrderListModel.GoodsBean OrderModel) {
        this.mOrderModel = OrderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the fixed id 19 before requesting the rebind; nothing reaches the views here.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public OrderListModel.GoodsBean getOrderModel() {
        return mOrderModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields were registered (0 passed to the superclass), so
        // edits inside the model show only after setOrderModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then zero under the lock, so a concurrent setOrderModel re-marks the binding
        // and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringOrderModelPriceJavaLangStringOrderModelGoodsCompany = null;
        java.lang.String orderModelGoodsNum = null;
        java.lang.String orderModelGoodsCompany = null;
        java.lang.String javaLangStringXOrderModelGoodsNum = null;
        java.lang.String orderModelGoodsSpec = null;
        java.lang.String orderModelImg = null;
        java.lang.String orderModelPrice = null;
        com.altetia.stb.model.OrderListModel.GoodsBean orderModel = mOrderModel;
        java.lang.String javaLangStringOrderModelGoodsSpec = null;
        java.lang.String orderModelGoodsName = null;
        java.lang.String myHttpSERVERIPADDRESSOrderModelImg = null;
        java.lang.String javaLangStringOrderModelPriceJavaLangString = null;
        java.lang.String javaLangStringOrderModelPrice = null;

        // Both flag bits lead to the same full recompute; a model change and a full invalidate are
        // not distinguished.
        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String myHttpSERVERIPADDRESS = com.altetia.logisticsShipper.http.MyHttp.SERVER_IP_ADDRESS;

                // With a null model the getters are skipped and every part stays null; the joins
                // below still run and produce text like xnull or ¥null/null.
                if (orderModel != null) {
                    // read orderModel.goods_num
                    orderModelGoodsNum = orderModel.getGoods_num();
                    // read orderModel.goods_company
                    orderModelGoodsCompany = orderModel.getGoods_company();
                    // read orderModel.goods_spec
                    orderModelGoodsSpec = orderModel.getGoods_spec();
                    // read orderModel.img
                    orderModelImg = orderModel.getImg();
                    // read orderModel.price
                    orderModelPrice = orderModel.getPrice();
                    // read orderModel.goods_name
                    orderModelGoodsName = orderModel.getGoods_name();
                }


                // read ("x") + (orderModel.goods_num)
                javaLangStringXOrderModelGoodsNum = ("x") + (orderModelGoodsNum);


                // read ("规格:") + (orderModel.goods_spec)
                javaLangStringOrderModelGoodsSpec = ("规格:") + (orderModelGoodsSpec);
                // read (SERVER_IP_ADDRESS) + (orderModel.img)
                myHttpSERVERIPADDRESSOrderModelImg = (myHttpSERVERIPADDRESS) + (orderModelImg);
                // read ("¥") + (orderModel.price)
                javaLangStringOrderModelPrice = ("¥") + (orderModelPrice);


                // read (("¥") + (orderModel.price)) + ("/")
                javaLangStringOrderModelPriceJavaLangString = (javaLangStringOrderModelPrice) + ("/");
                // read ((("¥") + (orderModel.price)) + ("/")) + (orderModel.goods_company)
                javaLangStringOrderModelPriceJavaLangStringOrderModelGoodsCompany = (javaLangStringOrderModelPriceJavaLangString) + (orderModelGoodsCompany);
        }
        // Writes the name, the composed price text, the spec and the count; e.g. price 12.5 and
        // company kg give ¥12.5/kg with no space after ¥, and goods_num 4 gives x4. The image goes
        // through MyBindingAdapter.loadImage with the server address joined directly to img.
        if ((dirtyFlags & 0x3L) != 0) {
            com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.imageView23, myHttpSERVERIPADDRESSOrderModelImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView44, orderModelGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView45, javaLangStringOrderModelPriceJavaLangStringOrderModelGoodsCompany);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView46, javaLangStringOrderModelGoodsSpec);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView47, javaLangStringXOrderModelGoodsNum);
        }
    }
    /* flag mapping
        flag 0 (0x1L): orderModel
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static StbOrdersItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the four-argument overload lets DataBindingUtil
        // inflate into root and attach when asked.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbOrdersItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (StbOrdersItemListBinding)DataBindingUtil.<StbOrdersItemListBinding>inflate(inflater, R.layout.stb_orders_item_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StbOrdersItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbOrdersItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so nothing is attached, and hands the view to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.stb_orders_item_list, null, false), bindingComponent);
    }
    @NonNull
    public static StbOrdersItemListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbOrdersItemListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the actual tag when the view was not inflated from this
        // layout.
        if (!"layout/stb_orders_item_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StbOrdersItemListBinding(bindingComponent, view);
    }
}
