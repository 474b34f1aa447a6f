/*
 * Shows a pull-to-refresh list of orders fetched from the server and lets the user invite the
 * carrier passed in the intent to quote on one of them. The intent supplies the carrier's uid,
 * name and a type, which are sent with the invitation. Loading is driven by isRefresh and page: a
 * refresh resets to page 1 and replaces the list, while loading more advances the page and
 * appends. getInfo reads both flags when the response arrives. A successful invitation reloads the
 * list from page 1.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.ItemAdapter;
import com.altetia.logisticsShipper.callback.JsonCallback;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.OrderBean;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 推荐货源
 */
public class RecommendOrderActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private ItemAdapter mDataAdapter = null;
    /**
     * Set by each caller before getInfo. It decides whether a response replaces the list (true) or
     * appends to it (false).
     */
    private boolean isRefresh;
    TextView textView;
    ImageView img;

    String uid;
    /**
     * Defaults to 1 when the intent has no type extra. It is forwarded unchanged as the invitation
     * type.
     */
    int type = 1;
    /**
     * 1-based page number sent with each list request.
     */
    private int page = 1;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_order);
        ButterKnife.bind(this);
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 1);
        name = getIntent().getStringExtra("name");

        title.setText("推荐货源");
        initView();

    }

    public void initView() {
        // The empty view holds a message and an image. Tapping the image retries getInfo with page
        // and isRefresh left as they are, passing true where the refresh and load-more paths pass
        // false.
        View view = findViewById(R.id.empty_view);
        textView = (TextView) view.findViewById(R.id.content);
        img = (ImageView) view.findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo(true);
            }
        });
        mDataAdapter = new ItemAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        // 设置adapter
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setEmptyView(view);

        // 分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        // 禁用加载更多
        lRecyclerView.setLoadMoreEnabled(false);

        // 设置界面 item 布局管理器
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置刷新进度条样式
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setLoadingMoreProgressStyle(23);
        // 设置头部加载颜色
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        // 设置底部加载颜色
        lRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        // 设置底部加载提示文字
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Confirming asks the server to invite the carrier for the tapped order. The order
                // is looked up by position only when the user confirms, so it comes from whatever
                // the adapter holds at that moment.
                ShowInfoDialog dialog = new ShowInfoDialog(RecommendOrderActivity.this, "是否邀请" + name + "承运您的货物,请务必与" + name + "电话沟通后再进行确认");
                dialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        OkGo.<String>post(MyHttp.inviteQuotation)
                                .params("sessionid", Utils.sessionid)
                                .params("id", mDataAdapter.getDataList().get(position).getId())
                                .params("user_id", uid)
                                .params("type", type)
                                .execute(new StringDialogCallback(RecommendOrderActivity.this, true) {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        super.onSuccess(s, call, response);
                                        JSONObject jsonObject = JSON.parseObject(s);
                                        // On success the list is reloaded from page 1 to reflect
                                        // the invitation. The server message is shown whether or
                                        // not the call succeeded.
                                        if (jsonObject.getInteger("status") == 1) {
                                            isRefresh = true;
                                            page = 1;
                                            getInfo(false);
                                        }
                                        AppToast.makeShortToast(RecommendOrderActivity.this, jsonObject.getString("message"));
                                    }
                                });
                    }
                });
                dialog.show();


            }
        });
        // 下拉刷新
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                getInfo(false);
            }
        });
        // 加载更多
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Clears isRefresh and advances page before fetching, for example from 2 to 3, so
                // the new rows are appended.
                isRefresh = false;
                page += 1;
                getInfo(false);

            }
        });
        // Fires the refresh listener, so the first page loads as soon as the screen opens.
        lRecyclerView.refresh();

    }


    /**
     * Requests the current page with a fixed status of 2 and merges the result according to
     * isRefresh. A non-empty list is appended, after clearing first on a refresh. An empty list or
     * a status other than 1 clears the list and shows the empty view on a refresh, or marks the
     * end of data when loading more. For example, a load-more of page 3 that returns no rows calls
     * setNoMore(true) and keeps the rows already shown.
     */
    public void getInfo(boolean isshow) {
        OkGo.<String>post(MyHttp.getList)
                .params("sessionid", Utils.sessionid)
                .params("page", page)
                .params("status", 2)
                .execute(new JsonCallback<OrderBean>(RecommendOrderActivity.this, isshow) {
                    @Override
                    public void onSuccess(OrderBean orderBean, Call call, Response response) {
                        if (orderBean.getStatus() == 1) {
                            if (orderBean.getData().getList().size() > 0) {
                                if (isRefresh) {
                                    mDataAdapter.clear();
                                }
                                mDataAdapter.addAll(orderBean.getData().getList());
                                mDataAdapter.notifyDataSetChanged();
                            } else {
                                if (isRefresh) {
                                    mDataAdapter.clear();
                                    setEmpty(true);
                                } else {
                                    lRecyclerView.setNoMore(true);
                                }
                                mDataAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (isRefresh) {
                                mDataAdapter.clear();
                                setEmpty(true);
                            } else {
                                lRecyclerView.setNoMore(true);
                            }
                            mDataAdapter.notifyDataSetChanged();
                        }
                        // Ends the refresh indicator on every success path, whichever branch ran.
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request sets the empty-view message and stops the indicator,
                        // but leaves the current list contents in place.
                        setEmpty(false);
                    }
                });
    }

    /**
     * Stops the refresh indicator when the list is bound, then fills the empty view. Either flag
     * value gives the same text and image.
     */
    public void setEmpty(boolean isShow) {
        if (lRecyclerView != null)
            lRecyclerView.refreshComplete(0);
        if (isShow) {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        } else {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
