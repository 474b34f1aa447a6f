/*
 * Shows the user's past feedback as a paged list with pull-to-refresh and load-more. Both gestures
 * set the shared `page` and `isRefresh` fields and then call getInfo, whose response handler reads
 * them to decide whether to replace or append items. `isRefresh` 1 means a refresh that replaces
 * the list from page 1, and 2 means a load-more that appends. Failed load-mores step the page
 * back, and every response path ends the header or footer animation.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.FeadBackListAdapter;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.FeedBackBean;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackListActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView mRecyclerView;
    FeadBackListAdapter mDataAdapter;
    TextView textView;
    ImageView img;

    /**
     * The page to request next; 1 after a refresh, raised by each load-more.
     */
    private int page = 1;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Set by whichever gesture started the current request; getInfo's callback reads it when the
     * reply arrives.
     */
    private int isRefresh = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        ButterKnife.bind(this);
        title.setText("历史反馈");
        initView();
    }

    public void initView() {
        View tipView = findViewById(R.id.empty_view);
        textView = (TextView) tipView.findViewById(R.id.content);
        img = (ImageView) tipView.findViewById(R.id.img);
        // Tapping the empty-view image retries with whatever page and mode the last gesture left.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo();
            }
        });

        mDataAdapter = new FeadBackListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);

        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // The empty view is shown by the recycler view when the adapter has no items.
        mRecyclerView.setEmptyView(tipView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        mRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        mRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = 1;
                page = 1;
                getInfo();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = 2;
                // Load-more asks for the next page. The page number is stepped back if the
                // request fails.
                page = page + 1;
                getInfo();
            }
        });
        // Starts the first load through the refresh listener set above, so it begins as a refresh
        // of page 1.
        mRecyclerView.refresh();
    }

    private void getInfo() {
        OkGo.post(MyHttp.getfeedbackList)
                .params("sessionid", Utils.sessionid, new boolean[0])
                .params("page", page, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jSONObject = JSON.parseObject(s);
                        if (jSONObject.getInteger("status") == 1) {
                            ArrayList<FeedBackBean> apiData = (ArrayList<FeedBackBean>) JSON.parseArray(jSONObject.getJSONObject("data").getString("list"), FeedBackBean.class);
                            // Refresh with items replaces the list; load-more with items appends.
                            // A refresh with no items clears the list and sets the empty view,
                            // while a load-more with no items changes nothing.
                            if (isRefresh == 1 && apiData.size() > 0) {
                                mDataAdapter.clear();
                                mDataAdapter.addAll(apiData);
                            } else if (isRefresh == 2 && apiData.size() > 0) {
                                mDataAdapter.addAll(apiData);
                            } else if (isRefresh == 1) {
                                mDataAdapter.clear();
                                setEmpty(true);
                            }

                            // On status 1 the list is updated as well. Other statuses only end the
                            // refresh header and footer.
                            mRecyclerView.refreshComplete(0);
                            mDataAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.refreshComplete(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Example: a load-more of page 3 that fails sets `page` back to 2, so the
                        // next load-more asks for page 3 again. A failed refresh leaves `page` at
                        // 1.
                        if (isRefresh == 2 && page > 1) {
                            page = page - 1;
                        }
                        mRecyclerView.refreshComplete(0);
                    }
                });
    }


    /**
     * Sets the empty view's message and no-data image; both values of `b` set the same text and
     * image.
     */
    public void setEmpty(boolean b) {
        if (b) {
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
