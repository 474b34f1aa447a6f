/*
 * A form screen for creating or editing a shipping order: the user fills in sender and receiver,
 * load type, goods, vehicle, date, payment and remarks, then submits them to the server. When the
 * view is created it starts requests for the goods parameter lists, the default sender contact and
 * the remark phrases. If an order id has been set, it also loads that order and setInfo copies it
 * into the form. Pickers (region dialog, contact activity, car type dialog, date picker, list
 * dialogs built from allBean) write into shared fields such as the region ids, cartypeId,
 * carLength, endtime, goodsType and payType. Both submit buttons go through the auth check, then
 * verfyParams, then commitYunDan, which posts those fields. A successful post sends an EventBus
 * event, opens the success screen or switches the main tab, and calls clearData to reset the
 * shared fields.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.altetia.logisticsShipper.MainActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MainSexangleAdapter;
import com.altetia.logisticsShipper.dialog.AddressSelDialog;
import com.altetia.logisticsShipper.dialog.PublishCarTypeDialog;
import com.altetia.logisticsShipper.dialog.PublishCommonDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.CityData;
import com.altetia.logisticsShipper.model.CommonLanguage;
import com.altetia.logisticsShipper.model.DefualtContact;
import com.altetia.logisticsShipper.model.GoodsParamData;
import com.altetia.logisticsShipper.model.HistoryUserData;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.model.PublishSuccessBean;
import com.altetia.logisticsShipper.model.WaiBillBean;
import com.altetia.logisticsShipper.ui.PublishAddressActivity;
import com.altetia.logisticsShipper.ui.PublishSuccessActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 编辑发运单
 */

public class PublishGoodFragment extends Fragment implements View.OnClickListener {

