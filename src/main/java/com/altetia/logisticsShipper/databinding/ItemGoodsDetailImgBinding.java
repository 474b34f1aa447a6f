/*
 * Binds the img_url of one GoodsDetailModel.ImgBean to the single ImageView of the
 * item_goods_detail_img layout, whose root is a RelativeLayout. setDetailImageModel or setVariable
 * stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings then passes the URL
 * to MyBindingAdapter.loadImage. A lock on the instance guards mDirtyFlags between these calls.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.model.GoodsDetailModel;

public class ItemGoodsDetailImgBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.ImageView imageView;
  @NonNull
  private final android.widget.RelativeLayout rootLayout;
  // variables
  @Nullable
  private GoodsDetailModel.ImgBean mDetailImageModel;

  /**
   * The layout has two bound views and no id-only views, so mapBindings fills slots 0 and 1. Their
   * tags are cleared once mapped.
   */
  public ItemGoodsDetailImgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageView = (android.widget.ImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets only bit 0x2, which the 0x3 mask in executeBindings accepts as a full re-evaluation.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Accepts only BR.detailImageModel. Any other id returns false and leaves the binding unchanged.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.detailImageModel == variableId) {
      setDetailImageModel((GoodsDetailModel.ImgBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * A null bean is allowed. The next pass then loads a null URL into the ImageView.
   */
  public void setDetailImageModel(@Nullable GoodsDetailModel.ImgBean DetailImageModel) {
    this.mDetailImageModel = DetailImageModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Nullable
  public GoodsDetailModel.ImgBean getDetailImageModel() {
    return mDetailImageModel;
  }

  /**
   * No observable fields are tracked, so changing img_url on an already-set bean has no effect
   * until the setter is called again.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the flags under the lock before binding, so a bean set mid-pass schedules its own pass.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String detailImageModelImg_url = null;
    com.altetia.stb.model.GoodsDetailModel.ImgBean detailImageModel = mDetailImageModel;

    if ((dirtyFlags & 0x3L) != 0) {
        if (detailImageModel != null) {
          // read DetailImageModel.img_url
          detailImageModelImg_url = detailImageModel.getImg_url();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.imageView, detailImageModelImg_url);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemGoodsDetailImgBinding)DataBindingUtil.<ItemGoodsDetailImgBinding>inflate(inflater, R.layout.item_goods_detail_img, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_goods_detail_img, null, false), bindingComponent);
  }
  @NonNull
  public static ItemGoodsDetailImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Throws a RuntimeException unless the root's tag equals "layout/item_goods_detail_img_0".
   */
  @NonNull
  public static ItemGoodsDetailImgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/item_goods_detail_img_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemGoodsDetailImgBinding(bindingComponent, view);
  }
}
