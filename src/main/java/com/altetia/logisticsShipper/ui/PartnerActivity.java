/*
 * Runs a partner sign-up screen with four text fields: name, mobile, region and detail address. On
 * submit the fields are validated and, if valid, sent through the service's addPartner call; a
 * status of 1 closes the screen. A locate icon starts a location lookup with this activity as
 * listener, and a successful result fills the region and street fields. Below the form a WebView
 * loads a server page, and its client routes tel: links to the system and keeps http/https links
 * inside the view.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.baidumap.BDMapUtil;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述: 合伙人
 */

public class PartnerActivity extends BaseActivity implements BDMapUtil.LocationBDListener {

    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.partner_back_iv)
    ImageView partnerBackIv;
    @BindView(R.id.mobile_edit)
    EditText mobileEdit;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.detail_address_edit)
    EditText detailAddressEdit;
    @BindView(R.id.local_iv)
    ImageView localIv;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        ButterKnife.bind(this);
        setTitelStr("合伙人加盟");
        showBackImg();
        initView();
    }

    private void initView() {
        partnerBackIv.setOnClickListener(view -> finish());

        // Each of the four fields swaps between the focused and unfocused partner drawable as
        // focus moves, so only the field being edited shows the highlighted background.
        nameEdit.setOnFocusChangeListener((view, b) -> {
            if (b) {
                nameEdit.setBackgroundResource(R.drawable.edit_partner);
            } else {
                nameEdit.setBackgroundResource(R.drawable.defalt_edit_partner);
            }
        });

        mobileEdit.setOnFocusChangeListener((view, b) -> {
            if (b) {
                mobileEdit.setBackgroundResource(R.drawable.edit_partner);
            } else {
                mobileEdit.setBackgroundResource(R.drawable.defalt_edit_partner);
            }
        });

        addressEdit.setOnFocusChangeListener((view, b) -> {
            if (b) {
                addressEdit.setBackgroundResource(R.drawable.edit_partner);
            } else {
                addressEdit.setBackgroundResource(R.drawable.defalt_edit_partner);
            }
        });

        detailAddressEdit.setOnFocusChangeListener((view, b) -> {
            if (b) {
                detailAddressEdit.setBackgroundResource(R.drawable.edit_partner);
            } else {
                detailAddressEdit.setBackgroundResource(R.drawable.defalt_edit_partner);
            }
        });

        localIv.setOnClickListener(view -> {
            // A fresh locator is built on every tap, and passing this activity registers it as the
            // LocationBDListener, so the outcome comes back through locResultSuccess or
            // locResultFail.
            BDMapUtil mapUtil = new BDMapUtil(PartnerActivity.this);
            mapUtil.startBDLocation(PartnerActivity.this);
        });

        submit_btn.setOnClickListener(view -> {
            String name = nameEdit.getText().toString();
            String mobile = mobileEdit.getText().toString();
            String address = addressEdit.getText().toString();
            String detailaddress = detailAddressEdit.getText().toString();

            // Checks run in a fixed order and only the first failure is shown. The 11-character
            // length test runs before the pattern, and the pattern is tried only once both address
            // fields are filled. For example, mobile "12345678901" with every other field set
            // passes the length test, fails isMobileNO and reaches the last branch.
            if (TextUtils.isEmpty(name)) {
                showToast(getString(R.string.input_name));
            } else if (TextUtils.isEmpty(mobile)) {
                showToast(getString(R.string.input_mobile));
            } else if (mobile.length() != 11) {
                showToast("手机号格式不合法");
            } else if (TextUtils.isEmpty(address)) {
                showToast(getString(R.string.input_address));
            } else if (TextUtils.isEmpty(detailaddress)) {
                showToast(getString(R.string.input_detail_address));
            } else if (isMobileNO(mobile)) {
                refreshData(name,mobile,address,detailaddress);
            } else {
                showToast("请输入正确手机号");
            }
        });

        WebSettings webSettings = webView.getSettings();
        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        // Script may open windows and multiple-window support is on; zoom is switched off below so
        // the page keeps a fixed scale.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webView.setWebViewClient(new MyWebViewClient());
        //调用WebChromeClient设置
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        String url = MyHttp.SERVER_IP_ADDRESS + "consignor/app/common/addPartnerWeb";
        webView.loadUrl(url);
    }

    private void refreshData(String name, String mobile, String address, String detailaddress) {
        RetrofitUtils.getMyService()
                .addPartner(name, mobile, address, detailaddress)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(PartnerActivity.this) {
                    @Override
                    public void next(BaseCallModel baseCallModel) {
                        // Status 1 means the application was accepted, so the screen confirms and
                        // closes. Any other status shows the server's msg text and leaves the form
                        // filled so the user can correct it.
                        if (baseCallModel.getStatus() == 1) {
                            showToast("已提交");
                            finish();
                        } else {
                            showToast(baseCallModel.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                    }
                });
    }

    @Override
    public void locResultSuccess(BDLocation bdLocation) {
        // The result is posted to the UI thread before the EditTexts are written. The region field
        // gets city and district joined by one space, so city "A" and district "B" give "A B", and
        // the street goes into the detail field.
        runOnUiThread(() -> {
            addressEdit.setText(bdLocation.getCity() + " " + bdLocation.getDistrict());
            detailAddressEdit.setText(bdLocation.getStreet());
        });
    }

    /**
     * This hint is a placeholder, not real text in the field, so it does not count as a detail
     * address when submitting.
     */
    @Override
    public void locResultFail() {
        // Any street filled by an earlier successful lookup is cleared, so the user must type a
        // detail address before submitting.
        detailAddressEdit.setText("");
        detailAddressEdit.setHint("定位失败，请手动输入");
    }



    //字符串返回是否匹配的boolean型
    public boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: a prefix of 13x, 15x except 154, 17x or 18x, followed by any
        // 8 digits. For example, "13812345678" matches, while "15412345678" and "14512345678" do
        // not. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Every navigation is claimed by returning true. tel: links open through an ACTION_VIEW
     * intent, http and https links load in the same view, and any other scheme is dropped without
     * loading.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
