package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;

/**
 * Binds one order row: the order model's company name, status name and goods price go into three
 * text views. The other fields are only looked up, so callers can reach them.
 */
public class StbAllOrdersItemListBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Maps a view id to its slot in the bindings array. These views have no binding expression;
    // slots 0 to 3 are the root and the three bound text views, which are found by tag.
    sViewsWithIds.put(R.id.view11, 4);
    sViewsWithIds.put(R.id.view12, 5);
    sViewsWithIds.put(R.id.rl_all_order, 6);
    sViewsWithIds.put(R.id.view13, 7);
    sViewsWithIds.put(R.id.textView49, 8);
    sViewsWithIds.put(R.id.textView50, 9);
    sViewsWithIds.put(R.id.view14, 10);
    sViewsWithIds.put(R.id.tv_pay_now, 11);
    sViewsWithIds.put(R.id.tv_cancle_order, 12);
    sViewsWithIds.put(R.id.tv_call, 13);
    sViewsWithIds.put(R.id.tv_sure_take_goods, 14);
    sViewsWithIds.put(R.id.tv_delete_order, 15);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rlAllOrder;
  @NonNull
  public final TextView textView42;
  @NonNull
  public final TextView textView43;
  @NonNull
  public final TextView textView48;
  @NonNull
  public final TextView textView49;
  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCancleOrder;

  @NonNull
  public final TextView tvDeleteOrder;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvSureTakeGoods;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;
  // variables
  @Nullable
  private com.altetia.stb.model.OrderListModel mAllOrderModel;

  public StbAllOrdersItemListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // 16 is the slot count. It covers slots 0 to 15, where 15 is the highest index put in
      // sViewsWithIds.
      final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
      this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
      // Bound views have their tag cleared once they are found by it. Views found only by id keep
      // their tags.
      this.mboundView0.setTag(null);
      this.rlAllOrder = (android.support.v7.widget.RecyclerView) bindings[6];
      this.textView42 = (TextView) bindings[1];
      this.textView42.setTag(null);
      this.textView43 = (TextView) bindings[2];
      this.textView43.setTag(null);
      this.textView48 = (TextView) bindings[3];
      this.textView48.setTag(null);
      this.textView49 = (TextView) bindings[8];
      this.textView50 = (TextView) bindings[9];
      this.tvCall = (TextView) bindings[13];
      this.tvCancleOrder = (TextView) bindings[12];
      this.tvDeleteOrder = (TextView) bindings[15];
      this.tvPayNow = (TextView) bindings[11];
      this.tvSureTakeGoods = (TextView) bindings[14];
      this.view11 = (View) bindings[4];
      this.view12 = (View) bindings[5];
      this.view13 = (View) bindings[7];
      this.view14 = (View) bindings[10];
      // The root is tagged before the first rebind is requested, so the root view already maps
      // back to this binding.
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns instead of OR-ing, so the constructor's all-ones start value becomes just
        // 0x2. That bit alone passes the 0x3 test in executeBindings and rewrites every text.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 2 is the id for allOrderModel. Any other id returns false and changes nothing. For id 2,
      // an object of the wrong type throws ClassCastException at the cast.
      if (BR.allOrderModel == variableId) {
          setAllOrderModel((com.altetia.stb.model.OrderListModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setAllOrderModel(@Nullable com.altetia.stb.model.OrderListModel AllOrderModel) {
    this.mAllOrderModel = AllOrderModel;
    synchronized(this) {
      // OR keeps a pending full invalidate (0x2) from being lost when the model is set.
      mDirtyFlags |= 0x1L;
    }
    // Listeners are told with the same id 2 that setVariable accepts.
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Nullable
  public com.altetia.stb.model.OrderListModel getAllOrderModel() {
    return mAllOrderModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call registers 0 observed fields, so no field change ever leads to a rebind here.
    switch (localFieldId) {
      default:
        return false;
    }
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under one lock. A setter that runs while views are being
      // updated sets a fresh bit, and that bit asks for another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String allOrderModelGoodsPrice = null;
    java.lang.String allOrderModelStatusName = null;
    com.altetia.stb.model.OrderListModel allOrderModel = mAllOrderModel;
    java.lang.String allOrderModelCompanyName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model all three strings stay null, so the text views are cleared rather than
        // left showing old values.
        if (allOrderModel != null) {
            // read allOrderModel.getGoods_price()
            allOrderModelGoodsPrice = allOrderModel.getGoods_price();
            // read allOrderModel.getStatus_name()
            allOrderModelStatusName = allOrderModel.getStatus_name();
            // read allOrderModel.getCompany_name()
            allOrderModelCompanyName = allOrderModel.getCompany_name();
        }
    }
    // Example: after invalidateAll only 0x2 is set, and 0x2 & 0x3 = 0x2, so the texts are still
    // written.
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.textView42, allOrderModelCompanyName);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.textView43, allOrderModelStatusName);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.textView48, allOrderModelGoodsPrice);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): allOrderModel
      flag 1 (0x2L): null
    flag mapping end*/

    /**
     * Returns an instance of StbAllOrdersItemListBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static StbAllOrdersItemListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Returns an instance of StbAllOrdersItemListBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent View to which the newly inflated View will be attached.
     * @param attachToRoot Whether the inflated View will be attached to the root View.
     * @return The binding for the inflated View.
     */
  @NonNull
  public static StbAllOrdersItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

    /**
     * Returns an instance of StbAllOrdersItemListBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent View to which the newly inflated View will be attached.
     * @param attachToRoot Whether the inflated View will be attached to the root View.
     * @return The binding for the inflated View.
     */
  @NonNull
    public static StbAllOrdersItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      return (StbAllOrdersItemListBinding)android.databinding.DataBindingUtil
        .<StbAllOrdersItemListBinding>inflate(inflater, R.layout.stb_all_orders_item_list, root, attachToRoot, bindingComponent);
  }

    /**
     * Returns an instance of StbAllOrdersItemListBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static StbAllOrdersItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // With a null parent and attachToRoot false, the layout is inflated on its own, with no
      // parent layout params.
      return bind(inflater.inflate(R.layout.stb_all_orders_item_list, null, false), bindingComponent);
  }



    /**
     * Returns an instance of StbAllOrdersItemListBinding.
     * @param view The view
     * @return The binding bound to the view
     */
  @NonNull
  public static StbAllOrdersItemListBinding bind(@NonNull View view) {
      return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

    /**
     * Returns an instance of StbAllOrdersItemListBinding.
     * @param view The view
     * @return The binding bound to the view
     */
    @NonNull
    public static StbAllOrdersItemListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

    // Only the root of this layout carries this tag. Any other view is rejected, including an
    // untagged one.
    if (!"layout/stb_all_orders_item_list_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StbAllOrdersItemListBinding(bindingComponent, view);
  }

}
