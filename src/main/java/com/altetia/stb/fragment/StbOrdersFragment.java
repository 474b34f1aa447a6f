/*
 * Shows a paged, pull-to-refresh list of orders filtered by the type passed to newInstance. Each
 * order row holds its own nested list of goods, plus action buttons chosen from the button ids the
 * server sends. onCreateView binds views and registers with EventBus, and onViewCreated reads the
 * type, builds the adapter, loads page 1 and wires refresh and load-more. refreshData replaces the
 * list and loadMoreData appends to it. Cancel, delete and confirm-receipt actions go through
 * orderContrall, which reloads page 1 on success, as does an EventBus refresh message.
 * onDestroyView cancels the latest request and unregisters from EventBus.
 */
package com.altetia.stb.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.activity.PaymentSelectionActivity;
import com.altetia.stb.activity.STBOrderDetailsActivity;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.OrderListModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * A simple {@link Fragment} subclass.
 */
public class StbOrdersFragment extends Fragment {


    /**
     * Pull-down calls refreshData and pull-up calls loadMoreData; each request's callback must
     * finish the matching animation.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the outer adapter; it is replaced on refresh and appended to on
     * load-more, and the decorator indexes it by adapter position.
     */
    private ArrayList<OrderListModel> orderListModels;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_null_order)
    ImageView ivNullOrder;
    private MyDataBindingAdapter<OrderListModel> orderListModelMyDataBindingAdapter;
    /**
     * Holds only the most recent request of any kind; each new refresh, load-more or order action
     * overwrites it.
     */
    private Subscription subscribe;
    /**
     * Page number sent to the server; refreshData resets it to 1.
     */
    private int page;
    /**
     * Order filter read from the arguments and sent with every list request.
     */
    private String type;
    /**
     * Overwritten with the goods of whichever order row was bound last.
     */
    private List<OrderListModel.GoodsBean> goodsBeans;


    /**
     * Stores the type under the "type" key that onViewCreated reads back, so creating the fragment
     * any other way leaves getArguments() null there.
     */
    public static StbOrdersFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        StbOrdersFragment fragment = new StbOrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stb_orders, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData, because the first request sends this type.
        type = getArguments().getString("type");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        orderListModels = new ArrayList<>();
        orderListModelMyDataBindingAdapter = new MyDataBindingAdapter<>(orderListModels,
                R.layout.stb_all_orders_item_list, BR.allOrderModel, getActivity());
        // Called for every bound order row to set its buttons, nested goods list and click
        // handlers.
        orderListModelMyDataBindingAdapter.setDecorator(new MyAllOrderListDecorator());
        recyclerView.setAdapter(orderListModelMyDataBindingAdapter);
    }

    private void initData() {
        refreshData();
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(v -> refreshData());
        refreshLayout.setOnLoadmoreListener(v -> loadMoreData());
    }

    /**
     * Runs on the main thread, because it touches views through refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMsg(String msg) {
        // Any other String posted on the bus is ignored.
        if ("ALLORDER_REFRESH_DATA".equals(msg)) {
            refreshData();
        }
    }

    private void refreshData() {
        // Resets paging so a later load-more asks for page 2.
        page = 1;
        subscribe = STBRetrofitUtils.getMyService().getOrderListData(type, page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<OrderListModel>>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<List<OrderListModel>> listBaseCallModel) {
                        // Stops the spinner before branching, so every outcome of a response ends
                        // the refresh.
                        refreshLayout.finishRefresh();
                        if (listBaseCallModel.getStatus() == 1) {
                            List<OrderListModel> data = listBaseCallModel.getData();
                            if (data != null && data.size() > 0) {
                                // Only a non-empty page 1 swaps the list in. An empty page or a
                                // non-1 status shows the empty-order image and hides the list, but
                                // it leaves the old items in orderListModels.
                                ivNullOrder.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                orderListModels.clear();
                                orderListModels.addAll(data);
                                orderListModelMyDataBindingAdapter.notifyDataSetChanged();
                            } else {
                                ivNullOrder.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            ivNullOrder.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), listBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Superclass error handling runs first; then the spinner is stopped,
                        // because next is not called on failure.
                        super.error(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Moves page forward before the request, and back after a failed request or a status other
     * than 1. After a refresh, two load-mores ask for pages 2 and
     * 3. An empty page appends nothing and leaves the list as it was.
     */
    private void loadMoreData() {
        page++;
        subscribe = STBRetrofitUtils.getMyService().getOrderListData(type, page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<OrderListModel>>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<List<OrderListModel>> listBaseCallModel) {
                        // Ends the load-more animation whatever the status is.
                        refreshLayout.finishLoadmore();
                        if (listBaseCallModel.getStatus() == 1) {
                            List<OrderListModel> data = listBaseCallModel.getData();
                            if (data != null && data.size() > 0) {
                                orderListModels.addAll(data);
                                orderListModelMyDataBindingAdapter.notifyDataSetChanged();
                            }

                        } else {
                            page--;
                            Toast.makeText(getActivity(), listBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        page--;
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private class MyAllOrderListDecorator implements MyDataBindingAdapter.Decorator {


        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            //item根部局
            View view = holder.getBinding().getRoot();
            // Nested RecyclerView inside each order row that shows that order's goods.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rl_all_order);
            TextView tvPayNow = (TextView) view.findViewById(R.id.tv_pay_now);
            TextView tvCancleOrder = (TextView) view.findViewById(R.id.tv_cancle_order);
            TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
            TextView tvSureTakeGoods = (TextView) view.findViewById(R.id.tv_sure_take_goods);
            TextView tvDeleteOrder = (TextView) view.findViewById(R.id.tv_delete_order);
            // position indexes orderListModels, the same list the outer adapter was built on.
            OrderListModel orderListModel = orderListModels.get(position);
            List<OrderListModel.ButtonBean> buttonList = orderListModel.getButton();
            //订单id
            String order_id = orderListModel.getOrder_id();
            // A reused row starts with no buttons.
            for (View button : new View[]{tvPayNow, tvCancleOrder, tvCall, tvSureTakeGoods, tvDeleteOrder}) {
                button.setVisibility(View.GONE);
            }
            // Buttons are applied in server order, and later ids can hide earlier ones. For
            // example, [1, 0] shows pay and cancel, but [1, 2] shows only delete, since 2 hides
            // pay; [2, 1] shows delete and pay. Unknown ids change nothing.
            for (OrderListModel.ButtonBean buttonBean : buttonList) {
                switch (buttonBean.getId()) {
                    case 0://取消
                        // Cancel hides delete, call and confirm-receipt, but leaves pay as it is.
                        tvCancleOrder.setVisibility(View.VISIBLE);
                        //如果返回的布局中包多个按钮res会觉得存在多个布局,只显示一个即可
                        tvDeleteOrder.setVisibility(View.GONE);
                        tvCall.setVisibility(View.GONE);
                        tvSureTakeGoods.setVisibility(View.GONE);
                        break;
                    case 1://支付
                        tvPayNow.setVisibility(View.VISIBLE);
                        break;
                    case 2://删除订单
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        //如果返回的布局中包多个按钮res会觉得存在多个布局,只显示一个即可
                        tvCancleOrder.setVisibility(View.GONE);
                        tvPayNow.setVisibility(View.GONE);
                        tvCall.setVisibility(View.GONE);
                        tvSureTakeGoods.setVisibility(View.GONE);
                        break;
                    case 3://联系商家--显示商家的电话
                        // Call hides delete, cancel and pay, but leaves confirm-receipt as it is.
                        tvCall.setVisibility(View.VISIBLE);
                        tvDeleteOrder.setVisibility(View.GONE);
                        tvCancleOrder.setVisibility(View.GONE);
                        tvPayNow.setVisibility(View.GONE);
                        break;
                    case 4://确认收货
                        tvSureTakeGoods.setVisibility(View.VISIBLE);
                        break;
                }
            }
            //子item
            goodsBeans = orderListModel.getGoods();

            MyDataBindingAdapter<OrderListModel.GoodsBean> goodsBeanMyDataBindingAdapter = new MyDataBindingAdapter<>(goodsBeans, R.layout.stb_orders_item_list, BR.orderModel, getActivity());
            // The inner list does not scroll on its own; the outer list does all scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            // Each goods adapter gets the order it belongs to, so its rows read from that order
            // and not from the shared goodsBeans field.
            goodsBeanMyDataBindingAdapter.setDecorator(new MyOrderItemDecorator(orderListModel));
            recyclerView.setAdapter(goodsBeanMyDataBindingAdapter);
            //点击整个item进入订单详情
            view.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), STBOrderDetailsActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("status_name", orderListModel.getStatus_name());
                intent.putExtra("status",orderListModel.getStatus());
                startActivity(intent);
            });
            tvCancleOrder.setOnClickListener(v -> {

                ShowInfoDialog showInfoDialog = new ShowInfoDialog(getActivity(), "确认取消该订单?");
                // Only confirming the dialog sends the cancel request, via tag "1".
                showInfoDialog.setListener(() -> orderContrall("1", order_id));
                showInfoDialog.show();
            });
            //支付
            tvPayNow.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), PaymentSelectionActivity.class);
                // The order id travels under the "goodId" key, and the amount comes from
                // getGoods_price.
                intent.putExtra("goodId", order_id);
                intent.putExtra("totalPrice", orderListModel.getGoods_price());
                startActivity(intent);
            });
            //删除订单--
            tvDeleteOrder.setOnClickListener(v -> {

                ShowInfoDialog showInfoDialog = new ShowInfoDialog(getActivity(), "确认删除该订单?");
                showInfoDialog.setListener(() -> orderContrall("2", order_id));
                showInfoDialog.show();
            });
            //联系商家
            tvCall.setOnClickListener(v -> {
                // Shows the order's telephone; confirming opens the dialer with that number filled
                // in through ACTION_DIAL, which does not place the call.
                ShowInfoDialog infoDialog = new ShowInfoDialog(getActivity(), "联系电话\n" + orderListModel.getTelephone());
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + orderListModel.getTelephone());
                        intent.setData(data);
                        getActivity().startActivity(intent);
                    }
                });
                infoDialog.show();
            });
            tvSureTakeGoods.setOnClickListener(v -> {
                ShowInfoDialog showInfoDialog = new ShowInfoDialog(getActivity(), "确认已经收货?");
                // Confirming receipt uses tag "3".
                showInfoDialog.setListener(() -> orderContrall("3", order_id));
                showInfoDialog.show();
            });
        }
    }

    /**
     * Binds the rows of one order's nested goods list; each goods-list adapter gets its own
     * instance, built for that order.
     */
    private class MyOrderItemDecorator implements MyDataBindingAdapter.Decorator {
        private OrderListModel orderListModel;

        public MyOrderItemDecorator(OrderListModel orderListModel) {
            this.orderListModel = orderListModel;
        }

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            //item根部局
            View view = holder.getBinding().getRoot();
            View bottomView = view.findViewById(R.id.view14);
            // goods of this decorator's own order, not of the last bound order
            List<OrderListModel.GoodsBean> goods = orderListModel.getGoods();
            // Hides the divider under the last goods row only. With three goods, positions 0 and 1
            // show it and position 2 does not.
            if (position == goods.size() - 1) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }
            OrderListModel.GoodsBean bean = goods.get(position);
            // Tapping a goods row opens the same order-details screen as tapping the whole order
            // row.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), STBOrderDetailsActivity.class);
                intent.putExtra("order_id", orderListModel.getOrder_id());
                intent.putExtra("status_name", orderListModel.getStatus_name());
                intent.putExtra("status",orderListModel.getStatus());
                startActivity(intent);
            });
        }
    }

    /**
     * Maps "1" to cancel, "2" to delete and "3" to confirm receipt. Any other tag leaves the
     * observable null, so no request is sent.
     */
    private void orderContrall(String tag, String orderId) {
        Observable<BaseCallModel> baseCallModelObservable = null;
        switch (tag) {
            case "1":
                baseCallModelObservable = STBRetrofitUtils.getMyService().cancleOrder(orderId);
                break;
            case "2":
                baseCallModelObservable = STBRetrofitUtils.getMyService().deleteOrder(orderId);
                break;
            case "3":
                baseCallModelObservable = STBRetrofitUtils.getMyService().sureOrder(orderId);
                break;
        }
        if (baseCallModelObservable != null) {
            subscribe = baseCallModelObservable.compose(STBRetrofitUtils.schedulersTransformer()).subscribe(new ProgressSubscriber<BaseCallModel>(getActivity()) {
                @Override
                public void next(BaseCallModel baseCallModel) {
                    // On status 1 it shows the server's message and reloads page 1, so the changed
                    // order's buttons update. Any other status shows a fixed failure message and
                    // keeps the list unchanged.
                    if (baseCallModel.getStatus() == 1) {
                        Toast.makeText(getActivity(), baseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        refreshData();
                    } else {
                        Toast.makeText(getActivity(), "操作失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the latest pending request, so its callback does not touch views that have just
        // been destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }
}
