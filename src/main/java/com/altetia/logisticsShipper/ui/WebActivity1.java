package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.http.MyHttp;

/**
 * Web page screen with two modes, chosen by the "type" extra. Type 1 shows the history positions
 * of the car whose id is in "id" (the server's car/getPostionList page for that car_id). Type 2
 * shows the UnionPay page the server returned as HTML in "htmlStr", titled by "title". Whether
 * that payment went through is the server's answer, not this page's: type 2 returns RESULT_OK
 * when it closes, so the caller (PayOrderActivity, request 105) asks the server for the pay status.
 */
public class WebActivity1 extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web1);
        ButterKnife.bind(this);
        showBackImg();
        type = getIntent().getIntExtra("type", 1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Links and form posts (the payment gateway's) open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (type == 2) {
            setTitelStr(getIntent().getStringExtra("title"));
            webView.loadDataWithBaseURL(MyHttp.SERVER_IP_ADDRESS, getIntent().getStringExtra("htmlStr"), "text/html", "utf-8", null);
        } else {
            setTitelStr("历史位置");
            webView.loadUrl(MyHttp.getPostionList + "?car_id=" + getIntent().getStringExtra("id"));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (type == 2) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
