/*
 * Shows one server-made HTML document for an id taken from the launching Intent. onCreate sets the
 * title from getTitleStr and starts the request from getDetail, so a subclass changes the screen
 * by overriding those two hooks alone. The response body is read as a string, parsed as JSON and
 * loaded into the WebView. The subscription is dropped in onDestroy.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;

/**
 * The electronic contract of the order whose id is in "id". common/get_contract answers status,
 * message and, in data, the contract as an HTML page, which is shown in the WebView; any other
 * status shows the message. DigitalReceiptDetailActivity is the same screen for a digital receipt.
 */
public class ElectronicDetailActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    private Subscription subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_detail);
        ButterKnife.bind(this);
        setTitelStr(getTitleStr());
        showBackImg();
        // getStringExtra gives null when "id" is missing, and that null is passed on to getDetail
        // unchanged.
        getDetailInfo(getIntent().getStringExtra("id"));
    }

    protected String getTitleStr() {
        return "电子合同";
    }

    /**
     * A subclass overrides this to ask another endpoint; the body it returns must keep the same
     * status, message and data layout.
     */
    protected Observable<ResponseBody> getDetail(String id) {
        return RetrofitUtils.getMyService().getElectronicDetail(id);
    }

    private void getDetailInfo(String id) {
        // Kept so that onDestroy can cancel the request, and the callback does not reach the
        // WebView after the screen is gone.
        subscribe = getDetail(id)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<ResponseBody>(this) {
                    @Override
                    public void next(ResponseBody responseBody) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            if (json.getIntValue("status") == 1) {
                                // The server address is the base URL, so relative links and images
                                // in the HTML resolve against it.
                                webView.loadDataWithBaseURL(MyHttp.SERVER_IP_ADDRESS, json.getString("data"), "text/html", "utf-8", null);
                            } else {
                                showToast(json.getString("message"));
                            }
                        } catch (IOException e) {
                            // A failed body read is only logged; the page stays blank and no
                            // message is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }
}
