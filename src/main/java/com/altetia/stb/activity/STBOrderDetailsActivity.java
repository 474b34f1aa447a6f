/*
 * Shows one order's details. The intent's status code picks the header texts and which action
 * buttons are visible. A network request then fills the consignee, price, order number and goods
 * list, and starts a minute countdown while payment time remains. The cancel, confirm-receipt, pay
 * and call buttons act on orderId or on the loaded orderDetailsModel. Cancel and confirm go
 * through orderContrall, which on success posts a refresh event and closes the screen. Request and
 * countdown subscriptions are kept in fields so onDestroy can unsubscribe them.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.OrderDetailsModel;
import com.altetia.stb.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 订单详情
 */

public class STBOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_liuyan)
    TextView tvLiuyan;
    @BindView(R.id.tv_take_goods)
    TextView tvTakeGoods;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type_top)
    TextView tvTypeTop;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.textView62)
    TextView textView62;
    @BindView(R.id.textView63)
    TextView textView63;
    @BindView(R.id.textView56)
    TextView textView56;

    @BindView(R.id.tv_compane_name)
    TextView tvCompaneName;
    @BindView(R.id.tv_words)
    TextView tvWords;
    @BindView(R.id.tv_consignee_name)
    TextView tvConsigneeName;
    @BindView(R.id.tv_consignee_phone_num)
    TextView tvConsigneePhoneNum;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.layout_bottom_bt)
    ConstraintLayout layoutBottomBt;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view10)
    View view10;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read from the "order_id" extra in initView and sent with the details, cancel and confirm
     * requests.
     */
    private String orderId;
    /**
     * Status code from the intent; it is -1 when the extra is absent, which matches no case, so
     * the layout keeps its inflated visibility and texts.
     */
    private int status;
    private ArrayList<OrderDetailsModel> orderDetailsModels;
    /**
     * Backing list shared by the adapter and the item decorator; it is cleared and refilled in
     * place so the adapter keeps the same reference.
     */
    private ArrayList<OrderDetailsModel.GoodsBean> goodsBeans;
    private MyDataBindingAdapter<OrderDetailsModel.GoodsBean> goodsBeanMyDataBindingAdapter;
    /**
     * Holds the latest request subscription; orderContrall overwrites the details one, so
     * onDestroy unsubscribes whichever was stored last.
     */
    private Subscription subscribe;
    private Subscription countDownSubscribe;
    /**
     * Null until the details request succeeds; the pay and call handlers return early while it is
     * null.
     */
    private OrderDetailsModel orderDetailsModel;
    /**
     * Seconds left to pay, measured from the order's add time plus 24 hours; each countdown tick
     * subtracts 60.
     */
    private long residueTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        // initView must run before iniData because it creates goodsBeans and the adapter that the
        // response handler fills.
        initView();
        iniData();
        initEvent();
    }

    private void initView() {

        Intent intent = getIntent();
        this.orderId = intent.getStringExtra("order_id");
        this.status = intent.getIntExtra("status", -1);
        String statusName = intent.getStringExtra("status_name");
        // Status 1 shows the payment timer plus the pay and cancel buttons; 2 and 6 share the
        // cancelled texts; 3 shows the call button and 4 the take-goods button; any other value
        // changes nothing.
        switch (status) {
            case 1://待支付
                tvTime.setVisibility(View.VISIBLE);
                tvTypeTop.setText(statusName);
                tvType.setVisibility(View.GONE);
                tvPay.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                break;
            case 2://已取消
            case 6://已取消
                tvTypeTop.setText(statusName);
                tvType.setText("取消了交易");
                break;
            case 3://待发货
                tvTypeTop.setText("下单成功");
                tvType.setText(statusName);
                tvCall.setVisibility(View.VISIBLE);
                break;
            case 4://待收货
                tvTypeTop.setText("卖家已发货");
                tvType.setText(statusName);
                tvTakeGoods.setVisibility(View.VISIBLE);
                break;
            case 5://已完成
                tvTypeTop.setText("交易成功");
                tvType.setText(statusName);
                break;
        }
        goodsBeans = new ArrayList<>();
        // The adapter binds each element of goodsBeans to the item layout through the BR.goodsBean
        // variable; the list stays empty until the response arrives.
        goodsBeanMyDataBindingAdapter = new MyDataBindingAdapter<>(goodsBeans, R.layout.stb_orders_details_item_list, BR.goodsBean, this);
        goodsBeanMyDataBindingAdapter.setDecorator(new MyOrderDetailsItemDecorator());
        // With nested scrolling off, the RecyclerView does not consume nested scroll gestures
        // itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(goodsBeanMyDataBindingAdapter);
    }

    private void iniData() {
        refreshData();
    }

    private void initEvent() {
        // Cancel and take-goods both ask for confirmation first; only the dialog listener sends
        // the request, with tag "1" or "2".
        tvCancle.setOnClickListener(v -> {
            ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "确认取消该订单?");
            showInfoDialog.setListener(() -> this.orderContrall("1", orderId));
            showInfoDialog.show();
        });
        tvPay.setOnClickListener(v -> {
            if (orderDetailsModel == null) return;
            // Passes the order id and goods price to the payment screen, then finishes this
            // screen.
            Intent intent = new Intent(this,PaymentSelectionActivity.class);
            intent.putExtra("goodId",orderDetailsModel.getOrder_id());
            intent.putExtra("totalPrice",orderDetailsModel.getGoods_price());
            startActivity(intent);
            finish();
        });
        tvTakeGoods.setOnClickListener(v -> {
            ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "确认收货?");
            showInfoDialog.setListener(() -> this.orderContrall("2", orderId));
            showInfoDialog.show();
        });
        tvCall.setOnClickListener(v -> {
            if (orderDetailsModel == null) return;
            // The same telephone value is shown in the dialog and used for the dial URI;
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            ShowInfoDialog infoDialog = new ShowInfoDialog(this, "联系电话\n" + orderDetailsModel.getTelephone());
            infoDialog.setListener(new ShowInfoDialog.IListener() {
                @Override
                public void success() {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + orderDetailsModel.getTelephone());
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            infoDialog.show();

        });
        ivBack.setOnClickListener(v -> finish());

    }

    private void refreshData() {
        // ProgressSubscriber delivers the response to next; a status of 1 means success, and any
        // other status shows the server message as a toast.
        subscribe = STBRetrofitUtils.getMyService().getOrderDetailsData(orderId)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<OrderDetailsModel>>(this) {

                    @Override
                    public void next(BaseCallModel<OrderDetailsModel> OrderDetailBaseCallModel) {
                        if (OrderDetailBaseCallModel.getStatus() == 1) {
                            orderDetailsModel = OrderDetailBaseCallModel.getData();
                            tvCompaneName.setText(orderDetailsModel.getCompany_name());
                            tvWords.setText(orderDetailsModel.getUser_note());
                            tvConsigneeName.setText(orderDetailsModel.getUser_name());
                            tvConsigneePhoneNum.setText(orderDetailsModel.getUser_telephone());
                            tvConsigneeAddress.setText(orderDetailsModel.getNew_address());
                            tvPrice.setText(orderDetailsModel.getGoods_price());
                            tvOrderSn.setText(orderDetailsModel.getOrder_sn());
                            String addTime = orderDetailsModel.getAdd_time();
                            // add_time is treated as epoch seconds, matching currentTimeMillis
                            // divided by 1000; a null or non-numeric value makes Long.parseLong
                            // throw inside next.
                            long addTimeLong = Long.parseLong(addTime);
                            long currentTimeSecond = System.currentTimeMillis() / 1000;
                             // Example: added at 1,000,000 with now at 1,050,000 gives 1,000,000 +
                             // 86,400 - 1,050,000 = 36,400 seconds left; zero or a negative result
                             // skips the countdown.
                             residueTime = addTimeLong + 24 * 60 * 60 - currentTimeSecond;
                            if (residueTime > 0) {
                                // one tick per remaining minute
                                int count= (int) (residueTime / 60);
                                // The interval has no initial delay, so the first tick fires at
                                // once and already subtracts 60; with 36,400 seconds, count is
                                // 606, the first display shows 36,340 and the last tick leaves 40.
                                countDownSubscribe = Observable.interval(0, 1, TimeUnit.MINUTES)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .take(count)
                                        .subscribe(aLong -> {
                                            residueTime = residueTime - 60;
                                            tvTime.setText("剩余付款时间:" + TimeUtils.endData(residueTime));
                                        });
                            }
                            // The list is replaced only when the response has goods; a null or
                            // empty list leaves earlier items shown.
                            List<OrderDetailsModel.GoodsBean> goodsBeanList = orderDetailsModel.getGoods();
                            if (goodsBeanList != null && goodsBeanList.size() > 0) {
                                goodsBeans.clear();
                                goodsBeans.addAll(goodsBeanList);
                                goodsBeanMyDataBindingAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(OrderDetailBaseCallModel.getMsg());
                        }
                    }
                });
    }

    /**
     * Hides the divider view14 on the last row and, on a row tap, opens the goods detail screen
     * with that row's goods_id.
     */
    private class MyOrderDetailsItemDecorator implements MyDataBindingAdapter.Decorator {

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            View view = holder.getBinding().getRoot();
            View bottomView = view.findViewById(R.id.view14);
            if (position == goodsBeans.size() - 1) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }

            // The listener captures the bind-time position and reads goodsBeans at that index when
            // tapped.
            view.setOnClickListener(vp -> {
                Intent intent = new Intent(STBOrderDetailsActivity.this, GoodsDetailActivity.class);
                String goodsID = goodsBeans.get(position).getGoods_id();
                intent.putExtra("goodsID",goodsID);
                startActivity(intent);
            });
        }
    }

    /**
     * Tag "1" sends cancleOrder and "2" sends sureOrder; any other tag leaves the observable null,
     * so nothing is sent.
     */
    private void orderContrall(String tag, String orderId) {
        Observable<BaseCallModel> baseCallModelObservable=null;
        switch (tag) {
            case "1"://取消订单
                baseCallModelObservable = STBRetrofitUtils.getMyService().cancleOrder(orderId);
                break;
            case "2"://确认收货
                baseCallModelObservable = STBRetrofitUtils.getMyService().sureOrder(orderId);
                break;
        }
        if (baseCallModelObservable!=null){
            subscribe = baseCallModelObservable
                    .compose(STBRetrofitUtils.schedulersTransformer())
                    .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                        @Override
                        public void next(BaseCallModel baseCallModel) {
                            if (baseCallModel.getStatus() == 1) {
                                showToast(baseCallModel.getMsg());
                                // The string is posted on the default EventBus for any subscriber
                                // listening for it, before this screen closes.
                                EventBus.getDefault().post("ALLORDER_REFRESH_DATA");
                                finish();
                            } else {
                                showToast("操作失败,请稍后重试");
                            }
                        }
                    });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the pending request and the countdown, so neither callback touches
        // views after the activity is destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
        }
    }
}
