/*
 * Binds one item_goods_provide cell to a CateGoodsModel through dirty flags. Setting the model or
 * invalidating marks a bit in mDirtyFlags and asks for a rebind; executeBindings later takes and
 * clears those bits under the object's lock and, when either bit is set, reads the model's image
 * and name and writes them into the two bound views. The static inflate and bind methods all end
 * in the constructor, which maps the views by tag or id and starts with a full invalidate, so the
 * first pass always runs.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;

/**
 * Binds one goods cell of a category page: the model's image URL is loaded into ivGoodsImg and its
 * name is put into tvGoodsName. tvGoodsMoney is only looked up.
 */
public class ItemGoodsProvideBinding extends ViewDataBinding {
  /**
   * No included layouts, so mapBindings gets null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // tv_goods_money has no binding expression, so it is found by id at slot 3. Slots 0 to 2 are
    // the root, the image and the name, found by tag.
    sViewsWithIds.put(R.id.tv_goods_money, 3);
  }
  // views
  @NonNull
  public final ImageView ivGoodsImg;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView tvGoodsMoney;
  @NonNull
  public final TextView tvGoodsName;
  // variables
  @Nullable
  private com.altetia.stb.model.CateGoodsModel mCateGoodsModel;

  public ItemGoodsProvideBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The 0 tells the base class this binding watches no observable fields, which is why
      // onFieldChange has no cases.
      super(bindingComponent, root, 0);
      // 4 slots: indexes 0 to 3.
      final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.ivGoodsImg = (ImageView) bindings[1];
      // Views found by their binding tag have that tag cleared after mapping; tvGoodsMoney, found
      // by id, has none to clear.
      this.ivGoodsImg.setTag(null);
      this.mboundView0 = (LinearLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.tvGoodsMoney = (TextView) bindings[3];
      this.tvGoodsName = (TextView) bindings[2];
      this.tvGoodsName.setTag(null);
      // Attaches this binding to the root view so it can be looked up from that view later.
      setRootTag(root);
      // Replaces the all-ones start value of mDirtyFlags with 0x2, so the first pass fills both
      // views even if no model is ever set, with null in that case.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidate bit; executeBindings redoes both views on it.
        mDirtyFlags = 0x2L;
    }
    // Does not bind at once: executeBindings runs on a later pass, or sooner through
    // executePendingBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit still set, including the all-ones start value, means a pass is owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 4 is the id for cateGoodsModel. Other ids return false.
      if (BR.cateGoodsModel == variableId) {
          setCateGoodsModel((com.altetia.stb.model.CateGoodsModel) variable);
      }
      else {
          // False tells the caller this layout has no variable with that id, and nothing changes.
          variableSet = false;
      }
    return variableSet;
  }

  public void setCateGoodsModel(@Nullable com.altetia.stb.model.CateGoodsModel CateGoodsModel) {
    // The model is stored before the bit is set, so the pass it triggers reads the new reference;
    // null is accepted.
    this.mCateGoodsModel = CateGoodsModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear that the model variable changed.
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Nullable
  public com.altetia.stb.model.CateGoodsModel getCateGoodsModel() {
    return mCateGoodsModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no watched fields, edits inside a model already set never reach the views until the
    // model is set again or invalidateAll is called.
    switch (localFieldId) {
      default:
        return false;
    }
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock means a set that lands while the views are
      // being written raises a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String cateGoodsModelGoodsImg = null;
    java.lang.String cateGoodsModelGoodsName = null;
    com.altetia.stb.model.CateGoodsModel cateGoodsModel = mCateGoodsModel;

    // 0x3 covers both bits: after setCateGoodsModel the flags are 0x1 and 0x1 & 0x3 is 1; after
    // invalidateAll they are 0x2 and 0x2 & 0x3 is 2; either way both views are written together.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves both strings null, so the name text is cleared and loadImage is
        // handed null.
        if (cateGoodsModel != null) {
            // read cateGoodsModel.goods_img
            cateGoodsModelGoodsImg = cateGoodsModel.getGoods_img();
            // read cateGoodsModel.goods_name
            cateGoodsModelGoodsName = cateGoodsModel.getGoods_name();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.ivGoodsImg, cateGoodsModelGoodsImg);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsName, cateGoodsModelGoodsName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cateGoodsModel
      flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ItemGoodsProvideBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root's layout_ attributes have no parent to be applied
      // against; inside a list use the form that takes root and attachToRoot.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

  @NonNull
  public static ItemGoodsProvideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
    public static ItemGoodsProvideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // The view is added to root only when attachToRoot is true.
      return (ItemGoodsProvideBinding)android.databinding.DataBindingUtil
        .<ItemGoodsProvideBinding>inflate(inflater, R.layout.item_goods_provide, root, attachToRoot, bindingComponent);
  }

    @NonNull
    public static ItemGoodsProvideBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      return bind(inflater.inflate(R.layout.item_goods_provide, null, false), bindingComponent);
  }

  @NonNull
  public static ItemGoodsProvideBinding bind(@NonNull View view) {
      return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

    @NonNull
    public static ItemGoodsProvideBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

    // Only the root of item_goods_provide carries this tag; a view from any other layout fails
    // here with a RuntimeException instead of a bad cast later.
    if (!"layout/item_goods_provide_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemGoodsProvideBinding(bindingComponent, view);
  }

}
