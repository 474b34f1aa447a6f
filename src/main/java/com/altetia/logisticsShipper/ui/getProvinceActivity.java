/*
 * First step of the province → city → county picker. It loads every province using only the
 * session id. initView sets up the list and calls refresh(), whose listener clears the adapter and
 * runs getInfo, which parses the reply into bean and fills the adapter. A tap posts a MessageEvent
 * tagged 1 with the province's id and name, then opens getCityActivity with that id as "pid" under
 * request code 110. When the chain comes back with RESULT_OK, this screen finishes. The chosen
 * values leave these screens through the MessageEvent posts, not through result Intents.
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
import com.altetia.logisticsShipper.adapter.AddressAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.AddressBean;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//选择省份Activity
public class getProvinceActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.title)
    TextView title;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private AddressAdapter mDataAdapter = null;

    /**
     * The last parsed response. Taps index its data list by row position, and it is null until the
     * first reply arrives.
     */
    AddressBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_address);
        // Registered here and unregistered in onDestroy to keep the pair balanced.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        title.setText("选择省份");

        initView();
    }

    /**
     * Builds the list: the adapter goes inside an LRecyclerViewAdapter, then come the layout,
     * divider, refresh and click listeners, and finally the first load.
     */
    public void initView() {  //2、创建适配器对象
        mDataAdapter = new AddressAdapter(this);
        //3、设置适配器
        //LRecyclerViewAdapter通过设置装饰者设计模式，增加HeaderView和FooterView
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //4、设置布局管理器
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //5、设置下拉刷新的Progress
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //6、像ListView那样添加底部loadingView
        lRecyclerView.setLoadingMoreProgressStyle(22);
        //分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        //7、设置Item点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        //8、设置下拉刷新事件
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first stops a repeated refresh from listing the provinces twice.
                mDataAdapter.clear();
                getInfo();
            }
        });
        //9、设置ItemView点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tag 1 marks a province choice. getCityActivity and getCountyActivity later post
                // tags 2 and 3.
                EventBus.getDefault().post(new MessageEvent(1, bean.getData().get(position).getId(), bean.getData().get(position).getName()));

                Intent intent = new Intent(getProvinceActivity.this, getCityActivity.class);
                intent.putExtra("pid", bean.getData().get(position).getId());
                // Code 110 is matched in onActivityResult. getCityActivity returns RESULT_OK only
                // after a district has been picked.
                startActivityForResult(intent, 110);
            }
        });
        //10、开始请求网络
        lRecyclerView.refresh();
        //11、无更多数据了
        lRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // Finishes without setting a result of its own. The picked values have already gone
            // out as MessageEvents.
            finish();
        }
    }

    public void getInfo() {
        // Sends only the session id; the reply is parsed as an AddressBean.
        OkGo.<String>post(MyHttp.getProvince)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(this, false) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        bean = JSON.parseObject(s, AddressBean.class);
                        // Rows are added only when status is 1 and the list is non-empty.
                        if (bean.getStatus() == 1 && bean.getData().size() > 0) {
                            mDataAdapter.addAll(bean.getData());
                            mDataAdapter.notifyDataSetChanged();
                        }
                        // Ends the refresh state with the row count, or 0 when data is null.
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
    public void onEvent(MessageEvent event) {
    }

    /**
     * Back leaves the picker before any province is chosen.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
