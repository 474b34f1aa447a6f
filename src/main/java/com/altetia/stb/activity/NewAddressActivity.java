/*
 * Collects a contact name, a phone number, a province, city and district picked in an address
 * dialog, and a detailed address, then sends them to addAddress and closes on success. Checks run
 * in the order name, phone, province and city, detailed address, and only the first one that fails
 * shows a message; the district is never checked and may be empty.
 */
package com.altetia.stb.activity;

import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 添加新地址
 */
public class NewAddressActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.add_name_et)
    EditText addNameEt;
    @BindView(R.id.add_mobile_et)
    EditText addMobileEt;
    @BindView(R.id.add_address_et)
    TextView addAddressEt;
    @BindView(R.id.add_save_btn)
    Button addSaveBtn;
    @BindView(R.id.detail_address_et)
    EditText detail_address_et;
    /**
     * Copied from the input fields on each save attempt.
     */
    String name;
    String mobile;
    String address;
    private AddressSelDialog adrSeldialog;
    /**
     * Region ids filled in by the dialog callback; city and district fall back to an empty string
     * when the dialog returns none, while province keeps its previous value.
     */
    private String province;
    private String city;
    private String districe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    private void initData() {


    }

    private void initEvent() {
        backIv.setOnClickListener(view -> finish());
        addSaveBtn.setOnClickListener(view -> {
            requestData();
        });
        // The dialog is rebuilt on each tap, then shown or dismissed according to that instance's
        // showing state.
        addAddressEt.setOnClickListener(view -> {
            addAddressDetail();
            if (adrSeldialog.isDialogShowing()) {
                adrSeldialog.dialogDismiss();
            } else {
                adrSeldialog.showDialog();
            }
        });
    }

    private void initView() {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getResources().getText(R.string.add_address));
    }

    private void addAddressDetail() {
        // The callback gets a map keyed "province", "city" and "district" with AddrItemBean
        // values, plus the text that is put into the address field.
        adrSeldialog = new AddressSelDialog(this, (selAddrInfos, selAddrString) -> {
            if (selAddrInfos.get("province") != null) {
                province = ((AddrItemBean) selAddrInfos.get("province")).getId();
            }
            if (selAddrInfos.get("city") != null) {
                city = ((AddrItemBean) selAddrInfos.get("city")).getId();
            } else {
                city = "";
            }
            if (selAddrInfos.get("district") != null) {
                districe = ((AddrItemBean) selAddrInfos.get("district")).getId();
            } else {
                districe = "";
            }
            addAddressEt.setText(selAddrString);
        });
        // Set on the new dialog before the tap handler shows it.
        adrSeldialog.setSupportAll(false);
    }

    private void requestData() {
        name = addNameEt.getText().toString();
        mobile = addMobileEt.getText().toString();
        address = detail_address_et.getText().toString();
         // Example: with name and phone filled but no region picked, province is still null, so
         // the province-and-city prompt appears and nothing is sent.
         if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) ) {
            Toast.makeText(this, "请选择省市", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
             Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
        } else {
            // districe may be an empty string here, since no check covers it.
            STBRetrofitUtils.getMyService().addAddress(name, mobile, province, city,districe,address)
                    .compose(STBRetrofitUtils.schedulersTransformer())
                    .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                        @Override
                        public void next(BaseCallModel addressListBaseCallModel) {
                            // Only status 1 shows the server's message and closes the screen; any
                            // other status leaves the form open with no message.
                            if (addressListBaseCallModel.getStatus() == 1) {
                                Toast.makeText(NewAddressActivity.this, addressListBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
        }
    }

}
