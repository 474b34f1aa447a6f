/*
 * Lists saved contacts of one kind, chosen by the "type" extra, and lets the user pick one, add
 * one, edit one, make one the default or delete one. initData fetches the list from the service
 * into addresses, which is the same list instance the adapter displays, and
 * AddressAdapterDecorator fills in each row and wires its buttons. Picking a row returns its
 * fields to the caller as the result and closes the screen. After a successful add, edit, default
 * change or deletion, initData runs again to reload the whole list. subscribeContact tracks the
 * latest request so that it can be cancelled in onDestroy.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.HistoryUserData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 发货列表页面
 */
public class PublishAddressActivity extends BaseActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.add_address_btn)
    Button       addAddressBtn;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyDataBindingAdapter              publishDataBindingAdapter;
    /**
     * Shared with the adapter, which was given this exact instance, so it must be changed in place
     * with clear and addAll, never replaced with a new list.
     */
    List<HistoryUserData.HistoryUser>         addresses;
    /**
     * Each new request overwrites this field, so at any time it refers only to the most recently
     * started call.
     */
    private Subscription                      subscribeContact;


    /**
     * Request codes for the add and edit screens; either one returning RESULT_OK causes a reload.
     */
    static final int AddSendAddress = 101;
    static final int EditSendAddress = 102;

    /**
     * Values 1 and 2 pick the title and button texts; the value is also sent with every service
     * call and passed to the add and edit screens.
     */
    int type = 1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_address);
        ButterKnife.bind(this);
        showBackImg();
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // If the extra is missing, type becomes 0, which matches neither case. The title and
        // button then keep their layout texts, and 0 is still sent to the server.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                setTitelStr("选择发货人");
                addAddressBtn.setText("新增发货地址");
                break;
            case 2:
                setTitelStr("选人择收货");
                addAddressBtn.setText("新增收货地址");
                break;

        }
        // Created before the adapter so that the adapter holds this instance, which initData later
        // refills.
        addresses = new ArrayList<>();
        // 1 为数据绑定变量的 id
        recyclerview.setAdapter(    publishDataBindingAdapter    = new MyDataBindingAdapter<>(addresses, R.layout.contact_address_list_item, BR.address,this) );
    }

    /**
     * Loads the contacts for the current type. A status of 1 replaces the entire list and
     * refreshes the adapter; any other status only shows the server's message and leaves the old
     * rows in place.
     */
    private void initData() {
        subscribeContact = RetrofitUtils.getMyService()
                .getreceiverPublishContact(type)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<HistoryUserData.HistoryUser>>>(PublishAddressActivity.this) {
                    @Override
                    public void next(BaseCallModel<List<HistoryUserData.HistoryUser>> commonLanguageBaseCallModel) {
                        if (commonLanguageBaseCallModel.getStatus() ==1) {
                            addresses.clear();
                            addresses.addAll(commonLanguageBaseCallModel.getData());
                            publishDataBindingAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(PublishAddressActivity.this, commonLanguageBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initEvent() {
        // The decorator builds each row's address text and click handlers every time a row is
        // bound.
        publishDataBindingAdapter.setDecorator(new AddressAdapterDecorator());

        addAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent publish = new Intent(PublishAddressActivity.this, EditAndAddAddressActivity.class);
                publish.putExtra("type", type);
                // Adding uses the AddSendAddress request code for both contact types.
                startActivityForResult(publish, AddSendAddress);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result reloads the list; if the user cancels, the current rows stay as
        // they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AddSendAddress:
                    initData();
                    break;
                case EditSendAddress:
                    initData();
                    break;
            }
        }
    }


    /**
     * Runs on every row bind: it formats the address line and attaches the four click handlers.
     * Each handler reads addresses.get(position) at click time, so it sees whatever item is at
     * that index at that moment.
     */
    public class AddressAdapterDecorator implements  MyDataBindingAdapter.Decorator{

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {

            TextView address = (TextView) holder.itemView.findViewById(R.id.address_detail_txtv);
            HistoryUserData.HistoryUser user = addresses.get(position);
            // Skips repeated region parts. Province "A", city "A", county "B", address "C" gives
            // "A-BC". If the city equals the county, the county is left out. Otherwise the text is
            // province-city-county followed by the address. Province and city must be non-null,
            // because equals is called on them.
            if (user.province.equals(user.city)) {
                address.setText(user.province + "-" + user.county + user.address);
            } else if (user.city.equals(user.county)) {
                address.setText(user.province + "-" + user.city + user.address);
            } else {
                address.setText(user.province + "-" + user.city + "-" + user.county + user.address);
            }
            // Tapping a row returns the contact as the result, with mobile taken from tel, the
            // three region ids, the address and the whole object as "bean", and then closes this
            // screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("name", addresses.get(position).name);
                    intent.putExtra("mobile", addresses.get(position).tel);
                    intent.putExtra("sendPro", addresses.get(position).province_id);
                    intent.putExtra("sendCity", addresses.get(position).city_id);
                    intent.putExtra("sendDis", addresses.get(position).county_id);
                    intent.putExtra("address", addresses.get(position).address);
                    intent.putExtra("bean", addresses.get(position));
                    setResult(RESULT_OK, intent);
                    finish();

                }
            });
            /*编辑地址*/
            holder.itemView.findViewById(R.id.address_edit_txtv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edits go to EditAddressActivity with the EditSendAddress request code, so a
                    // successful edit triggers a reload.
                    Intent edit = new Intent(PublishAddressActivity.this, EditAddressActivity.class);
                    edit.putExtra("address", addresses.get(position));
                    edit.putExtra("type", type);
                    startActivityForResult(edit, EditSendAddress);
                }
            });
            /*设为默认值*/
            holder.itemView.findViewById(R.id.address_setdefault_btn).setOnClickListener(v -> {
                // Marks this contact as the default on the server. On success it shows the message
                // and reloads so that the new default is reflected; otherwise it only shows the
                // message.
                String id = addresses.get(position).id;
                subscribeContact = RetrofitUtils.getMyService()
                        .setPublishContactIsDefualt(type, id)
                        .compose(RetrofitUtils.schedulersTransformer())
                        .subscribe(new ProgressSubscriber<BaseCallModel<Object>>(PublishAddressActivity.this) {
                            @Override
                            public void next(BaseCallModel<Object> objectBaseCallModel) {
                                if (objectBaseCallModel.getStatus() == 1) {
                                    showToast(objectBaseCallModel.getMsg());
                                    initData();
                                } else
                                    showToast(objectBaseCallModel.getMsg());
                            }
                        });
            });
            /*删除地址*/
            holder.itemView.findViewById(R.id.address_delete_txtv).setOnClickListener(v -> {
                // The delete request is sent only from the dialog's success callback, so nothing
                // is removed until the user confirms.
                ShowInfoDialog infoDialog = new ShowInfoDialog(PublishAddressActivity.this, "确定删除联系人？");
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        String id = addresses.get(position).id;
                        subscribeContact = RetrofitUtils.getMyService()
                                .deletePublishContact(type, id)
                                .compose(RetrofitUtils.schedulersTransformer())
                                .subscribe(new ProgressSubscriber<BaseCallModel<Object>>(PublishAddressActivity.this) {
                                    @Override
                                    public void next(BaseCallModel<Object> objectBaseCallModel) {
                                        if (objectBaseCallModel.getStatus() == 1) {
                                            showToast(objectBaseCallModel.getMsg());
                                            initData();
                                        } else
                                            showToast(objectBaseCallModel.getMsg());
                                    }
                                });
                    }
                });
                infoDialog.show();

            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest pending request so that its callback does not touch this screen after
        // it is destroyed.
        if (subscribeContact != null && !subscribeContact.isUnsubscribed()) {
            subscribeContact.unsubscribe();
        }
        super.onDestroy();
    }
}
