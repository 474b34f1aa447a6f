/*
 * Binds a FindCarModel to the views of the item_find_line row layout. The model is set through
 * setFindLineModel or setVariable, which mark a dirty bit and request a rebind. executeBindings
 * then reads the model once and fills the image and text views. It takes route names from the last
 * entry of the model's line list, and turns missing trading and delivering amounts into "0" after
 * a fixed label prefix. mDirtyFlags is guarded by synchronizing on the instance. It is the only
 * state shared between the setters and the binding pass.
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
import com.altetia.logisticsShipper.model.FindCarModel;

public class ItemFindLineBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the ids of three views to binding slots 12 to 14. These views carry no bound expressions,
   * so mapBindings finds them by id rather than by layout tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.imageView11, 12);
    sViewsWithIds.put(R.id.imageView12, 13);
    sViewsWithIds.put(R.id.img_tel, 14);
  }
  // views
  @NonNull
  public final android.widget.ImageView imageView10;
  @NonNull
  public final android.widget.ImageView imageView11;
  @NonNull
  public final android.widget.ImageView imageView12;
  @NonNull
  public final android.widget.ImageView imageView9;
  @NonNull
  public final android.widget.ImageView imgTel;
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;
  @NonNull
  public final android.widget.TextView textView14;
  @NonNull
  public final android.widget.TextView textView15;
  @NonNull
  public final android.widget.TextView textView16;
  @NonNull
  public final android.widget.TextView textView17;
  @NonNull
  public final android.widget.TextView textView18;
  @NonNull
  public final android.widget.TextView textView19;
  @NonNull
  public final android.widget.TextView textView20;
  @NonNull
  public final android.widget.TextView textView25;
  @NonNull
  public final android.widget.TextView textView26;
  // variables
  @Nullable
  private FindCarModel mFindLineModel;

  /**
   * Fills all 15 slots of the bindings array from the inflated tree and casts each slot to its
   * view type. Views with bound expressions have their tags cleared once they are mapped.
   * invalidateAll at the end schedules the first full binding pass.
   */
  public ItemFindLineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.imageView10 = (android.widget.ImageView) bindings[3];
    this.imageView10.setTag(null);
    this.imageView11 = (android.widget.ImageView) bindings[12];
    this.imageView12 = (android.widget.ImageView) bindings[13];
    this.imageView9 = (android.widget.ImageView) bindings[1];
    this.imageView9.setTag(null);
    this.imgTel = (android.widget.ImageView) bindings[14];
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textView14 = (android.widget.TextView) bindings[2];
    this.textView14.setTag(null);
    this.textView15 = (android.widget.TextView) bindings[4];
    this.textView15.setTag(null);
    this.textView16 = (android.widget.TextView) bindings[5];
    this.textView16.setTag(null);
    this.textView17 = (android.widget.TextView) bindings[6];
    this.textView17.setTag(null);
    this.textView18 = (android.widget.TextView) bindings[7];
    this.textView18.setTag(null);
    this.textView19 = (android.widget.TextView) bindings[8];
    this.textView19.setTag(null);
    this.textView20 = (android.widget.TextView) bindings[9];
    this.textView20.setTag(null);
    this.textView25 = (android.widget.TextView) bindings[10];
    this.textView25.setTag(null);
    this.textView26 = (android.widget.TextView) bindings[11];
    this.textView26.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces every pending bit with 0x2, the bit that executeBindings' 0x3 mask treats as
   * "re-evaluate everything", and then schedules a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Returns true while any dirty bit is still set, that is, between a setter or invalidateAll and
   * the next executeBindings.
   */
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
   * Returns false for any id other than BR.findLineModel, so a caller can tell that the variable
   * does not belong to this layout. A non-FindCarModel value for that id fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.findLineModel == variableId) {
      setFindLineModel((FindCarModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * The views change only on the later executeBindings pass. Setting a new model or null flags bit
   * 0x1 so that pass re-reads every model value.
   */
  public void setFindLineModel(@Nullable FindCarModel FindLineModel) {
    this.mFindLineModel = FindLineModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Nullable
  public FindCarModel getFindLineModel() {
    return mFindLineModel;
  }

  /**
   * No observable fields are registered, because the constructor passes 0 to super. Changes inside
   * an already-set FindCarModel therefore never refresh the views; setFindLineModel must be called
   * again.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock. A setter that runs during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String lineEndCountyName = null;
    java.lang.String lineEndCityName = null;
    java.lang.String lineStarCountyName = null;
    java.lang.String lineStarCityName = null;
    java.lang.String starCountyText = null;
    java.lang.String endCityText = null;
    java.lang.String endCountyText = null;
    java.lang.String starCityText = null;
    java.util.List<FindCarModel.LineBean> line = null;
    FindCarModel.LineBean lastLine = null;
    java.lang.String linePortrait = null;
    java.lang.String lineName = null;
    java.lang.String lineDistance = null;
    java.lang.String lineTrading_volume = null;
    java.lang.String lineAuth_status = null;
    java.lang.String lineAddress = null;
    java.lang.String lineDelivering_amount = null;
    java.lang.String tradingVolumeText = null;
    java.lang.String deliveringAmountText = null;
    boolean authStatus3 = false;
    boolean lineSizeGreaterThan0 = false;
    boolean trading_volumeIsEmpty = false;
    boolean delivering_amountIsEmpty = false;
    int integerVisibleGone = 0;
    int lineSize = 0;
    FindCarModel findLineModel = mFindLineModel;

    // Runs when bit 0x1 (model set) or 0x2 (invalidate) is pending. With a null model, all reads
    // stay null, zero or false. The views then show null names, empty route texts, "0" amounts and
    // a GONE imageView10.
    if ((dirtyFlags & 0x3L) != 0) {
        if (findLineModel != null) {
          // read FindLineModel.line
          line = findLineModel.getLine();
          // read FindLineModel.portrait
          linePortrait = findLineModel.getPortrait();
          // read FindLineModel.name
          lineName = findLineModel.getName();
          // read FindLineModel.distance
          lineDistance = findLineModel.getDistance();
          // read FindLineModel.trading_volume
          lineTrading_volume = findLineModel.getTrading_volume();
          // read FindLineModel.auth_status
          lineAuth_status = findLineModel.getAuth_status();
          // read FindLineModel.address
          lineAddress = findLineModel.getAddress();
          // read FindLineModel.delivering_amount
          lineDelivering_amount = findLineModel.getDelivering_amount();
        }
        // A null list leaves lineSize at 0, which later picks the empty route texts and skips the
        // last-entry read.
        if (line != null) {
          // read FindLineModel.line.size()
          lineSize = line.size();
        }
        // read TextUtils.isEmpty(FindLineModel.trading_volume)
        trading_volumeIsEmpty = android.text.TextUtils.isEmpty(lineTrading_volume);
        // read TextUtils.isEmpty(FindLineModel.delivering_amount)
        delivering_amountIsEmpty = android.text.TextUtils.isEmpty(lineDelivering_amount);
        if ((dirtyFlags & 0x3L) != 0) {
          if (trading_volumeIsEmpty) {
                  dirtyFlags |= 0x800L;
          }
          else {
                  dirtyFlags |= 0x400L;
          }
        }
        if ((dirtyFlags & 0x3L) != 0) {
          if (delivering_amountIsEmpty) {
                  dirtyFlags |= 0x80L;
          }
          else {
                  dirtyFlags |= 0x40L;
          }
        }

        // A null auth_status counts the same as any value other than "3", so imageView10 is
        // hidden.
        if (lineAuth_status  != null) {
          // read FindLineModel.auth_status.equals("3")
          authStatus3 = lineAuth_status.equals("3");
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(authStatus3) {
              dirtyFlags |= 0x2000L;
          }
          else {
              dirtyFlags |= 0x1000L;
          }
        }

        lineSizeGreaterThan0 = lineSize > 0;
        integerVisibleGone = authStatus3 ? android.view.View.VISIBLE : android.view.View.GONE;

        // Only the list-is-non-empty branch sets 0x8, 0x20, 0x200 and 0x8000. Their union, 0x8228,
        // gates the last-entry block below, so get(lineSize - 1) is never reached with lineSize 0.
        // For example, a three-entry list reads index 2.
        if((dirtyFlags & 0x3L) != 0) {
          if(lineSizeGreaterThan0) {
                  dirtyFlags |= 0x8L;
                  dirtyFlags |= 0x20L;
                  dirtyFlags |= 0x200L;
                  dirtyFlags |= 0x8000L;
          }
          else {
                  dirtyFlags |= 0x4L;
                  dirtyFlags |= 0x10L;
                  dirtyFlags |= 0x100L;
                  dirtyFlags |= 0x4000L;
          }
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // An empty or null amount becomes "0". For example, a trading_volume of "" yields the
        // label prefix followed by "0", and "12" yields the prefix followed by "12".
        java.lang.String deliveringAmountOrZero = delivering_amountIsEmpty ? "0" : lineDelivering_amount;
        java.lang.String tradingVolumeOrZero = trading_volumeIsEmpty ? "0" : lineTrading_volume;
        deliveringAmountText = new java.lang.StringBuilder().append("\u53d1\u8d27:").append(deliveringAmountOrZero).toString();
        tradingVolumeText = new java.lang.StringBuilder().append("\u4ea4\u6613:").append(tradingVolumeOrZero).toString();
    }
    // the last line entry is only read when the line list is not empty
    if ((dirtyFlags & 0x8228L) != 0) {
        // Each city or county name is read from the same last entry only when its own bit is set.
        // A null entry leaves that name null.
        if (line != null) {
            // read FindLineModel.line.get(FindLineModel.line.size() - 1)
            lastLine = line.get(lineSize - 1);
        }
        if ((dirtyFlags & 0x200L) != 0 && lastLine != null) {
            lineEndCountyName = lastLine.getEnd_county_name();
        }
        if ((dirtyFlags & 0x20L) != 0 && lastLine != null) {
            lineEndCityName = lastLine.getEnd_city_name();
        }
        if ((dirtyFlags & 0x8L) != 0 && lastLine != null) {
            lineStarCountyName = lastLine.getStar_county_name();
        }
        if ((dirtyFlags & 0x8000L) != 0 && lastLine != null) {
            lineStarCityName = lastLine.getStar_city_name();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // An empty list gives empty strings, not null, so stale text from a recycled row is
        // overwritten.
        starCountyText = lineSizeGreaterThan0 ? lineStarCountyName : "";
        endCityText = lineSizeGreaterThan0 ? lineEndCityName : "";
        endCountyText = lineSizeGreaterThan0 ? lineEndCountyName : "";
        starCityText = lineSizeGreaterThan0 ? lineStarCityName : "";
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // All view updates happen together under the same mask. The portrait URL is handed to
        // MyBindingAdapter.loadImage even when it is null.
        this.imageView10.setVisibility(integerVisibleGone);
        com.altetia.logisticsAgent.util.MyBindingAdapter.loadImage(this.imageView9, linePortrait);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, lineName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, starCityText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, endCityText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, tradingVolumeText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, deliveringAmountText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, lineAddress);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, lineDistance);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, starCountyText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView26, endCountyText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  public static ItemFindLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemFindLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemFindLineBinding)DataBindingUtil.<ItemFindLineBinding>inflate(inflater, R.layout.item_find_line, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemFindLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemFindLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_find_line, null, false), bindingComponent);
  }
  @NonNull
  public static ItemFindLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Rejects any view whose root tag is not "layout/item_find_line_0" by throwing a
   * RuntimeException, so a row inflated from a different layout cannot be bound here.
   */
  @NonNull
  public static ItemFindLineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/item_find_line_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemFindLineBinding(bindingComponent, view);
  }
}
