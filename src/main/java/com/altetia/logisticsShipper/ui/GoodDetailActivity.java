/*
 * Shows one goods item as a server-rendered page in a WebView, with a like button and a share
 * sheet. onCreate reads id, is_love, sum and a Goods object from the Intent. initSubViews sets up
 * the WebView and derives love from is_love, initEvent wires the clicks, and initData builds the
 * page URL, loads it and picks the heart icon. A like click sends a request; on status 1 it flips
 * love, sets sum to 2, calls initData again to reload the page and posts an EventBus string.
 * Sharing reuses the last built url plus the Goods image and name, and onDestroy cancels any
 * pending like request.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.ServiceDetailBean;
import com.altetia.logisticsShipper.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 用于展示H5的大众货源
 */

public class GoodDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_self_back)
    RelativeLayout rlSelfBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.is_love)
    ImageView isLove;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.mWebview)
    WebView mWebview;
    /**
     * Only the most recent like request is kept here, so onDestroy can cancel it.
     */
    private Subscription subscribe;

    /**
     * Sent as the sum query parameter: it starts from the Intent (default 0) and becomes 2 after a
     * successful like.
     */
    private int sum; //标记喜欢

    /**
     * Page address without the "&from=app" suffix; getShareInfo uses it as the shared link.
     */
    private String url;
    /**
     * Derived from is_love in initSubViews and flipped after each successful like; initData reads
     * it to choose the heart icon.
     */
    boolean love; //标记是否喜欢

    int is_love;    //是否喜欢(0没点喜欢，1已经点喜欢)
    String id;  //大众货物的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        is_love = getIntent().getIntExtra("is_love", 0);
        sum = getIntent().getIntExtra("sum", 0);
        // Its image and name become the share thumbnail and title.
        good = (ServiceDetailBean.Goods) getIntent().getSerializableExtra("good");
        // The order matters: initSubViews sets love and attaches the WebViewClient before initData
        // reads love and calls loadUrl.
        initSubViews();
        initEvent();
        initData();
    }

    public void initSubViews() {
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // Every navigation inside the page goes through MyWebViewClient, which decides how each
        // scheme is handled.
        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.setWebChromeClient(new WebChromeClient());
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件
        webSettings.setSupportZoom(false);
        // For example, is_love 1 gives love true; any other value, including the default 0, gives
        // false.
        if (is_love == 1) {
            love = true;
        } else {
            love = false;
        }

    }

    public void initData() {
        String url1 = "&from=app";
        // With id "7", sum 0 and no saved mobile this gives getGoods?id=7&sum=0&mobile= on the
        // server base, and loadUrl then appends &from=app.
        url = MyHttp.SERVER_IP_ADDRESS + "consignor/app/common/getGoods?id=" + id + "&sum=" + sum + "&mobile=" + Utils.SPGetString(this, "mobile", "");
        mWebview.loadUrl(url + url1);

        if (love) {
            isLove.setImageResource(R.mipmap.even_love);
        } else {
            isLove.setImageResource(R.mipmap.even_not_love);
        }

    }

    public void initEvent() {
        rlSelfBack.setOnClickListener(this);

        // The same request with "2" is sent whether the item is liked or not; only the status in
        // the reply decides whether local state flips.
        isLove.setOnClickListener(v -> {

            //点赞
            subscribe = RetrofitUtils.getMyService().shipGoodlove(id, "2").compose(RetrofitUtils.schedulersTransformer())
                    .subscribe(new ProgressSubscriber<ResponseBody>(GoodDetailActivity.this) {
                        @Override
                        public void next(ResponseBody responseBody) {
                            String result = null;
                            try {
                                result = responseBody.string();
                                // Any status other than 1 leaves love, sum and the page unchanged;
                                // errors from reading the body or parsing the JSON are only
                                // printed.
                                if (new JSONObject(result).getInt("status") == 1) {
                                    love = !love;
                                    sum = 2;    //标志重新刷新H5中的喜欢
                                    // Reloads the page with sum=2 and swaps the heart icon to
                                    // match the new love value.
                                    initData();
                                    // Posts a plain string event to any subscribers of the default
                                    // bus.
                                    EventBus.getDefault().post("REQUEST_EVENT");
                                }
                                Log.e("webview", result);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareInfo();
            }
        });

        rlSelfBack.setOnClickListener(v -> finish());


    }

    ServiceDetailBean.Goods good;

    /**
     * 分享
     */
    public void getShareInfo() {
        // The share text and the description are the same fixed string, and four share targets are
        // offered in the panel.
        new ShareAction(this)
                .withText("示例商城产地直供、一手货源,而且全国物流专线直达~")
                .withMedia(getNativeImgWeb(url, good.getGoods_img(), good.getGoods_name(), "示例商城产地直供、一手货源,而且全国物流专线直达~"))
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Shows a toast with the platform name on success, error or cancel; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GoodDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Thumbnail, title and description are each set only when non-empty, so null or "" leaves that
     * field unset on the share item.
     */
    UMWeb getNativeImgWeb(String url, String icon, String title, String dec) {
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(icon)) {
            web.setThumb(new UMImage(this, icon));  //缩略图
        }
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        if (!TextUtils.isEmpty(dec)) {
            web.setDescription(dec);
        }

        return web;
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; clicks from any other view are ignored.
        switch (v.getId()) {

            case R.id.rl_self_back:
                finish();
                break;
        }
    }

    /************************************
     * 内部类，自定义WebViewClient子类
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every URL, so the WebView never navigates on its own: tel: opens
            // the dialer, http and https are loaded into the same view, and any other scheme is
            // dropped.
            if (url.startsWith("tel:")) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request stops its reply handler from running after the activity is gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}
