/*
 * Shows one shipping order loaded from the server, and changes its sections and bottom-button
 * action to match the order status passed in by the launching intent. onCreate reads the order id
 * and status, sets the labels and visible panels, and then GetGoodsInfo fills bean with the order.
 * For statuses 3 to 5 it also fills orderQuotation with the carrier quote, which initStatus3Info
 * and setQuotationInfo render. Only for status 2 does initView build the quotation list, which
 * getListInfo fills through quotationBean. The shared click handler later reads status, bean and
 * quotationBean to delete, cancel, evaluate, open quotations or search for vehicles.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.QuotationAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.GoodsBean;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.model.OrderQuotation;
import com.altetia.logisticsShipper.model.PublishSuccessBean;
import com.altetia.logisticsShipper.model.QuotationBean;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.CallPhoneDialog;
import com.altetia.logisticsShipper.util.DeleteDialog;
import com.altetia.logisticsShipper.util.RoundImageView;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.moneyTip)
    TextView moneyTip;
    @BindView(R.id.ys_et)
    TextView ysEt;
    @BindView(R.id.orderID)
    TextView orderID;
    @BindView(R.id.pushTime)
    TextView pushTime;
    @BindView(R.id.ship_type)
    TextView shipType;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.weight_type)
    TextView weightType;
    @BindView(R.id.guige)
    TextView guige;
    @BindView(R.id.fhr_et)
    TextView fhrEt;
    @BindView(R.id.fhr_phone_et)
    TextView fhrPhoneEt;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.shr_et)
    TextView shrEt;
    @BindView(R.id.shr_phone_et)
    TextView shrPhoneEt;
    @BindView(R.id.address1)
    TextView address1;
    @BindView(R.id.address_detail2)
    TextView addressDetail2;

    @BindView(R.id.payment_type)
    TextView paymentType;

    @BindView(R.id.mark_et)
    TextView markEt;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.callphone)
    ImageView callphone;
    @BindView(R.id.portrait)
    RoundImageView portrait;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.order_quantity)
    TextView orderQuantity;
    @BindView(R.id.juli)
    TextView juli;
    @BindView(R.id.car_info)
    TextView carInfo;
    @BindView(R.id.map)
    ImageView map;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.bottom_bt)
    Button bottom_bt;
    @BindView(R.id.typeImg)
    ImageView typeIMG;
    @BindView(R.id.zcOrld)
    LinearLayout zcOrld;
    @BindView(R.id.status2)
    LinearLayout status_2;
    @BindView(R.id.load_more)
    LinearLayout load_more;
    @BindView(R.id.status3_ll)
    RelativeLayout status3_ll;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.score)
    SimpleRatingBar score;
    @BindView(R.id.load_more_title)
    RelativeLayout load_more_title;
    @BindView(R.id.pay_status)
    TextView pay_status;
    @BindView(R.id.pay_status_rl)
    RelativeLayout pay_status_rl;
    @BindView(R.id.collect_price)
    TextView collect_price;
    @BindView(R.id.collect_price_rl)
    RelativeLayout collect_price_rl;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.show_View)
    LinearLayout showView;
   @BindView(R.id.rotaImg)
        ImageView rotaImg;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private QuotationAdapter mDataAdapter = null;
    /**
     * Order id from the "ids" extra, or 0 when the extra is absent. It is sent as the id parameter
     * of every request here and passed to the edit, pay and quotation screens.
     */
    private int id;
    /**
     * Order status from the "status" extra. A missing extra gives 0, which takes the final else
     * branch in onCreate and is treated like a draft.
     */
    private int status;
    /**
     * Order details, null until GetGoodsInfo succeeds. The evaluate, quotation-list and
     * vehicle-search click branches and the pay listener all read from it.
     */
    GoodsBean bean;
    /**
     * First page of quotations, set only by getListInfo, which runs only for status 2. The
     * load_more click treats null as "never loaded".
     */
    QuotationBean quotationBean;
    /**
     * Carrier quotation parsed from the order data. It is set only for statuses 3, 4 and 5 and is
     * read by initStatus3Info.
     */
    OrderQuotation orderQuotation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        title.setText("运单详情");
        id = getIntent().getIntExtra("ids", 0);
        status = getIntent().getIntExtra("status", 0);
        //如果是草稿的时候，底部按钮换成删除
        if (status == 1) {
            // Status 1 gets a delete button and an edit action. Edit starts EditOrderActivity with
            // request 101, and a RESULT_OK return closes this screen through onActivityResult.
            bottom_bt.setText("删除");
            rightText.setText("编辑");
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, EditOrderActivity.class);
                    intent.putExtra("id", id);
                    startActivityForResult(intent, 101);
                }
            });

            // A draft shows no quotations, so the quotation header, the "more" link and the list
            // are all hidden.
            load_more.setVisibility(View.GONE);
            load_more_title.setVisibility(View.GONE);
            lRecyclerView.setVisibility(View.GONE);

        } else if (status == 2) {
            bottom_bt.setText("取消发布");
            // Only status 2 builds the quotation adapter in initView, so mDataAdapter stays null
            // for every other status. GetGoodsInfo touches it only when status is 2.
            status_2.setVisibility(View.VISIBLE);
            getListInfo();
            initView();
        } else if (status == 3) {
            // Statuses 3 to 5 show the carrier panel, whose contents come from the quotation that
            // GetGoodsInfo loads later.
            status3_ll.setVisibility(View.VISIBLE);
            bottom_bt.setVisibility(View.GONE);


        } else if (status == 4) {
            status3_ll.setVisibility(View.VISIBLE);
            bottom_bt.setText("去评价");

        } else if (status == 5) {
            status3_ll.setVisibility(View.VISIBLE);
            bottom_bt.setText("删除");

        } else {
            // Covers status 6, the default 0 and any other value with the same layout as a draft.
            // The bottom button then deletes the order for 6 and does nothing for other values.
            bottom_bt.setText("删除");
            rightText.setText("编辑");
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, EditOrderActivity.class);
                    intent.putExtra("id", id);
                    startActivityForResult(intent, 101);
                }
            });


            load_more.setVisibility(View.GONE);
            load_more_title.setVisibility(View.GONE);
            lRecyclerView.setVisibility(View.GONE);
        }

        // Runs for every status, and its result is what the click handlers and the carrier panel
        // depend on.
        GetGoodsInfo();
    }

    @Subscribe
    public void onEvent(MessageEvent loginEvent) {
        if (loginEvent.getCode() == 151) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(OrderDetailActivity.this);
    }


    //订单状态为3、4、5时显示承运方信息
    private void initStatus3Info() {
        // Does nothing until a quotation has been parsed, which happens only for statuses 3 to 5.
        if (orderQuotation != null) {
            // A positive broker id selects the broker layout. The order-count text is left empty
            // and the completed-order count "已完成N单" goes into the car-info slot, so 12 orders
            // shows "已完成12单" there.
            if (orderQuotation.getBroker_id() > 0) {
                img3.setVisibility(View.VISIBLE);
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                typeIMG.setImageResource(R.drawable.zx);
                setQuotationInfo(orderQuotation.getPortrait(), orderQuotation.getBroker_name(), "", orderQuotation.getDistance(), "已完成" + orderQuotation.getOrder_quantity() + "单", orderQuotation.getMobile(), orderQuotation.getCars());
            } else {
                // The driver layout puts the completed count in the order-count slot and builds
                // the car line from the first car only, as code, body type and length plus "米".
                // This branch reads the first car, so it expects at least one car.
                img3.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                typeIMG.setImageResource(R.drawable.sj);
                setQuotationInfo(orderQuotation.getPortrait(), orderQuotation.getCar_user_name(), "已完成" + orderQuotation.getOrder_quantity() + "单", orderQuotation.getDistance(), orderQuotation.getCars().get(0).getCode() + "  " + orderQuotation.getCars().get(0).getCoach_type() + "  " + orderQuotation.getCars().get(0).getLength() + "米", orderQuotation.getMobile(), orderQuotation.getCars());
            }
        }

    }

    /**
     * Fills the carrier panel and wires its call and map buttons. For statuses 4 and 5 the car
     * line and map button are hidden even after being set. phone and carsBeans are final so that
     * the click listeners can keep them.
     */
    public void setQuotationInfo(String url, String names, String order_quantity, String distance, String carInfos, final String phone, final List<OrderQuotation.CarsBean> carsBeans) {
        Utils.showIMG(OrderDetailActivity.this, url, portrait);
        name.setText(names);
        orderQuantity.setText(order_quantity);
        juli.setText(distance);
        carInfo.setText(carInfos);
        if (status == 4 || status == 5) {
            carInfo.setVisibility(View.GONE);
            map.setVisibility(View.GONE);
        }
        callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallPhoneDialog(OrderDetailActivity.this, phone).show();
            }
        });


        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty car list shows a "no driver assigned yet" toast instead of opening the
                // map.
                if (carsBeans.size() == 0) {
                    showToast("该运单还未分配司机");
                } else {

                    // Only the first car's location, contact and refresh time are passed to the
                    // map screen. isShowBottom is always true from here.
                    OrderQuotation.CarsBean carsBean = carsBeans.get(0);

                    Intent intent = new Intent(OrderDetailActivity.this, DriverInMapActivity.class);
                    intent.putExtra("Longitude", carsBean.getLongitude());
                    intent.putExtra("Latitude", carsBean.getLatitude());
                    intent.putExtra("Mobile", carsBean.getMobile());
                    intent.putExtra("Name", carsBean.getName());
                    intent.putExtra("Address", carsBean.getAddress());
                    intent.putExtra("isShowBottom", true);
                    intent.putExtra("Update_address_time", carsBean.getUpdate_address_time());
                    intent.putExtra("Code", carsBean.getCode());
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Next rotation angle for the expand arrow. It alternates between 180 and 360 in the
     * control_view click branch.
     */
    int rota = 180;

    /**
     * Posts a publish request for the given id. A status of 1 in the reply posts event 101 and
     * closes the screen, and any other reply leaves the screen as it is.
     */
    public void publish(final String id) {
        OkGo.<String>post(MyHttp.publish).params("sessionid", Utils.sessionid).params("id", id)
                .execute(new StringDialogCallback(this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1) {

                            EventBus.getDefault().post(new MessageEvent(101, 0, "刷新"));
                            finish();
                        }
                    }
                });
    }

    /**
     * Shows a confirmation dialog of kind 1. The delete request is sent only from the dialog's
     * delete callback, so nothing reaches the server unless the user confirms.
     */
    public void delete(final String id) {
        DeleteDialog deleteDialog = new DeleteDialog(this, 1);
        deleteDialog.setListener(new DeleteDialog.deleteListener() {
            @Override
            public void delete() {
                OkGo.<String>post(MyHttp.delete).params("sessionid", Utils.sessionid).params("id", id)
                        .execute(new StringDialogCallback(OrderDetailActivity.this, true) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                JSONObject object = JSON.parseObject(s);
                                // On success, event 101 is posted so subscribers can react, and
                                // the screen closes. On failure the server's message is shown and
                                // the screen stays open.
                                if (object.getInteger("status") == 1) {
                                    EventBus.getDefault().post(new MessageEvent(101, 101, "101"));
                                    finish();
                                } else {
                                    AppToast.makeShortToast(OrderDetailActivity.this, object.getString("message"));
                                }


                            }
                        });
            }
        });


        deleteDialog.show();


    }

    /**
     * Same confirm-then-request flow as delete, but with dialog kind 2 and the cancel endpoint. A
     * failed reply is ignored silently and the screen stays open.
     */
    public void cancel(final String id) {
        DeleteDialog deleteDialog = new DeleteDialog(this, 2);
        deleteDialog.setListener(new DeleteDialog.deleteListener() {
            @Override
            public void delete() {
                OkGo.<String>post(MyHttp.cancel).params("sessionid", Utils.sessionid).params("id", id)
                        .execute(new StringDialogCallback(OrderDetailActivity.this, true) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                JSONObject object = JSON.parseObject(s);
                                if (object.getInteger("status") == 1) {
                                    EventBus.getDefault().post(new MessageEvent(101, 0, "刷新"));
                                    finish();
                                }
                            }
                        });
            }
        });
        deleteDialog.show();
    }


    /**
     * Loads the full order and fills every detail field. For statuses 3 to 5 it also pulls the
     * nested quotation out of the same reply and shows the carrier panel.
     */
    public void GetGoodsInfo() {
        HttpParams params = new HttpParams();
        params.put("sessionid", Utils.sessionid);
        params.put("id", id);
        OkGo.<String>post(MyHttp.getInfo).params(params).execute(new StringDialogCallback(OrderDetailActivity.this, true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                if (object.getInteger("status") == 1) {
                    bean = JSON.parseObject(object.getString("data"), GoodsBean.class);


                    // Past status 2 the order has a carrier, so the amount label reads "运费" and a
                    // payment state is shown. Pay status 1, 2 and 3 map to unpaid, paying and
                    // paid, and any other value leaves the text unchanged.
                    if (status > 2) {
                        if (bean.getPay_status() == 1) {
                            pay_status.setText("未支付");
                        } else if (bean.getPay_status() == 2) {
                            pay_status.setText("支付中");
                        } else if (bean.getPay_status() == 3) {
                            pay_status.setText("已支付");
                        }
                        moneyTip.setText("运费");
                    } else {
                        // Statuses up to 2 show the estimated budget with "元" appended, such as
                        // "500元", and hide the payment-state row.
                        moneyTip.setText("运费预算");
                        ysEt.setText(bean.getEstimated_cost() + "元");
                        pay_status_rl.setVisibility(View.GONE);
                    }
                    // The collect-on-delivery row appears only when both collect_payment and
                    // payment_type equal 2. Otherwise it is hidden.
                    if (bean.getCollect_payment() == 2 && bean.getPayment_type() == 2) {
                        collect_price_rl.setVisibility(View.VISIBLE);
                        collect_price.setText("" + bean.getCollect_price() + "元");
                    } else {
                        collect_price_rl.setVisibility(View.GONE);
                    }
                    orderID.setText(bean.getCode());
                    pushTime.setText(bean.getAddtime());
                    shipType.setText(bean.getShip_type_show());


                    // The adapter exists only in status 2, so the payment type is handed to it
                    // only then.
                    if (status == 2)
                        mDataAdapter.setPaymentType(bean.getPayment_type());

                    // A ship type shown as "零担" hides the vehicle section. Any other type fills
                    // the vehicle type, length and expected end time.
                    if (bean.getShip_type_show().equals("零担")) {
                        zcOrld.setVisibility(View.GONE);
                    } else {

                        zcOrld.setVisibility(View.VISIBLE);

                        type3.setText(bean.getCoach_type_show() + "  " + bean.getCar_length() + "米  ");
                        time.setText(bean.getExpect_end());
                    }


                    type.setText(bean.getType_name());
                    weightType.setText(bean.getProperty_show());
                    guige.setText(bean.getNumber() + "  " + bean.getUnit());
                    fhrEt.setText(bean.getSend_user());
                    fhrPhoneEt.setText(bean.getSend_tel());
                    addressTv.setText(bean.getSend_province() + "-" + bean.getSend_city() + "-" + bean.getSend_county());
                    addressDetail.setText(bean.getSend_address());
                    shrEt.setText(bean.getReceipt_user());
                    shrPhoneEt.setText(bean.getReceipt_tel());
                    address1.setText(bean.getReceipt_province() + "-" + bean.getReceipt_city() + "-" + bean.getReceipt_county());
                    addressDetail2.setText(bean.getReceipt_address());


                    paymentType.setText(bean.getPayment_type_show());
                    markEt.setText(bean.getCar_remarks());


                    if (status == 3 || status == 4 || status == 5) {
                        // The data field is parsed again as an object so that its nested
                        // "quotation" string can be read. The quotation price then replaces
                        // whatever ysEt held.
                        JSONObject dataobject = object.getJSONObject("data");
                        orderQuotation = JSON.parseObject(dataobject.getString("quotation"), OrderQuotation.class);
                        ysEt.setText(orderQuotation.getPrice() + "元");
                        initStatus3Info();
                    }

                }
            }
        });


    }

    public void initView() {
        // Builds the quotation list adapter with the order id and this activity. Its pay listener
        // opens PayOrderActivity for the tapped row, with request 101.
        mDataAdapter = new QuotationAdapter(this, id, this);
        mDataAdapter.setListener(new QuotationAdapter.IListener() {
            @Override
            public void listener(int pos) {
                //报价的点击支付
                Intent intent = new Intent(OrderDetailActivity.this, PayOrderActivity.class);
                intent.putExtra("orderCode", bean.getCode());
                intent.putExtra("orderID", id);
                intent.putExtra("money", quotationBean.getList().get(pos).getPrice());
                // pos indexes quotationBean's list, which is the same list getListInfo added to
                // the adapter. A positive car_user_id sends type "2" with the driver id, and
                // otherwise type "1" is sent with the broker id.
                if (quotationBean.getList().get(pos).getCar_user_id() > 0) {
                    intent.putExtra("type", "2");
                    intent.putExtra("user_id", quotationBean.getList().get(pos).getCar_user_id());
                } else {
                    intent.putExtra("user_id", quotationBean.getList().get(pos).getBroker_id());
                    intent.putExtra("type", "1");
                }
                startActivityForResult(intent, 101);
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paging and pull-to-refresh are off, so the list shows only what getListInfo fetched.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setPullRefreshEnabled(false);

    }

    public void getListInfo() {
        // Requests only page 1 with a limit of 2, so at most two quotations appear here. The full
        // list is opened from load_more.
        OkGo.<String>post(MyHttp.getQuotationCarAndBroderList).params("sessionid", Utils.sessionid).params("id", id).params("page", 1).params("limit", 2)
                .execute(new StringDialogCallback(this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1) {
                            quotationBean = JSON.parseObject(object.getString("data"), QuotationBean.class);
                            // Rows are appended to the adapter and the same list is kept in
                            // quotationBean for the pay listener and the load_more check.
                            mDataAdapter.addAll(quotationBean.getList());
                            mDataAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child started with request 101 (edit, pay, evaluate or the quotation list) that
        // returns RESULT_OK closes this screen. Request 123 from the vehicle search is not handled
        // here.
        if (resultCode == RESULT_OK && requestCode == 101) {

            finish();
        }
    }

    @OnClick({R.id.bottom_bt, R.id.back, R.id.load_more, R.id.control_view, R.id.textView2})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bottom_bt:

                // Statuses 1 and 6 delete, 2 cancels publishing, 4 evaluates and 5 deletes. Status
                // 3 has its button hidden in onCreate.
                if (status == 1 || status == 6) {

                    delete(String.valueOf(id));
                } else if (status == 2) {
                    cancel(String.valueOf(id));
                } else if (status == 4) {
                    //去评价
                    Intent intent = new Intent(this, EvaluateActivity.class);
                    intent.putExtra("order_sn", orderID.getText().toString());
                    // Addresses are sent as county then city in parentheses, so county A in city B
                    // becomes "A(B)".
                    intent.putExtra("start_address", bean.getSend_county() + "(" + bean.getSend_city() + ")");
                    intent.putExtra("end_address", bean.getReceipt_county() + "(" + bean.getReceipt_city() + ")");
                    intent.putExtra("start_time", bean.getAddtime());
                    intent.putExtra("end_time", bean.getEnd_time());
                    // The order id is a string in bean and is parsed here. A non-numeric id throws
                    // NumberFormatException.
                    intent.putExtra("ids", Integer.parseInt(bean.getId()));
                    startActivityForResult(intent, 101);
                } else if (status == 5) {
                    delete(String.valueOf(id));
                }
                break;

            case R.id.back:
                finish();
                break;

            case R.id.load_more:
                // A null quotationBean means the list never loaded, for example outside status 2,
                // and shows "没有更多数据". An empty list shows "运单未有报价", and otherwise
                // QuotationActivity opens with the payment type.
                if (quotationBean != null) {
                    if (quotationBean.getList().size() == 0) {
                        AppToast.makeShortToast(this, "运单未有报价");
                    } else {

                        Intent intent = new Intent(this, QuotationActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("paymentType", bean.getPayment_type());
                        startActivityForResult(intent, 101);
                    }
                } else {
                    AppToast.makeShortToast(this, "没有更多数据");
                }


                break;
            case R.id.control_view:
                // Rotates the arrow about its centre. Tracing rota: the first click sets 180 and
                // rota becomes 360, and the second sets 360 and rota becomes 540, which is above
                // 360 and resets to 180.
                rotaImg.setPivotX(rotaImg.getWidth() / 2);
                rotaImg.setPivotY(rotaImg.getHeight() / 2);
                rotaImg.setRotation(rota);
                rota += 180;
                if (rota > 360) {
                    rota = 180;
                }

                // Toggles the extra detail section between visible and gone on each click, in step
                // with the arrow.
                if (showView.getVisibility() == View.VISIBLE) {
                    showView.setVisibility(View.GONE);
                } else {
                    showView.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.textView2:
                // The vehicle search is blocked unless at least one of the two auth statuses
                // equals 3. If neither does, a toast explains that verification must be approved.
                if(Utils.auth_status!=3&&Utils.qualification_auth_status!=3){
                    AppToast.makeShortToast(OrderDetailActivity.this,"认证必须审核通过才能找车");
                }else {

                    // Copies the order's route and vehicle requirements into a PublishSuccessBean
                    // for FindCarNowAty. This needs bean to be loaded already.
                    PublishSuccessBean successBean = new PublishSuccessBean();
                    successBean.setOrderId(bean.getId());
                    successBean.setCarLength(bean.getCar_length());
                    successBean.setCarTypeID(bean.getCoach_type());
                    successBean.setReceiverProviceName(bean.getReceipt_province());
                    successBean.setReceiverCityName(bean.getReceipt_city());
                    successBean.setReceiverDisName(bean.getReceipt_county());
                    successBean.setSendProviceName(bean.getSend_province());
                    successBean.setSendCityName(bean.getSend_city());
                    successBean.setSendDisName(bean.getSend_county());
                    successBean.setRecieverProviceId(bean.getReceipt_province_id());
                    successBean.setRecieverCityeId(bean.getReceipt_city_id());
                    successBean.setRecieverDisId(bean.getReceipt_county_id());
                    successBean.setSendProviceId(bean.getSend_province_id());
                    successBean.setSendCityId(bean.getSend_city_id());
                    successBean.setSendDisId(bean.getSend_county_id());
                    Intent intent = new Intent(this, FindCarNowAty.class);
                    intent.putExtra("publish", successBean);
                    startActivityForResult(intent, 123);
                }
                break;
        }
    }


}
