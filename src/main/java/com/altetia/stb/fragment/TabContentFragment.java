/*
 * Shows the goods of one category as a two-column grid with pull-to-refresh and scroll-to-load
 * paging. After onCreateView binds the views, initView must run before initData, because initData
 * sends the first request at once and its reply is written into dataBeans, which initView creates.
 * refreshData fetches page 1 and replaces the shown items, while loadMore fetches the next page
 * and appends it; both keep their request in subscribe so onDestroyView can cancel it.
 * MyCateGoodsAdapter fills each cell's price and opens the detail screen for that item's goods id.
 */
package com.altetia.stb.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.activity.GoodsDetailActivity;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.CateGoodsModel;
import com.altetia.stb.util.TextSizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class TabContentFragment extends Fragment {
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyDataBindingAdapter<CateGoodsModel> myCateGoodsDataBindingAdapter;
    /**
     * Null until initView runs; each successful refresh replaces its contents, each page load
     * appends to it, and the decorator reads items from it by position.
     */
    private List<CateGoodsModel> dataBeans;
    /**
     * Example: after a refresh page is 1, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Only the latest request is kept: starting a refresh or page load replaces it, so
     * onDestroyView cancels just that one.
     */
    private Subscription subscribe;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recycle_goods_provide, null);
        ButterKnife.bind(this, contentView);
        recyclerView.setNestedScrollingEnabled(false);
        // Assumes the two-span grid set in initView, where odd positions are right-column cells
        // and even ones are left-column cells.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = getResources().getDimensionPixelOffset(R.dimen.dp_5); // dimen中自定义的值
                // Example: position 3 gives 3 % 2 = 1, so it gets a left gap separating it from
                // its neighbour plus a bottom gap; position 2 gets only the bottom gap.
                if (parent.getChildLayoutPosition(view) % 2 == 1) { // 右侧
                    outRect.left = space;  // 左边留出空隙
                    outRect.bottom = space; // 底部留出空隙
                } else { // 左侧
                    outRect.bottom = space; // 底部留出空隙
                }

            }
        });

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Both listeners capture partner_id and id, so every later refresh and page load asks for this
     * same category.
     */
    public void initData(String partner_id, String id) {
        refreshData(partner_id, id);
        refreshLayout.setOnRefreshListener(v -> {
            refreshData(partner_id, id);
        });
        refreshLayout.setOnLoadmoreListener(l -> {
            loadMore(partner_id, id);
        });


    }

    /**
     * Because dataBeans and the adapter are both created anew here, a second call drops any items
     * already loaded.
     */
    public void initView() {
        dataBeans = new ArrayList<>();
        myCateGoodsDataBindingAdapter = new MyDataBindingAdapter<CateGoodsModel>(dataBeans, R.layout.item_goods_provide, BR.cateGoodsModel, getActivity());
        myCateGoodsDataBindingAdapter.setDecorator(new MyCateGoodsAdapter());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(myCateGoodsDataBindingAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the latest request so its reply no longer updates refreshLayout or the list views
        // after the view is gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataBeans != null) {
            dataBeans.clear();
        }
    }


    /**
     * Only a status of 1 with a non-empty list swaps in the new items. An empty list or another
     * status shows the empty view and hides the grid but leaves the old items in dataBeans, and a
     * failed request changes neither.
     */
    private void refreshData(String partner_id, String id) {
        page = 1;
        subscribe = STBRetrofitUtils.getMyService().getCateGoods(partner_id, id, page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<CateGoodsModel>>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<List<CateGoodsModel>> cateGoodsBaseCallModel) {
                        // Runs for every reply whatever its status, and error does the same for
                        // failed requests, so the refresh state ends either way.
                        refreshLayout.finishRefresh();
                        if (cateGoodsBaseCallModel.getStatus() == 1) {
                            if (cateGoodsBaseCallModel.getData() != null && cateGoodsBaseCallModel.getData().size() > 0) {
                                dataBeans.clear();
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                dataBeans.addAll(cateGoodsBaseCallModel.getData());
                                if (myCateGoodsDataBindingAdapter != null) {
                                    myCateGoodsDataBindingAdapter.notifyDataSetChanged();
                                }
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    private void loadMore(String partner_id, String id) {
        // Advanced before the request and rolled back after a failed request or a status other
        // than 1, so only an empty page is not requested again.
        page++;
        subscribe = STBRetrofitUtils.getMyService().getCateGoods(partner_id, id, page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<CateGoodsModel>>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<List<CateGoodsModel>> cateGoodsBaseCallModel) {
                        refreshLayout.finishLoadmore();
                        // Example: with page at 2, a scroll asks for 3; a reply with status 0 sets
                        // page back to 2 so the next scroll asks for 3 again, while an empty
                        // status-1 reply keeps page at 3 and the next scroll asks for 4.
                        if (cateGoodsBaseCallModel.getStatus() == 1 && cateGoodsBaseCallModel.getData() != null) {
                            dataBeans.addAll(cateGoodsBaseCallModel.getData());
                            myCateGoodsDataBindingAdapter.notifyDataSetChanged();
                        } else if (cateGoodsBaseCallModel.getStatus() != 1) {
                            page--;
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
    /**
     * Called by MyDataBindingAdapter for each bound row with its position, which indexes dataBeans
     * directly.
     */
    private class MyCateGoodsAdapter implements MyDataBindingAdapter.Decorator {
        @Override
        public void decorator(final MyDataBindingAdapter.ViewHolder holder, final int position, int type) {
            View view = holder.getBinding().getRoot();
            TextView tv_goods_money = (TextView) view.findViewById(R.id.tv_goods_money);
            // The ￥ sign is added first, so TextSizeUtils receives it as part of the trimmed
            // string it sizes.
            tv_goods_money.setText("￥" + dataBeans.get(position).getPrice());
            TextSizeUtils.setTextSize(tv_goods_money, tv_goods_money.getText().toString().trim(), 16, 13);
            // The lambda captures the bind-time position and looks up the goods id only when
            // tapped, passing it to GoodsDetailActivity under the extra key goodsID.
            view.setOnClickListener((v) -> {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                String goodsID = dataBeans.get(position).getGoods_id();
                intent.putExtra("goodsID", goodsID);
                getActivity().startActivity(intent);
            });

        }
    }


}
