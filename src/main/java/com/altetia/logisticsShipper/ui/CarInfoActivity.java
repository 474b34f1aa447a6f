/*
 * Shows a detail screen for one record: it reads the "ids" extra and optional province and city
 * filters, posts them to MyHttp.getCarInfoDetail, and shows the result in a list header and line
 * rows. onCreate reads the extras and wires the top-right text to WebActivity1, then initView
 * builds the adapters, header, footer and listeners, and then getInfo loads the data. infoDetail
 * stays null until a response with status 1 arrives, and every handler that uses it checks it
 * first. Pull-to-refresh runs getInfo again, and setViewInfo rebuilds the header text and the rows
 * from each new detail.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.CarInfoListAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.CarInfoDetail;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车辆信息详情
 */

public class CarInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    /**
     * Wraps mDataAdapter so the header and footer views can be added around the line rows.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CarInfoListAdapter mDataAdapter = null;
    @BindView(R.id.right_text)
    TextView rightText;
    /**
     * Sent as "id" to the detail request and WebActivity1, and as "uid" to RecommendOrderActivity.
     */
    String ids;
    /**
     * 0 means "not given". getInfo skips zero filters, and the checkbox needs both pid and pid1.
     */
    private int cid, cid1, pid, pid1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        ButterKnife.bind(this);
        title.setText("司机详情");
        rightText.setText("历史位置");
        ids = getIntent().getStringExtra("ids");
        // getIntExtra returns 0 when an extra is absent, which matches the "not set" value.
        pid = getIntent().getIntExtra("pid", 0);
        pid1 = getIntent().getIntExtra("pid1", 0);
        cid = getIntent().getIntExtra("cid", 0);
        cid1 = getIntent().getIntExtra("cid1", 0);

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WebActivity1 with the same id and type 1. It does not depend on
                // infoDetail, so it works before loading finishes.
                Intent intent = new Intent(CarInfoActivity.this, WebActivity1.class);
                intent.putExtra("id", ids);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        // initView must come first so the header fields and adapter exist when the response
        // handler uses them.
        initView();
        getInfo();
    }

    /**
     * Holds the last detail that loaded with status 1. A failed refresh keeps the older value.
     */
    CarInfoDetail infoDetail;

    public void initView() {
        mDataAdapter = new CarInfoListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //设置头部加载颜色
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(22);
        // Only pull-to-refresh is used; there is no paging.
        lRecyclerView.setLoadMoreEnabled(false);
        //add a HeaderView
        View header = LayoutInflater.from(this).inflate(R.layout.carinfo_head, (ViewGroup) findViewById(android.R.id.content), false);
        mLRecyclerViewAdapter.addHeaderView(header);
        View footer1 = LayoutInflater.from(this).inflate(R.layout.bottom_button, (ViewGroup) findViewById(android.R.id.content), false);
        mLRecyclerViewAdapter.addFooterView(footer1);
        tjhy = footer1.findViewById(R.id.tjhy);
        tjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoDetail == null) {
                    AppToast.makeShortToast(CarInfoActivity.this, "司机走丢了");
                } else {
                    Intent in = new Intent(CarInfoActivity.this, RecommendOrderActivity.class);
                    in.putExtra("uid", ids);
                    // type 1 and the record's name go along with ids to the next screen.
                    in.putExtra("type", 1);
                    in.putExtra("name", infoDetail.getName());
                    startActivity(in);
                }
            }
        });


        headIMG = header.findViewById(R.id.headIMG);
        serviceRatingbar = header.findViewById(R.id.service_ratingbar);
        linearLayout = header.findViewById(R.id.linearLayout);
        username = header.findViewById(R.id.username);
        linearLayout2 = header.findViewById(R.id.linearLayout2);
        address = header.findViewById(R.id.address);
        carInfo = header.findViewById(R.id.car_info);
        orderQuantity = header.findViewById(R.id.order_quantity);
        updateAddressTime = header.findViewById(R.id.update_address_time);
        changeData = header.findViewById(R.id.changeData);

        // The checkbox is shown only when both province filters are non-zero. For example, pid=3
        // and pid1=0 hides it.
        if (pid != 0 && pid1 != 0) {
        } else {
            changeData.setVisibility(View.GONE);
        }
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates are strings, and "0" in either one counts as having no position, so
                // a toast is shown instead of the map.
                if (infoDetail == null || infoDetail.getLongitude().equals("0") || infoDetail.getLatitude().equals("0")) {
                    AppToast.makeShortToast(CarInfoActivity.this, "司机走丢了");
                } else {
                    Intent intent = new Intent(CarInfoActivity.this, DriverInMapActivity.class);
                    intent.putExtra("Longitude", infoDetail.getLongitude());
                    intent.putExtra("Latitude", infoDetail.getLatitude());
                    intent.putExtra("Mobile", infoDetail.getMobile());
                    intent.putExtra("Name", infoDetail.getName());
                    intent.putExtra("Address", infoDetail.getAddress());
                    intent.putExtra("Update_address_time", infoDetail.getUpdate_address_time());
                    // Unlike the other extras, Code is the value also shown first in the carInfo
                    // label.
                    intent.putExtra("Code", infoDetail.getCode());
                    startActivity(intent);
                }
            }
        });
        header.findViewById(R.id.callphone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first successful load, this tap does nothing.
                if (infoDetail != null) {
                    ShowInfoDialog dialog = new ShowInfoDialog(CarInfoActivity.this, "联系电话\n" + infoDetail.getMobile());
                    dialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            // 启动拨号
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + infoDetail.getMobile());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            }
        });
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resends the same filters; both branches of onSuccess call
                // refreshComplete.
                getInfo();
            }
        });

        // Checked shows every line of the loaded detail. Unchecked shows beanList when the
        // detail's selected flag is 1, and every line otherwise. Each branch clears the adapter
        // first, and toggles are ignored until a detail has loaded.
        changeData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (infoDetail == null) {
                    return;
                }
                if (b) {
                    mDataAdapter.clear();
                    mDataAdapter.addAll(infoDetail.getLine());
                } else {
                    mDataAdapter.clear();
                    mDataAdapter.addAll(infoDetail.getSelected() == 1 ? beanList : infoDetail.getLine());
                }
            }
        });
    }

    /**
     * These views come from the inflated header, not the activity layout, so initView assigns them
     * by hand.
     */
    ImageView headIMG;
    LinearLayout linearLayout;
    TextView username;
    LinearLayout linearLayout2;
    TextView address;
    TextView carInfo;
    TextView orderQuantity;
    TextView updateAddressTime;
    SimpleRatingBar serviceRatingbar;
    CheckBox changeData;
    LinearLayout tjhy;

    /**
     * Example: with cid=0, cid1=7, pid=2 and pid1=4, the request sends sessionid, id, end_city=7,
     * star_province=2 and end_province=4.
     */
    public void getInfo() {
        HttpParams params = new HttpParams();
        params.put("sessionid", Utils.sessionid);
        params.put("id", ids);
        if (cid != 0) {
            params.put("star_city", cid);
        }
        if (cid1 != 0) {
            params.put("end_city", cid1);
        }
        if (pid != 0) {
            params.put("star_province", pid);
        }
        if (pid1 != 0) {
            params.put("end_province", pid1);
        }
        OkGo.post(MyHttp.getCarInfoDetail)
                .params(params)
                .execute(new StringDialogCallback(this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // super runs first so the callback's own handling, such as its dialog,
                        // happens before parsing.
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        // Only status 1 is a success; "data" is then mapped onto CarInfoDetail and
                        // shown.
                        if (object.getInteger("status") == 1) {
                            infoDetail = JSON.parseObject(object.getString("data"), CarInfoDetail.class);
                            setViewInfo();
                        } else {
                            // Any other status just stops the refresh indicator and leaves the old
                            // content.
                            lRecyclerView.refreshComplete(0);
                        }
                    }
                });
    }

    /**
     * The subset of lines whose selected flag is 1. It is rebuilt on every load and shared with
     * the checkbox listener.
     */
    List<CarInfoDetail.LineBean> beanList = new ArrayList<>();

    private void setViewInfo() {
        username.setText(infoDetail.getName());
        Utils.showIMG1(this, infoDetail.getPortrait(), headIMG);
        orderQuantity.setText("已完成" + infoDetail.getOrder_quantity() + "单");
        // Example: code "A1", coach type "X" and length 9.6 give "A1 X 9.6米".
        carInfo.setText(infoDetail.getCode() + " " + infoDetail.getCoach_type() + " " + infoDetail.getLength() + "米");
        address.setText(infoDetail.getAddress());
        serviceRatingbar.setRating(infoDetail.getScore());
        serviceRatingbar.setStarBackgroundColor(getResources().getColor(R.color.startbg));
        updateAddressTime.setText(infoDetail.getDistance() + "  " + infoDetail.getUpdate_address_time());
        mDataAdapter.clear();
        // beanList is emptied before setChecked(false). If the box was checked, unchecking it
        // fires the listener, which refills the adapter; the clear after it removes those rows
        // before the new list is added.
        beanList.clear();
        changeData.setChecked(false);
        mDataAdapter.clear();
        // Example: with detail selected=1 and line flags 0,1,1, two rows are shown. Otherwise all
        // three are shown.
        if (infoDetail.getSelected() == 1) {
            for (int i = 0; i < infoDetail.getLine().size(); i++) {
                CarInfoDetail.LineBean be = infoDetail.getLine().get(i);
                if (be.getSelected() == 1) {
                    beanList.add(be);
                }
            }
            mDataAdapter.addAll(beanList);
        } else {
            mDataAdapter.addAll(infoDetail.getLine());
        }
        // Ends the pull-to-refresh state once the rows are in place.
        lRecyclerView.refreshComplete(0);
    }

    /**
     * Only the back button is routed here; it finishes the activity.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
