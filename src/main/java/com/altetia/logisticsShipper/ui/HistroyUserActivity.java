/*
 * Lists the user's past contacts from the server and hands the tapped one back to the caller. The
 * type extra (default 1) is sent with every request. A pull-to-refresh clears the adapter and
 * calls getInfo, which posts sessionid and type through OkGo. On status 1 it replaces the list,
 * and it ends the refresh on both success and error. Tapping a row returns that HistroyBean under
 * "bean" with RESULT_OK and finishes. Load-more is turned off, so the whole list comes from one
 * request.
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
import com.altetia.logisticsShipper.adapter.HistroyAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.HistroyBean;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HistroyUserActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    /**
     * Contact category sent as the "type" parameter; it falls back to 1 when the Intent has no
     * extra.
     */
    private int type = 1;

    /**
     * The wrapper adds the refresh header and delivers clicks; the rows themselves live in
     * mDataAdapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private HistroyAdapter mDataAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histroy_user);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        title.setText("历史联系人");
        initView();
    }

    private void initView() {
        mDataAdapter = new HistroyAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(22);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first removes stale rows while the request runs; getInfo clears again
                // before adding.
                mDataAdapter.clear();
                getInfo();
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The caller receives this bean under the "bean" key together with RESULT_OK.
                HistroyBean bean = mDataAdapter.getDataList().get(position);
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // refresh() fires the listener above, so the first load happens here and not in onCreate.
        lRecyclerView.refresh();
        // With load-more off, pull-to-refresh is the only way to fetch data.
        lRecyclerView.setLoadMoreEnabled(false);


    }

    private void getInfo() {

        OkGo.post(MyHttp.getContactList)
                .params("sessionid", Utils.sessionid)
                .params("type", type)
                .execute(new StringDialogCallback(HistroyUserActivity.this, false) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // When status is not 1 the list stays empty, because the refresh listener
                        // already cleared it.
                        if (jsonObject.getInteger("status") == 1) {
                            // Clearing again before addAll keeps rows from doubling if two
                            // refreshes overlap.
                            mDataAdapter.clear();
                            ArrayList<HistroyBean> array = (ArrayList<HistroyBean>) JSON.parseArray(jsonObject.getString("data"), HistroyBean.class);
                            mDataAdapter.addAll(array);
                            mDataAdapter.notifyDataSetChanged();
                        }
                        // Called whatever the status, so the refresh header always stops.
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a failed request the refresh also ends and the list stays empty.
                        lRecyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Finishing without setResult leaves the result as RESULT_CANCELED for the caller.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
