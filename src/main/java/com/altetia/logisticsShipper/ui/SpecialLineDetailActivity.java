/*
 * Shows the details of one driver's line and that driver's list of lines. onCreate reads the line
 * id and the start/end province and city from the intent, wires the click handlers, builds an
 * empty adapter and requests the details. A response with status 1 is stored in driverDetailBean,
 * and loadDataToView fills the header, the counters and the route of the last list entry, then
 * gives the full list to the adapter. The click handlers all depend on driverDetailBean: before it
 * arrives, the map click falls into its catch and shows a toast, while the call and recommend
 * clicks do nothing. The request subscription is kept so that onDestroy can cancel it.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.DriverLineDetailData;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.CallPhoneDialog;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.PermissionUtils;
import com.altetia.logisticsShipper.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SpecialLineDetailActivity extends BaseActivity {
    @BindView(R.id.aRecyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.left_img)
    ImageView leftImg;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.detail_company_tv)
    TextView detailCompanyTv;
    @BindView(R.id.card_iv)
    ImageView cardIv;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.call_iv)
    ImageView callIv;
    @BindView(R.id.detail_date_tv)
    TextView detailDateTv;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.detail_address_tv)
    TextView detailAddressTv;
    @BindView(R.id.rl_company_desc)
    RelativeLayout rlCompanyDesc;
    @BindView(R.id.detail_context_tv)
    TextView detailContextTv;
    @BindView(R.id.tv_line_num)
    TextView tvLineNum;
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.tv_start_country)
    TextView tvStartCountry;
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;
    @BindView(R.id.tv_end_country)
    TextView tvEndCountry;
    @BindView(R.id.tv_trade_num)
    TextView tvTradeNum;
    @BindView(R.id.tv_driving_num)
    TextView tvDrivingNum;
    @BindView(R.id.btn_recommend)
    Button btnRecommend;
    /**
     * ItemDealDecorator reads rows from this list by position. loadDataToView therefore reassigns
     * it to the response list right before handing that same list to the adapter.
     */
    private List<DriverLineDetailData.LineBean> driverLineList;
    private MyDataBindingAdapter<DriverLineDetailData.LineBean> findlineModelMyDataBindingAdapter;
    private Subscription subscribeFindLineDetailsInfo;
    private String lineId;
    /**
     * This stays null until the first response with status 1 arrives. Every click handler either
     * checks for that or catches the failure.
     */
    private DriverLineDetailData driverDetailBean;
    /**
     * These route extras are forwarded unchanged to getLineDetailsInfo and are null if the caller
     * did not supply them.
     */
    private String star_province;
    private String star_city;
    private String end_province;
    private String end_city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_line_activity);
        ButterKnife.bind(this);
        // init has to run before initData, because refreshData uses lineId and the route fields it
        // reads.
        init();
        title.setText("专线详情");
        initEvent();
        initData();
    }

    private void init()
    {
        // With nested scrolling off, the list scrolls together with the surrounding ScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        lineId=getIntent().getStringExtra("id");
        star_province=getIntent().getStringExtra("star_province");
        star_city=getIntent().getStringExtra("star_city");
        end_province=getIntent().getStringExtra("end_province");
        end_city=getIntent().getStringExtra("end_city");
    }

    private void initData() {
        driverLineList = new ArrayList<>();
        // The adapter is attached to an empty list, so the RecyclerView has an adapter before the
        // response arrives. Rows are bound through the BR.line variable id.
        findlineModelMyDataBindingAdapter = new MyDataBindingAdapter<>(driverLineList, R.layout.item_special_line,BR.line, this);
        findlineModelMyDataBindingAdapter.setDecorator(new ItemDealDecorator());
        recyclerView.setAdapter(findlineModelMyDataBindingAdapter);
        refreshData();

    }

    private void initEvent() {
        back.setOnClickListener(view -> finish());
        // The coordinates are compared as strings, so "0" in either one shows a toast instead of
        // opening the map. If driverDetailBean or a coordinate is still null, the exception lands
        // in the catch and shows a similar toast.
        rlLocation.setOnClickListener(v -> {
            try {
                if (driverDetailBean.getLongitude().equals("0") || driverDetailBean.getLatitude().equals("0")) {
                    AppToast.makeShortToast(this, "司机走丢了");
                } else {
                    Intent intent = new Intent(this, DriverInMapActivity.class);
                    intent.putExtra("Longitude", driverDetailBean.getLongitude());
                    intent.putExtra("Latitude", driverDetailBean.getLatitude());
                    intent.putExtra("Mobile", driverDetailBean.getMobile());
                    intent.putExtra("Name", driverDetailBean.getName());
                    intent.putExtra("Address", driverDetailBean.getAddress());
                    intent.putExtra("Update_address_time", driverDetailBean.getUpdate_address_time());
                    startActivity(intent);
                }
            } catch (Exception e) {
                showToast("司机走丢了！");
            }
        });

        callIv.setOnClickListener(v -> {
            // Returning here skips the permission request when there is no number to call.
            if (driverDetailBean == null || TextUtils.isEmpty(driverDetailBean.getMobile()))
                return;
            // If permission is granted, the call dialog opens with the driver's mobile number; if
            // it is denied, nothing happens.
            PermissionUtils.checkPermission(this, PermissionUtils.CALLPHONE, new PermissionUtils.PermissionListener() {
                @Override
                public void havePermission() {
                    new CallPhoneDialog(SpecialLineDetailActivity.this, driverDetailBean.getMobile()).show();
                }

                @Override
                public void noPermission() {

                }
            });
        });

        btnRecommend.setOnClickListener(v -> {
            // The line id is sent under the "uid" extra with type 2. Clicks before the details
            // load are ignored.
            if (driverDetailBean!=null) {
                Intent intent=new Intent(this, RecommendOrderActivity.class);
                intent.putExtra("uid",lineId);
                intent.putExtra("type",2);
                intent.putExtra("name",driverDetailBean.getName());
                startActivity(intent);
            }
        });
    }

    private void refreshData() {
        // The request is sent through the shared scheduler transformer. Only status 1 updates the
        // screen; any other status leaves the views as they were.
        subscribeFindLineDetailsInfo = RetrofitUtils.getMyService().getLineDetailsInfo(lineId,star_province,star_city,end_province,end_city)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<DriverLineDetailData>>(this) {
                    @Override
                    public void next(BaseCallModel<DriverLineDetailData> driverLineDetailDataBaseCallModel) {
                        if (driverLineDetailDataBaseCallModel.getStatus() == 1) {
                            driverDetailBean = driverLineDetailDataBaseCallModel.getData();
                            loadDataToView();
                        }
                    }
                });
    }

    /**
     * This assumes driverDetailBean is not null; its only caller assigns it just before calling.
     */
    private void loadDataToView() {
        if (TextUtils.isEmpty(driverDetailBean.getDoor_header())) {
            ivTop.setVisibility(View.GONE);
        } else {
            ivTop.setVisibility(View.VISIBLE);
            GlideUtil.LoadImg(this, ivTop, driverDetailBean.getDoor_header());
        }

        if (TextUtils.isEmpty(driverDetailBean.getCompany_info())) {
            rlCompanyDesc.setVisibility(View.GONE);
        } else {
            rlCompanyDesc.setVisibility(View.VISIBLE);
            detailContextTv.setText(driverDetailBean.getCompany_info());
        }


        GlideUtil.LoadRoundImg(this, headIv, driverDetailBean.getPortrait(),5.0F);
        // Concatenating a null name gives "null", which the replace removes, so a missing name
        // shows as empty text. A name longer than 8 characters is cut to its first 8 characters
        // followed by "...". For example, a 10-character name becomes 8 characters plus "...".
        String companyName = ("" + driverDetailBean.getName()).replace("null", "");
        if (companyName.length() > 8) {
            detailCompanyTv.setText(companyName.substring(0, 8) + "...");
        } else {
            detailCompanyTv.setText(companyName);
        }
        tvTradeNum.setText("交易：" + driverDetailBean.getTrading_volume());
        tvDrivingNum.setText("发货：" + driverDetailBean.getDelivering_amount());
        tvScore.setText("星级" + driverDetailBean.getScore());
        // The badge is shown only when the auth status string is exactly "3".
        if (driverDetailBean.getAuth_status().equals("3")) {
            cardIv.setVisibility(View.VISIBLE);
        } else {
            cardIv.setVisibility(View.GONE);
        }

        // A null or empty line list hides the line count and its image and leaves the route header
        // untouched.
        if (driverDetailBean.getLine() != null && driverDetailBean.getLine().size() > 0) {
            tvLineNum.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.VISIBLE);
            tvLineNum.setText("常跑路线" + "(" + driverDetailBean.getLine().size() + ")");
            // The header shows the last entry: with 3 lines, this is get(2).
            DriverLineDetailData.LineBean lineBean = driverDetailBean.getLine().get(driverDetailBean.getLine().size()-1);
            if (!TextUtils.isEmpty(lineBean.getStar_city_name())) {
                tvStartCity.setText(Utils.stringSub(lineBean.getStar_city_name(),3));
                tvStartCity.setVisibility(View.VISIBLE);
            } else {
                tvStartCity.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(lineBean.getStar_county_name())) {
                tvStartCountry.setText(Utils.stringSub(lineBean.getStar_county_name(),3));
                tvStartCountry.setVisibility(View.VISIBLE);
            } else {
                tvStartCountry.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lineBean.getEnd_city_name())) {
                tvEndCity.setText(Utils.stringSub(lineBean.getEnd_city_name(),3));
                tvEndCity.setVisibility(View.VISIBLE);
            } else {
                tvEndCity.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lineBean.getEnd_county_name())) {
                tvEndCountry.setText(Utils.stringSub(lineBean.getEnd_county_name(),3));
                tvEndCountry.setVisibility(View.VISIBLE);
            } else {
                tvEndCountry.setVisibility(View.GONE);
            }

            // Each line's waypoint names are joined with a trailing space, so waypoints A and B
            // give "A B ". A null waypoint list gives an empty string. The result is stored on the
            // bean for the row layout to read.
            for (DriverLineDetailData.LineBean bean : driverDetailBean.getLine()) {
                StringBuilder builder = new StringBuilder();
                if (bean.getTujingdi() != null) {
                    for (DriverLineDetailData.LineBean.TujingdiBean tujingdiBean : bean.getTujingdi()) {
                        builder.append(tujingdiBean.getName() + " ");
                    }
                }
                bean.setTu_jing_di(builder.toString());
            }
        }
        else{
            tvLineNum.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
        }
        // Appending "000" to the string form scales addtime by 1000 before formatting. For
        // example, 1500000000 becomes "1500000000000".
        detailDateTv.setText("注册日期:" + Utils.formatData(driverDetailBean.getAddtime()+"000"));
        detailAddressTv.setText(driverDetailBean.getAddress());

        driverLineList = driverDetailBean.getLine();
        findlineModelMyDataBindingAdapter.setListAll(driverLineList);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling the subscription stops a late response from writing into the views of a
        // destroyed activity.
        if (subscribeFindLineDetailsInfo != null && !subscribeFindLineDetailsInfo.isUnsubscribed())
            subscribeFindLineDetailsInfo.unsubscribe();
    }

    /**
     * Adjusts the view visibility that depends on each row's data, which the binding variable
     * alone does not cover.
     */
    private class ItemDealDecorator implements MyDataBindingAdapter.Decorator {
        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int itemViewType) {
            // This relies on driverLineList being the same list the adapter was last given;
            // otherwise the positions would not match.
            DriverLineDetailData.LineBean lineBean = driverLineList.get(position);
            // The waypoint label and text are hidden when the waypoint list is null or empty.
            if (lineBean.getTujingdi() == null || lineBean.getTujingdi().size() == 0) {
                holder.itemView.findViewById(R.id.tv_center_place).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.tv_center_text).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.tv_center_text).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.tv_center_place).setVisibility(View.VISIBLE);
            }

            // The price block is hidden only when all three prices are empty; any one non-empty
            // price shows it.
            if (TextUtils.isEmpty(lineBean.getWeight_price()) && TextUtils.isEmpty(lineBean.getCargo_price()) && TextUtils.isEmpty(lineBean.getAll_price())) {
                holder.itemView.findViewById(R.id.ll_price).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
            }
        }
    }
}
