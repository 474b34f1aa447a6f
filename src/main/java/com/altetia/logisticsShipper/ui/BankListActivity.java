/*
 * Bank picker: it loads the bank list from the server through the pull-to-refresh list and returns
 * the tapped bank to the calling screen. The first load comes from calling refresh(), which runs
 * the same listener as a manual pull, and every successful load replaces the whole list. A tap
 * puts the bank's id and name into the result intent as RESULT_OK and closes the screen, while the
 * back button closes it without a result.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.BankListAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BankListBen;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class BankListActivity extends BaseActivity {


    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * mDataAdapter owns the rows; the view is given mLRecyclerViewAdapter, which wraps it, and
     * clicks index back into mDataAdapter's list.
     */
    private BankListAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    ArrayList<BankListBen> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
        title.setText("选择银行");
        initView();
    }

    public void initView() {
        //这里最终调用的setAdapter传入的是LRecyclerViewAdapter
        mDataAdapter = new BankListAdapter(this);
        mDataAdapter.setDataList(dataList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);

        //分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();

        lRecyclerView.addItemDecoration(divider);

        //同样的，RecyclerView也支持LinearLayoutManager，还有GridLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lRecyclerView.setLayoutManager(layoutManager);
        //设置头部加载样式
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        // Load-more is off because the whole list comes from a single request.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInfo(false);
            }
        });
        // Starts the first load through the refresh listener, i.e. getInfo(false), so the initial
        // fetch and later pulls share one path.
        lRecyclerView.refresh();
        //点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hands the bank id and name back as "bankID" and "name"; the caller reads them
                // from the RESULT_OK intent.
                Intent intent = new Intent();
                intent.putExtra("bankID", mDataAdapter.getDataList().get(position).getId());
                intent.putExtra("name", mDataAdapter.getDataList().get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Requests the bank list with no parameters; isshow is passed straight to
     * StringDialogCallback, and the refresh path always passes false.
     */
    public void getInfo(boolean isshow) {
        OkGo.<String>post(MyHttp.getBankList)

                .execute(new StringDialogCallback(BankListActivity.this, isshow) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        // This endpoint reports status as the integer 1. Each success replaces the
                        // whole list instead of appending to it; any status ends the refresh.
                        if (object.getInteger("status") == 1) {
                            mDataAdapter.clear();
                            mDataAdapter.addAll(JSON.parseArray(object.getString("data"), BankListBen.class));
                            mDataAdapter.notifyDataSetChanged();
                        }
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error path also calls refreshComplete so the pull header does not
                        // stay in its loading state after a failed request.
                        super.onError(call, response, e);
                        lRecyclerView.refreshComplete(0);
                    }
                });


    }

    @OnClick({R.id.back})
    public void onClick() {
        finish();
    }
}
