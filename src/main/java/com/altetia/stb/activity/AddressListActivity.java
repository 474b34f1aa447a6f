/*
 * Lists the user's delivery addresses fetched from the server and reloads them on resume, on
 * pull-to-refresh, after the add screen returns and after a successful delete. When the list is
 * empty, a placeholder image replaces the list. Tapping a row works in one of two ways. In pick
 * mode it returns the address to the caller with result 3; otherwise it opens the editor. The
 * adapter calls back into this activity for delete (after a confirmation dialog), edit and
 * set-default. A successful set-default closes the screen with result 1.
 */
package com.altetia.stb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.adapter.AddressListAdapter;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.UserAddress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址页面
 */
public class AddressListActivity extends BaseActivity implements AddressListAdapter.AddressListListener {
    /**
     * Rebuilt by showData on every non-empty load rather than updated in place.
     */
    AddressListAdapter adapter;
    @BindView(R.id.img_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.recyler_view)
    ListView addressRecyclerView;
    @BindView(R.id.add_address_btn)
    Button addAddressBtn;

    @BindView(R.id.imageView12)
    ImageView imageView12;
    String noAddStr;
    /**
     * Replaced by each server response; row click positions index straight into it, so it has to
     * be the same list the adapter was given.
     */
    private List<UserAddress> addressModelArrayList;
    private MyDataBindingAdapter<UserAddress> addressMyDataBindingAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        // initView must run first: it creates the list and reads the pick-mode extra that the
        // click listeners from initEvent check.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        titleTv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(getResources().getText(R.string.manager_address));
        addressModelArrayList = new ArrayList<>();
        // The confirm screen's "address" extra (as its "confirmAddress") makes a tap return the
        // address instead of opening the editor.
        noAddStr = getIntent().getStringExtra("address");
    }


    private void initData() {
        requestData();

    }

    private void requestData() {
        STBRetrofitUtils.getMyService()
                .getUserAddress()
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<UserAddress>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<UserAddress>> addressListBaseCallModel) {
                        // The refresh spinner is stopped on every response, whether the list is
                        // empty or not.
                        refreshLayout.finishRefresh();
                        addressModelArrayList = addressListBaseCallModel.getData();
                        // An empty list hides the whole refresh layout and shows the placeholder
                        // image instead of an empty list.
                        if (addressModelArrayList.size() == 0) {
                            imageView12.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            imageView12.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            showData();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void showData() {
        // The activity is passed as both the context and the AddressListListener that receives
        // delete, edit and set-default callbacks.
        adapter = new AddressListAdapter(this, this);
        adapter.setData(addressModelArrayList);
        addressRecyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        // 添加收货地址
        addAddressBtn.setOnClickListener(view -> {
            Intent intent = new Intent(this, NewAddressActivity.class);
            startActivityForResult(intent, 1);
        });
        // 返回
        backIv.setOnClickListener(view -> finish());

        // The position i indexes addressModelArrayList directly.
        addressRecyclerView.setOnItemClickListener((adapterView, view, i, l) -> {
            UserAddress userAddressListModel = addressModelArrayList.get(i);
            if (!TextUtils.isEmpty(noAddStr)) {
                // The address is put into this activity's own launch intent, which is then handed
                // back as the result, so the caller reads it under "userModel".
                getIntent().putExtra("userModel", userAddressListModel);
                setResult(3, getIntent());
                finish();
            } else if (getIntent() != null && getIntent().hasExtra("confirmAddress")) {
                getIntent().putExtra("userModel", userAddressListModel);
                setResult(3, getIntent());
                finish();
            } else {
                Intent intent_e = new Intent(AddressListActivity.this, EditAddressActivity.class);
                intent_e.putExtra("address", userAddressListModel);
                startActivityForResult(intent_e, 2);
            }

        });

        // Pull-to-refresh goes through initData, which only calls requestData.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            initData();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the add screen (request 1) triggers a reload here, whatever its result code;
        // onResume then runs afterwards and loads again.
        if (requestCode == 1) {
            requestData();
        }
    }

    @Override
    public void onItemDelete(UserAddress consigneeAddress) {
        // Delete needs both the owner id and the address id; the request is only sent once the
        // dialog is confirmed.
        String user_id = consigneeAddress.user_id;
        String id = consigneeAddress.id;
        showDialog(user_id, id, "删除该地址吗?", "确定", "取消");
    }

    @Override
    public void onItemEdit(UserAddress consigneeAddress) {
        Intent intent_e = new Intent(AddressListActivity.this, EditAddressActivity.class);
        intent_e.putExtra("address", consigneeAddress);
        startActivityForResult(intent_e, 2);
    }

    @Override
    public void onItemSetDefault(UserAddress consigneeAddress) {
        String user_id = consigneeAddress.user_id;
        String id = consigneeAddress.id;
        // Stored in the launch intent before the request, so that the intent returned by
        // setDefaultData on success already carries the chosen address.
        getIntent().putExtra("userModel", consigneeAddress);
        setDefaultData(user_id, id);
    }

    private void deleData(String userid, String id) {
        STBRetrofitUtils
                .getMyService()
                .getAddressDel(userid, id)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                    @Override
                    public void next(BaseCallModel addressListBaseCallModel) {
                        // A status of 1 means success. The server message is shown either way, but
                        // the list is only reloaded on success.
                        if (addressListBaseCallModel.getStatus() == 1) {
                            Toast.makeText(AddressListActivity.this, addressListBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            AddressListActivity.this.requestData();
                        } else {
                            Toast.makeText(AddressListActivity.this, addressListBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void setDefaultData(String userid, String id) {
        STBRetrofitUtils
                .getMyService()
                .getAddressDefault(userid, id)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                    @Override
                    public void next(BaseCallModel addressListBaseCallModel) {
                        if (addressListBaseCallModel.getStatus() == 1) {
                            Toast.makeText(AddressListActivity.this, addressListBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            AddressListActivity.this.requestData();
                            // On success the screen closes with result code 1 and the new default
                            // address, so the caller learns the default changed.
                            AddressListActivity.this.setResult(1, getIntent());
                            AddressListActivity.this.finish();
                        } else {
                            Toast.makeText(AddressListActivity.this, addressListBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a two-button confirmation dialog from a custom layout. Outside taps are disabled, so
     * only the two buttons close it.
     */
    private void showDialog(String user_id, String id, String title, String okTxt, String cancelTxt) {
        View dialogView = View.inflate(this, R.layout.dialog_button, null);
        TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_order_title);
        TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_order_title_cancel);
        TextView ok = (TextView) dialogView.findViewById(R.id.dialog_order_title_ok);
        dialog_title.setText(title);
        cancel.setText(cancelTxt);
        ok.setText(okTxt);
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The custom view is set on the dialog's window after show(), when that window has been
        // created.
        dialog.getWindow().setContentView(dialogView);
        // OK closes the dialog and then sends the delete for the ids captured when the dialog was
        // built.
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            deleData(user_id, id);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

}
