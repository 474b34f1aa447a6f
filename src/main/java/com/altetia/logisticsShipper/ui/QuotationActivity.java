/*
 * Shows the quotes for one order (the "id" extra), loaded from a POST request in pages of 10 into
 * an LRecyclerView with pull-to-refresh. The page and isrefresh fields decide whether a response
 * replaces the rows or is appended to them. quotationBean keeps the last response for the click
 * handler. Choosing a quote opens PayOrderActivity with the order and quote details. The screen
 * closes itself when payment returns RESULT_OK or when an EventBus event with code 151 arrives.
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
import com.altetia.logisticsShipper.adapter.QuotationAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.model.QuotationBean;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的报价单
 */
public class QuotationActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    @BindView(R.id.title)
    TextView title;


    /**
     * Parts of the empty-state view, looked up in initView; setEmpty updates them, and tapping img
     * retries the load.
     */
    TextView   textView;
    ImageView  img;
    // 标记是否刷新列表数据
    private boolean        isrefresh           = false;
    /**
     * Wraps mDataAdapter so that LRecyclerView can add its refresh header and load-more footer
     * around the quote rows.
     */
    private LRecyclerViewAdapter         mLRecyclerViewAdapter   = null;
    private QuotationAdapter mDataAdapter            = null;
    // 当前请求的页数
    int page = 1;

    /**
     * Order id from the "id" extra, defaulting to 0; it is sent as the request's id and passed on
     * as "orderID".
     */
    int  id;
    int paymentType;
    /**
     * The most recent parsed response. The click handler reads user ids from this object's list by
     * position, while the price comes from the adapter's list.
     */
    QuotationBean quotationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation);
        ButterKnife.bind(this);
        // Registration here is paired with unregistering in onDestroy; onEvent receives events
        // only between the two.
        EventBus.getDefault().register(this);
        title.setText("查看报价");
        id = getIntent().getIntExtra("id", 0);
        paymentType = getIntent().getIntExtra("paymentType", 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only code 151 closes the screen; events with other codes are ignored.
        if (event.getCode() == 151) {
           finish();
        }
    }

    /* 初始化LRecyclerView控件等 */
    public void initView() {
        View tipView =  findViewById(R.id.empty_view);
        textView = (TextView) tipView.findViewById(R.id.content);
        img = (ImageView) tipView.findViewById(R.id.img);
        // Retrying keeps the current page and isrefresh values, so a failed refresh is retried as
        // a refresh.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInfo();
            }
        });
        // 实例化适配器
        mDataAdapter = new QuotationAdapter(this,id, this);
        // The payment type is handed to the adapter before any data arrives.
        mDataAdapter.setPaymentType(paymentType);
        mDataAdapter.setListener(new QuotationAdapter.IListener() {
            @Override
            public void listener(int pos) {
                QuotationBean.ListBean listBean = mDataAdapter.getDataList().get(pos);
                Intent intent = new Intent(QuotationActivity.this, PayOrderActivity.class);
                intent.putExtra("orderCode",getIntent().getStringExtra("orderCode") );
                intent.putExtra("orderID", id );
                intent.putExtra("money", listBean.getPrice());
                // A car_user_id above 0 sends type "2" with that car user's id; otherwise it sends
                // type "1" with the broker id. For example, a car_user_id of 0 sends "1" and the
                // broker_id.
                if (listBean.getCar_user_id() > 0) {
                    intent.putExtra("type", "2");
                    intent.putExtra("user_id",  quotationBean.getList().get(pos).getCar_user_id());
                } else{
                    intent.putExtra("type", "1");
                    intent.putExtra("user_id", quotationBean.getList().get(pos).getBroker_id());
                }
                // Request code 101 is matched in onActivityResult, where a successful payment
                // closes this screen.
                startActivityForResult(intent, 101);
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setEmptyView(tipView);
        // Load-more is switched off, so the load-more listener below is set up but new pages
        // normally arrive through refresh only.
        lRecyclerView.setLoadMoreEnabled(false);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();

        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置顶部加载的样式
        lRecyclerView.setRefreshProgressStyle(23);
        // 设置箭头图片
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // 设置底部加载的样式
        lRecyclerView.setLoadingMoreProgressStyle(23);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");
        // 添加下拉刷新监听
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 标记刷新
                isrefresh = true;
                // 重置页数
                page = 1;
                getInfo();
            }
        });
        // 添加加载更多监听
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isrefresh = false;
                page++;
                getInfo();
            }
        });
        // Starts the first load through the refresh listener, which sets isrefresh and resets page
        // to 1 before calling getInfo.
        lRecyclerView.refresh();
    }


    /**
     * Posts sessionid, order id, page and limit 10. When status is 1, a refresh clears the old
     * rows before appending, and an empty result then shows the empty view. A non-refresh load
     * that returns nothing marks the list as having no more pages. Any other status, or a network
     * error, shows the empty state.
     */
    public void getInfo() {
        PostRequest request = OkGo.post(MyHttp.getQuotationCarAndBroderList).params("sessionid", Utils.sessionid);
        request.params("id",  id);
        request.params("page", page).params("limit", 10);
        request.execute(new StringDialogCallback(this, true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                if (object.getInteger("status") ==1) {
                    // The quote list sits in the response's "data" field, which is parsed
                    // separately into QuotationBean.
                    quotationBean = JSON.parseObject(object.getString("data"), QuotationBean.class);
                    if (isrefresh) {
                        mDataAdapter.clear();
                        if (quotationBean.getList().size() == 0) {
                            setEmpty(true);
                        }
                    } else {
                        if(quotationBean.getList().size() == 0) {
                            lRecyclerView.setNoMore(true);
                        }
                    }
                    // Append runs for both refresh and load-more; after a refresh it simply fills
                    // the list that was just cleared.
                    mDataAdapter.addAll(quotationBean.getList());
                    mDataAdapter.notifyDataSetChanged();
                    // Stops the pull-to-refresh indicator.
                    lRecyclerView.refreshComplete(0);
                } else {
                    setEmpty(true);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                setEmpty(true);
            }
        });

    }

    /**
     * Stops the refresh indicator if the list exists, then sets the empty message and image. Both
     * branches set the same text and image, so the argument does not change the result.
     */
    public void setEmpty(boolean showView) {
        if (lRecyclerView != null) {
            lRecyclerView.refreshComplete(0);
        }
        if (showView) {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        } else {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful payment on the pay screen also closes this quote list.
        if(requestCode == 101 && resultCode ==RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
