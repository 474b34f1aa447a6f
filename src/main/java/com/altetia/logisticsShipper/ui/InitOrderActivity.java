/*
 * Builds one shipment order from form fields, picker popups and address screens, then posts it to
 * the server. On creation it registers with EventBus and starts two requests: one loads the picker
 * option lists into allBean and one loads preset remark phrases into the chip list. Picker
 * callbacks store the chosen ids in int fields, region events and history results fill the sender
 * and receiver region ids, and addGoods reads all of this state to build the request. Back
 * navigation, whether by the back icon or the hardware key, goes through a confirm dialog before
 * the screen finishes.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MainSexangleAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.CommonLanguage;
import com.altetia.logisticsShipper.model.HistroyBean;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.model.TypeAllBean;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.CashierInputFilter;
import com.altetia.logisticsShipper.util.GetCardTypePopupWindows;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.logisticsShipper.util.XuanZe3PopupWindows;
import com.altetia.logisticsShipper.util.XuanZePopupWindows;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The screen stays registered with EventBus from onCreate to onDestroy, so region events posted by
 * other screens reach onEvent while it is alive.
 */
public class InitOrderActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.time)
    TextView time_tv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.payment_type)
    TextView paymentType;
    @BindView(R.id.ship_type)
    TextView shipType;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.weight_type)
    TextView weightType;
    @BindView(R.id.hwsl)
    EditText hwsl;
    @BindView(R.id.zcOrld)
    LinearLayout zcOrld_ll;
    @BindView(R.id.fhr_et)
    EditText fhrEt;
    @BindView(R.id.fhr_phone_et)
    EditText fhrPhoneEt;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.shr_et)
    EditText shrEt;
    @BindView(R.id.shr_phone_et)
    EditText shrPhoneEt;
    @BindView(R.id.address_detail2)
    EditText addressDetail2;
    @BindView(R.id.ys_et)
    EditText ysEt;
    @BindView(R.id.mark_et)
    EditText markEt;
    @BindView(R.id.input_nums)
    TextView input_nums;
    @BindView(R.id.customView)
    CustomListView mFilterDetailsListView;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.rotaImg)
    ImageView rotaImg;
    @BindView(R.id.sl_str)
    TextView sl_str;
    @BindView(R.id.address1)
    TextView address1;
    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.collect_payment_rl)
    RelativeLayout collectPaymentRl;
    @BindView(R.id.collect_price_rl)
    RelativeLayout collectPriceRl;
    @BindView(R.id.collect_price)
    EditText collectPrice;

    @BindView(R.id.collect_payment)
    Switch collectPayment;


    /**
     * Backing list for the remark chips; the adapter holds this same list, so getCommonLanguage
     * adds to it and then calls notifyDataSetChanged.
     */
    List<String> list = new ArrayList<>();
    MainSexangleAdapter adapter;

    /**
     * Stays null until getType succeeds; every picker branch in onClick checks it first and shows
     * a toast instead of opening.
     */
    TypeAllBean allBean;
    CommonLanguage commonLanguage;

    /**
     * Picker ids are 0 until a choice is made, and addGoods sends them as they are, so an unpicked
     * type goes out as 0.
     */
    int propty_id;
    int payment_id;
    int type_id;
    int type3_id;
    int ship_id;
    String car_length;

    /**
     * Default unit; the property picker and the unit picker both overwrite it, and the last one
     * used wins.
     */
    String unit="方";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_order);
        // Views must be bound before any listener or text is set on them below.
        ButterKnife.bind(this);
        // Registers before region events can be posted, so onEvent can receive them.
        EventBus.getDefault().register(this);

        title.setText("填写运单");
        markEt.addTextChangedListener(mTextWatcher);
        // Both money fields share one filter array, so they apply the same input rule.
        InputFilter[] inputFilters = {new CashierInputFilter()};
        ysEt.setFilters(inputFilters);
        collectPrice.setFilters(inputFilters);
        // The price row's visibility follows the switch; unchecking it hides the row, and addGoods
        // then leaves collect_price out.
        collectPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    collectPriceRl.setVisibility(View.VISIBLE);
                } else {
                    collectPriceRl.setVisibility(View.GONE);
                }
            }
        });

        // Both requests are asynchronous; initView runs before getCommonLanguage, so the adapter
        // exists by the time that callback calls notifyDataSetChanged.
        getType();
        initView();
        getCommonLanguage();

    }


    private void initView() {

        adapter = new MainSexangleAdapter(this, list);
        // Spacing between the wrapped chips, both vertical and horizontal.
        mFilterDetailsListView.setDividerHeight(10);
        mFilterDetailsListView.setDividerWidth(10);
        mFilterDetailsListView.setAdapter(adapter);
        mFilterDetailsListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends the tapped phrase after a space, e.g. "abc" plus "fast" gives "abc
                // fast"; the watcher then applies the 100 character limit.
                markEt.setText(markEt.getText().toString() + " " + list.get(position));
            }
        });
    }

    /**
     * savaType is 1 from commit_1 and 2 from commit_2 and is sent as save_type. The checks run in
     * order and only the first failure is toasted, so nothing is sent until ship type and both
     * province ids are set.
     */
    public void addGoods(final int savaType){

        // Tests the displayed ship type text rather than ship_id, so the check passes only once a
        // ship type name has been written into that view.
        if (shipType.getText().toString().length()<=0){
            AppToast.makeShortToast(this, "请选择整车或零担");
        }else if (provinceID == 0) {
            AppToast.makeShortToast(this, "请选择发货区域");
        } else if (provinceID1 == 0) {
            AppToast.makeShortToast(this, "请选择收货区域");
        } else {
        // Text fields are sent as raw strings, even when empty; only the checks above gate the
        // request.
        HttpParams params = new HttpParams();
        params.put("sessionid", Utils.sessionid, new boolean[0]);
        params.put("payment_type", payment_id, new boolean[0]);
        params.put("ship_type", ship_id, new boolean[0]);
        params.put("type_id", type_id, new boolean[0]);
        params.put("property", propty_id, new boolean[0]);
        params.put("number", hwsl.getText().toString(), new boolean[0]);
        params.put("unit", unit, new boolean[0]);
            // The vehicle type, car length and expected end date are sent only for the full truck
            // choice; for other ship types these keys are left out.
            if (shipType.getText().toString().equals("整车")){
                params.put("coach_type", type3_id, new boolean[0]);
                params.put("car_length", car_length, new boolean[0]);
                params.put("expect_end", time_tv.getText().toString(), new boolean[0]);
            }
        params.put("car_remarks", markEt.getText().toString(), new boolean[0]);
        params.put("send_user", fhrEt.getText().toString(), new boolean[0]);
        params.put("send_tel", fhrPhoneEt.getText().toString(), new boolean[0]);
        params.put("send_address", addressDetail.getText().toString(), new boolean[0]);
        params.put("receipt_user", shrEt.getText().toString(), new boolean[0]);
        params.put("receipt_tel", shrPhoneEt.getText().toString(), new boolean[0]);
        params.put("receipt_address", addressDetail2.getText().toString(), new boolean[0]);
        params.put("estimated_cost", ysEt.getText().toString(), new boolean[0]);
        params.put("save_type",savaType,new boolean[0]);
        // An id of 0 is always sent, so each save here is a new order.
        params.put("id",0,new boolean[0]);

        // Region ids come from the county event in onEvent or from a history pick; city and county
        // may still be 0 when only the province check passed.
        params.put("send_province_id",provinceID,new boolean[0]);
        params.put("send_city_id",cityID,new boolean[0]);
        params.put("send_county_id",countyID,new boolean[0]);
        params.put("receipt_province_id",provinceID1,new boolean[0]);
        params.put("receipt_city_id",cityID1,new boolean[0]);
        params.put("receipt_county_id",countyID1,new boolean[0]);

        // Collection on delivery applies only to payment id 2; for other payment types neither
        // collect key is sent.
        if (payment_id==2){
            // The flag is reversed from the switch: unchecked sends 1 and checked sends 2, and
            // only the checked case adds collect_price.
            params.put("collect_payment", !collectPayment.isChecked()?1:2, new boolean[0]);
            if (collectPayment.isChecked())params.put("collect_price", collectPrice.getText().toString(), new boolean[0]);
        }
        OkGo.<String>post(MyHttp.save)
                .params(params)
                .execute(new StringDialogCallback(this){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // On status 1 this posts code 101 and closes the screen; the server
                        // message is toasted in both cases.
                        if (jsonObject.getInteger("status")==1){
                            EventBus.getDefault().post(new MessageEvent(101, 101, "101"));
                            finish();
                        }
                        AppToast.makeShortToast(InitOrderActivity.this, jsonObject.getString("message"));
                    }
                });
    }


}

    /**
     * Loads every option list the pickers use; a failure leaves allBean null, so each picker keeps
     * toasting and stays closed.
     */
    public void getType(){

        HttpParams httpParams = new HttpParams();
        httpParams.put("sessionid", Utils.sessionid,new boolean[0]);
        OkGo.<String>post(MyHttp.getParam).params(httpParams)
                .execute(new StringDialogCallback(this,false) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status")==1){
                            // Parses the same response text again, this time into the typed bean.
                            allBean = JSON.parseObject(s, TypeAllBean.class);
                        }else {
                            AppToast.showShortText(InitOrderActivity.this, jsonObject.getString("message"));
                        }

                    }

                });

    }

    /**
     * Loads the preset remark phrases shown as chips under the remark field.
     */
    public void getCommonLanguage(){

        HttpParams httpParams = new HttpParams();
        httpParams.put("sessionid", Utils.sessionid,new boolean[0]);
        OkGo.<String>post(MyHttp.getCommonLanguage).params(httpParams)
                .execute(new StringDialogCallback(this,false) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status")==1){
                            commonLanguage = JSON.parseObject(s, CommonLanguage.class);
                            // Adds to the list instead of replacing it, so each successful call
                            // appends another copy of the phrases.
                            list.addAll(commonLanguage.getData().getRemarks());
                            adapter.notifyDataSetChanged();
                        }else {
                            AppToast.showShortText(InitOrderActivity.this, jsonObject.getString("message"));
                        }

                    }

                });

    }

    @OnClick(R.id.back)
    public void onClick() {
        // Same confirm then finish flow as the hardware back key in onKeyDown.
        ShowInfoDialog infoDialog = new ShowInfoDialog(this,"确定退出吗?");
        infoDialog.setListener(new ShowInfoDialog.IListener() {
            @Override
            public void success() {
                finish();
            }
        });
        infoDialog.show();
    }
    /**
     * Next rotation angle for the arrow; it moves 180, 360, 180, and so on.
     */
    int rota= 180;


    @OnClick({R.id.time, R.id.type, R.id.payment_type, R.id.rotaImg, R.id.ship_type,
            R.id.type3, R.id.weight_type,R.id.hwsl_LL,R.id.imageView36,R.id.imageView37,R.id.address_tv,R.id.address1,
    R.id.gethistroy_1,R.id.gethistroy_2,R.id.commit_1,R.id.commit_2})
    public void onClick(View view) {
        // Each picker branch returns early, leaving onClick, when the option lists are not loaded.
        switch (view.getId()) {
            case R.id.time:


                // The picker spans 2017 to next year, and the listener below also rejects days
                // before today.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        Calendar cal = Calendar.getInstance();
                        int currentyear = cal.get(Calendar.YEAR);
                        int currentmonth = cal.get(Calendar.MONTH) + 1;
                        int currentday = cal.get(Calendar.DATE);
                        // reject dates before today, comparing year, then month, then day
                        if (year < currentyear || (year == currentyear && (month < currentmonth
                                || (month == currentmonth && day < currentday)))) {
                            showToast("请输入未来日期");
                        } else {
                            // Only accepted dates reach the field, and addGoods sends it as
                            // expect_end for full truck orders.
                            time_tv.setText(dateDesc);
                        }
                    }
                }).textConfirm("确定")
                        .textCancel("取消")
                        .btnTextSize(16)
                        .viewTextSize(25)
                        .colorCancel(Color.parseColor("#333333"))
                        .colorConfirm(Color.parseColor("#333333"))
                        .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 1)
                        .minYear(2017)//最小年份
                        .build();
                pickerPopWin.showPopWin(this);

                break;
            case R.id.type:

                if (allBean == null) {
                    AppToast.makeShortToast(this, "获取分类信息失败");
                    return;
                }

                XuanZePopupWindows typePopup = new XuanZePopupWindows(this, type, "货物类型");

                // Only type_id is kept from the choice; the popup is given the view to show the
                // name.
                typePopup.show(allBean.getData().getType());

                typePopup.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        type_id = id;
                    }
                });


                break;
            case R.id.rotaImg:


                // Rotates about the centre. With rota at 180 the first tap sets 180 and moves rota
                // to 360; the next tap sets 360, rota becomes 540, which is above 360, so it
                // resets to 180.
                rotaImg.setPivotX(rotaImg.getWidth() / 2);
                rotaImg.setPivotY(rotaImg.getHeight() / 2);
                rotaImg.setRotation(rota);
                rota = rota + 180;
                if (rota > 360) {
                    rota = 180;
                }
                // Toggles the chip list together with the arrow, so the arrow angle shows whether
                // the list is open.
                if (mFilterDetailsListView.getVisibility() == View.GONE) {
                    mFilterDetailsListView.setVisibility(View.VISIBLE);
                } else {
                    mFilterDetailsListView.setVisibility(View.GONE);
                }

                break;
            case R.id.ship_type:

                if (allBean == null) {
                    AppToast.makeShortToast(this, "获取分类信息失败");
                    return;
                }

                XuanZePopupWindows shipPopup = new XuanZePopupWindows(this, shipType, "货物类型");

                shipPopup.show(allBean.getData().getShip_type());

                shipPopup.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        ship_id = id;
                        // Choosing the less than truckload option hides the vehicle row; addGoods
                        // separately checks the ship type text to decide which vehicle fields to
                        // send.
                        if (name.equals("零担")) {
                            zcOrld_ll.setVisibility(View.GONE);
                        } else {
                            zcOrld_ll.setVisibility(View.VISIBLE);
                        }
                    }
                });

                break;
            case R.id.type3:

                if (allBean == null) {
                    AppToast.makeShortToast(this, "获取分类信息失败");
                    return;
                }

                XuanZe3PopupWindows coachPopup = new XuanZe3PopupWindows(this, type3, "车型、车长(m)");

                // The popup gets both the vehicle types and the lengths and returns one id plus
                // one length string.
                coachPopup.show(allBean.getData().getCoach_type(),allBean.getData().getCar_length());

                coachPopup.setreturnIDListener(new XuanZe3PopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String len) {
                        type3_id = id;
                        car_length=len;
                    }
                });
                break;
            case R.id.weight_type:

                if (allBean == null) {
                    AppToast.makeShortToast(this, "获取分类信息失败");
                    return;
                }

                XuanZePopupWindows weightPopup = new XuanZePopupWindows(this, weightType, "货物类型");

                weightPopup.show(allBean.getData().getProperty());

                weightPopup.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        propty_id = id;
                        // Property id 1 switches both the shown unit and the sent unit to the
                        // first unit; any other id resets both to the default.
                        if (propty_id == 1) {
                            sl_str.setText("吨");
                            unit="吨";
                        } else {
                            unit="方";
                            sl_str.setText("方");
                        }
                    }
                });
                break;
            case R.id.hwsl_LL:


                if (allBean == null) {
                    AppToast.makeShortToast(this, "获取分类信息失败");
                    return;
                }

                // The chosen unit name replaces unit directly and the popup writes it to sl_str.
                GetCardTypePopupWindows getCardTypePopupWindows = new GetCardTypePopupWindows(this, sl_str, "选择货物单位", new GetCardTypePopupWindows.ILisetner() {
                    @Override
                    public void returnName(String id) {
                        unit=id;
                    }
                });
                // The unit list depends on the property already chosen: id 1 gives the heavy list,
                // and anything else, including 0 when nothing is chosen, gives the bubble list.
                if (propty_id==1)
                getCardTypePopupWindows.show(allBean.getData().getHeavy());
                else getCardTypePopupWindows.show(allBean.getData().getBubble());


                break;
            case R.id.gethistroy_1:
                // Type 1 opens sender history and returns under code 103; type 2 with code 104
                // below is the receiver side.
                Intent intent_1 = new Intent(this,HistroyUserActivity.class);
                intent_1.putExtra("type",1);
                startActivityForResult(intent_1,103);
                break;
            case R.id.address_tv:
                // addressType 0 routes the next county event to the sender fields; only its value
                // at the moment that event arrives matters.
                startActivity(new Intent(this, getProvinceActivity.class));
                addressType = 0;
                break;
            case R.id.imageView36:
                // Codes 101 and 102 return one address string into the sender or receiver detail
                // field.
                startActivityForResult(new Intent(this, AddressPointActivity.class), 101);
                break;
            case R.id.gethistroy_2:
                Intent intent_2 = new Intent(this,HistroyUserActivity.class);
                intent_2.putExtra("type",2);
                startActivityForResult(intent_2,104);
                break;
            case R.id.address1:
                startActivity(new Intent(this, getProvinceActivity.class));
                addressType = 1;
                break;
            case R.id.imageView37:
                startActivityForResult(new Intent(this, AddressPointActivity.class), 102);
                break;
            case R.id.payment_type:
                if (allBean == null) {
                    AppToast.makeShortToast(this, "获取分类信息失败");
                    return;
                }

                XuanZePopupWindows paymentPopup = new XuanZePopupWindows(this, paymentType, "支付方式");

                paymentPopup.show(allBean.getData().getPayment_type());

                paymentPopup.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        payment_id = id;
                        // For other payment types the switch is unchecked first, and its listener
                        // hides the price row before the whole row hides.
                        if (payment_id==2){
                            collectPaymentRl.setVisibility(View.VISIBLE);
                        }else {
                            collectPayment.setChecked(false);
                            collectPaymentRl.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.commit_1:
                addGoods(1);
                break;
            case R.id.commit_2:
                addGoods(2);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is handled only on RESULT_OK; cancelled returns leave the form
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            data.getStringExtra("name");
            addressDetail.setText(address);
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            data.getStringExtra("name");
            addressDetail2.setText(address);
        }

        if ((requestCode == 103) && (resultCode == RESULT_OK)) {
            // A history record carries its region ids as strings; they are parsed into the same
            // fields that onEvent fills, so addGoods treats both sources alike.
            HistroyBean histroyBean =  (HistroyBean) data.getSerializableExtra("bean");
            provinceID = Integer.parseInt(histroyBean.getProvince_id());
            cityID = Integer.parseInt(histroyBean.getCity_id());
            countyID = Integer.parseInt(histroyBean.getCounty_id());
            fhrEt.setText(histroyBean.getName());
            fhrPhoneEt.setText(histroyBean.getTel());
            addressDetail.setText(histroyBean.getAddress());
            // Shows the region as province-city-county, the same format onEvent uses.
            addressTv.setText(histroyBean.getProvince() + "-" + histroyBean.getCity() + "-" + histroyBean.getCounty());
        }

        if ((requestCode == 104) && (resultCode == RESULT_OK)) {
            HistroyBean histroyBean =  (HistroyBean) data.getSerializableExtra("bean");
            provinceID1 = Integer.parseInt(histroyBean.getProvince_id());
            cityID1 = Integer.parseInt(histroyBean.getCity_id());
            countyID1 = Integer.parseInt(histroyBean.getCounty_id());
            shrEt.setText(histroyBean.getName());
            shrPhoneEt.setText(histroyBean.getTel());
            addressDetail2.setText(histroyBean.getAddress());
            address1.setText(histroyBean.getProvince() + "-" + histroyBean.getCity() + "-" + histroyBean.getCounty());
        }
    }

    /**
     * Keeps the remark field at 100 characters and shows how many remain in input_nums.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Holds the full new text, so afterTextChanged measures the whole field and not just
            // the change.
            temp = s;
        }

        public void afterTextChanged(Editable s) {
            editStart = markEt.getSelectionStart();
            editEnd = markEt.getSelectionEnd();
            // The count can go below zero for a moment: at 101 characters it shows -1, and the
            // setText after the trim runs the watcher again and shows 0.
            input_nums.setText((100 - temp.length()) + "");

            if (temp.length() > 100) {
                Toast.makeText(InitOrderActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Removes the excess just before the cursor, or from the end when the cursor is too
                // near the start. Example: at 101 characters with the cursor at 101, this deletes
                // index 100 and brings the text back to 100.
                int start = editStart;
                int excess = temp.length() - 100;
                if (start >= excess) {
                    s.delete(start - excess, start);
                    start -= excess;
                } else {
                    s.delete(100, s.length());
                }
                // Writing the trimmed text back triggers this watcher again, and setSelection then
                // puts the cursor where the removed text began.
                markEt.setText(s);
                markEt.setSelection(start);
            }
        }
    };


    /**
     * An id of 0 means no region is picked; fields with suffix 1 belong to the receiver and the
     * others to the sender.
     */
    private int cityID = 0;
    private int cityID1 = 0;
    /**
     * Temporary fields keep the province and city from events 1 and 2 until the county event
     * commits them all to one side.
     */
    private int tempcityID = 0;
    private int tempprovinceID = 0;
    private int countyID = 0;
    private int countyID1 = 0;
    private int provinceID = 0;
    private int provinceID1 = 0;
    private String provinceStr;
    private String provinceStr1;
    private String cityStr;
    private String cityStr1;
    private String tempprovinceStr;
    private String tempcityStr;
    private String countyStr;
    private String countyStr1;
    /**
     * 0 selects the sender side and 1 the receiver side for the next county event.
     */
    private int addressType = 0;


    /**
     * A region pick arrives as three events, code 1 for province, 2 for city and 3 for county.
     * Only code 3 writes the ids and label, so a province and city with no county change nothing;
     * other codes, such as the 101 posted by addGoods, match no branch.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.getCode() == 1) {
            tempprovinceID = event.getIds();
            tempprovinceStr = event.getTest();
        } else if (event.getCode() == 2) {
            tempcityID = event.getIds();
            tempcityStr = event.getTest();
        } else if (event.getCode() == 3) {
            //区县
            if (addressType == 0) {
                provinceID = tempprovinceID;
                provinceStr = tempprovinceStr;
                cityID = tempcityID;
                cityStr = tempcityStr;
                countyID = event.getIds();
                countyStr = event.getTest();
                addressTv.setText(provinceStr + "-" + cityStr + "-" + countyStr);
            } else {
                provinceID1 = tempprovinceID;
                provinceStr1 = tempprovinceStr;
                cityID1 = tempcityID;
                cityStr1 = tempcityStr;
                countyID1 = event.getIds();
                countyStr1 = event.getTest();
                address1.setText(provinceStr1 + "-" + cityStr1 + "-" + countyStr1);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy so the bus keeps no reference to the closed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowInfoDialog infoDialog = new ShowInfoDialog(this,"确定退出吗?");
            infoDialog.setListener(new ShowInfoDialog.IListener() {
                @Override
                public void success() {
                    finish();
                }
            });
            infoDialog.show();
            // Returning true consumes the key, so the screen closes only when the dialog is
            // confirmed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
