/*
 * Fills one search-result row from a StbSearchResultModel: an image from goods_img, the goods
 * name, the address, a price line, and a volume line whose fixed words come from string resources.
 * Setting the model or invalidating only marks bits in a synchronized dirty-flag word and requests
 * a rebind. executeBindings later takes and clears those bits, builds the strings, and applies
 * them. The static inflate and bind methods create instances, and bind requires a view tagged with
 * this layout's marker.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.model.StbSearchResultModel;

public class StbSearchGoodItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // couponBackground is reached by id at slot 6; it has no binding expression and this class
        // never writes to it.
        sViewsWithIds.put(R.id.coupon_background, 6);
    }

   @NonNull
    public final LinearLayout couponBackground;
   @NonNull
    public final TextView love;
   @NonNull
    public final TextView loveArticle;
   /**
    * The root, image and name views stay private because only executeBindings fills them, while
    * love, loveArticle and yuedu are exposed.
    */
   @NonNull
    private final RelativeLayout mboundView0;
   @NonNull
    private final ImageView mboundView1;
   @NonNull
    private final TextView mboundView2;
   @NonNull
    public final TextView yuedu;
    // variables
    @Nullable
    private StbSearchResultModel mStbSearchGood;

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public StbSearchGoodItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 7 slots from the view tree: 0 is the root, 1 to 5 are the bound views, and 6 is
        // couponBackground; the bound views have their tags cleared, couponBackground does not.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.couponBackground = (LinearLayout) bindings[6];
        this.love = (TextView) bindings[4];
        this.love.setTag(null);
        this.loveArticle = (TextView) bindings[5];
        this.loveArticle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.yuedu = (TextView) bindings[3];
        this.yuedu.setTag(null);
        setRootTag(root);
        // invalidate target immediately
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the word to 0x2 outright; that bit is inside the 0x3 mask, so the next pass
                // refills every view.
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
        // Accepts only the stbSearchGood id; other ids return false without effect.
        if (BR.stbSearchGood == variableId) {
            setStbSearchGood((StbSearchResultModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStbSearchGood(@Nullable StbSearchResultModel StbSearchGood) {
        this.mStbSearchGood = StbSearchGood;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Signals the fixed id 23, then requests the rebind that will pick up the new model.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Nullable
    public StbSearchResultModel getStbSearchGood() {
        return mStbSearchGood;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (the superclass got 0), so a change inside the model reaches
        // the views only via setStbSearchGood or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear under the lock; a setter that runs during the view updates marks a fresh
        // bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringVolumeStbSearchGoodVolumeYueduAndroidStringPen = null;
        java.lang.String stbSearchGoodPrice = null;
        com.altetia.stb.model.StbSearchResultModel stbSearchGood = mStbSearchGood;
        java.lang.String loveAndroidStringMoneyJavaLangStringStbSearchGoodPrice = null;
        java.lang.String stbSearchGoodGoodsName = null;
        java.lang.String stbSearchGoodVolume = null;
        java.lang.String stbSearchGoodAddress = null;
        java.lang.String yueduAndroidStringVolumeStbSearchGoodVolume = null;
        java.lang.String androidStringMoneyJavaLangStringStbSearchGoodPrice = null;
        java.lang.String stbSearchGoodGoodsImg = null;
        java.lang.String androidStringVolume = null;

        // Any dirty bit recomputes all five values; the resource strings are fetched again on
        // every pass, using the resources of the love and yuedu views.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model skips the getters, but the resource strings are still read and
                // joined, so the price line becomes the money string followed by the word null.
                if (stbSearchGood != null) {
                    // read stbSearchGood.price
                    stbSearchGoodPrice = stbSearchGood.getPrice();
                    // read stbSearchGood.goods_name
                    stbSearchGoodGoodsName = stbSearchGood.getGoods_name();
                    // read stbSearchGood.address
                    stbSearchGoodAddress = stbSearchGood.getAddress();
                    // read stbSearchGood.goods_img
                    stbSearchGoodGoodsImg = stbSearchGood.getGoods_img();
                    // read stbSearchGood.volume
                    stbSearchGoodVolume = stbSearchGood.getVolume();
                }




                // read love.getResources().getString(R.string.money)
                androidStringMoneyJavaLangStringStbSearchGoodPrice = love.getResources().getString(R.string.money);
                // read yuedu.getResources().getString(R.string.volume)
                androidStringVolume = yuedu.getResources().getString(R.string.volume);


                // read love.getResources().getString(R.string.money) + stbSearchGood.price
                loveAndroidStringMoneyJavaLangStringStbSearchGoodPrice = androidStringMoneyJavaLangStringStbSearchGoodPrice + stbSearchGoodPrice;
                // read yuedu.getResources().getString(R.string.volume) + stbSearchGood.volume
                yueduAndroidStringVolumeStbSearchGoodVolume = androidStringVolume + stbSearchGoodVolume;


                // read yuedu.getResources().getString(R.string.volume) + stbSearchGood.volume + yuedu.getResources().getString(R.string.pen)
                androidStringVolumeStbSearchGoodVolumeYueduAndroidStringPen = yueduAndroidStringVolumeStbSearchGoodVolume + yuedu.getResources().getString(R.string.pen);
        }
        // Applies the values: love shows the money string plus the price, e.g. money string M and
        // price 30 give M30; yuedu shows the volume string, the volume, then the pen string;
        // goods_img goes to MyBindingAdapter.loadImage as it is, with no server address prepended.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.love, loveAndroidStringMoneyJavaLangStringStbSearchGoodPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.loveArticle, stbSearchGoodAddress);
            com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.mboundView1, stbSearchGoodGoodsImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stbSearchGoodGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.yuedu, androidStringVolumeStbSearchGoodVolumeYueduAndroidStringPen);
        }
    }
    /* flag mapping
        flag 0 (0x1L): stbSearchGood
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static StbSearchGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form inflates via DataBindingUtil and can
        // attach to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbSearchGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (StbSearchGoodItemBinding)DataBindingUtil.<StbSearchGoodItemBinding>inflate(inflater, R.layout.stb_search_good_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StbSearchGoodItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbSearchGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and routes the view through bind so its tag is
        // checked.
        return bind(inflater.inflate(R.layout.stb_search_good_item, null, false), bindingComponent);
    }
    @NonNull
    public static StbSearchGoodItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StbSearchGoodItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view's tag is not this layout's marker, quoting the tag found.
        if (!"layout/stb_search_good_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StbSearchGoodItemBinding(bindingComponent, view);
    }
}
