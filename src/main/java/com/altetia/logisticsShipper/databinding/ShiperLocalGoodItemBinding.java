/*
 * Binds one goods object to a list item showing its image, name, view count, like count and a like
 * icon. setGood or setVariable stores the object and raises bit 0x1 of mDirtyFlags, while
 * invalidateAll raises 0x2. Either bit makes executeBindings read the object once and write all
 * five bound views. The icon depends on whether the like field equals 1, and the goods_img string
 * is handed to MyBindingAdapter.loadImage.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altetia.logisticsAgent.util.MyBindingAdapter;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;

public class ShiperLocalGoodItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The coupon background is the only view found by id alone; it gets slot 6, after the six
        // tagged views in slots 0 to 5.
        sViewsWithIds.put(R.id.coupon_background, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout couponBackground;
    @NonNull
    public final android.widget.TextView love;
    @NonNull
    public final android.widget.ImageView loveArticle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The image and name views have no public field, so they change only through the bound goods
     * object.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView yuedu;
    // variables
    @Nullable
    private com.altetia.logisticsShipper.model.ServiceDetailBean.Goods mGood;

    public ShiperLocalGoodItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: tagged bound views at 0 to 5 and couponBackground at 6. Every cast below
        // relies on that order matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.couponBackground = (android.widget.LinearLayout) bindings[6];
        this.love = (android.widget.TextView) bindings[4];
        this.love.setTag(null);
        this.loveArticle = (android.widget.ImageView) bindings[5];
        this.loveArticle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.yuedu = (android.widget.TextView) bindings[3];
        this.yuedu.setTag(null);
        setRootTag(root);
        // Starts with everything dirty so the first pass fills the row, using defaults while no
        // goods object is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full refresh and replaces the all-ones starting value; setGood
                // adds bit 0x1.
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
        // Only the good variable is accepted; other ids return false and change nothing.
        if (BR.good == variableId) {
            setGood((com.altetia.logisticsShipper.model.ServiceDetailBean.Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGood(@Nullable com.altetia.logisticsShipper.model.ServiceDetailBean.Goods Good) {
        // The reference is stored before the flag is raised, so the next executeBindings reads it.
        // Null is accepted.
        this.mGood = Good;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public com.altetia.logisticsShipper.model.ServiceDetailBean.Goods getGood() {
        return mGood;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes inside the goods object are not observed; the views update only when
        // setGood or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock, so a setGood during the update schedules
            // another pass.
            mDirtyFlags = 0;
        }
        int goodLike = 0;
        java.lang.String goodGoodsImg = null;
        android.graphics.drawable.Drawable loveArticleDrawable = null;
        java.lang.String loveJavaLangStringGoodLikeNum = null;
        java.lang.String yueduJavaLangStringGoodLookNum = null;
        java.lang.String goodGoodsName = null;
        com.altetia.logisticsShipper.model.ServiceDetailBean.Goods good = mGood;
        java.lang.String goodLookNum = null;
        // These defaults are what a null good produces: like 0, like_num 0, and null for every
        // string.
        int goodLikeNum = 0;

        // For a like_num of 5, the like text is the like_num string, four spaces, then 5. A null
        // look_num is concatenated as the text null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (good != null) {
                    // read good.like
                    goodLike = good.getLike();
                    // read good.goods_img
                    goodGoodsImg = good.getGoods_img();
                    // read good.look_num
                    goodLookNum = good.getLook_num();
                    // read good.like_num
                    goodLikeNum = good.getLike_num();
                    // read good.goods_name
                    goodGoodsName = good.getGoods_name();
                }

                // read @string/like_num + "    " + good.like_num
                loveJavaLangStringGoodLikeNum = (love.getResources().getString(R.string.like_num) + "    " + goodLikeNum);
                // read @string/look_num + "    " + good.look_num
                yueduJavaLangStringGoodLookNum = (yuedu.getResources().getString(R.string.look_num) + "    " + goodLookNum);
                // read (good.like) == (1)
                boolean goodLiked = goodLike == 1;
                // like must be exactly 1 to show the love drawable; 0, 2 or any other value shows
                // not_love. Bits 0x8 and 0x4 record that choice in the local flags only.
                if((dirtyFlags & 0x3L) != 0) {
                    if(goodLiked) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read good.like == 1 ? @drawable/love : @drawable/not_love
                if (goodLiked) {
                    // getDrawableFromResource resolves the drawable through the loveArticle view's
                    // context.
                    loveArticleDrawable = getDrawableFromResource(loveArticle, R.drawable.love);
                }
                else {
                    loveArticleDrawable = getDrawableFromResource(loveArticle, R.drawable.not_love);
                }
        }
        // All five views are written together whenever either dirty bit was set.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.love, loveJavaLangStringGoodLikeNum);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.loveArticle, loveArticleDrawable);
            // goods_img is passed as it is, null included, to MyBindingAdapter.loadImage.
            MyBindingAdapter.loadImage(this.mboundView1, goodGoodsImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, goodGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.yuedu, yueduJavaLangStringGoodLookNum);
        }
    }

    @NonNull
    public static ShiperLocalGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShiperLocalGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, so the cast holds for
        // this layout.
        return (ShiperLocalGoodItemBinding) DataBindingUtil.inflate(inflater, R.layout.shiper_local_good_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShiperLocalGoodItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShiperLocalGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.shiper_local_good_item, null, false), bindingComponent);
    }

    @NonNull
    public static ShiperLocalGoodItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShiperLocalGoodItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view lacking the tag this layout's root carries, so the index-based casts are
        // never applied to another layout.
        if (!"layout/shiper_local_good_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShiperLocalGoodItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
