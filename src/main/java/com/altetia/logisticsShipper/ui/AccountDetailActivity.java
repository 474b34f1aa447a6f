/*
 * A pull-to-refresh list of account records loaded from the server, where tapping a record opens
 * its detail screen. initView sets up the adapter, empty view, divider and refresh listeners, then
 * starts a refresh, which loads the first page. Each refresh resets the shared page counter and
 * clears the adapter before getInfo fetches that page. getInfo appends the parsed records or shows
 * the empty message. It always ends the refresh indicator when the request finishes.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.altetia.logisticsShipper.adapter.item2Adapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.RecordListBean;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class AccountDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private item2Adapter mDataAdapter = null;
    TextView textView;
    ImageView img;
    /**
     * The server page sent by getInfo; it is reset to 1 on refresh and advanced by load-more.
     */
    int page = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);
        title.setText("账目明细");
        initView();
    }

    public void initView() {

        // The empty view's text and image are kept in fields so setEmpty can change them after a
        // request.
        View tipView = findViewById(R.id.empty_view); //初始化空白界面

        textView = (TextView) tipView.findViewById(R.id.content);
        img = (ImageView) tipView.findViewById(R.id.img);

        //添加Item
        mDataAdapter = new item2Adapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // The list shows this view on its own whenever the adapter holds no items.
        lRecyclerView.setEmptyView(tipView);
        //添加分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lRecyclerView.setLayoutManager(layoutManager);

        //禁用上拉加载更多
        lRecyclerView.setLoadMoreEnabled(false);

        // 设置头部加载颜色
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        // 设置底部加载颜色
        lRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        // 设置底部加载文字提示
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");

        //设置刷新样式
        lRecyclerView.setRefreshProgressStyle(23);
        //设置刷新箭头
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置加载更多样式
        lRecyclerView.setLoadingMoreProgressStyle(23);

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is cleared before the fetch so that page 1 replaces the old rows
                // instead of being appended after them.
                page = 1;
                mDataAdapter.clear();
                getInfo(false);
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request, so getInfo asks for the next page
                // and appends it to the rows already shown.
                page++;
                getInfo(false);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AccountDetailActivity.this,AccountDetailInfoActivity.class);
                // The record is passed as a Parcelable under "data", which is the key
                // AccountDetailInfoActivity reads. This requires RecordListBean to implement
                // Parcelable.
                intent.putExtra("data",(Parcelable) mDataAdapter.getDataList().get(position));
                startActivity(intent);
            }
        });
        // This starts the refresh state in code, which runs the refresh listener above and loads
        // page 1 without a manual pull.
        lRecyclerView.refresh();
    }

    /**
     * isshow is handed to StringDialogCallback; both callers here pass false.
     */
    public void getInfo(boolean isshow) {
        OkGo.post(MyHttp.getAccountRecordList)
                .params("sessionid", Utils.sessionid)
                .params("page", page)
        .execute(new StringDialogCallback(this, isshow) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                // Only a status of 1 is treated as success. Any other status adds nothing and does
                // not change the empty view.
                if (object.getInteger("status") == 1) {
                    ArrayList<RecordListBean> arrayList = (ArrayList<RecordListBean>)
                            JSON.parseArray(object.getJSONObject("data").getString("list"), RecordListBean.class);
                    // A page with no records leaves the existing rows in place and only sets the
                    // empty message.
                    if(arrayList.size()>0) {
                        mDataAdapter.addAll(arrayList);
                        mDataAdapter.notifyDataSetChanged();
                    }else {
                        setEmpty(true);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a failed request the empty message is set, so an empty list shows it.
                setEmpty(true);
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                // onAfter runs after both success and error, so the refresh or loading indicator
                // is always stopped here.
                lRecyclerView.refreshComplete(0);
            }
        });
    }

    /**
     * Both branches set the same text and image, so showView does not change the result.
     */
    public void setEmpty(boolean showView) {
        if (showView) {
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
