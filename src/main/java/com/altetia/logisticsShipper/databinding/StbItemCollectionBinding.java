package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;

/**
 * Binds one collection item: the model's image, name and an extra image whose visibility depends
 * on is_show. tvPrice and ivDelete are only looked up.
 */
public class StbItemCollectionBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
      // Views with no binding expression are found by id. tv_price is at slot 4 and iv_delete at
      // slot 5, after the tag-found slots 0 to 3.
      sViewsWithIds.put(R.id.tv_price, 4);
      sViewsWithIds.put(R.id.iv_delete, 5);
  }
  // views
  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView ivDelete;
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;
  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView tvPrice;
  // variables
  @Nullable
  private com.altetia.stb.model.CollectionModel mCollectionModel;

  public StbItemCollectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // 6 slots: indexes 0 to 5.
      final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.imageView13 = (ImageView) bindings[1];
      this.imageView13.setTag(null);
      this.imageView22 = (ImageView) bindings[3];
      this.imageView22.setTag(null);
      this.ivDelete = (ImageView) bindings[5];
      this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.textView39 = (TextView) bindings[2];
      this.textView39.setTag(null);
      this.tvPrice = (TextView) bindings[4];
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the all-ones start value with 0x2, which passes the 0x3 check and rebinds
        // every view.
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
      // 5 is the id for collectionModel. Other ids return false. An object of the wrong type for
      // id 5 throws at the cast.
      if (BR.collectionModel == variableId) {
          setCollectionModel((com.altetia.stb.model.CollectionModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setCollectionModel(@Nullable com.altetia.stb.model.CollectionModel collectionModel) {
    this.mCollectionModel = collectionModel;
    synchronized(this) {
      // OR keeps a pending full invalidate bit set.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Nullable
  public com.altetia.stb.model.CollectionModel getCollectionModel() {
    return mCollectionModel;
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
      // The flags are read and cleared under one lock, so a model set during binding triggers
      // another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String collectionModelGoodsName = null;
    java.lang.String collectionModelIsShow = null;
    boolean javaLangStringCollectionModelIsShowJavaLangStringA = false;
    com.altetia.stb.model.CollectionModel collectionModel = mCollectionModel;
    java.lang.String collectionModelGoodsImg = null;
    int collectionModelIsShowInt8Int0 = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model, name, image and is_show all stay null.
        if (collectionModel != null) {
            // read collectionModel.goods_name
            collectionModelGoodsName = collectionModel.getGoods_name();
            // read collectionModel.is_show
            collectionModelIsShow = collectionModel.getIs_show();
            // read collectionModel.goods_img
            collectionModelGoodsImg = collectionModel.getGoods_img();
        }


        // read ("1").equals(collectionModel.is_show)
        javaLangStringCollectionModelIsShowJavaLangStringA = ("1").equals(collectionModelIsShow);
        if((dirtyFlags & 0x3L) != 0) {
            if(javaLangStringCollectionModelIsShowJavaLangStringA) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // read ("1").equals(collectionModel.is_show) ? View.GONE : View.VISIBLE
        collectionModelIsShowInt8Int0 = ("1").equals(collectionModelIsShow) ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Image, visibility and name are always written together on any bit in 0x3.
        com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.imageView13, collectionModelGoodsImg);
        this.imageView22.setVisibility(collectionModelIsShowInt8Int0);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView39, collectionModelGoodsName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): collectionModel
      flag 1 (0x2L): null
      flag 2 (0x4L): ("1").equals(collectionModel.is_show) ? View.GONE : View.VISIBLE
      flag 3 (0x8L): ("1").equals(collectionModel.is_show) ? View.GONE : View.VISIBLE
    flag mapping end*/

    /**
     * Returns an instance of StbItemCollectionBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static StbItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Returns an instance of StbItemCollectionBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent View to which the newly inflated View will be attached.
     * @param attachToRoot Whether the inflated View will be attached to the root View.
     * @return The binding for the inflated View.
     */
  @NonNull
  public static StbItemCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

    /**
     * Returns an instance of StbItemCollectionBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent View to which the newly inflated View will be attached.
     * @param attachToRoot Whether the inflated View will be attached to the root View.
     * @return The binding for the inflated View.
     */
  @NonNull
    public static StbItemCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      return (StbItemCollectionBinding)android.databinding.DataBindingUtil
        .<StbItemCollectionBinding>inflate(inflater, R.layout.stb_item_collection, root, attachToRoot, bindingComponent);
  }

    /**
     * Returns an instance of StbItemCollectionBinding.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static StbItemCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Inflated with no parent, so no parent layout params are applied.
      return bind(inflater.inflate(R.layout.stb_item_collection, null, false), bindingComponent);
  }



    /**
     * Returns an instance of StbItemCollectionBinding.
     * @param view The view
     * @return The binding bound to the view
     */
  @NonNull
  public static StbItemCollectionBinding bind(@NonNull View view) {
      return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

    /**
     * Returns an instance of StbItemCollectionBinding.
     * @param view The view
     * @return The binding bound to the view
     */
    @NonNull
    public static StbItemCollectionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

    // Only this layout's root carries the tag. Any other view throws, including one with no tag.
    if (!"layout/stb_item_collection_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StbItemCollectionBinding(bindingComponent, view);
  }

}
