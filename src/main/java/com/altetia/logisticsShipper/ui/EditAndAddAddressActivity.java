/*
 * Lets the user create a new sender or receiver contact and send it to the server. onCreate reads
 * the "type" extra, sets the title and wires the save button, the region dialog and the contacts
 * picker. The province, city and district ids stay null until AddressSelDialog returns a
 * selection. The picker fills the name and phone through onActivityResult and getPhoneContacts.
 * saveContact validates the form, sends AddPublishContact and, on status 1, finishes with
 * RESULT_OK.
 */
package com.altetia.logisticsShipper.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.dialog.AddressSelDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.util.PermissionUtils;

import java.util.Map;

import rx.Subscription;

/**
 * 添加新地址
 */
public class EditAndAddAddressActivity extends BaseActivity {
    @BindView(R.id.consignee_name_edtv)
    EditText consigneeNameEdtv;
    @BindView(R.id.consignee_mobile_edtv)
    EditText consigneeMobileEdtv;
    @BindView(R.id.consignee_region_txtv)
    TextView consigneeRegionTxtv;
    @BindView(R.id.consignee_address_edtv)
    EditText consigneeAddressEdtv;
    @BindView(R.id.communication_book)
    TextView communicationBook;

    /**
     * Built once in onCreate. Its callback is the only code that sets the three id fields.
     */
    private AddressSelDialog adrSeldialog;
    /**
     * Kept so onDestroy can unsubscribe the most recent save request.
     */
    private Subscription subscribeSave;

    /**
     * Map keys read in addrResult. They have to equal the dialog's own keys for any id to be
     * found.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";

    /**
     * These remain null until a region is picked. The save path relies on the region label check
     * to require a pick.
     */
    String province_id;
    String city_id;
    String district_id;

    /**
     * Read from the "type" extra. It chooses the title and is sent as the first argument of
     * AddPublishContact.
     */
    int type;//1 发货人；0，收货人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_and_add_address);
        ButterKnife.bind(this);
        showBackImg();
        // A missing extra gives 0, which makes a receiver.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitelStr("新增发货人");
        } else {
            setTitelStr("新增收货人");
        }
        setRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContact(type);
            }
        });
        adrSeldialog = new AddressSelDialog(this, new AddressSelDialog.SelAddrResult() {
            @Override
            public void addrResult(Map<String, AddrItemBean> selAddrInfos, String selAddrString) {
                // The dialog's map is keyed by the FLAG_ constants. A level missing from the map
                // gets a null id.
                AddrItemBean provicebean = selAddrInfos.get(FLAG_PROVINCE);
                AddrItemBean citybean = selAddrInfos.get(FLAG_CITY);
                AddrItemBean countybean = selAddrInfos.get(FLAG_DISTRICT);

                // Clearing the ids first means a level absent from the new selection sends null
                // instead of an earlier pick's id.
                province_id = null;
                city_id = null;
                district_id = null;
                if (provicebean != null) {
                    province_id = provicebean.getId();
                }
                if (citybean != null) {
                    city_id = citybean.getId();
                }
                if (countybean != null) {
                    district_id = countybean.getId();
                }

                // This label is what saveContact tests for emptiness.
                consigneeRegionTxtv.setText(selAddrString);
            }
        });
        consigneeRegionTxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are cleared only when a selection arrives, so a level the new selection
                // lacks cannot keep its id from an earlier pick.
                adrSeldialog.showDialog();
            }
        });
        communicationBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact picker starts only once the contacts permission is held. Its request
                // code 0 is the one onActivityResult handles.
                PermissionUtils.checkPermission(EditAndAddAddressActivity.this, PermissionUtils.CONTACTS, new PermissionUtils.PermissionListener() {
                    @Override
                    public void havePermission() {
                        Uri uri = Uri.parse("content://contacts/people");
                        Intent intent = new Intent(Intent.ACTION_PICK, uri);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void noPermission() {
                        showToast("无权限");
                    }
                });

            }
        });
    }

    /**
     * Checks name, then phone, then region label. The first empty one shows its toast and nothing
     * is sent. The street address may be empty.
     */
    private void saveContact(int type) {
        if (TextUtils.isEmpty(consigneeNameEdtv.getText().toString())) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(consigneeMobileEdtv.getText().toString())) {
            showToast("请输入联系电话");
        } else if (TextUtils.isEmpty(consigneeRegionTxtv.getText().toString())) {
            showToast("请选择省市区");
        } else {
            String name = consigneeNameEdtv.getText().toString();
            // Spaces are removed from the phone only at send time. For example, "138 0000 0000" is
            // sent as "13800000000", while validation above saw the raw text.
            String tel = consigneeMobileEdtv.getText().toString().replace(" ", "");
            String address = consigneeAddressEdtv.getText().toString();

            // With province "1", city "2" and no district, the request carries "2" as the
            // district. The field keeps that value for any later save.
            if (district_id == null) {
                //未选区县时用城市 id 代替
                district_id = city_id;
            }
            // No record id is sent, which is the difference from the edit request.
            subscribeSave = RetrofitUtils.getMyService()
                    .AddPublishContact(type, name, tel, province_id, city_id, district_id, address)
                    .compose(RetrofitUtils.schedulersTransformer())
                    .subscribe(new ProgressSubscriber<BaseCallModel<Object>>(this) {
                        @Override
                        public void next(BaseCallModel<Object> objectBaseCallModel) {
                            // Status 1 shows the message, returns RESULT_OK and closes the screen.
                            // Other statuses keep the form open after showing the message.
                            if (objectBaseCallModel.getStatus() == 1) {
                                showToast(objectBaseCallModel.getMsg());
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(objectBaseCallModel.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Null until the first save attempt.
        if (subscribeSave != null) {
            subscribeSave.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled here. Other codes go to super.
        switch (requestCode) {
            case 0:
                /**通讯录返回结果*/
                if (data != null) {
                    // 所选联系人的 uri
                    Uri uri = data.getData();
                    // A null result leaves the name and phone fields unchanged.
                    String[] contacts = getPhoneContacts(uri);
                    if (contacts != null) {
                        consigneeNameEdtv.setText(contacts[0]);
                        consigneeMobileEdtv.setText(contacts[1]);
                    }
                } else {
                    // With no intent data, the method returns without calling super.
                    return;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取联系人
     */
    private String[] getPhoneContacts(Uri uri) {
        // 0 -->>name 1 -->> number
        String[] contact = new String[2];
        // 得到 ContentResolver 对象
        ContentResolver cr = getContentResolver();
        // 取得所选联系人的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        // A failed query returns null right away.
        if (cursor != null) {
            // A cursor with no rows is closed before returning null.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
            // Phone rows are matched by RAW_CONTACT_ID equal to the picked contact's _ID. Only the
            // first row is used, and contact[1] stays null if there is none.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=" + ContactId, null, null);
            // With no phone cursor or no rows, the name is still returned alongside a null number.
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            // Closed after the nested phone query, because the contact id is read from this
            // cursor.
            cursor.close();
        } else {
            return null;
        }
        // The result is {display name, phone number}.
        return contact;
    }
}
