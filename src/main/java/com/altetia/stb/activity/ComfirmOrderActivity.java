/*
 * Confirms an order before payment in one of two modes taken from the "status" extra: "1" loads
 * the order with no goods id, "2" loads one goods item with its quantity. requestData fetches the
 * summary and showData fills the address panel, the total and an expandable list of shops.
 * Addresses picked in AddressListActivity come back through onActivityResult and refreshView,
 * which set id. The checkout button needs id, then commitData builds the form fields for the mode
 * and posts the order; on success it opens PaymentSelectionActivity with the order ids, posts a
 * refresh event and closes.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.adapter.ComfirmOrderAdapter;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.ComfireOrderModel;
import com.altetia.stb.model.PartnerArrBean;
import com.altetia.stb.model.PartnerGood;
import com.altetia.stb.model.UserAddress;
import com.altetia.stb.model.finalComfirmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 确认订单页面
 */

public class ComfirmOrderActivity extends BaseActivity implements ComfirmOrderAdapter.ItemEditListener {
    @BindView(R.id.recycle_order)
    ExpandableListView recyclerView;
    @BindView(R.id.no_address_linear)
    LinearLayout noAddressLinear;
    @BindView(R.id.address_info_linear)
    LinearLayout addressInfoLinear;
    @BindView(R.id.receive_name)
    TextView receiveName;
    @BindView(R.id.telephone_tv)
    TextView telephoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.jiesuan_btn)
    TextView jiesuanBtn;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.add_address_iv)
    ImageView addAddressIv;
    /**
     * goods_id, goods_num and status are read from the intent in initView; a status other than "1"
     * or "2" leaves the screen with neither a load nor a submit.
     */
    String goods_id;
    String goods_num;
    String status;
    /**
     * Shop groups shown by the adapter; requestData appends to this list.
     */
    List<PartnerGood> partner_goods;
    ComfirmOrderAdapter adapter;
    /**
     * Server-supplied total, shown with a ¥ prefix and passed on as "totalPrice".
     */
    String count_pices;
    ComfireOrderModel data;
    UserAddress user_address;
    String user_note;
    String partner_id;
    /**
     * Id of the chosen delivery address; null until showData or refreshView sets it, and checkout
     * refuses to submit while it is empty.
     */
    String id;
    /**
     * The shops of the order, refilled by commitData on every press.
     */
    List<PartnerArrBean> list;

    List<PartnerGood> order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comfire_order_activity);
        ButterKnife.bind(this);
        // initView has to run before initData, because initData branches on the status that
        // initView reads from the intent.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // Requires the status extra to be present.
        if (status.equals("1")) {
            requestData(this.status, null, null);
        } else if (status.equals("2")) {
            requestData(status, goods_id, goods_num);
        }
    }

    private void initEvent() {
        imgBack.setOnClickListener((view) -> {
            finish();
        });
        // Both modes check the address id the same way and pass their own status on as the "state"
        // field.
        jiesuanBtn.setOnClickListener((view) -> {
            if (status.equals("1")) {
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    commitData(list, "1");
                }
            } else if (status.equals("2")) {
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    commitData(list, "2");
                }
            }
        });
        // Both address panels open AddressListActivity with request code 1; they differ only in
        // the confirmAddress extra.
        addressInfoLinear.setOnClickListener((view) -> {
            Intent intent = new Intent(ComfirmOrderActivity.this, AddressListActivity.class);
            intent.putExtra("confirmAddress", "1");
            startActivityForResult(intent, 1);
        });
        noAddressLinear.setOnClickListener((view) -> {
            Intent intent = new Intent(ComfirmOrderActivity.this, AddressListActivity.class);
            intent.putExtra("confirmAddress", "n");
            startActivityForResult(intent, 1);
        });
        // Returning true consumes group clicks, so the shop groups stay expanded after loading.
        recyclerView.setOnGroupClickListener((expandableListView, view, i, l) -> true);
    }

    private void initView() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        goods_num = intent.getStringExtra("goods_num");
        status = intent.getStringExtra("status");
        partner_goods = new ArrayList<PartnerGood>();
        list = new ArrayList<>();
        // FOCUS_AFTER_DESCENDANTS lets focusable children of the rows, such as a note field, take
        // focus before the list itself.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

    }

    /**
     * 收货地址传递过来
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address (result code 3) or a new default (1) is shown; a cancelled pick changes
        // nothing. Request code 102 comes from showData's add-address icon.
        if (resultCode == 3 || resultCode == 1) {
            switch (requestCode) {
                case 1:
                case 102:
                    if (data != null) {
                        UserAddress model = (UserAddress) data.getSerializableExtra("userModel");
                        refreshView(model);
                    }
                    break;
            }
        }
    }

    /**
     * An address with an empty id switches back to the no-address panel but leaves any earlier id
     * in place, so checkout still uses that earlier address.
     */
    private void refreshView(UserAddress userAddress) {
        user_address = userAddress;
        if (user_address != null) {
            if (TextUtils.isEmpty(user_address.id)) {
                noAddressLinear.setVisibility(View.VISIBLE);
                addressInfoLinear.setVisibility(View.GONE);
            } else {
                id = user_address.id;
                Log.e("tian", "id=" + id);
                noAddressLinear.setVisibility(View.GONE);
                addressInfoLinear.setVisibility(View.VISIBLE);
                receiveName.setText(userAddress.user_name);
                telephoneTv.setText(userAddress.user_telephone);
                addressTv.setText(userAddress.new_address);
            }
        } else {
            noAddressLinear.setVisibility(View.VISIBLE);
            addressInfoLinear.setVisibility(View.GONE);
        }
    }

    private void requestData(String status, String goods_id, String goods_num) {
        Observable<BaseCallModel<ComfireOrderModel>> onceComfirmData = STBRetrofitUtils.getMyService().getOnceComfirmData(goods_id, goods_num, status);
        onceComfirmData.compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<ComfireOrderModel>>(this) {
                    @Override
                    public void next(BaseCallModel<ComfireOrderModel> comFirmBaseCallModel) {
                        // Only status 1 is handled; any other status leaves the list and total
                        // empty.
                        if (comFirmBaseCallModel.getStatus() == 1) {
                            // Appends to partner_goods, which showData then hands to a new
                            // adapter.
                            partner_goods.addAll(comFirmBaseCallModel.getData().getPartner_goods());
                            showData(comFirmBaseCallModel.getData());
                            // Expanding happens after showData installs the adapter, since groups
                            // can be expanded only once the list has one.
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                recyclerView.expandGroup(i);
                            }
                        }
                    }
                });

    }

    private void showData(ComfireOrderModel data) {
        user_address = data.getUser_address();
        count_pices = data.count_pices;
        totalPriceTv.setText("¥" + data.count_pices);
        // Requires the response to carry a user_address object; an empty id means no address is on
        // file yet.
        if (TextUtils.isEmpty(user_address.id)) {
            noAddressLinear.setVisibility(View.VISIBLE);
            addressInfoLinear.setVisibility(View.GONE);
            // The add-address icon uses request code 102, which onActivityResult treats like code
            // 1.
            addAddressIv.setOnClickListener((view) -> {
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("address", "address");
                startActivityForResult(intent, 102);
            });
        } else {
            id = user_address.id;
            noAddressLinear.setVisibility(View.GONE);
            addressInfoLinear.setVisibility(View.VISIBLE);
            receiveName.setText(user_address.user_name);
            telephoneTv.setText(user_address.user_telephone);
            addressTv.setText(user_address.new_address);
        }
        // A new adapter over the shared partner_goods list, with this activity as its
        // ItemEditListener.
        adapter = new ComfirmOrderAdapter(this, partner_goods,this);
        recyclerView.setGroupIndicator(null);
        recyclerView.setAdapter(adapter);
    }


    private void commitData(List<PartnerArrBean> list, String state) {
        adapter.notifyDataSetChanged();
        HashMap<String, String> hashMap = new HashMap<>();
        // Only null is checked here; the button handler has already rejected an empty id.
        if (id == null) {
            Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
        } else {
            if (status.equals("1")) {
                // Rebuilt from the adapter groups on every press, so repeated presses do not pile
                // up shops; each entry carries a partner id and that shop's note and is sent as
                // JSON under order_partner_arr.
                list.clear();
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    PartnerArrBean partnerArrBean = new PartnerArrBean();
                    partnerArrBean.setPartner_id(adapter.getGroup(i).getPartner_id());
                    partnerArrBean.setUser_note(adapter.getGroup(i).getUser_note());
                    list.add(partnerArrBean);
                    recyclerView.expandGroup(i);
                }
                hashMap.put("order_partner_arr", new Gson().toJson(list));
                Log.e("tian", "order_partner_arr = " + new Gson().toJson(list));

                hashMap.put("address_id", id);
                Log.e("tian", "commitData id = " + id);
                hashMap.put("state", state);
            } else if (status.equals("2")) {
                hashMap.put("address_id", id);

                hashMap.put("state", state);
                hashMap.put("goods_id", goods_id);
                hashMap.put("goods_num", goods_num);
                hashMap.put("user_note", adapter.getGroup(0).getUser_note());
                hashMap.put("partner_id", adapter.getGroup(0).getPartner_id());
            }

            Observable<BaseCallModel<List<finalComfirmModel>>> commitOrder = STBRetrofitUtils.getMyService().commitOrder(hashMap);
            commitOrder.compose(STBRetrofitUtils.schedulersTransformer())
                    .subscribe(new ProgressSubscriber<BaseCallModel<List<finalComfirmModel>>>(this) {
                        @Override
                        public void next(BaseCallModel<List<finalComfirmModel>> listBaseCallModel) {
                            if (listBaseCallModel.getStatus() == 1) {
                                List<finalComfirmModel> data = listBaseCallModel.getData();

                                StringBuffer sb = new StringBuffer();
                                // Joins the returned order ids with commas and deleteCharAt drops
                                // the trailing one, so ids 12 and 15 give "12,15"; this needs at
                                // least one order in the response.
                                for (int i = 0; i < data.size(); i++) {
                                    int order_id = data.get(i).getOrder_id();
                                    String orderId = String.valueOf(order_id);
                                    sb.append(orderId);
                                    sb.append(",");
                                }

                                Intent intent = new Intent(ComfirmOrderActivity.this, PaymentSelectionActivity.class);
                                intent.putExtra("goodId", sb.deleteCharAt(sb.length() - 1).toString());
                                intent.putExtra("totalPrice", count_pices);
                                startActivity(intent);
                                // Posts the string event on the default EventBus before finishing,
                                // for subscribers that reload purchase data.
                                EventBus.getDefault().post("PURCHASE_REFRESH_DATA");
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemEdit(EditText note_et) {
        user_note = note_et.getText().toString();
    }
}
