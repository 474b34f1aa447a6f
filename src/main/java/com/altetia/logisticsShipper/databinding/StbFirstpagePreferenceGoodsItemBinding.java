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
 * Binds one goods item: the model's image URL is loaded into imageView13 and its name is put into
 * textView39. tvPrice is only looked up.
 */
public class StbFirstpagePreferenceGoodsItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // tv_price has no binding expression, so it is found by id at slot 3. Slots 0 to 2 are the
    // root, the image and the name, found by tag.
    sViewsWithIds.put(R.id.tv_price, 3);
  }
  // views
  @NonNull
  public final android.widget.ImageView imageView13;
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;
  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView tvPrice;
  // variables
  @Nullable
  private com.altetia.stb.model.FirstPageModel.GoodsBean mGoodsModel;

  public StbFirstpagePreferenceGoodsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // 4 slots: indexes 0 to 3.
      final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.imageView13 = (android.widget.ImageView) bindings[1];
      this.imageView13.setTag(null);
      this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.textView39 = (TextView) bindings[2];
      this.textView39.setTag(null);
      this.tvPrice = (TextView) bindings[3];
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the constructor's all-ones value with 0x2, which is enough to make
        // executeBindings redo both views.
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
      // 11 is the id for goodsModel. Other ids return false. An object of the wrong type for id 11
      // throws at the cast.
      if (BR.goodsModel == variableId) {
          setGoodsModel((com.altetia.stb.model.FirstPageModel.GoodsBean) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setGoodsModel(@Nullable com.altetia.stb.model.FirstPageModel.GoodsBean GoodsModel) {
    this.mGoodsModel = GoodsModel;
    synchronized(this) {
      // OR keeps a pending full invalidate bit set.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Nullable
  public com.altetia.stb.model.FirstPageModel.GoodsBean getGoodsModel() {
    return mGoodsModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under one lock means a model set during binding marks a new bit and
      // schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String goodsModelGoodsImg = null;
    java.lang.String goodsModelGoodsName = null;
    com.altetia.stb.model.FirstPageModel.GoodsBean goodsModel = mGoodsModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null model passes null to both the image loader and setText, so the row is cleared
        // instead of keeping old content.
        if (goodsModel != null) {
            // read goodsModel.goods_img
            goodsModelGoodsImg = goodsModel.getGoods_img();
            // read goodsModel.goods_name
            goodsModelGoodsName = goodsModel.getGoods_name();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The image and the name are written together on any dirty bit in 0x3. They are never
        // updated one without the other.
        com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.imageView13, goodsModelGoodsImg);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView39, goodsModelGoodsName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): goodsModel
      flag 1 (0x2L): null
    flag mapping end*/

    /**
     * Returns an instance of StbFirstpagePreferenceGoodsItemBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static StbFirstpagePreferenceGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Returns an instance of StbFirstpagePreferenceGoodsItemBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent View to which the newly inflated View will be attached.
     * @param attachToRoot Whether the inflated View will be attached to the root View.
     * @return The binding for the inflated View.
     */
  @NonNull
  public static StbFirstpagePreferenceGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

    /**
     * Returns an instance of StbFirstpagePreferenceGoodsItemBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent View to which the newly inflated View will be attached.
     * @param attachToRoot Whether the inflated View will be attached to the root View.
     * @return The binding for the inflated View.
     */
  @NonNull
    public static StbFirstpagePreferenceGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      return (StbFirstpagePreferenceGoodsItemBinding)android.databinding.DataBindingUtil
        .<StbFirstpagePreferenceGoodsItemBinding>inflate(inflater, R.layout.stb_firstpage_preference_goods_item, root, attachToRoot, bindingComponent);
  }

    /**
     * Returns an instance of StbFirstpagePreferenceGoodsItemBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static StbFirstpagePreferenceGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Inflated with no parent, so no parent layout params are applied.
      return bind(inflater.inflate(R.layout.stb_firstpage_preference_goods_item, null, false), bindingComponent);
  }



    /**
     * Returns an instance of StbFirstpagePreferenceGoodsItemBinding.
     * @param view The view
     * @return The binding bound to the view
     */
  @NonNull
  public static StbFirstpagePreferenceGoodsItemBinding bind(@NonNull View view) {
      return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

    /**
     * Returns an instance of StbFirstpagePreferenceGoodsItemBinding.
     * @param view The view
     * @return The binding bound to the view
     */
    @NonNull
    public static StbFirstpagePreferenceGoodsItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

    // Only this layout's root carries the tag. Any other view throws, including one from another
    // layout or with no tag.
    if (!"layout/stb_firstpage_preference_goods_item_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StbFirstpagePreferenceGoodsItemBinding(bindingComponent, view);
  }

}
