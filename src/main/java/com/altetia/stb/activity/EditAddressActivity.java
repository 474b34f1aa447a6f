/*
 * Edits an existing delivery address passed in the "address" extra as a UserAddress. initView
 * copies its fields into the form and seeds the province, city and district ids. Tapping the
 * region field opens an AddressSelDialog whose result replaces those ids and the shown text.
 * Saving sends the address's user id and address id with the form values and region ids to the
 * edit service, then closes on status 1 or shows the server message otherwise.
 */
package com.altetia.stb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.dialog.AddressSelDialog;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.UserAddress;

import java.util.Map;

import rx.Observable;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.add_save_btn)
    Button addSaveBtn;
    @BindView(R.id.add_name_et)
    EditText addNameEt;
    @BindView(R.id.add_mobile_et)
    EditText addMobileEt;
    @BindView(R.id.add_address_et)
    TextView addAddressEt;
    private AddressSelDialog adrSeldialog;
    /**
     * province, city and districe hold region ids, not names, and are sent by requestData as they
     * stand.
     */
    String province;
    String city;
    String districe;
    @BindView(R.id.detail_address_et)
    EditText detail_address_et;
    private UserAddress consignee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Without the extra, consignee stays null and the form stays empty; requestData reads
        // consignee's ids, so this screen expects to be opened with an address.
        if (getIntent() != null
                && getIntent().getSerializableExtra("address") != null
                ) {
            consignee = (UserAddress) getIntent().getSerializableExtra("address");
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText("编辑地址");

            addNameEt.setText(consignee.user_name);
            addMobileEt.setText(consignee.user_telephone);
            // The shown region text comes from new_addressz, while the detail field takes address.
            addAddressEt.setText(consignee.new_addressz);
            detail_address_et.setText(consignee.address);
            province = consignee.province;
            city = consignee.city;
            districe = consignee.county;
        }
    }

    private void initEvent() {
        addSaveBtn.setOnClickListener((view) -> {
            requestData();
        });
        addAddressEt.setOnClickListener((view -> {
            // A new dialog is built on every tap before the showing check, so that check runs on
            // the fresh instance.
            addAddressDetail();
            if (adrSeldialog.isDialogShowing()) {
                adrSeldialog.dialogDismiss();
            } else {
                adrSeldialog.showDialog();
            }
        }));
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener((view -> {
            finish();
        }));
    }

    private void requestData() {
        String name = addNameEt.getText().toString();
        String mobile = addMobileEt.getText().toString();
        String detailAress = detail_address_et.getText().toString();
        // Region ids are those seeded from the address or last chosen in the dialog; the name,
        // mobile and detail are read from the fields at save time.
        Observable<BaseCallModel> editAddress = STBRetrofitUtils.getMyService().getEditAddress(consignee.user_id, consignee.id, name, mobile, province, city, districe, detailAress);
        editAddress.compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(this) {

                    @Override
                    public void next(BaseCallModel addressListBaseCallModel) {

                        // Both branches show the server's message; only status 1 closes the
                        // screen.
                        if (addressListBaseCallModel.getStatus() == 1) {
                            Toast.makeText(EditAddressActivity.this, addressListBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EditAddressActivity.this, addressListBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    private void addAddressDetail() {
        adrSeldialog = new AddressSelDialog(this, new AddressSelDialog.SelAddrResult() {
            @Override
            public void addrResult(Map<String, AddrItemBean> selAddrInfos, String selAddrString) {
                // A missing province keeps the previous id, while a missing city or district
                // becomes an empty string: a pick with a province and city but no district sends
                // both new ids and an empty district.
                if (selAddrInfos.get("province") != null) {
                    province = selAddrInfos.get("province").getId();
                }
                if (selAddrInfos.get("city") != null) {
                    city = selAddrInfos.get("city").getId();
                } else {
                    city = "";
                }
                if (selAddrInfos.get("district") != null) {
                    districe = selAddrInfos.get("district").getId();
                } else {
                    districe = "";
                }
                addAddressEt.setText(selAddrString);
            }
        });
        adrSeldialog.setSupportAll(false);
    }
}
