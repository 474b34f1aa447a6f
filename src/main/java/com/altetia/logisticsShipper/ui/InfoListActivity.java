/*
 * Shows a paged, pull-to-refresh list of system or logistics messages, with the endpoints picked
 * by the "type" extra. A refresh sets page to 1 and isRefresh to true, so the next successful
 * response replaces the adapter data. A load-more increments page and appends, and rolls the page
 * back if the request fails. Swiping a row deletes that message on the server and removes it
 * locally. Tapping a row opens InfoDetailActivity with request code 101, and a RESULT_OK return
 * forces a reload. The right header text clears every message after a confirmation dialog.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.SwipeMenuAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.LogisticsMessageModel;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class InfoListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.lRecyclerView)
    LRecyclerView mRecyclerView;

    /**
     * Both views are looked up inside empty_view in initView, so setEmpty works only after
     * initView has run.
     */
    TextView textView;
    ImageView img;

    private SwipeMenuAdapter mDataAdapter = null;
    /**
     * One-based page number, sent as the "page" parameter. Refresh resets it, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Read by getInfo's callbacks to choose between replacing and appending, and to decide whether
     * a failure rolls the page back.
     */
    private boolean isRefresh = false;
    /**
     * Also passed to SwipeMenuAdapter and forwarded to the detail screen, so both use the same
     * message kind.
     */
    private int type = 1;
    private String url;
    private String delete_url;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));

        // Uses the same mapping as InfoDetailActivity. A value other than 1 or 2 leaves url and
        // delete_url null.
        type = getIntent().getIntExtra("type", 1);
        right_text.setText("一键清空");

        if (type == 1) {
            url = MyHttp.getMyMessageList;
            delete_url = MyHttp.deletemessage;
        } else if (type == 2) {
            url = MyHttp.getLogisticsList;
            delete_url = MyHttp.deleteLogisticsMessage;
        }
        initView();

    }

    public void initView() {
        View tipView = findViewById(R.id.empty_view);
        textView = (TextView) tipView.findViewById(R.id.content);
        img = (ImageView) tipView.findViewById(R.id.img);

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowInfoDialog showInfoDialog = new ShowInfoDialog(InfoListActivity.this, "确定清空消息吗?");
                showInfoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        // Sends one_key=true in place of an id to ask the server to clear every
                        // message.
                        OkGo.<String>post(delete_url)//
                                .params("sessionid", Utils.sessionid)//
                                .params("one_key", true)//
                                .execute(new StringDialogCallback(InfoListActivity.this, true) {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        super.onSuccess(s, call, response);
                                        JSONObject object = JSON.parseObject(s);
                                        if (object.getInteger("status") == 1) {
                                            // Empties only the local list, and only when status is
                                            // 1. No page is fetched again.
                                            mDataAdapter.getDataList().clear();
                                            mDataAdapter.notifyDataSetChanged();
                                        }
                                        showToast(object.getString("message"));
                                    }
                                });
                    }
                });
                showInfoDialog.show();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state image fetches the current page again, with page and
                // isRefresh unchanged.
                getInfo(true);
            }
        });
        mDataAdapter = new SwipeMenuAdapter(this, type);

        mDataAdapter.setOnDelListener(new SwipeMenuAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // pos indexes the adapter's data list. The id goes to the server, and pos is kept
                // to remove the same row once the server confirms.
                deleteMessage(mDataAdapter.getDataList().get(pos).getId(), pos);
            }

            @Override
            public void click(int pos) {
                LogisticsMessageModel logisticsMessageModel = mDataAdapter.getDataList().get(pos);
                Intent intent = new Intent(InfoListActivity.this, InfoDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("title", logisticsMessageModel.getTitle());
                intent.putExtra("addtime", logisticsMessageModel.getAddtime());
                intent.putExtra("descrition", logisticsMessageModel.getDescrition());
                intent.putExtra("id", logisticsMessageModel.getId());
                // Request code 101 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent, 101);

                // Updates the row's status locally so it redraws at once, without waiting for a
                // server reload.
                logisticsMessageModel.setStatus(2);
                mDataAdapter.notifyDataSetChanged();
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setEmptyView(tipView);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();

        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(23);//设置加载更多Progress的样式
        mRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        mRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");//设置底部加载文字提示
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefresh and page are set before getInfo because its callbacks read both values
                // when the response arrives.
                isRefresh = true;
                page = 1;
                getInfo(true);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Raised before the request. For example, page 2 becomes 3, and if the request
                // fails onError brings it back to 2.
                page++;
                getInfo(true);
            }
        });

        // Starts the first load through the OnRefreshListener above, which sets page 1 and
        // isRefresh.
        mRecyclerView.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {

            // Reloads from page 1 so a message deleted on the detail screen disappears from the
            // list.
            mRecyclerView.forceToRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * isshow is handed to StringDialogCallback. Every call in this class passes true.
     */
    public void getInfo(boolean isshow) {
        OkGo.<String>post(url)//
                .params("sessionid", Utils.sessionid)//
                .params("page", page)
                .execute(new StringDialogCallback(this, isshow) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1) {

                            if (isRefresh) {
                                // Clearing before adding makes a refresh replace the old rows with
                                // page 1 instead of stacking onto them.
                                mDataAdapter.clear();
                            }

                            // Expects the rows under data.list and parses them into
                            // LogisticsMessageModel objects.
                            ArrayList<LogisticsMessageModel> list = (ArrayList<LogisticsMessageModel>) JSON.parseArray(object.getJSONObject("data").getString("list"), LogisticsMessageModel.class);
                            if (list.size() > 0) {
                                mDataAdapter.addAll(list);
                            } else {
                                // An empty page stops further load-more. For example, if page 4
                                // comes back empty, page stays 4 and the footer shows the
                                // all-loaded hint.
                                mRecyclerView.setNoMore(true);
                            }
                            mDataAdapter.notifyDataSetChanged();

                            // Both arguments to setEmpty end the refresh indicator. The empty view
                            // is shown by LRecyclerView only when the adapter has no rows.
                            setEmpty(true);


                        } else {
                            setEmpty(false);
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a failed load-more lowers the page. A failed refresh keeps page 1.
                        if (!isRefresh) {
                            page--;
                        }
                        setEmpty(false);
                    }
                });
    }

    /**
     * 删除消息
     */
    public void deleteMessage(String id, final int pos) {
        OkGo.<String>post(delete_url)//
                .params("sessionid", Utils.sessionid)//
                .params("id", id)
                .execute(new StringDialogCallback(this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1) {
                            // Removes the row by the position captured at swipe time. That
                            // position must still point at the same item when the reply arrives.
                            mDataAdapter.getDataList().remove(pos);
                            mDataAdapter.notifyItemRemoved(pos);

                            if (pos != mDataAdapter.getDataList().size()) { // 如果移除的是最后一个，忽略
                                // Rebinds the rows that moved up. For example, with 5 rows and pos
                                // 1 deleted, 4 remain and rows 1 to 3 are refreshed.
                                mDataAdapter.notifyItemRangeChanged(pos, mDataAdapter.getDataList().size() - pos);
                            }
                        }
                        showToast(object.getString("message"));
                    }
                });
    }

    /**
     * Calls refreshComplete(0) to stop the pull-to-refresh or load-more indicator. Both branches
     * set the same text and image.
     */
    public void setEmpty(boolean showView) {

        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete(0);
        }
        if (showView) {
            textView.setText("暂无相关消息!");
            img.setImageResource(R.drawable.nodata);
        } else {
            textView.setText("暂无相关消息!");
            img.setImageResource(R.drawable.nodata);

        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
