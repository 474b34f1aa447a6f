/*
 * Binds one digital-receipt list row to a DigitalReceiptModel.ListBean. setOrders stores the order
 * and sets dirty bit 0x1, invalidateAll sets bit 0x2, and executeBindings later builds the display
 * strings and writes them into six text views. The strings join order fields with string
 * resources. Start and end places are city plus county. Goods are type name, a space, number and
 * unit. Vehicle needs are built from car_type, coach type, car_length, the car length and mi. The
 * dirty mask is shared between setters and the binding pass and is guarded by synchronizing on the
 * binding.
 */
package com.altetia.logisticsShipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.altetia.logisticsShipper.model.DigitalReceiptModel;

public class DigitalReceiptListItemBinding extends ViewDataBinding {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
                // Slots 7 to 12 belong to views that have ids but no bound expression. Slots 0 to
                // 6 hold the root and the six text views that executeBindings fills.
                sViewsWithIds.put(R.id.you, 7);
                sViewsWithIds.put(R.id.tv_1, 8);
                sViewsWithIds.put(R.id.tv_2, 9);
                sViewsWithIds.put(R.id.tv_3, 10);
                sViewsWithIds.put(R.id.rl_edit_tab, 11);
                sViewsWithIds.put(R.id.tv_4, 12);
        }
        @NonNull
        public final TextView carRequire;
        @NonNull
        public final TextView endAddressTv;
        @NonNull
        public final TextView goodMessage;
        @NonNull
        private final LinearLayout mboundView0;
        @NonNull
        public final TextView publishTime;
        @NonNull
        public final RelativeLayout rlEditTab;
        @NonNull
        public final TextView startAddressTv;
        @NonNull
        public final TextView tv1;
        @NonNull
        public final TextView tv2;
        @NonNull
        public final TextView tv3;
        @NonNull
        public final TextView tv4;
        @NonNull
        public final TextView waybillCode;
        @NonNull
        public final ImageView you;
        @Nullable
        private DigitalReceiptModel.ListBean mOrders;
        /**
         * Starts at -1, so all bits are set and the first pass binds everything.
         */
        private long mDirtyFlags = -1;

        public DigitalReceiptListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
                super(bindingComponent, root, 0);
                // 13 is the total slot count (0 to 12). Each cast below must match the view type
                // at its slot, or the constructor throws ClassCastException.
                final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
                this.carRequire = (TextView) bindings[4];
                // Tags are reset only on views that receive values (slots 0 to 6). tv1 to tv4,
                // rlEditTab and you keep theirs.
                this.carRequire.setTag(null);
                this.endAddressTv = (TextView) bindings[2];
                this.endAddressTv.setTag(null);
                this.goodMessage = (TextView) bindings[3];
                this.goodMessage.setTag(null);
                this.mboundView0 = (LinearLayout) bindings[0];
                this.mboundView0.setTag(null);
                this.publishTime = (TextView) bindings[5];
                this.publishTime.setTag(null);
                this.rlEditTab = (RelativeLayout) bindings[11];
                this.startAddressTv = (TextView) bindings[1];
                this.startAddressTv.setTag(null);
                this.tv1 = (TextView) bindings[8];
                this.tv2 = (TextView) bindings[9];
                this.tv3 = (TextView) bindings[10];
                this.tv4 = (TextView) bindings[12];
                this.waybillCode = (TextView) bindings[6];
                this.waybillCode.setTag(null);
                this.you = (ImageView) bindings[7];
                setRootTag(root);
                // Marks everything dirty so the first pass fills all six text views.
                invalidateAll();
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        // Replaces the mask with 2, which passes the 0x3 test in executeBindings
                        // and forces a full recompute.
                        mDirtyFlags = 2;
                }
                requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        // True from construction until the first executeBindings clears the mask.
                        if (mDirtyFlags != 0) {
                                return true;
                        }
                }
                return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
                boolean variableSet = true;
                // Only BR.orders is accepted and any other id returns false. A value that is not a
                // ListBean throws ClassCastException at the cast.
                if (BR.orders == variableId) {
                        setOrders((DigitalReceiptModel.ListBean) variable);
                }
                else {
                        variableSet = false;
                }
                return variableSet;
        }

        public void setOrders(@Nullable DigitalReceiptModel.ListBean Orders) {
                // The field is written outside the lock. executeBindings reads mOrders only after
                // its flag snapshot, so it sees the latest value.
                this.mOrders = Orders;
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(20);
                // Only schedules a rebind; the text views change when executeBindings runs.
                super.requestRebind();
        }

        @Nullable
        public DigitalReceiptModel.ListBean getOrders() {
                return mOrders;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                // No observed fields are registered (0 is passed to super), so there is nothing to
                // react to.
                return false;
        }

        @Override
        protected void executeBindings() {
                long dirtyFlags = 0;
                synchronized (this) {
                        // Snapshot and clear under one lock, so a concurrent setOrders either
                        // lands in this pass or leaves a new bit for the next one.
                        dirtyFlags = mDirtyFlags;
                        mDirtyFlags = 0;
                }
                java.lang.String OrdersUnit = null;
                java.lang.String stringResourcesGetStringR_String_car_length = null;
                java.lang.String OrdersCode = null;
                java.lang.String OrdersSendCity = null;
                java.lang.String OrdersEndTime = null;
                java.lang.String OrdersCoachType = null;
                java.lang.String OrdersSendCityOrdersSendCountyInt1 = null;
                java.lang.String stringResourcesGetStringR_String_car_type = null;
                java.lang.String OrdersNumber = null;
                java.lang.String OrdersReceiptCounty = null;
                java.lang.String OrdersReceiptCity = null;
                // Read once so every string in this pass comes from the same order object.
                com.altetia.logisticsShipper.model.DigitalReceiptModel.ListBean ordersJavaLangObjectNull = mOrders;
                java.lang.String OrdersTypeName = null;
                java.lang.String OrdersSendCounty = null;
                java.lang.String OrdersReceiptCityOrdersReceiptCountyIsInsuranceInt1Int2 = null;
                java.lang.String OrdersCarLength = null;

                // Bit 0x1 or 0x2 recomputes all six strings together. The string resources are
                // read through carRequire's Resources, whether or not an order is set.
                if ((dirtyFlags & 0x3L) != 0) {
                        // With a null order, every field stays null. Java string concatenation
                        // then renders each null part as the text null, so the end place would
                        // read nullnull.
                        if (ordersJavaLangObjectNull != null) {
                                // read Orders.unit
                                OrdersUnit = ordersJavaLangObjectNull.getUnit();
                                // read Orders.code
                                OrdersCode = ordersJavaLangObjectNull.getCode();
                                // read Orders.send_city
                                OrdersSendCity = ordersJavaLangObjectNull.getSend_city();
                                // read Orders.end_time
                                OrdersEndTime = ordersJavaLangObjectNull.getEnd_time();
                                // read Orders.coach_type
                                OrdersCoachType = ordersJavaLangObjectNull.getCoach_type();
                                // read Orders.number
                                OrdersNumber = ordersJavaLangObjectNull.getNumber();
                                // read Orders.receipt_county
                                OrdersReceiptCounty = ordersJavaLangObjectNull.getReceipt_county();
                                // read Orders.receipt_city
                                OrdersReceiptCity = ordersJavaLangObjectNull.getReceipt_city();
                                // read Orders.type_name
                                OrdersTypeName = ordersJavaLangObjectNull.getType_name();
                                // read Orders.send_county
                                OrdersSendCounty = ordersJavaLangObjectNull.getSend_county();
                                // read Orders.car_length
                                OrdersCarLength = ordersJavaLangObjectNull.getCar_length();
                        }

                        // read @string/car_length
                        stringResourcesGetStringR_String_car_length = carRequire.getResources().getString(R.string.car_length);
                        // read @string/car_type
                        stringResourcesGetStringR_String_car_type = carRequire.getResources().getString(R.string.car_type);
                        // read @string/car_type OrdersCoachType
                        OrdersCoachType = (stringResourcesGetStringR_String_car_type) + (OrdersCoachType);
                        // read Orders.receipt_city OrdersReceiptCounty
                        OrdersReceiptCityOrdersReceiptCountyIsInsuranceInt1Int2 = (OrdersReceiptCity) + (OrdersReceiptCounty);


                        // read Orders.type_name + " "
                        OrdersTypeName = (OrdersTypeName) + (" ");
                        // read Orders.send_city Orders.send_county
                        OrdersSendCityOrdersSendCountyInt1 = (OrdersSendCity) + (OrdersSendCounty);
                        // read car_type + " "
                        stringResourcesGetStringR_String_car_type = (OrdersCoachType) + (" ");
                        // read Orders.type_name + " " Orders.number
                        OrdersTypeName = (OrdersTypeName) + (OrdersNumber);
                        // read car_type + " " @string/car_length
                        stringResourcesGetStringR_String_car_type = (stringResourcesGetStringR_String_car_type) + (stringResourcesGetStringR_String_car_length);
                        // read Orders.type_name + " " Orders.number Orders.unit
                        OrdersTypeName = (OrdersTypeName) + (OrdersUnit);
                        // read car_type + " " @string/car_length Orders.car_length
                        stringResourcesGetStringR_String_car_type = (stringResourcesGetStringR_String_car_type) + (OrdersCarLength);
                        // read car_type + " " @string/car_length Orders.car_length @string/mi
                        stringResourcesGetStringR_String_car_length = (stringResourcesGetStringR_String_car_type) + (carRequire.getResources().getString(R.string.mi));
                }
                if ((dirtyFlags & 0x3L) != 0) {

                        // Despite its name, this variable holds the full vehicle text. It is built
                        // as car_type + coach_type + " " + car_length + the car length + mi.
                        // Example: coach_type Van and car_length 4.2 give car_type text, then Van,
                        // a space, car_length text, 4.2 and mi text.
                        TextViewBindingAdapter.setText(this.carRequire, stringResourcesGetStringR_String_car_length);
                        // Receipt city followed directly by receipt county, with no separator.
                        // Example: city A and county B give AB.
                        TextViewBindingAdapter.setText(this.endAddressTv, OrdersReceiptCityOrdersReceiptCountyIsInsuranceInt1Int2);
                        // Holds the goods text: type_name, a space, then number and unit with no
                        // gap. Example: Steel, 3 and t give "Steel 3t".
                        TextViewBindingAdapter.setText(this.goodMessage, OrdersTypeName);
                        // end_time is shown as given, with no formatting.
                        TextViewBindingAdapter.setText(this.publishTime, OrdersEndTime);
                        // Send city followed directly by send county, built the same way as the
                        // end place.
                        TextViewBindingAdapter.setText(this.startAddressTv, OrdersSendCityOrdersSendCountyInt1);
                        // The order code is shown unchanged.
                        TextViewBindingAdapter.setText(this.waybillCode, OrdersCode);
                }
        }

        @NonNull
        public static DigitalReceiptListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
                // Falls back to the app-wide default DataBindingComponent.
                return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static DigitalReceiptListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
                // DataBindingUtil inflates the layout into root and creates the binding. The cast
                // assumes this layout maps to this class.
                return (DigitalReceiptListItemBinding)DataBindingUtil.<DigitalReceiptListItemBinding>inflate(inflater, R.layout.digital_receipt_list_item, root, attachToRoot, bindingComponent);
        }

        @NonNull
        public static DigitalReceiptListItemBinding inflate(@NonNull LayoutInflater inflater) {
                return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static DigitalReceiptListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
                // Inflates with no parent and without attaching, then goes through bind, so the
                // tag check applies.
                return bind(inflater.inflate(R.layout.digital_receipt_list_item, null, false), bindingComponent);
        }

        @NonNull
        public static DigitalReceiptListItemBinding bind(@NonNull View view) {
                return bind(view, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static DigitalReceiptListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
                // The view's tag must equal this layout key exactly. Any other tag, including
                // null, throws RuntimeException rather than binding the wrong views.
                if (!"layout/digital_receipt_list_item_0".equals(view.getTag())) {
                        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                }
                return new DigitalReceiptListItemBinding(bindingComponent, view);
        }
}
