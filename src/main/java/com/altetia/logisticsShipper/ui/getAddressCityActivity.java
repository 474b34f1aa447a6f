/*
 * Fetches the cities of the province whose id arrives in the "pid" extra and lists them. A
 * synthetic "全" + pname entry is placed first. A tap returns the name as "cityName", plus "cid"
 * for real cities only. Loading runs through the list's pull-refresh: the refresh listener clears
 * the adapter and calls getInfo. The response is kept in bean so the tap handler can index it. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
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
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.CityAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.CityBean;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class getAddressCityActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CityAdapter mDataAdapter = null;
    /**
     * Province id sent as province_id. It defaults to 0 if the extra is missing.
     */
    int pid;
    String pname;
    /**
     * Last parsed response. Its data list includes the prepended entry, so a tapped position maps
     * straight onto it.
     */
    CityBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_address);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        title.setText("选择城市");
        pid=getIntent().getIntExtra("pid",0);
        pname=getIntent().getStringExtra("pname");
        initView();
    }

    public void initView() {
        mDataAdapter = new CityAdapter(this);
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

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before fetching keeps repeated pulls from appending duplicate cities.
                mDataAdapter.clear();
                getInfo();
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();
                intent.putExtra("cityName",bean.getData().get(position).getName());
                // cid is left out only for the lead entry "全" + pname. getAddressActivity treats a
                // result without cid as the whole province.
                if(!bean.getData().get(position).getName().equals("全"+pname)) {
                    intent.putExtra("cid", bean.getData().get(position).getId());
                }
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // Starts the first load; getInfo is reached only through the refresh listener.
        lRecyclerView.refresh();
        lRecyclerView.setLoadMoreEnabled(false);
    }

    public void getInfo() {
        PostRequest postRequest = OkGo.post(MyHttp.getCitiesByProvinceId)
                .params("sessionid", Utils.sessionid)
                .params("province_id", pid);
        // Posts the session id and province id. The parsed reply replaces bean before the list is
        // filled.
        postRequest.execute(new StringDialogCallback(this, false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                bean = JSON.parseObject(s, CityBean.class);
                if (bean.getStatus() == 1) {
                    // An empty city list gets no whole-province entry, so the screen stays empty.
                    if(bean.getData().size()>0){
                        // For example, if pname is "X" and the server sends 12 cities, "全X"
                        // becomes position 0 and the cities move to positions 1 to 12.
                        bean.getData().add(0,new CityBean.DataBean("全"+pname));
                        mDataAdapter.addAll(bean.getData());
                        mDataAdapter.notifyDataSetChanged();
                    }
                }
               // Reports the row count to end the refresh indicator. In the example above it is
               // 13, including the prepended entry.
               lRecyclerView.refreshComplete(bean.getData() == null ? 0 : bean.getData().size());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
