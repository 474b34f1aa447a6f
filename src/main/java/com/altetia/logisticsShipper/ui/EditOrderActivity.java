/*
 * Edits an existing shipping order. On creation it loads the order named by the intent's "id"
 * extra into the form, fetches the option lists the picker pop-ups use, and fetches remark phrases
 * that can be appended to the remark field. Choices made in pop-ups, history screens and address
 * screens are kept in id fields next to the visible text, and editGoods posts those fields to the
 * save endpoint. Region choices arrive over EventBus as province, city and county events, and
 * addressType decides whether the county event completes the sender or the receiver region. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and both the back
 * arrow and the back key ask for confirmation before finishing.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.altetia.logisticsShipper.model.EditOrderbean;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the form state that several asynchronous sources write to: network responses, pop-up
 * callbacks, activity results and bus events all set the same fields, and editGoods reads them
 * when the user submits.
 */
public class EditOrderActivity extends BaseActivity {

    /**
     * Order id from the launching intent, 0 when the extra is absent; it is sent both to load the
     * order and as the "id" of the save request.
     */
    private int id;

    @BindView(R.id.zcOrld)
    LinearLayout zcOrld_ll;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ship_type)
    TextView shipType;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.weight_type)
    TextView weightType;
    @BindView(R.id.sl_str)
    TextView sl_str;
    @BindView(R.id.hwsl)
    EditText hwsl;
    @BindView(R.id.fhr_et)
    EditText fhrEt;
    @BindView(R.id.fhr_phone_et)
    EditText fhrPhoneEt;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.shr_et)
    EditText shrEt;
    @BindView(R.id.shr_phone_et)
    EditText shrPhoneEt;
    @BindView(R.id.address1)
    TextView address1;
    @BindView(R.id.address_detail2)
    EditText addressDetail2;
    @BindView(R.id.payment_type)
    TextView paymentType;
    @BindView(R.id.ys_et)
    EditText ysEt;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.time)
    TextView time_tv;

    /**
     * Last parsed order response; only GetGoodsInfo sets it.
     */
    EditOrderbean editOrderbean;
    @BindView(R.id.customView)
    CustomListView mFilterDetailsListView;
    @BindView(R.id.rotaImg)
    ImageView rotaImg;

    /**
     * Remark phrases for the custom list; the adapter is built over this same list object, so
     * getCommonLanguage adds to it in place and then notifies the adapter.
     */
    List<String> list =new ArrayList<>();

    /**
     * Option lists for every picker; null until getType's response arrives, and each picker case
     * checks for null and shows a toast instead of opening.
     */
    TypeAllBean allBean;

    CommonLanguage commonLanguage;

    MainSexangleAdapter adapter;

    /**
     * Server ids of the current selections; they start at 0, are set from the loaded order in
     * GetGoodsInfo and overwritten by the picker callbacks, and editGoods sends these rather than
     * the displayed text.
     */
    int ship_id,propty_id,type_id;
    int payment_id,type3_id;
    String car_length;

    /**
     * Value sent as "unit"; it is replaced by the loaded order's unit, by the weight-type choice
     * (吨 for property id 1, otherwise 方) and by the unit picker.
     */
    String unit="方";

    /**
     * Next rotation angle for the arrow image; the rotaImg case alternates it between 180 and 360.
     */
    int rota=180;
    @BindView(R.id.collect_payment)
    Switch collectPayment;
    @BindView(R.id.collect_payment_rl)
    RelativeLayout collectPaymentRl;
    @BindView(R.id.collect_price)
    EditText collectPrice;
    @BindView(R.id.collect_price_rl)
    RelativeLayout collectPriceRl;

    @BindView(R.id.mark_et)
    EditText markEt;
    @BindView(R.id.input_nums)
    TextView input_nums;
    @BindView(R.id.imageView1)
    ImageView imageView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_order);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clear translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Status bar tint
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Sets the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.red1));
        }

        // Must run before any bound view is touched, since the @BindView fields stay null until
        // this call.
        ButterKnife.bind(this);
        // Registered before any request is sent so region events from getProvinceActivity reach
        // onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        title.setText("填写运单");
        id = getIntent().getIntExtra("id", 0);


        markEt.addTextChangedListener(mTextWatcher);

        // One CashierInputFilter array is shared by the estimated-cost and collect-price fields.
        InputFilter[] filters = {new CashierInputFilter()};
        ysEt.setFilters(filters);
        collectPrice.setFilters(filters);

        // Only toggles the amount row; it also fires when code calls setChecked and the state
        // changes, so GetGoodsInfo and the payment picker show or hide the row through this
        // listener.
        collectPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    collectPriceRl.setVisibility(View.VISIBLE);
                }else {
                    collectPriceRl.setVisibility(View.GONE);
                }
            }
        });

        // These requests run asynchronously and their callbacks may return in any order; initView
        // only needs the list object to exist, not its contents.
        GetGoodsInfo();
        getType();

        initView();
        getCommonLanguage();
    }

    private void initView() {

        adapter= new MainSexangleAdapter(this,list);
        mFilterDetailsListView.setDividerHeight(10);
        mFilterDetailsListView.setDividerWidth(10);
        mFilterDetailsListView.setAdapter(adapter);

        mFilterDetailsListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Appends a space and the tapped phrase to the current remark; setText fires
                // mTextWatcher, so the 100-character limit and the counter also apply to text
                // added this way.
                markEt.setText(markEt.getText().toString()+" "+list.get(position));

            }
        });
    }

    public void getCommonLanguage(){

        PostRequest request= OkGo.post(MyHttp.getCommonLanguage)
                .params("sessionid", Utils.sessionid);

        request.execute(new StringDialogCallback(this,false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object=JSON.parseObject(s);
                // The body is parsed twice: loosely to read status and message, then into
                // CommonLanguage for the remark phrases.
                if (object.getInteger("status")==1){
                    commonLanguage =JSON.parseObject(s,CommonLanguage.class);

                    list.addAll(commonLanguage.getData().getRemarks());
                    adapter.notifyDataSetChanged();

                }else {
                    AppToast.showShortText(EditOrderActivity.this,object.getString("message"));
                }
            }
        });
    }
    /**
     * Validates and submits the form; savaType is 1 from commit_1 and 2 from commit_2 and goes out
     * unchanged as "save_type". Only three checks run before sending: a non-empty ship type text,
     * a nonzero sender province id and a nonzero receiver province id, where 0 means no region was
     * set by GetGoodsInfo, a history pick or a county event.
     */
    public void editGoods(final int savaType){
        if (shipType.getText().toString().length()<=0){
            AppToast.makeShortToast(this,"请选择整车或零担");
            return;
        }else if (provinceID==0){
            AppToast.makeShortToast(this,"请选择发货区域");
            return;
        }else if (provinceID1==0){
            AppToast.makeShortToast(this,"请选择收货区域");
            return;
        }

        HttpParams params=new HttpParams();
        params.put("sessionid", Utils.sessionid);
        params.put("payment_type",payment_id);
        params.put("ship_type",ship_id);
        params.put("type_id",type_id);
        params.put("property",propty_id);
        params.put("number",hwsl.getText().toString());
        params.put("unit",unit);

        // Truck fields are sent only when the displayed ship type reads 整车, so this depends on the
        // text set by GetGoodsInfo or the ship-type picker, not on ship_id.
        if (shipType.getText().toString().equals("整车")){
            params.put("coach_type",type3_id);
            params.put("car_length",car_length);
            params.put("expect_end",time_tv.getText().toString());
        }

        params.put("car_remarks", markEt.getText().toString());
        params.put("send_user",fhrEt.getText().toString());
        params.put("send_tel",fhrPhoneEt.getText().toString());
        params.put("send_address",addressDetail.getText().toString());
        params.put("receipt_user",shrEt.getText().toString());
        params.put("receipt_tel",shrPhoneEt.getText().toString());
        params.put("receipt_address",addressDetail2.getText().toString());
        params.put("estimated_cost",ysEt.getText().toString());
        params.put("save_type",savaType);
        params.put("id",id);

        params.put("send_province_id",provinceID);
        params.put("send_city_id",cityID);
        params.put("send_county_id",countyID);

        params.put("receipt_province_id",provinceID1);
        params.put("receipt_city_id",cityID1);
        params.put("receipt_county_id",countyID1);

        // Collection fields go out only for payment id 2: collect_payment is 2 with the switch on
        // and 1 with it off, and collect_price is added only when on; for any other payment id
        // neither key is sent.
        if (payment_id==2){
            params.put("collect_payment", collectPayment.isChecked()?2:1);
            if (collectPayment.isChecked()){
                params.put("collect_price",collectPrice.getText().toString());
            }
        }

        PostRequest request= OkGo.post(MyHttp.save).params(params);

        request.execute(new StringDialogCallback(this){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject jsonObject=JSON.parseObject(s);
                // On status 1 the caller gets RESULT_OK, bus subscribers get a MessageEvent with
                // code 101, and the screen closes; the server message is toasted on both success
                // and failure.
                if (jsonObject.getInteger("status")==1){
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new MessageEvent(101,101,"101"));
                    finish();
                }
                AppToast.makeShortToast(EditOrderActivity.this,jsonObject.getString("message"));

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101&&resultCode==RESULT_OK){
            String addr=data.getStringExtra("address");
            String city=data.getStringExtra("name");
            addressDetail.setText(addr);
        }

        if (requestCode==102&&resultCode==RESULT_OK){
            String addr=data.getStringExtra("address");
            String city=data.getStringExtra("name");
            addressDetail2.setText(addr);
        }
        if (requestCode==103&&resultCode==RESULT_OK){
            HistroyBean bean=(HistroyBean) data.getSerializableExtra("bean");

            // The history entry holds region ids as strings; parsing them sets the province ids
            // that editGoods checks for nonzero and sends as numbers.
            provinceID= Integer.parseInt(bean.getProvince_id()) ;
            cityID =Integer.parseInt(bean.getCity_id());
            countyID =Integer.parseInt(bean.getCounty_id());
            fhrEt.setText(bean.getName());
            fhrPhoneEt.setText(bean.getTel());
            addressDetail.setText(bean.getAddress());
            addressTv.setText(bean.getProvince()+"-"+bean.getCity()+"-"+bean.getCounty());

        }
        if (requestCode==104&&resultCode==RESULT_OK){
            HistroyBean bean=(HistroyBean) data.getSerializableExtra("bean");

            provinceID1= Integer.parseInt(bean.getProvince_id()) ;
            cityID1 =Integer.parseInt(bean.getCity_id());
            countyID1 =Integer.parseInt(bean.getCounty_id());
            shrEt.setText(bean.getName());
            shrPhoneEt.setText(bean.getTel());
            addressDetail2.setText(bean.getAddress());
            address1.setText(bean.getProvince()+"-"+bean.getCity()+"-"+bean.getCounty());

        }
    }

    /**
     * Loads the order with this id and copies every value into both the views and the id fields
     * that editGoods sends, so saving without changes resubmits the loaded values.
     */
    public void GetGoodsInfo() {
        HttpParams params = new HttpParams();
        params.put("sessionid", Utils.sessionid);
        params.put("id", id);

        PostRequest request = OkGo.post(MyHttp.getInfo).params(params);

        request.execute(new StringDialogCallback(this, true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                editOrderbean = JSON.parseObject(s, EditOrderbean.class);
                if (editOrderbean.getStatus() == 1) {
                    EditOrderbean.DataBean bean = editOrderbean.getData();

                    shipType.setText(bean.getShip_type_show());
                    // For 零担 the truck row is hidden and its text left as is; otherwise it shows
                    // the coach type and length with the 米 suffix and the expected end date.
                    if (bean.getShip_type_show().equals("零担")){
                        zcOrld_ll.setVisibility(View.GONE);
                    }else {
                        zcOrld_ll.setVisibility(View.VISIBLE);
                        type3.setText(bean.getCoach_type_show()+" "+bean.getCar_length()+"米  ");
                        time_tv.setText(bean.getExpect_end());
                    }

                    type.setText(bean.getType_name());
                    weightType.setText(bean.getProperty_show());
                    sl_str.setText(bean.getUnit());
                    hwsl.setText(bean.getNumber()+"");
                    fhrEt.setText(bean.getSend_user());
                    fhrPhoneEt.setText(bean.getSend_tel());

                    provinceID = Integer.parseInt(bean.getSend_province_id());// 发货地区
                    cityID = Integer.parseInt(bean.getSend_city_id());
                    countyID = Integer.parseInt(bean.getSend_county_id());

                    // Each region id must be a numeric string, since Integer.parseInt throws
                    // NumberFormatException otherwise and the rest of this callback would not run.
                    provinceID1 = Integer.parseInt(bean.getReceipt_province_id());
                    cityID1 = Integer.parseInt(bean.getReceipt_city_id());
                    countyID1 = Integer.parseInt(bean.getReceipt_county_id());

                    addressTv.setText(bean.getSend_province()+"-"+bean.getSend_city()+"-"+bean.getSend_county());
                    addressDetail.setText(bean.getSend_address());
                    shrEt.setText(bean.getReceipt_user());
                    shrPhoneEt.setText(bean.getReceipt_tel());
                    address1.setText(bean.getReceipt_province()+"-"+bean.getReceipt_city()+"-"+bean.getReceipt_county());
                    addressDetail2.setText(bean.getReceipt_address());

                    paymentType.setText(bean.getPayment_type_show());
                    ysEt.setText(bean.getEstimated_cost());
                    markEt.setText(bean.getCar_remarks());

                    // Selection ids are restored so a picker that is never opened still sends the
                    // loaded value; coach type is parsed even for 零担 orders, so it too must be
                    // numeric.
                    ship_id=Integer.parseInt(bean.getShip_type());
                    propty_id=Integer.parseInt(bean.getProperty());
                    type_id=Integer.parseInt(bean.getType_id());
                    payment_id=Integer.parseInt(bean.getPayment_type());
                    type3_id=Integer.parseInt(bean.getCoach_type());
                    car_length=bean.getCar_length();
                    unit=bean.getUnit();

                    // Payment type is compared here as the string "2" and elsewhere as
                    // payment_id==2; turning the switch on runs the onCreate listener, which shows
                    // the amount row before the amount is filled.
                    if (bean.getPayment_type().equals("2")){
                        collectPaymentRl.setVisibility(View.VISIBLE);
                        if (bean.getCollect_payment()==2){
                            collectPayment.setChecked(true);
                            collectPrice.setText(bean.getCollect_price());
                        }else {
                            collectPayment.setChecked(false);
                        }
                    }
                }
            }
        });
    }
    /**
     * Stores every picker option list in allBean without checking status; the pickers read
     * allBean.getData() only when clicked.
     */
    public  void getType(){

        PostRequest request= OkGo.post(MyHttp.getParam).params("sessionid", Utils.sessionid);

        request.execute(new StringDialogCallback(this,false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                allBean= JSON.parseObject(s,TypeAllBean.class);

            }
        });
    }

    /**
     * Finishes only through the dialog's success callback; onKeyDown does the same for the
     * hardware back key.
     */
    @OnClick(R.id.back)
    public void onClick() {
        ShowInfoDialog dialog2 = new ShowInfoDialog(this, "确定退出吗?");
        dialog2.setListener(new ShowInfoDialog.IListener() {
            @Override
            public void success() {
                finish();
            }
        });
        dialog2.show();
    }

    /**
     * Dispatches each form tap. Picker cases open a pop-up over allBean's lists and record the
     * chosen id through a callback, address and history cases launch screens whose results return
     * through onActivityResult or onEvent, and the commit cases submit.
     */
    @OnClick({R.id.time,R.id.type, R.id.rotaImg, R.id.ship_type, R.id.type3, R.id.weight_type,R.id.hwsl_LL
            ,R.id.gethistroy_1, R.id.address_tv, R.id.imageView36, R.id.gethistroy_2, R.id.address1,
            R.id.imageView37,R.id.payment_type, R.id.commit_1, R.id.commit_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time:
                // The picked month is compared with Calendar.MONTH plus one, so it is treated as
                // 1-based. A past year, an earlier month of this year, or an earlier day of this
                // month gets a toast; today or any later date is written to time_tv as the
                // picker's dateDesc.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this,
                        new DatePickerPopWin.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {

                                Calendar cal = Calendar.getInstance();
                                int currentyear = cal.get(Calendar.YEAR);
                                int currentmonth = cal.get(Calendar.MONTH) + 1;

                                if (year < currentyear || (year == currentyear && month < currentmonth)) {
                                    showToast("请输入未来日期");
                                } else {
                                    int currentday = cal.get(Calendar.DATE);
                                    if (year == currentyear && month == currentmonth && day < currentday) {
                                        showToast("请输入未来日期");
                                    } else {
                                        time_tv.setText(dateDesc);
                                    }
                                }

                            }
                        }).textConfirm("确定")
                        .textCancel("取消")
                        .btnTextSize(16)// button text size
                        .viewTextSize(25) // pick view text size
                        .colorCancel(Color.parseColor("#333333"))//color of cancel button
                        .colorConfirm(Color.parseColor("#333333"))//color of confirm button
                        .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 1) // max year in loop
                        .minYear(2017) // min year in loop
                        .build();
                pickerPopWin.showPopWin(this);
                break;

            case R.id.type:
                if (allBean==null){
                    AppToast.makeShortToast(this,"获取分类信息失败");
                    return;
                }
                XuanZePopupWindows typePopupWindows = new XuanZePopupWindows(this, type,"货物类型");
                typePopupWindows.show(allBean.getData().getType());
                typePopupWindows.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        type_id=id;
                    }
                });
                break;
            case R.id.rotaImg:
                // Pivots on the image centre and alternates between 180 and 360 degrees: the first
                // tap sets 180 and moves rota to 360, the second sets 360 and rota becomes 540,
                // which is over 360 and resets to 180. The phrase list is shown or hidden on each
                // tap in step with the arrow.
                rotaImg.setPivotX(rotaImg.getWidth() / 2);
                rotaImg.setPivotY(rotaImg.getHeight() / 2);
                rotaImg.setRotation(rota);
                rota+=180;
                if (rota>360){
                    rota=180;
                }

                if (mFilterDetailsListView.getVisibility()==View.GONE){
                    mFilterDetailsListView.setVisibility(View.VISIBLE);
                }else {
                    mFilterDetailsListView.setVisibility(View.GONE);
                }

                break;
            case R.id.ship_type:
                if (allBean==null){
                    AppToast.makeShortToast(this,"获取分类信息失败");
                    return;
                }
                XuanZePopupWindows shipPopupWindows = new XuanZePopupWindows(this, shipType,"货物类型");
                shipPopupWindows.show(allBean.getData().getShip_type());
                shipPopupWindows.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        ship_id=id;
                        // Matches on the returned name, as GetGoodsInfo does, so the truck row
                        // hides only for 零担; editGoods likewise decides on the shipType text.
                        if (name.equals("零担")){
                            zcOrld_ll.setVisibility(View.GONE);
                        }else {
                            zcOrld_ll.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.type3:
                if (allBean==null){
                    AppToast.makeShortToast(this,"获取分类信息失败");
                    return;
                }
                XuanZe3PopupWindows typePopupWindows3 = new XuanZe3PopupWindows(this, type3,"车型、车长(m)");

                typePopupWindows3.show(allBean.getData().getCoach_type(),allBean.getData().getCar_length());
                typePopupWindows3.setreturnIDListener(new XuanZe3PopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String len) {
                        // Coach type and length are picked together but stored separately;
                        // car_length keeps the string the pop-up returns and is sent as is.
                        type3_id=id;
                        car_length=len;
                    }
                });
                break;
            case R.id.weight_type:
                if (allBean==null){
                    AppToast.makeShortToast(this,"获取分类信息失败");
                    return;
                }
                XuanZePopupWindows weightTypePopupWindows = new XuanZePopupWindows(this, weightType,"货物类型");
                weightTypePopupWindows.show(allBean.getData().getProperty());
                weightTypePopupWindows.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        propty_id=id;

                        // Property id 1 switches the unit to 吨, any other id to 方, which overrides
                        // a unit chosen earlier through hwsl_LL.
                        if (propty_id==1){
                            sl_str.setText("吨");
                            unit="吨";
                        }else {
                            unit="方";
                            sl_str.setText("方");
                        }

                    }
                });
                break;
            case R.id.hwsl_LL:
                if (allBean==null){
                    AppToast.makeShortToast(this,"获取分类信息失败");
                    return;
                }
                GetCardTypePopupWindows popupWindows=new GetCardTypePopupWindows(this, sl_str, "选择货物单位", new GetCardTypePopupWindows.ILisetner() {
                    @Override
                    public void returnName(String name) {
                        unit=name;
                    }
                });

                // propty_id decides which unit list is offered: id 1 uses getHeavy, anything else,
                // including the initial 0, uses getBubble, so the weight type should be chosen
                // first.
                if (propty_id==1){
                    popupWindows.show(allBean.getData().getHeavy());
                }else {
                    popupWindows.show(allBean.getData().getBubble());
                }
                break;
            case R.id.gethistroy_1:
                Intent intent = new Intent(this, HistroyUserActivity.class);
                intent.putExtra("type", 1);
                // Request codes 103 and 104, with type 1 and 2, tell onActivityResult whether the
                // chosen history entry fills the sender or the receiver.
                startActivityForResult(intent, 103);
                break;

            case R.id.address_tv:
                // addressType is set after the launch, which is still in time because onEvent
                // reads it only when the county event (code 3) arrives later.
                startActivity(new Intent(this, getProvinceActivity.class));
                addressType=0;
                break;

            case R.id.imageView36:
                // Request code 101 sends the picked point to the sender detail address; 102 below
                // goes to the receiver's.
                startActivityForResult(new Intent(this, AddressPointActivity.class), 101);
                break;
            case R.id.gethistroy_2:
                Intent intent2 = new Intent(this, HistroyUserActivity.class);
                intent2.putExtra("type", 2);
                startActivityForResult(intent2, 104);
                break;
            case R.id.address1:
                startActivity(new Intent(this, getProvinceActivity.class));
                addressType=1;
                break;
            case R.id.imageView37:
                startActivityForResult(new Intent(this, AddressPointActivity.class), 102);
                break;
            case R.id.payment_type:
                if (allBean==null){
                    AppToast.makeShortToast(this,"获取分类信息失败");
                    return;
                }
                XuanZePopupWindows paymentTypePopupWindows = new XuanZePopupWindows(this, paymentType,"支付方式");
                paymentTypePopupWindows.show(allBean.getData().getPayment_type());
                paymentTypePopupWindows.setreturnIDListener(new XuanZePopupWindows.returnID() {
                    @Override
                    public void returnID(int id, String name) {
                        payment_id=id;

                        // Any payment other than id 2 unchecks the switch before hiding its row,
                        // so the onCreate listener hides the amount row and editGoods sends no
                        // collection fields.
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
                // commit_1 and commit_2 differ only in the save_type value passed to editGoods.
                editGoods(1);
                break;
            case R.id.commit_2:
                editGoods(2);
                break;
        }
    }

    /**
     * Sender region ids and names; the temp fields hold the province and city from code 1 and code
     * 2 events until a code 3 event decides which side receives them.
     */
    private int tempprovinceID,provinceID,cityID,countyID;
    private String tempprovinceStr,provinceStr,cityStr,countyStr;

    private int tempcityID;
    private String tempcityStr;

    /**
     * Receiver region, filled the same way when addressType is 1, or from GetGoodsInfo and request
     * code 104.
     */
    private int provinceID1,cityID1,countyID1;
    private String provinceStr1,cityStr1,countyStr1;

    private int addressType=0;//0 发货 1收货
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.getCode() == 1) {

            tempprovinceID = event.getIds();
            tempprovinceStr = event.getTest();

        } else if (event.getCode() == 2) {
            tempcityID = event.getIds();
            tempcityStr = event.getTest();

        } else if (event.getCode() == 3) {
            if (addressType==0){
                provinceID=tempprovinceID;
                provinceStr=tempprovinceStr;
                cityID=tempcityID;
                cityStr=tempcityStr;

                countyID = event.getIds();
                countyStr = event.getTest();
                addressTv.setText(provinceStr+"-"+cityStr+"-"+countyStr);
            }else {
                provinceID1=tempprovinceID;
                provinceStr1=tempprovinceStr;
                cityID1=tempcityID;
                cityStr1=tempcityStr;

                countyID1 = event.getIds();
                countyStr1 = event.getTest();
                address1.setText(provinceStr1+"-"+cityStr1+"-"+countyStr1);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowInfoDialog dialog = new ShowInfoDialog(this, "确定退出吗?");
            dialog.setListener(new ShowInfoDialog.IListener() {
                @Override
                public void success() {
                    finish();
                }
            });
            dialog.show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Enforces the 100-character remark limit and keeps input_nums showing how many characters are
     * left.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the whole current text; afterTextChanged reads its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = markEt.getSelectionStart();
            editEnd = markEt.getSelectionEnd();

            // Shows 100 minus the length, so 37 characters show 63; over the limit it goes
            // negative until the trimmed text re-enters the watcher and resets it.
            input_nums.setText(100-temp.length()+"");

            if (temp.length() > 100) {
                Toast.makeText(EditOrderActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();

                // Removes the excess just before the cursor, or from the end when the cursor is too
                // near the start. markEt.setText re-enters this watcher, so the length check runs
                // again on the shortened text.
                int start = editStart;
                int excess = temp.length() - 100;
                // With 105 characters excess is 5: a cursor at 50 deletes positions 45 to 50 and
                // leaves the cursor at 45, while a cursor at 3 is below 5, so everything from
                // index 100 on is dropped and the cursor stays at 3.
                if (start >= excess) {
                    s.delete(start - excess, start);
                    start -= excess;
                } else {
                    s.delete(100, s.length());
                }
                markEt.setText(s);
                markEt.setSelection(start);
            }
        }
    };
}
