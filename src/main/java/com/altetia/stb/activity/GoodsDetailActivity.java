/*
 * Shows one goods item fetched by the id in the "goodsID" extra and lets the user act on it.
 * onCreate binds the views, sets up the image banner, starts the detail request and wires the
 * listeners. The request's callback stores the result in data, and the call, cart, order, collect
 * and share handlers check data before doing anything. The cart and order buttons share one lazily
 * built popup and a type flag, and the popup's dismiss listener resets both. Network subscriptions
 * go into a single field, which onDestroy unsubscribes.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.stb.fragment.StbSecondFragment;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.util.AppBarStateChangeListener;
import com.altetia.stb.model.GoodsDetailModel;
import com.altetia.stb.util.TextSizeUtils;
import com.altetia.stb.view.AddCartPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Subscription;

public class GoodsDetailActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(com.yanzhenjie.album.R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.ll_jinhuo_order)
    LinearLayout llJinhuoOrder;
    @BindView(R.id.iv_call_shangjia)
    ImageView ivCallShangjia;
    @BindView(R.id.tv_add_order)
    TextView tvAddOrder;
    @BindView(R.id.tv_xiadan)
    TextView tvXiadan;
    @BindView(R.id.tv_xiajia)
    TextView tvXiajia;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_layout_detail)
    RelativeLayout llLayoutDetail;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_collect_status)
    ImageView ivCollectStatus;
    /**
     * Holds only the most recently started request: collection() overwrites the detail request's
     * subscription, and onDestroy cancels whichever one is stored.
     */
    private Subscription subscribe;
    /**
     * Read once in onCreate and reused for the detail request, the collect call and the share
     * link.
     */
    String goodsId;
    /**
     * Null until a detail reply with status 1 arrives; the handlers treat null as not loaded yet.
     */
    private GoodsDetailModel data;
    @BindView(R.id.tv_detail_goods_name)
    TextView tvDetailGoodsName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_tag)
    TextView tvAddressTag;
    @BindView(R.id.tv_shangjia)
    TextView tvShangjia;
    @BindView(R.id.tv_shangjia_tag)
    TextView tvShangjiaTag;
    @BindView(R.id.tv_chengjiao)
    TextView tvChengjiao;
    @BindView(R.id.tv_chengjiao_tag)
    TextView tvChengjiaoTag;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.web_data)
    WebView webData;
    @BindView(R.id.bag_banner)
    BGABanner bagBanner;
    /**
     * Never filled; it is handed to the banner together with the image list.
     */
    private ArrayList<String> strings;
    /**
     * Backing list for the banner, refilled from the detail response.
     */
    private List<GoodsDetailModel.ImgBean> imgList;
    /**
     * Built by the cart or order button only when null, and set back to null on dismiss, so each
     * opening after a dismiss builds a new window with the current type.
     */
    AddCartPopupWindow popup;
    private String shareTitle = "乐购坊";
    private String shareContent = "我在乐购坊发现了一个不错的商品，赶快来看看吧~";
    /**
     * Set from is_collect when the detail loads and flipped after each collect call that returns
     * status 1.
     */
    private boolean isCollect = false;
    /**
     * Set to 0 by the cart button and 1 by the order button. It reaches the popup only through the
     * constructor, when a new popup is built, and is reset to 0 on dismiss.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second call replaces this mode with both flags: the keyboard starts hidden and the
        // window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_stb_goods_detail);
        // Binding must come before initView and initEvent, which use the bound views.
        ButterKnife.bind(this);
        goodsId = getIntent().getStringExtra("goodsID");
        // initView runs before initData so imgList and the banner adapter exist before the
        // response can fill them.
        initView();
        initData(goodsId);
        initEvent();
    }

    /**
     * 初始化轮播图
     */
    private void initView() {
        imgList = new ArrayList<>();
        strings = new ArrayList<>();
        // Each banner page is an ImageView loaded from its ImgBean's url. The adapter is set up
        // front, so the response only has to supply the models.
        bagBanner.setAdapter(new BGABanner.Adapter<ImageView, GoodsDetailModel.ImgBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, GoodsDetailModel.ImgBean model, int position) {
                GlideUtil.LoadImg(GoodsDetailActivity.this, itemView, model.getImg_url());
            }
        });
    }

    /**
     * 监听事件
     */
    private void initEvent() {
        ivBack.setOnClickListener((v) ->
        {
            finish();
        });
        ivCallShangjia.setOnClickListener((v) ->
        {
            // Before the detail arrives there is no phone number, so a toast is shown instead.
            if (data != null) {
                String phone = data.getGoods_telephone();
                ShowInfoDialog infoDialog = new ShowInfoDialog(this, "联系电话\n" + phone);
                // The dial intent fires only from the dialog's success callback. ACTION_DIAL opens
                // the dialer with the number filled in but does not place the call. The local Uri
                // named data hides the field inside this callback.
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                infoDialog.show();
            } else {
                Toast.makeText(this, "暂时未知", Toast.LENGTH_SHORT).show();
            }
        });
        tvAddOrder.setOnClickListener((v) ->
        {
            // type is set before the null check, so a popup built now opens in cart mode, while an
            // existing popup keeps the type it was built with.
            type = 0;
            if (data != null) {
                if (popup == null) {
                    popup = new AddCartPopupWindow(GoodsDetailActivity.this, data, type);
                }
                // The whole window is dimmed to half opacity while the popup is showing.
                setBackgroundAlpha(0.5f);
                popup.setBackgroundDrawable(new BitmapDrawable());
                popup.showAtLocation(llLayoutDetail, Gravity.BOTTOM, 0, 0);
                // Dismissing restores full opacity, drops the popup so the next click builds a new
                // one, and resets type.
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                        popup = null;
                        type = 0;
                    }
                });

            }
        });
        tvXiadan.setOnClickListener((v) ->
        {
            // Same flow as the cart button, but a popup built here gets type 1.
            type = 1;
            if (data != null) {
                if (popup == null) {
                    popup = new AddCartPopupWindow(GoodsDetailActivity.this, data, type);
                }
                setBackgroundAlpha(0.5f);
                popup.setBackgroundDrawable(new BitmapDrawable());
                popup.showAtLocation(llLayoutDetail, Gravity.BOTTOM, 0, 0);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                        popup = null;
                        type = 0;
                    }
                });

            }
        });
        // Opens the main screen with extras that name the fragment to show; unlike the other
        // actions it does not need the loaded detail.
        llJinhuoOrder.setOnClickListener((v) ->
        {
            Intent intent = new Intent(this, STBMainActivity.class);
            intent.putExtra("tag", StbSecondFragment.TAG);
            intent.putExtra("classname", "com.altetia.stb.fragment.StbSecondFragment");
            startActivity(intent);
        });
        llCollect.setOnClickListener((v) ->
        {
            if (data != null) {
                // The second argument is always 2 here; the icon changes only after the server
                // replies.
                collection(goodsId, 2);
            }
        });
        ivShare.setOnClickListener((v) ->
        {
            // Sharing needs the loaded detail and a goods id other than "0".
            if (data == null || goodsId.equals("0")) {
                Toast.makeText(GoodsDetailActivity.this, "获取分享内容失败", Toast.LENGTH_SHORT).show();
            } else {
                // The link is the server address plus the goodsInfo path and this id; for example,
                // id 15 ends in goodsInfo?goods_id=15.
                String url = MyHttp.SERVER_IP_ADDRESS + "consignor/app/shop/home/goodsInfo?goods_id=" + goodsId;
                List<GoodsDetailModel.ImgBean> img = data.getImg();
                // The first image url becomes the thumbnail. With no images, the empty string
                // makes getNativeImgWeb leave the thumbnail unset.
                String thumb = img != null && img.size() > 0 ? img.get(0).getImg_url() : "";
                // The share sheet offers four platforms and reports back to umShareListener, with
                // the goods name as title and shareContent as description.
                new ShareAction(GoodsDetailActivity.this).withText("乐购坊")
                        .withMedia(getNativeImgWeb(url, thumb, data.getGoods_name(), shareContent))
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded: the title text and the toolbar get alpha 0 so the banner shows
                // through, and the dark icon variants are used.
                if (state == State.EXPANDED) {
                    //展开状态
                    tvSearchBar.setTextColor(Color.argb(0, 1, 24, 28));
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ivBack.setImageResource(R.mipmap.fanhui_bg);
                    ivShare.setImageResource(R.mipmap.fenxiang_bg);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbar.setBackgroundResource(R.drawable.gradient_background);
                    // Collapsed: together with the gradient set just above, the title gets its
                    // text, becomes visible and turns opaque white, and white icons replace the
                    // expanded ones. Other states change nothing, so the last look stays.
                    tvSearchBar.setText("商品详情");
                    tvSearchBar.setVisibility(View.VISIBLE);
                    ivBack.setImageResource(R.mipmap.fanhui_bai);
                    ivShare.setImageResource(R.mipmap.white_share);
                    tvSearchBar.setTextColor(Color.argb(255, 255, 255, 255));
                }
            }
        });

    }

    /**
     * 请求商品详情数据
     *
     * @param goodsId
     */
    private void initData(String goodsId) {
        // The request is composed with schedulersTransformer, and the subscription is kept so
        // onDestroy can cancel it.
        subscribe = STBRetrofitUtils.getMyService().getGoodesDetial(goodsId)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<GoodsDetailModel>>(this) {
                    @Override
                    public void next(BaseCallModel<GoodsDetailModel> goodsDetailModelBaseCallModel) {
                        // Only status 1 with non-null data updates the screen. Any other reply
                        // leaves data and the views as they were.
                        if (goodsDetailModelBaseCallModel.getStatus() == 1 && goodsDetailModelBaseCallModel.getData() != null) {
                            data = goodsDetailModelBaseCallModel.getData();
                            // The banner is refilled only when images exist, so an empty image
                            // list keeps whatever the banner already shows.
                            if (data.getImg() != null && data.getImg().size() > 0) {
                                imgList.clear();
                                imgList.addAll(data.getImg());
                                bagBanner.setData(imgList, strings);
                            }
                            if (data.getPrice() != null && data.getPrice().size() > 0) {
                                setData(data.getPrice());
                            }
                            // is_collect "1" selects the shoucangh icon and sets the flag; any
                            // other value selects shoucanghei.
                            if (data.getIs_collect().equals("1")) {
                                isCollect = true;
                                ivCollectStatus.setImageResource(R.mipmap.shoucangh);
                            } else {
                                isCollect = false;
                                ivCollectStatus.setImageResource(R.mipmap.shoucanghei);
                            }
                            tvDetailGoodsName.setText(data.getGoods_name());
                            tvAddress.setText(data.getAddress());
                            tvChengjiao.setText(data.getVolume());
                            tvGuige.setText(data.getGoods_spec());
                            tvShangjia.setText(data.getBusiness());
                            // The description HTML is rewritten by getNewContent and then loaded
                            // with no base URL.
                            webData.loadDataWithBaseURL(null, getNewContent(data.getGoods_count()), "text/html", "utf-8", null);
                            // is_show "1" shows the cart and order buttons and hides tvXiajia. Any
                            // other value does the reverse, so the popup cannot be opened.
                            if (data.getIs_show().equals("1")) {
                                tvXiajia.setVisibility(View.GONE);
                                tvAddOrder.setVisibility(View.VISIBLE);
                                tvXiadan.setVisibility(View.VISIBLE);
                            } else {
                                tvXiajia.setVisibility(View.VISIBLE);
                                tvAddOrder.setVisibility(View.GONE);
                                tvXiadan.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                    }

                    @Override
                    public void completed() {
                        super.completed();
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param price
     */
    private void setData(List<GoodsDetailModel.PriceBean> price) {
        // Fills at most three price tiers. Entries past index 2 are ignored, and with fewer
        // entries the later tier views keep their layout text.
        for (int i = 0; i < price.size(); i++) {
            if (i == 0) {
                // In tier one, an end_num of "0" shows only str_num and the goods_company text.
                // For example, start 1 and end 9 give "1-9" plus that text, while start 1 and end
                // 0 give "1" plus it.
                tvPrice.setText("¥" + price.get(0).getPrice());
                // TextSizeUtils receives the trimmed price text together with the sizes 20 and 14.
                TextSizeUtils.setTextSize(tvPrice, tvPrice.getText().toString().trim(), 20, 14);
                if (!"0".equals(price.get(0).getEnd_num())) {
                    tvNum.setText(price.get(0).getStr_num() + "-" + price.get(0).getEnd_num() + data.getGoods_company());
                } else {
                    tvNum.setText(price.get(0).getStr_num() + data.getGoods_company());
                }
            }
            if (i == 1) {
                tvPrice2.setText("¥" + price.get(1).getPrice());
                TextSizeUtils.setTextSize(tvPrice2, tvPrice2.getText().toString().trim(), 20, 14);
                if (!"0".equals(price.get(1).getEnd_num())) {
                    tvNum2.setText(price.get(1).getStr_num() + "-" + price.get(1).getEnd_num() + data.getGoods_company());
                } else {
                    // Tier two marks an open range with a ≥ prefix; for example, start 10 and end
                    // 0 give "≥10" plus the goods_company text.
                    tvNum2.setText("≥" + price.get(1).getStr_num() + data.getGoods_company());
                }
            }
            if (i == 2) {
                tvPrice3.setText("¥" + price.get(2).getPrice());
                TextSizeUtils.setTextSize(tvPrice3, tvPrice3.getText().toString().trim(), 20, 14);
                // Tier three always shows as an open range and ignores its end_num.
                tvNum3.setText("≥" + price.get(2).getStr_num() + data.getGoods_company());
            }
        }
    }

    //透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 收藏商品
     *
     * @param goods_id
     * @param type
     */
    private void collection(String goods_id, int type) {
        // Overwrites subscribe, so from now on onDestroy can cancel only this call.
        subscribe = STBRetrofitUtils.getMyService().collectionGoods(goods_id, type).compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                    @Override
                    public void next(BaseCallModel baseCallModel) {
                        // Status 1 flips the local flag and icon without fetching the detail
                        // again; the server's message is toasted in both branches.
                        if (baseCallModel.getStatus() == 1) {
                            if (isCollect) {
                                isCollect = false;
                                ivCollectStatus.setImageResource(R.mipmap.shoucanghei);
                            } else {
                                ivCollectStatus.setImageResource(R.mipmap.shoucangh);
                                isCollect = true;
                            }
                            Toast.makeText(GoodsDetailActivity.this, baseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Any status other than 1 leaves isCollect as it was and keeps the
                            // icon matching it.
                            ivCollectStatus.setImageResource(isCollect ? R.mipmap.shoucangh : R.mipmap.shoucanghei);
                            Toast.makeText(GoodsDetailActivity.this, baseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 友盟分享监听类
     */
    private UMShareListener umShareListener = new UMShareListener() {

        // The listener callbacks only toast and log, and onStart does nothing.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("ShareLog", "platform" + platform);
            // One platform, matched by its enum name, gets a different toast wording; every other
            // platform gets the share-success wording.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(GoodsDetailActivity.this, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GoodsDetailActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsDetailActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so it is logged only when present.
            if (t != null) {
                Log.d("ShareLog", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 友盟分享网页
     *
     * @param url
     * @param resId
     * @return
     */
    UMWeb getNativeImgWeb(String url, String resId, String titele, String des) {
        // An empty thumbnail, title or description is left unset on the web share item rather than
        // set to an empty value.
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(resId))
            web.setThumb(new UMImage(this, resId));
        if (!TextUtils.isEmpty(titele))
            web.setTitle(titele);

        if (!TextUtils.isEmpty(des))
            web.setDescription(des);
        return web;
    }

    /**
     * 网页图片适配手机
     *
     * @param htmltext
     * @return
     */
    public String getNewContent(String htmltext) {
        try {
            // Jsoup wraps the fragment in a full document, so the returned string includes html,
            // head and body elements.
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                // Every img element gets width "100%" and height "auto" attributes, so images are
                // sized to the WebView width.
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            // Any exception during parsing returns the input unchanged.
            return htmltext;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the subscription stored last is cancelled, and only if it is still active.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }

}