    /**
     * ButterKnife fills these fields from the layout in onCreateView. They are usable only between
     * that bind and unbinder.unbind() in onDestroyView.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_reqest)
    LinearLayout llReqest;
    @BindView(R.id.publish_address_detail)
    TextView publishAddressDetail;
    @BindView(R.id.receiver_address_detail)
    TextView receiverAddressDetail;
    @BindView(R.id.rg_is_heavy)
    RadioGroup rgIsHeavy;
    @BindView(R.id.heavy_cargo)
    RadioButton heavyCargo;
    @BindView(R.id.bulky_cargo)
    RadioButton bulkyCargo;
    @BindView(R.id.rg_is_complete)
    RadioGroup rgIsComplete;
    @BindView(R.id.complete)
    RadioButton complete;
    @BindView(R.id.less)
    RadioButton less;
    /**
     * Tapping this row opens the specification dialog, whose choices depend on propty_id.
     */
    @BindView(R.id.hwsl_LL)
    LinearLayout hwslLL;
    @BindView(R.id.hwsl)
    EditText hwsl;
    /**
     * Unit label that is sent as the unit. The heavy/bulky radio group and the specification
     * dialog both overwrite it, and the last one wins.
     */
    @BindView(R.id.sl_str)
    TextView slStr;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.good_type)
    TextView good_type;
    @BindView(R.id.payment_type)
    TextView paymentType;
    @BindView(R.id.rl_huokuan)
    RelativeLayout rlHuokuan;
    @BindView(R.id.ys_et)
    EditText ysEt;
    @BindView(R.id.mark_et)
    EditText remarket;
    @BindView(R.id.commit_1)
    Button commit1;
    @BindView(R.id.commit_2)
    Button commit2;
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.collection_money)
    CheckBox collectionMoney;
    @BindView(R.id.is_collection_money)
    RelativeLayout isCollectionMoney;
    @BindView(R.id.type3)
    TextView tvcarType;
    /**
     * Shows the sender name; verfyParams reads the name from this text, while the phone comes from
     * publishTel.
     */
    @BindView(R.id.publishcontact)
    TextView publishcontact;
    @BindView(R.id.rl_publish_contact)
    RelativeLayout rlPublishContact;
    @BindView(R.id.receivercontact)
    TextView receivercontact;
    @BindView(R.id.rl_receiver_contact)
    RelativeLayout rlReceiverContact;
    /**
     * Phrase list fed from getCommonLanguage. Tapping a phrase appends it to the remark, and
     * rotaImg or rlPhrase toggles whether the list is shown.
     */
    @BindView(R.id.customView)
    CustomListView mFilterDetailsListView;
    @BindView(R.id.rl_phrase)
    RelativeLayout rlPhrase;
    @BindView(R.id.rotaImg)
    ImageView rotaImg;
    /**
     * Replaced on every onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Inflated once and kept after the view is destroyed, so later onCreateView calls return the
     * same view object with what it holds.
     */
    private View view;
    private Activity activity;
    /**
     * One dialog serves both addresses. The position field, set just before showDialog, decides
     * whether its result fills the sender or the receiver side.
     */
    private AddressSelDialog adrSeldialog;
    private PublishCarTypeDialog carTypeDialog;
    /**
     * Street address parts, taken from the contact picker result or the loaded order and posted as
     * they are; clearData empties them.
     */
    String senAddress, endAddress;
    /**
     * endtime comes from the date picker, cartypeId and carLength from the car type dialog, and id
     * is the order being edited. id is posted with every publish, and clearData sets it to "0".
     */
    String sendContact, endContact, endtime, cartypeId, carLength, id;
    /**
     * There is no phone field; these are set only by the contact picker result, the default
     * contact (sender only) or the loaded order.
     */
    private String publishTel, receiverTel;
    /**
     * 1 routes the address dialog result to the sender; any other value routes it to the receiver.
     */
    int position;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    static final int ChooseSendAddress = 101, ChooseEndAddress = 102;
    /**
     * Region ids posted with the order. verfyParams refuses to submit while any of the six is
     * null.
     */
    private String sendPro, sendCity, sendDis, endPro, endCity, endDis;
    /**
     * Keys of the map that AddressSelDialog returns.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    /**
     * Null until a goods type is picked or an order is loaded; verfyParams requires it and
     * commitYunDan reads its id.
     */
    GoodsParamData.Param.StringAndIdModel goodsType;
    /**
     * Rotation given to the arrow on the next toggle. It alternates between 180 and 360, as traced
     * in onClick.
     */
    int rota = 180;
    MainSexangleAdapter adapter;
    List<String> list = new ArrayList<>();
    /**
     * Hold the region names that the success screen receives; replaced wholesale by the contact
     * picker's serialized bean.
     */
    HistoryUserData.HistoryUser publishContact, receiverContact;

    /**
     * Kept from the default-contact response; only its sender part is used here.
     */
    DefualtContact.DataBean defualtContact;
    /**
     * Goods parameter lists from getType. While this is null, each dialog that needs it calls
     * getType again and opens nothing on that tap.
     */
    GoodsParamData.Param allBean;
    /**
     * Starts with id 3 and no name; onViewCreated and clearData set id 3 as well. An id of 2 is
     * the only value that shows the collection panel.
     */
    GoodsParamData.Param.StringAndIdModel payType = new GoodsParamData.Param.StringAndIdModel();
    CommonLanguage.DataEntity commonLanguage;
    /**
     * 1 while the complete button is checked, 2 otherwise. It is posted as the ship type and
     * decides whether car type and time are required.
     */
    int shipTypeId = 1;
    /**
     * Set once onViewCreated has run, so setEditID knows whether it may load at once.
     */
    private boolean isCreate = false;
    CityData.City endDis1, endCity1, endPro1, sendCity1, sendDis1, sendPro1;
    /**
     * Request started by getDeatail, released in onDestroyView.
     */
    private Subscription subscribeEdit;

    /**
     * Inflation happens only on the first call; later calls rebind ButterKnife to the kept view
     * and store a new Unbinder for onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_publish_good, container, false);
            activity = getActivity();
            ButterKnife.bind(this, view);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters here. payType gets its default before anything can read it, the three loads
     * start, and initview creates publishContact, which the default-contact response writes region
     * names into. Listeners are attached to the bound views, and isCreate goes true before an edit
     * load can be triggered.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watcher caps the remark at 120 characters, the same limit the phrase list checks.
        remarket.addTextChangedListener(mTextWatcher);
        payType.setId(3);
        getType();
        getDedualtContact();
        initview();
        initListener();
        isCreate = true;
        getCommonLanguage();
        // An id stored by setEditID before the view existed is loaded here.
        if(!TextUtils.isEmpty(id)){
            getDeatail();
        }
    }

    /**
     * Always stores the id, but loads the order only once the view exists; before that,
     * onViewCreated does the load. A null or empty id never triggers a load.
     */
    public void setEditID(String editID){
        id=editID;
        if(!TextUtils.isEmpty(id)&&isCreate ){
            getDeatail();
        }
    }

    /**
     * Creates empty contact holders only when none exist, so holders already filled are kept.
     */
    private void initview() {
        if (publishContact == null) {
            publishContact = new HistoryUserData.HistoryUser();
        }
        if (receiverContact == null) {
            receiverContact = new HistoryUserData.HistoryUser();
        }
        // The adapter wraps the same list that getCommonLanguage refills, so notifyDataSetChanged
        // is enough to show new phrases.
        adapter = new MainSexangleAdapter(getActivity(), list);
        mFilterDetailsListView.setDividerHeight(10);
        mFilterDetailsListView.setDividerWidth(10);
        mFilterDetailsListView.setAdapter(adapter);
        mFilterDetailsListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The phrase is appended after a space only while phrase length, the space and the
                // current length come to at most 120. For example, 110 existing characters and a 12-character
                // phrase make 122, which is rejected.
                int length = remarket.getText().toString().length();
                if (list.get(position).toString().length() + length + 1 > 120) {
                    AppToast.makeShortToast(getActivity(), "你输入的字数已经超过了限制！");
                } else {
                    remarket.setText(remarket.getText().toString() + " " + list.get(position));
                    remarket.requestFocus();
                    int end = remarket.getText().length();
                    remarket.setSelection(end);
                }
            }
        });
    }

    /**
     * Builds the two reusable dialogs with their result callbacks and attaches the change and
     * click listeners that keep the shared fields in step with the form.
     */
    private void initListener() {
        adrSeldialog = new AddressSelDialog(getActivity(), new AddressSelDialog.SelAddrResult() {
            @Override
            public void addrResult(Map<String, AddrItemBean> SelAddrInfos, String SelAddrString) {
                // Map.get gives null for a missing key. Only the district is allowed to be
                // missing; province and city are dereferenced directly.
                AddrItemBean provicebean = SelAddrInfos.get(FLAG_PROVINCE);
                AddrItemBean citybean = SelAddrInfos.get(FLAG_CITY);
                AddrItemBean countybean = SelAddrInfos.get(FLAG_DISTRICT);
                if (position == 1) {
                    sendPro = provicebean.getId();
                    publishContact.setProvince(provicebean.getName());
                    sendCity = citybean.getId();
                    publishContact.setCity(citybean.getName());
                    // With no district, the city stands in for it. For example, city id "C" gives
                    // a district id of "C" and the city name as the county, so verfyParams still
                    // finds all three ids.
                    if (countybean == null) {
                        sendDis = sendCity;
                        publishContact.setCounty(citybean.getName());
                    } else {
                        sendDis = countybean.getId();
                        publishContact.setCounty(countybean.getName());
                    }
                    // Only the visible text changes here; senAddress keeps the street address set
                    // by the contact picker or the loaded order.
                    publishAddressDetail.setText(SelAddrString);
                } else {
                    endPro = provicebean.getId();
                    receiverContact.setProvince(provicebean.getName());
                    endCity = citybean.getId();
                    receiverContact.setCity(citybean.getName());
                    if (countybean == null) {
                        endDis = endCity;
                        receiverContact.setCounty(citybean.getName());
                    } else {
                        endDis = countybean.getId();
                        receiverContact.setCounty(countybean.getName());
                    }
                    receiverAddressDetail.setText(SelAddrString);
                }
            }
        });
        // An empty type becomes the "no limit" label with id "15", and a length of "不限" becomes
        // "0". Both values are posted as they are.
        carTypeDialog = new PublishCarTypeDialog(getActivity(), new PublishCarTypeDialog.CarTypeResult() {
            @Override
            public void addResult(String carType, String carTypeid, String carNumber) {
                String carType1;
                String carNumber1;
                if (carType.equals("")) {
                    carType1 = "车型不限";
                    cartypeId = "15";
                } else {
                    carType1 = carType;
                    cartypeId = carTypeid;
                }
                if (carNumber.equals("不限")) {
                    carNumber1 = "车长不限";
                    carLength = "0";
                } else {
                    // A length such as "4.2" is shown as "4.2米" and stored as "4.2".
                    carNumber1 = carNumber + "米";
                    carLength = carNumber;
                }
                tvcarType.setText(carType1 + "-" + carNumber1);
            }
        });
        // Asks the parent not to intercept this gesture, so a scrolling container does not take it
        // from the multi-line remark box. Returning false still lets the EditText handle the event
        // itself.
        remarket.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The amount row is shown only while the box is checked; verfyParams demands an amount
        // only in that state.
        collectionMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCollectionMoney.setVisibility(View.VISIBLE);
                } else {
                    isCollectionMoney.setVisibility(View.GONE);
                }
            }
        });
        // propty_id is posted as the property and also picks the heavy or the bubble list in the
        // specification dialog. Switching the radio also resets the unit label to its default.
        rgIsHeavy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.heavy_cargo) {
                    propty_id = 1;
                    slStr.setText("吨");
                } else {
                    propty_id = 2;
                    slStr.setText("方");
                }

            }
        });
        // Car type and time, in llReqest, are shown and required only while shipTypeId is 1.
        rgIsComplete.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.complete) {
                    shipTypeId = 1;
                    llReqest.setVisibility(View.VISIBLE);
                } else {
                    shipTypeId = 2;
                    llReqest.setVisibility(View.GONE);
                }
            }
        });
        // Every click below ends in onClick. rotaImg gets the same listener twice, which still
        // leaves a single listener.
        rlPublishContact.setOnClickListener(this);
        rlReceiverContact.setOnClickListener(this);
        rotaImg.setOnClickListener(this);
        publishAddressDetail.setOnClickListener(this);
        good_type.setOnClickListener(this);
        receiverAddressDetail.setOnClickListener(this);
        hwslLL.setOnClickListener(this);
        time.setOnClickListener(this);
        paymentType.setOnClickListener(this);
        commit1.setOnClickListener(this);
        commit2.setOnClickListener(this);
        tvcarType.setOnClickListener(this);
        rlPhrase.setOnClickListener(this);
        rotaImg.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the running requests and the bindings; onViewCreated starts the loads again.
        // The view itself is kept and rebound in onCreateView.
        unsubscribe(subscribeType);
        unsubscribe(subscribeLanguage);
        unsubscribe(subscribeDefaultContact);
        unsubscribe(subscribeEdit);
        unbinder.unbind();
    }

    /**
     * Skips a null reference or a subscription that has already ended.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Dispatches on the view id. Any id not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time://选择时间
                DatePickerPopWin timePickerPopWin = new DatePickerPopWin.Builder(getActivity(), new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        Calendar cal = Calendar.getInstance();
                        int currentyear = cal.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, so one is added before comparing with the
                        // picked month, which the check treats as counting from 1.
                        int currentmonth = cal.get(Calendar.MONTH) + 1;
                        int currentday = cal.get(Calendar.DATE);
                        // the picked date must not lie before today
                        if (year < currentyear || (year == currentyear
                                && (month < currentmonth || (month == currentmonth && day < currentday)))) {
                            AppToast.showShortText(getActivity(), "请输入未来日期");
                        } else {
                            // The picker's date text is stored and posted as it is.
                            endtime = dateDesc;
                            time.setText(dateDesc);
                        }
                    }
                }).textConfirm("确定")
                        .textCancel("取消")
                        .btnTextSize(16).viewTextSize(25).colorCancel(Color.parseColor("#333333")).colorConfirm(Color.parseColor("#333333"))
                        .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 1)
                        .minYear(2017)
                        .build();
                timePickerPopWin.showPopWin(getActivity());
                break;
            // Starting from rota 180, the first tap turns the arrow to 180 and sets rota to 360.
            // The second tap turns it to 360 and sets rota to 540, which is above 360 and so goes
            // back to 180. The arrow therefore alternates as the list is shown or hidden.
            // rl_phrase runs the same steps on the same rota.
            case R.id.rotaImg:
                rotaImg.setPivotX(rotaImg.getWidth() / 2);
                rotaImg.setPivotY(rotaImg.getHeight() / 2);
                rotaImg.setRotation(rota);
                rota += 180;
                if (rota > 360) {
                    rota = 180;
                }
                if (mFilterDetailsListView.getVisibility() == View.GONE) {
                    mFilterDetailsListView.setVisibility(View.VISIBLE);
                } else {
                    mFilterDetailsListView.setVisibility(View.GONE);
                }
                break;
            case R.id.type3:
                carTypeDialog.showDialog();
                break;
            // Offers the heavy or bubble list according to propty_id. Each string becomes a model
            // holding only that name, and the result changes only the unit label.
            case R.id.hwsl_LL:
                if (allBean == null) {
                    getType();
                    break;
                }
                List<String> type;
                if (propty_id == 1) {
                    type = allBean.heavy;
                } else {
                    type = allBean.bubble;
                }
                List<GoodsParamData.Param.StringAndIdModel> beans = new ArrayList<>();
                for (int i = 0; i < type.size(); i++) {
                    GoodsParamData.Param.StringAndIdModel bean = new GoodsParamData.Param.StringAndIdModel(type.get(i));
                    beans.add(bean);
                }
                PublishCommonDialog specificationDialog = new PublishCommonDialog(getActivity(), new PublishCommonDialog.SearchResult() {
                    @Override
                    public void addResult(GoodsParamData.Param.StringAndIdModel type) {
                        slStr.setText(type.getName());
                    }
                }, beans, "货物规格");
                specificationDialog.showDialog();
                break;
            // The chosen model replaces payType; id 2 shows the collection row and any other id
            // hides it.
            case R.id.payment_type:
                if (allBean == null) {
                    getType();
                    break;
                }
                PublishCommonDialog payTypedialog = new PublishCommonDialog(getActivity(), new PublishCommonDialog.SearchResult() {
                    @Override
                    public void addResult(GoodsParamData.Param.StringAndIdModel type) {
                        payType = type;
                        if (payType.getId() == 2) {
                            rlHuokuan.setVisibility(View.VISIBLE);
                        } else {
                            rlHuokuan.setVisibility(View.GONE);
                        }
                        paymentType.setText(type.getName());
                    }
                }, allBean.payment_type, "支付方式");
                payTypedialog.showDialog();
                break;
            // Only auth_status 3 goes on to validation. Status 2 opens DialogUtil's dialog and
            // every other value shows the not-certified dialog. Type "1" on success shows a toast
            // and switches tabs; commit_2 passes "2", which opens the success screen.
            case R.id.commit_1:
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status == 3) {
                    verfyParams("1");
                } else {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                }
                break;
            case R.id.commit_2:
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status == 3) {
                    verfyParams("2");
                } else {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                }
                break;
            // The "type" extra tells PublishAddressActivity which side is being picked. The
            // request code brings the result back to the matching branch of onActivityResult.
            case R.id.rl_publish_contact:
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status == 3) {
                    Intent publish = new Intent(getActivity(), PublishAddressActivity.class);
                    publish.putExtra("type", 1);
                    startActivityForResult(publish, ChooseSendAddress);
                } else {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                }
                break;
            case R.id.rl_receiver_contact:
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status == 3) {
                    Intent receiver = new Intent(getActivity(), PublishAddressActivity.class);
                    receiver.putExtra("type", 2);
                    startActivityForResult(receiver, ChooseEndAddress);
                } else {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                }
                break;
            // position has to be set before the dialog opens, because the shared dialog's callback
            // reads it to choose a side.
            case R.id.publish_address_detail:
                position = 1;
                adrSeldialog.showDialog();
                break;
            case R.id.receiver_address_detail:
                position = 2;
                adrSeldialog.showDialog();
                break;
            // Sets both the label and goodsType, which verfyParams requires and commitYunDan posts
            // by id.
            case R.id.good_type:
                if (allBean == null) {
                    getType();
                    break;
                }
                PublishCommonDialog goodTypedialog = new PublishCommonDialog(getActivity(), new PublishCommonDialog.SearchResult() {
                    @Override
                    public void addResult(GoodsParamData.Param.StringAndIdModel type) {
                        good_type.setText(type.getName());
                        goodsType = type;
                    }
                }, allBean.type, "货物类型");
                goodTypedialog.showDialog();
                break;
            // The same toggle as rotaImg, sharing rota so that the arrow and the list stay in step
            // whichever view is tapped.
            case R.id.rl_phrase:
                rotaImg.setPivotX(rotaImg.getWidth() / 2);
                rotaImg.setPivotY(rotaImg.getHeight() / 2);
                rotaImg.setRotation(rota);
                rota += 180;
                if (rota > 360) {
                    rota = 180;
                }
                if (mFilterDetailsListView.getVisibility() == View.GONE) {
                    mFilterDetailsListView.setVisibility(View.VISIBLE);
                } else {
                    mFilterDetailsListView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Checks are made in a fixed order, and the first one that fails shows its message and stops,
     * so only one message appears per tap. Car type and start time are required only while
     * shipTypeId is 1, and the phones are checked from publishTel and receiverTel, not from any
     * view.
     */
    public void verfyParams(String fabuType) {
        String remark = remarket.getText().toString().trim();
        String sendUser = publishcontact.getText().toString().trim();
        String sendNum = publishTel;
        String recName = receivercontact.getText().toString().trim();
        String recNum = receiverTel;
        String fee = ysEt.getText().toString().trim();
        String count = hwsl.getText().toString().trim();
        String huokuan = moneyEt.getText().toString().trim();
        String unit = slStr.getText().toString().trim();
        if(collectionMoney.isChecked()&&TextUtils.isEmpty(huokuan)){
            AppToast.makeShortToast(getActivity(), "请输入代收货款金额");
        }else if (TextUtils.isEmpty(count)) {
            AppToast.makeShortToast(getActivity(), "请输入规格数量");
        }else if (TextUtils.isEmpty(unit)) {
            AppToast.makeShortToast(getActivity(), "请选择规格单位");
        } else if (TextUtils.isEmpty(sendUser)) {
            AppToast.makeShortToast(getActivity(), "请输入发货人姓名");
        } else if (TextUtils.isEmpty(sendNum)) {
            AppToast.makeShortToast(getActivity(), "请输入发货人电话");
        } else if (TextUtils.isEmpty(recName)) {
            AppToast.makeShortToast(getActivity(), "请输入收货人姓名");
        } else if (TextUtils.isEmpty(recNum)) {
            AppToast.makeShortToast(getActivity(), "请输入收货人电话");
        } else if (cartypeId == null && shipTypeId == 1) {
            AppToast.makeShortToast(getActivity(), "请选择车长车型");
        } else if (TextUtils.isEmpty(endtime) && shipTypeId == 1) {
            AppToast.makeShortToast(getActivity(), "请选择起运时间");
        } else if (goodsType == null) {
            AppToast.makeShortToast(getActivity(), "请选择货物类型");
        }
        else if (payType == null) {
            AppToast.makeShortToast(getActivity(), "请选择支付方式");
        } else if (sendPro == null || sendCity == null||sendDis==null) {
            AppToast.makeShortToast(getActivity(), "请选择发货省市区");
        } else if (endPro == null || endCity == null||endDis==null) {
            AppToast.makeShortToast(getActivity(), "请选择收货省市区");
        } else {
            // An empty collection amount is passed on as null rather than as an empty string.
            if (TextUtils.isEmpty(huokuan)) {
                huokuan = null;
            }
            // The street addresses come from fields, not from the form; they stay empty unless the
            // contact picker or a loaded order set them.
            commitYunDan(remark, sendUser, sendNum, recName, recNum, fee, fabuType, senAddress, endAddress, count, unit, huokuan);
        }
    }

    /**
     * 1 while heavyCargo is checked and 2 otherwise. It is posted as the property and picks the
     * specification list.
     */
    int propty_id = 1;

    /**
     * collect_payment is "2" only when payType.id is 2 and the collection box is checked. For
     * example, id 2 with the box unchecked gives "1", and id 1 gives "1" whatever the box shows.
     */
    public void commitYunDan(String remark, String sendUser, String sendNum, String recUser, String recNum, String fee,
                             final String type, String senAddress, String endAddress, String number, String unit, String huokuan) {
        String collect_payment = "1";
        if (payType.id == 2) {
            if (collectionMoney.isChecked()) {
                collect_payment = "2";
            } else {
                collect_payment = "1";
            }
        }
        // The request is kept in subscribeLanguage, so onDestroyView's release also ends it. Every
        // shared field is posted as it stands, including id.
        subscribeLanguage = RetrofitUtils.getMyService().publishGood("" + payType.id, collect_payment, huokuan, "" + shipTypeId, "" + goodsType.id, "" + propty_id, number, unit, cartypeId, carLength, endtime, remark, sendUser, sendNum, senAddress, recUser,
                recNum, endAddress, fee, type, id, sendPro, sendCity, sendDis, endPro, endCity, endDis)
                .compose(RetrofitUtils.<BaseCallModel<Object>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<Object>>(getActivity()) {

                    @Override
                    public void next(BaseCallModel<Object> objectBaseCallModel) {
                        // Status 1 means success; any other status shows the server message and
                        // leaves the form as it is.
                        if (objectBaseCallModel.getStatus() == 1) {
                            // The order lists reload (event 101), as after any other saved order.
                            EventBus.getDefault().post(new MessageEvent(101, 101, ""));
                            // Fields are read into the success bean before clearData wipes them.
                            // The order id is the response data's toString().
                            if ("2".equals(type)) {
                                Intent success = new Intent(getActivity(), PublishSuccessActivity.class);
                                PublishSuccessBean successBean = new PublishSuccessBean();
                                successBean.setOrderId(objectBaseCallModel.getData().toString());
                                successBean.setCarLength(carLength);
                                successBean.setCarTypeID(cartypeId);
                                successBean.setReceiverProviceName(receiverContact.province);
                                successBean.setReceiverCityName(receiverContact.city);
                                successBean.setReceiverDisName(receiverContact.county);
                                successBean.setSendProviceName(publishContact.province);
                                successBean.setSendCityName(publishContact.city);
                                successBean.setSendDisName(publishContact.county);
                                successBean.setRecieverProviceId(endPro);
                                successBean.setRecieverCityeId(endCity);
                                successBean.setRecieverDisId(endDis);
                                successBean.setSendProviceId(sendPro);
                                successBean.setSendCityId(sendCity);
                                successBean.setSendDisId(sendDis);
                                success.putExtra("publish", successBean);
                                startActivity(success);
                                clearData();
                            } else {
                                AppToast.makeShortToast(getActivity(), "保存成功");
                                clearData();
                                // Sets the list fragment's page to 0 before switching the main
                                // activity to tab 1, so the list opens on that page.
                                MainActivity.getMainActivity().listFragment.selPostionPage=0;
                                MainActivity.getMainActivity().switchFragment(1);
                            }
                        } else {
                            AppToast.makeShortToast(getActivity(), objectBaseCallModel.getMsg());
                        }
                    }
                });
    }

    /**
     * Puts the form back to its starting state. Checking heavyCargo and complete fires their
     * listeners only when the selection changes, which resets propty_id, shipTypeId, the unit
     * label and the car/time row. Unchecking the collection box hides the amount row through its
     * listener.
     */
    public void clearData() {
        heavyCargo.setChecked(true);
        complete.setChecked(true);
        sendPro = null;
        sendCity = null;
        sendDis = null;
        endPro = null;
        endCity = null;
        endDis = null;
        remarket.setText("");
        publishcontact.setText("");
        publishTel = null;
        receivercontact.setText("");
        receiverTel = null;
        ysEt.setText("");
        publishAddressDetail.setText("");
        receiverAddressDetail.setText("");
        hwsl.setText("");
        moneyEt.setText("");
        collectionMoney.setChecked(false);
        cartypeId = null;
        carLength = null;
        tvcarType.setText("");
        endtime = null;
        time.setText("");
        goodsType = null;
        good_type.setText("");
        payType = null;
        // payType gets a fresh model with id 3 and the label shown by default, the same as after
        // onViewCreated.
        payType = new GoodsParamData.Param.StringAndIdModel();
        payType.setId(3);
        paymentType.setText("自定义");
        // After a reset, the next publish posts id "0" instead of the id of the order that was
        // edited.
        id = "0";
        publishContact = null;
        receiverContact = null;
        endAddress = "";
        senAddress = "";
        // New empty holders replace the old ones, so a later success screen never shows names from
        // the previous order.
        publishContact = new HistoryUserData.HistoryUser();
        receiverContact = new HistoryUserData.HistoryUser();
    }

    /**
     * temp keeps the text reported by onTextChanged, and afterTextChanged measures it against the
     * 120-character limit.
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
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = remarket.getSelectionStart();
            editEnd = remarket.getSelectionEnd();
            // Over 120 characters, this deletes the excess just before the cursor, which is what
            // was just typed when the cursor is collapsed, or from the end when the cursor is too
            // near the start. It then puts the cursor back. setText(s) re-enters this watcher,
            // which then sees the shortened text.
            if (temp.length() > 120) {
                AppToast.makeShortToast(getActivity(), "你输入的字数已经超过了限制！");
                int start = editStart;
                // For example, typing 5 characters at position 120 of a 120-character text gives
                // 125. The excess is 5, the cursor is at 125, and 120..125 is deleted with the
                // cursor set back to 120. With 130 characters and the cursor at 3, the excess of
                // 10 exceeds 3, so the tail from 120 onward is cut instead.
                int excess = temp.length() - 120;
                if (start >= excess) {
                    s.delete(start - excess, start);
                    start -= excess;
                } else {
                    s.delete(120, s.length());
                }
                remarket.setText(s);
                remarket.setSelection(start);
            }
        }
    };
    /**
     * Held so that onDestroyView can release the running requests.
     */
    Subscription subscribeLanguage;
    private Subscription subscribeDefaultContact;
    private Subscription subscribeType;

    /**
     * Called when the view is created and again by any list dialog opened while allBean is still
     * null. A failure shows the server message; a toast duration of 0 equals Toast.LENGTH_SHORT.
     */
    public void getType() {
        subscribeType = RetrofitUtils.getMyService().getPublishhuoType()
                .compose(RetrofitUtils.<BaseCallModel<GoodsParamData.Param>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<GoodsParamData.Param>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<GoodsParamData.Param> paramBaseCallModel) {
                        if (paramBaseCallModel.getStatus() == 1) {
                            allBean = paramBaseCallModel.getData();
                        } else {
                            Toast.makeText(getActivity(), paramBaseCallModel.getMsg(), 0).show();
                        }
                    }
                });
    }

    /**
     * Fills only the sender side, and only when the default sender has a name. The address text
     * uses the same three-way layout as onActivityResult and setInfo.
     */
    private void getDedualtContact() {
        subscribeDefaultContact = RetrofitUtils.getMyService().getDefaultContact()
                .compose(RetrofitUtils.<BaseCallModel<DefualtContact.DataBean>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<DefualtContact.DataBean>>(getActivity()) {

                    @Override
                    public void next(BaseCallModel<DefualtContact.DataBean> dataBeanBaseCallModel) {
                        if (dataBeanBaseCallModel.getStatus() == 1) {
                            defualtContact = dataBeanBaseCallModel.data;
                            if (defualtContact.getSend().getName() != null) {
                                publishcontact.setText(defualtContact.getSend().getName());
                                // If province equals city, the city is left out: province "A",
                                // city "A", county "B" and address "X" show "A-BX". If city equals
                                // county, the county is left out; otherwise all three are joined
                                // with dashes. The street address is appended without a separator.
                                if (defualtContact.getSend().getProvince().equals(defualtContact.getSend().getCity())) {
                                    publishAddressDetail.setText(defualtContact.getSend().getProvince() + "-"
                                            + defualtContact.getSend().getCounty()
                                            + defualtContact.getSend().getAddress());
                                } else if (defualtContact.getSend().getCity().equals(defualtContact.getSend().getCounty())) {
                                    publishAddressDetail.setText(defualtContact.getSend().getProvince() + "-"
                                            + defualtContact.getSend().getCity()
                                            + defualtContact.getSend().getAddress());
                                } else {
                                    publishAddressDetail.setText(defualtContact.getSend().getProvince() + "-"
                                            + defualtContact.getSend().getCity() + "-"
                                            + defualtContact.getSend().getCounty()
                                            + defualtContact.getSend().getAddress());
                                }
                                // The phone, the region ids and the region names are taken
                                // together, so the sender side passes verfyParams without opening
                                // the pickers.
                                publishTel = defualtContact.getSend().getTel();
                                sendPro = defualtContact.getSend().getProvince_id();
                                sendCity = defualtContact.getSend().getCity_id();
                                sendDis = defualtContact.getSend().getCounty_id();
                                publishContact.setProvince(defualtContact.getSend().getProvince());
                                publishContact.setCity(defualtContact.getSend().getCity());
                                publishContact.setCounty(defualtContact.getSend().getCounty());
                            }
                        } else {
                            Toast.makeText(getActivity(), dataBeanBaseCallModel.getMsg(), 0).show();
                        }
                    }
                });
    }

    /**
     * Replaces the phrase list from the server each time it runs.
     */
    public void getCommonLanguage() {
        subscribeLanguage = RetrofitUtils.getMyService().getCommonexpression()
                .compose(RetrofitUtils.<BaseCallModel<CommonLanguage.DataEntity>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<CommonLanguage.DataEntity>>(getActivity()) {
                               @Override
                               public void next(BaseCallModel<CommonLanguage.DataEntity> baseCallModel) {
                                   // The data is read before the status check. Phrases are
                                   // put into list in place of earlier ones; the adapter shares list, so
                                   // notifyDataSetChanged shows them.
                                   commonLanguage = baseCallModel.getData();
                                   if (baseCallModel.getStatus() == 1) {
                                       list.clear();
                                       list.addAll(commonLanguage.getRemarks());
                                       adapter.notifyDataSetChanged();
                                   } else {
                                       AppToast.showShortText(getActivity(), baseCallModel.getMsg());
                                   }
                               }
                           }
                );
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the form unchanged. Both
     * branches read the same extra keys, with "sendPro", "sendCity" and "sendDis" supplying the
     * receiver's ids too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ChooseSendAddress:
                    sendContact = data.getStringExtra("name");
                    senAddress = data.getStringExtra("address");
                    publishTel = data.getStringExtra("mobile");
                    sendPro = data.getStringExtra("sendPro");
                    sendCity = data.getStringExtra("sendCity");
                    sendDis = data.getStringExtra("sendDis");
                    // The serialized contact replaces publishContact, and its names feed both the
                    // address text and the success screen.
                    publishContact = (HistoryUserData.HistoryUser) data.getSerializableExtra("bean");
                    publishcontact.setText(sendContact);
                    if (publishContact.province.equals(publishContact.city)) {
                        publishAddressDetail.setText(publishContact.province + "-" + publishContact.county + publishContact.address);
                    } else if (publishContact.city.equals(publishContact.county)) {
                        publishAddressDetail.setText(publishContact.province + "-" + publishContact.city + publishContact.address);
                    } else
                        publishAddressDetail.setText(publishContact.province + "-" + publishContact.city + "-" + publishContact.county + publishContact.address);
                    break;
                case ChooseEndAddress:
                    endContact = data.getStringExtra("name");
                    endAddress = data.getStringExtra("address");
                    receiverTel = data.getStringExtra("mobile");
                    endPro = data.getStringExtra("sendPro");
                    endCity = data.getStringExtra("sendCity");
                    endDis = data.getStringExtra("sendDis");
                    // The receiver's bean replaces receiverContact; its address text is built with
                    // the same layout rule as the sender's.
                    receiverContact = (HistoryUserData.HistoryUser) data.getSerializableExtra("bean");
                    receivercontact.setText(endContact);
                    if (receiverContact.province.equals(receiverContact.city)) {
                        receiverAddressDetail.setText(receiverContact.province + "-" + receiverContact.county + receiverContact.address);
                    } else if (receiverContact.city.equals(receiverContact.county)) {
                        receiverAddressDetail.setText(receiverContact.province + "-" + receiverContact.city + receiverContact.address);
                    } else
                        receiverAddressDetail.setText(receiverContact.province + "-" + receiverContact.city + "-" + receiverContact.county + receiverContact.address);
                    break;
            }
        }
    }

    /**
     * Fetches the order whose id is stored, with "1" as the second argument, and passes the data
     * to setInfo on success; otherwise it shows the server message.
     */
    void getDeatail() {
        subscribeEdit = RetrofitUtils.getMyService().getEditPublish(id, "1").compose(RetrofitUtils.<BaseCallModel<WaiBillBean>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<WaiBillBean>>(getActivity()) {

                    @Override
                    public void next(BaseCallModel<WaiBillBean> data) {
                        if (data.getStatus() == 1) {
                            WaiBillBean bean = data.getData();
                            setInfo(bean);
                        } else {
                            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Copies a loaded order into the form and the shared fields. An exception anywhere, for
     * example Integer.valueOf on a null type_id, ends the copy without any message, leaving the
     * fields set so far.
     */
    void setInfo(WaiBillBean bean) {
        try {
            // Only the less button is checked here, which through its listener sets shipTypeId to
            // 2. Otherwise the current load type stays selected.
            if(bean.ship_type_show.equals("零担")){
                less.setChecked(true);
            }
            // Car type, length and start time are copied only when ship_type is "1"; otherwise the
            // car/time row is hidden and those fields keep their earlier values.
            if("1".equals(bean.ship_type)){
                llReqest.setVisibility(View.VISIBLE);
                tvcarType.setText(bean.coach_type_show + " " + bean.car_length + "米 ");
                tvcarType.setTextColor(Color.rgb(51, 51, 51));
                cartypeId = bean.coach_type;
                carLength = bean.car_length;
                time.setText(bean.expect_end);
                endtime = bean.expect_end;
                time.setTextColor(Color.rgb(51, 51, 51));
            }else{
                llReqest.setVisibility(View.GONE);
            }
            good_type.setText(bean.type_name);
            good_type.setTextColor(Color.rgb(51, 51, 51));
            // Integer.valueOf throws on a missing or non-numeric type_id, which ends setInfo
            // through the catch.
            goodsType = new GoodsParamData.Param.StringAndIdModel(bean.type_name, Integer.valueOf(bean.type_id));
            // property "1" checks heavyCargo and any other value bulkyCargo.
            if ("1".equals(bean.property)) {
                heavyCargo.setChecked(true);
            } else {
                bulkyCargo.setChecked(true);
            }
            // Both the unit label and the quantity are written twice: volume and quantity here,
            // then unit and number further down. The later values win.
            slStr.setText(bean.volume);
            hwsl.setText(bean.quantity);
            senAddress = bean.send_address;
            endAddress = bean.receipt_address;
            publishcontact.setText(bean.send_user);
            publishTel = bean.send_tel;
            // The ids and the street addresses come straight from the order, so verfyParams passes
            // without the pickers being reopened.
            sendPro = bean.send_province_id;
            sendCity = bean.send_city_id;
            sendDis = bean.send_county_id;
            sendDis1 = new CityData.City(bean.send_county, bean.send_county_id);
            sendPro1 = new CityData.City(bean.send_province, bean.send_province_id);
            sendCity1 = new CityData.City(bean.send_city, bean.send_city_id);
            // The same three-way layout as the default contact: a city equal to the province, or a
            // county equal to the city, is not repeated.
            if (bean.send_province.equals(bean.send_city)) {
                publishAddressDetail.setText(bean.send_province + "-" + bean.send_county + bean.send_address);
            } else if (bean.send_city.equals(bean.send_county)) {

                publishAddressDetail.setText(bean.send_province + "-" + bean.send_city + bean.send_address);
            } else
                publishAddressDetail.setText(bean.send_province + "-" + bean.send_city + "-" + bean.send_county + bean.send_address);
            receivercontact.setText(bean.receipt_user);
            receiverTel = bean.receipt_tel;

            endPro1 = new CityData.City(bean.receipt_province, bean.receipt_province_id);
            endCity1 = new CityData.City(bean.receipt_city, bean.receipt_city_id);
            endDis1 = new CityData.City(bean.receipt_county, bean.receipt_county_id);
            endPro = bean.receipt_province_id;
            endCity = bean.receipt_city_id;
            endDis = bean.receipt_county_id;
            // The receiver address uses the same layout rule as the sender's.
            if (bean.receipt_province.equals(bean.receipt_city)) {

                receiverAddressDetail.setText(bean.receipt_province + "-" + bean.receipt_county + bean.receipt_address);
            } else if (bean.receipt_city.equals(bean.receipt_county)) {
                receiverAddressDetail.setText(bean.receipt_province + "-" + bean.receipt_city + bean.receipt_address);
            } else
                receiverAddressDetail.setText(bean.receipt_province + "-" + bean.receipt_city + "-" + bean.receipt_county + bean.receipt_address);
            paymentType.setText(bean.payment_type_show);
            // payType is rebuilt from the order; a non-numeric payment_type throws here and ends
            // the fill.
            payType = new GoodsParamData.Param.StringAndIdModel(bean.payment_type_show, Integer.valueOf(bean.payment_type));
            ysEt.setText(bean.estimated_cost);
            remarket.setText(bean.car_remarks);
            hwsl.setText(bean.number);
            slStr.setText(bean.unit);
            // With id 2 and a collection price, the box is checked (its listener shows the amount
            // row) and the amount is filled in. With id 2 and no price, or any other id, the
            // collection row is hidden and the box is unchecked.
            if (payType.id == 2) {
                rlHuokuan.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.collect_price)) {
                    collectionMoney.setChecked(true);
                    moneyEt.setText(bean.collect_price);
                } else {
                    rlHuokuan.setVisibility(View.GONE);
                    collectionMoney.setChecked(false);
                }
            } else {
                rlHuokuan.setVisibility(View.GONE);
                collectionMoney.setChecked(false);
            }

        } catch (Exception e) {
            return;
        }
    }
}
