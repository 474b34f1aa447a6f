/*
 * Lists purchase demands in a single-column pull-to-refresh list, fetched page by page from the
 * server. A refresh reloads page 1 and replaces the list contents, while a load-more fetches the
 * next page and appends it. Both write into the same ArrayList that the data-binding adapter
 * holds. The nested decorator then fills each row's image, formatted budget and click handler from
 * that list. The latest request's subscription is kept so that onDestroy can cancel it.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.PruchaseModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 采购需求列表
 */

public class ProcurementDemandListActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Holds the page last requested. A refresh resets it to 1, and a load-more moves it forward
     * before requesting, then rolls it back if that request fails.
     */
    private int page = 1;
    private PruchaseModel data;
    /**
     * Backing list shared with the adapter. Rows change by mutating this same object and calling
     * notifyDataSetChanged, so it must never be replaced.
     */
    ArrayList<PruchaseModel.ListBean> list;
    private MyDataBindingAdapter<PruchaseModel.ListBean> myDataBindingAdapter;
    /**
     * Holds only the most recent request, so onDestroy cancels at most that one.
     */
    private Subscription subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_demand_list);
        ButterKnife.bind(this);
        initEvent();
        initData();
        initView();
    }

    private void initEvent() {
        ivBack.setOnClickListener(v -> finish());
    }

    private void initView() {
        list = new ArrayList<>();
        myDataBindingAdapter = new MyDataBindingAdapter<>(list, R.layout.item_procurement_demand, BR.pruchaseModel, this);
        myDataBindingAdapter.setDecorator(new MyReMenAdapter());
        // A one-column grid lays the rows out like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(myDataBindingAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false); // 禁止rview滑动


    }

    private void initData() {
        refreshData();
        // Pull-down restarts from page 1, and pull-up appends the next page.
        refreshLayout.setOnRefreshListener(v -> refreshData());
        refreshLayout.setOnLoadmoreListener(v -> loadMoreData());

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        page = 1;
        subscribe = STBRetrofitUtils.getMyService().getPurchaseList(page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PruchaseModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PruchaseModel> pruchaseBaseCallModel) {
                        refreshLayout.finishRefresh();
                        // Status 1 is the success code. Any other status hides the list, shows the
                        // empty view and toasts the server's message.
                        if (pruchaseBaseCallModel.getStatus() == 1) {
                            data = pruchaseBaseCallModel.getData();
                            // An empty first page is shown as the empty view rather than as an
                            // empty list.
                            if (data != null && data.getList().size() > 0) {
                                // Clearing first makes a refresh replace, rather than extend, the
                                // pages loaded earlier.
                                list.clear();
                                list.addAll(data.getList());
                                myDataBindingAdapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            Toast.makeText(ProcurementDemandListActivity.this, pruchaseBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        // The refresh indicator is also stopped on a network error.
                        refreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Incrementing first makes the request ask for the next page, for example page 2 right
        // after a refresh.
        page++;
        subscribe = STBRetrofitUtils.getMyService().getPurchaseList(page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PruchaseModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PruchaseModel> pruchaseBaseCallModel) {
                        refreshLayout.finishLoadmore();
                        if (pruchaseBaseCallModel.getStatus() == 1) {
                            data = pruchaseBaseCallModel.getData();
                            // New rows go after the existing ones, so an empty page changes
                            // nothing visible.
                            if (data != null) {
                                list.addAll(data.getList());
                                myDataBindingAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Rolling back on a failed status lets the next pull-up ask for the
                            // same page again. For example, a failed page 3 leaves page at 2, so
                            // the retry requests 3.
                            page--;
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        // Network errors roll the page back the same way, so a retry repeats the
                        // failed page.
                        page--;
                        refreshLayout.finishLoadmore();
                    }
                });

    }


    /**
     * Binds the parts of a row that the data-binding layout does not fill: the image, the budget
     * text and the click target. All three are read from list at the given position.
     */
    private class MyReMenAdapter implements MyDataBindingAdapter.Decorator {
        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, final int position, int viewType) {
            View view = holder.getBinding().getRoot();
            ImageView iv_procurement = view.findViewById(R.id.iv_procurement);
            TextView tv_total_money = view.findViewById(R.id.tv_total_money);
            // Rows without an image get a local placeholder. Otherwise the relative image path is
            // prefixed with the server address.
            if (list.get(position).getPurchase_img() == null) {
                iv_procurement.setImageResource(R.mipmap.stb_weishangchuanx);
            } else {
                Glide.with(ProcurementDemandListActivity.this)
                        .load(MyHttp.SERVER_IP_ADDRESS + list.get(position).getPurchase_img())
                        .into(iv_procurement);
            }

            // Shows the budget in units of ten thousand with two decimals. 15000 gives 1.5, shown
            // as "1.50万". 12345 gives 1.2345, which is cut off rather than rounded, giving
            // "1.23万". 12500 gives 1.25 and reaches the last branch as "1.25万".
            double n = Double.parseDouble(list.get(position).getPurchase_budget()) / 10000;
            String s = "" + n;
            if (s.contains(".") && s.split("[.]")[1].length() == 1) {
                tv_total_money.setText(n + "0万");
            } else if (s.contains(".") && s.split("[.]")[1].length() > 2) {
                tv_total_money.setText(s.split("[.]")[0] + "." + s.split("[.]")[1].substring(0, 2) + "万");
            } else {
                tv_total_money.setText(n + "万");
            }

            // Passes only the row's id. The detail screen therefore sees a null type and shows its
            // contact button.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(ProcurementDemandListActivity.this, ProcurementDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending request from delivering results to the views of a destroyed screen.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}
