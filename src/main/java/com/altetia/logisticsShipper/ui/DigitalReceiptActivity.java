/*
 * Shows a paged list of receipts loaded through a Retrofit/Rx service and bound row by row through
 * a data-binding adapter. initView creates the list and adapter. initData resets to page 1 and
 * replaces the list contents, and is used for the first load, pull-down refresh and the retry
 * button. loadMoreData appends the next page on pull-up. All three share orderModels and page, and
 * each request stores its subscription in subscribeContact so onDestroy can cancel the newest one.
 * Tapping a row opens DigitalReceiptDetailActivity with that item's id.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.DigitalReceiptModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class DigitalReceiptActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    @BindView(R.id.reSend)
    Button btnRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degital_receipt);
        ButterKnife.bind(this);
        showBackImg();
        setTitelStr("电子回单");
        // The order matters: initData's callbacks and initEvent both use the adapter that initView
        // creates.
        initView();
        initData();
        initEvent();
    }


    /**
     * The same list instance is handed to the adapter. It is only changed in place with clear and
     * addAll followed by a notify, and is never reassigned after initView.
     */
    List<DigitalReceiptModel.ListBean> orderModels;
    private MyDataBindingAdapter publishDataBindingAdapter;
    private Subscription subscribeContact;
    /**
     * Holds the last page number asked for: 1 after any refresh, one higher after each load-more.
     */
    private int page;
    private void initView() {
        orderModels = new ArrayList<>();

        // Each row uses the digital_receipt_list_item layout, with its item bound to the BR.orders
        // variable.
        publishDataBindingAdapter = new MyDataBindingAdapter<>(orderModels, R.layout.digital_receipt_list_item, BR.orders, this);
        recyclerview.setAdapter(publishDataBindingAdapter);
    }

    private void initData(){
        page = 1;
        // Always asks for page 1, so a refresh restarts paging no matter how far load-more had
        // gone.
        subscribeContact = RetrofitUtils.getMyService().getDigitalReceiptLIst(page, "7")
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<DigitalReceiptModel>>(this) {
                    @Override
                    public void next(BaseCallModel<DigitalReceiptModel> commonLanguageBaseCallModel) {
                        // The refresh spinner is stopped first, here and in onError, so it ends
                        // whatever the outcome.
                        refreshLayout.finishRefresh();
                        if (commonLanguageBaseCallModel.getStatus() == 1) {
                            // The list is cleared only on status 1. A failed status leaves the old
                            // items in memory and only hides the list behind the empty view.
                            orderModels.clear();
                            // A null or empty page shows the empty view instead of the list.
                            if (commonLanguageBaseCallModel.getData().getList() != null && commonLanguageBaseCallModel.getData().getList().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);
                                orderModels.addAll(commonLanguageBaseCallModel.getData().getList());
                                publishDataBindingAdapter.notifyDataSetChanged();
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(DigitalReceiptActivity.this, commonLanguageBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            recyclerview.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner before the base subscriber handles the error, so it
                        // does not keep spinning.
                        refreshLayout.finishRefresh();
                        super.onError(e);
                    }
                });
    }

    private void initEvent() {
        // The decorator runs for bound rows and is what attaches the per-row click listener.
        publishDataBindingAdapter.setDecorator(new AddressAdapterDecorator());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
        // The empty view's retry button reloads from page 1, the same as a pull-down refresh.
        btnRefresh.setOnClickListener(v -> {
            initData();
        });

    }

    /**
     * 上拉加载
     */
    private void loadMoreData() {
        // The page number goes up before the request and goes back down if the request fails
        // or the status is not 1.
        page = page + 1;
        // Each call overwrites subscribeContact, so onDestroy can only cancel the most recent
        // request.
        subscribeContact = RetrofitUtils.getMyService().getDigitalReceiptLIst(page, "5")
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<DigitalReceiptModel>>(this) {
                    @Override
                    public void next(BaseCallModel<DigitalReceiptModel> commonLanguageBaseCallModel) {
                        // Stops the load-more indicator before the result is handled.
                        refreshLayout.finishLoadmore();
                        if (commonLanguageBaseCallModel.getStatus() == 1) {
                            if (commonLanguageBaseCallModel.getData().getList() != null && commonLanguageBaseCallModel.getData().getList().size() > 0) {
                                // New items are added after the existing ones, so earlier pages
                                // stay on screen.
                                orderModels.addAll(commonLanguageBaseCallModel.getData().getList());
                                publishDataBindingAdapter.notifyDataSetChanged();
                            } else {
                                // A successful but empty page shows an end-of-list toast and keeps
                                // the page number that was just incremented.
                                Toast.makeText(DigitalReceiptActivity.this, "加载到底了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            page = page - 1;
                            Toast.makeText(DigitalReceiptActivity.this, commonLanguageBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        page = page - 1;
                        refreshLayout.finishLoadmore();
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the newest request if it is still running, so its callbacks no longer run
        // against this screen's views after it is destroyed.
        if (subscribeContact != null && !subscribeContact.isUnsubscribed()) {
            subscribeContact.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Attaches a click listener to each row so a tap opens the detail screen for that row's
     * receipt.
     */
    public class AddressAdapterDecorator implements MyDataBindingAdapter.Decorator {
        public AddressAdapterDecorator() {
        }
        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, final int position, int viewType) {
            // The position is fixed when the row is bound, and the click reads orderModels at that
            // index when it happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DigitalReceiptActivity.this, DigitalReceiptDetailActivity.class);
                    intent.putExtra("id",orderModels.get(position).getId());
                    startActivity(intent);
                }
            });
        }
    }


}
