/*
 * Shows one purchase demand in detail and lets the user contact the buyer, cancel or republish the
 * demand, or share it. The id, type and key extras read in initView drive both the detail request
 * and the role of the bottom button, so initView runs before initEvent and initData. The response
 * is stored in data, which stays null until it arrives and is read by setContent and by the
 * contact and share handlers. Scroll events from the custom scroll view fade a title bar in over
 * the header image. The fade is based on the image height captured after layout.
 */
package com.altetia.stb.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.ProcurementDetailModel;
import com.altetia.stb.view.CustomScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * 采购需求详情页
 */


public class ProcurementDetailActivity extends Activity implements CustomScrollView.ScrollChangedListener {
    @BindView(R.id.imageView22)
    ImageView image;
    @BindView(R.id.textView56)
    TextView titleNameTv;
    @BindView(R.id.detail_price_tv)
    TextView detailPriceTv;
    @BindView(R.id.textView60)
    TextView numTv;
    @BindView(R.id.textView62)
    TextView provinceTv;
    @BindView(R.id.textView65)
    TextView pName;
    @BindView(R.id.textView67)
    TextView pMobileTv;
    @BindView(R.id.textView69)
    TextView contentTv;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.ll_offset)
    LinearLayout llOffset;
    @BindView(com.example.zxing.R.id.scrollView)
    CustomScrollView scrollView;

    String act;
    /**
     * Detail of the current demand. It is null until the request returns, so the click handlers
     * check it first.
     */
    ProcurementDetailModel data;
    private String id;
    /**
     * Type "1" together with key 2 or 4 turns the button into cancel or republish. An empty type
     * gives the contact button, and other combinations leave the layout's text with no click
     * handler.
     */
    private String type;
    int key;

    /**
     * Header image height in pixels, filled in by the layout callback. It is 0 until then, so any
     * scroll before layout goes straight to the solid-bar branch.
     */
    private int height;
    private int width;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_procurement_detail);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    /**
     * Reads the default display's DisplayMetrics and returns its height in pixels.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Returns the default display's width in pixels, read the same way.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    private void initView() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // key defaults to 0 when absent, and 0 matches neither button action.
        key = getIntent().getIntExtra("key", 0);
    }

    private void initData() {
        requestData(id, type);
    }


    private void initEvent() {
        scrollView.setOnScrollChanged(this);
        // The image height is only known after layout, so it is read in a global-layout callback.
        ViewTreeObserver vto = image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                titleRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = image.getHeight();
            }
        });
        // TextUtils.isEmpty also accepts null, so a screen opened with only an id gets the contact
        // button.
        if (TextUtils.isEmpty(type)) {
            button.setText("马上联系");
            button.setOnClickListener(view -> {
                if (data == null) {
                    return;
                }
                // The dialog shows the buyer's phone number. Confirming passes the number to
                // ACTION_DIAL as a tel: URI, which opens the dial pad without placing the call.
                ShowInfoDialog infoDialog = new ShowInfoDialog(
                        this, "联系电话\n" + data.getUser_telephone());
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri uri = Uri.parse("tel:" + data.getUser_telephone());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                infoDialog.show();
            });
        } else if (type.equals("1") && key == 2) {
            button.setText("取消发布");
            button.setOnClickListener(view -> {
                // Act "2" is sent to the server as the cancel action, and republish below sends
                // "1".
                showDialog(id, "2", "确认取消发布吗?", "确认", "取消");
            });
        } else if (type.equals("1") && key == 4) {
            button.setText("重新发布");
            button.setOnClickListener(view -> {
                showDialog(id, "1", "确认重新发布吗?", "确认", "取消");
            });
        }

        backIv.setOnClickListener(view -> {
            finish();
        });

        share_iv.setOnClickListener(v -> {
            // An id of "0" is handled like a missing record, so nothing is shared.
            if (data == null || data.getId().equals("0")) {
                Toast.makeText(this, "获取分享内容失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The link points at the server's share page for this demand id. The thumbnail uses
            // the demand image when there is one; otherwise getNativeImgWeb substitutes the
            // launcher icon.
            String url = MyHttp.SERVER_IP_ADDRESS + "consignor/app//shop/home/share_purchase?id=" + data.getId();
            String shareTitle = data.getPurchase_name();
            String resId = null;
            if (data.getPurchase_img() != null) {
                resId = MyHttp.SERVER_IP_ADDRESS + data.getPurchase_img();
            }
            // Opens the share panel limited to WeChat, WeChat Moments, QQ and QZone, and reports
            // results to umShareListener.
            new ShareAction(this)
                    .withText(shareTitle)
                    .withMedia(getNativeImgWeb(url, resId, shareTitle, shareContent))
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener).open();
        });

    }


    private String shareContent = "我在示例商城发现了一个紧急采购需求，赶快来看看吧~";

    /**
     * Reports each share outcome with a toast, while onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("sharedebug", "platform" + platform);

            // The WeChat favorites target saves rather than shares, so it gets a "收藏成功" (saved)
            // message instead.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(ProcurementDetailActivity.this, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ProcurementDetailActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProcurementDetailActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            // Logs the cause only when the SDK supplies one.
            if (t != null) {
                Log.d("sharedebug", "throw:" + t.getMessage());
                android.util.Log.e("分享", String.valueOf(t.getMessage()));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProcurementDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Stores the response in data before filling the views, so the click handlers act on the same
     * record that is displayed.
     */
    private void requestData(String id, String type) {
        STBRetrofitUtils.getMyService().getProcurementDetailData(id, type)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<ProcurementDetailModel>>(this) {
                    @Override
                    public void next(BaseCallModel<ProcurementDetailModel> detailBaseCallModel) {
                        data = detailBaseCallModel.getData();
                        setContent(data);
                    }
                });
    }

    /**
     * Sends the cancel or republish action. On success it posts the "MYPURCHASELIST_REFRESH_DATA"
     * string on the default EventBus so that a subscriber can reload its list, then toasts the
     * server's message.
     */
    private void CancelReleaseData(String id, String act) {
        STBRetrofitUtils.getMyService().getCancelRelease(id, act)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                    @Override
                    public void next(BaseCallModel detailBaseCallModel) {
                        EventBus.getDefault().post("MYPURCHASELIST_REFRESH_DATA");
                        Toast.makeText(ProcurementDetailActivity.this, detailBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }



    public void setContent(ProcurementDetailModel data) {
        // Image paths from the server are relative, so they are prefixed with the server address,
        // as in the list screen.
        GlideUtil.LoadImg(this, image, MyHttp.SERVER_IP_ADDRESS + data.getPurchase_img(), R.mipmap.default_demand);
        titleNameTv.setText(data.getPurchase_name());
        detailPriceTv.setText("¥" + data.getPurchase_budget());
        // Quantity and unit are joined with no space, for example 50 and "kg" give "50kg".
        numTv.setText(data.getPurchase_num() + data.getUnit());
        provinceTv.setText(data.getCity_name());
        pName.setText(data.getName());
        pMobileTv.setText(data.getUser_telephone());

        // A null or empty description shows "无" instead of a blank field.
        if (TextUtils.isEmpty(data.getPurchase_coutent())) {
            contentTv.setText("无");
        } else {
            contentTv.setText(data.getPurchase_coutent());
        }
    }


    /**
     * Builds the shared web card. A null resId uses the launcher icon as the thumbnail, and an
     * empty title or description is left unset.
     */
    UMWeb getNativeImgWeb(String url, String resId, String titele, String des) {
        UMWeb web = new UMWeb(url);
        if (resId != null) {
            web.setThumb(new UMImage(this, resId));  //缩略图
        } else {
            web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
        }
        if (!TextUtils.isEmpty(titele)) {
            web.setTitle(titele);//标题
        }
        if (!TextUtils.isEmpty(des)) {
            web.setDescription(des);//描述
        }
        return web;
    }

    /**
     * Builds a confirmation dialog from a custom layout that a tap outside cannot dismiss.
     * Confirming runs the action for the given id and act.
     */
    private void showDialog(String id, String act, String title, String okTxt, String cancelTxt) {
        View dialogView = View.inflate(this, R.layout.dialog_button, null);
        final TextView dialog_title = dialogView.findViewById(R.id.dialog_order_title);
        final TextView cancel = dialogView.findViewById(R.id.dialog_order_title_cancel);
        final TextView ok = dialogView.findViewById(R.id.dialog_order_title_ok);
        dialog_title.setText(title);//对话框标题
        cancel.setText(cancelTxt);//取消按钮文字
        ok.setText(okTxt);//确认按钮文字

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);//窗口要放在dialog.show()后，不然不显示
        ok.setOnClickListener(v -> {
            // Confirming closes the dialog, sends the request and closes this screen without
            // waiting for the reply. Any list refresh comes from the EventBus post in
            // CancelReleaseData.
            dialog.dismiss();
            CancelReleaseData(id, act);
            finish();
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
        // At the top of the page the bar is fully transparent and shows the g_back and g_share
        // icons.
        if (y <= 0) {
            backIv.setImageResource(R.mipmap.g_back);
            share_iv.setImageResource(R.mipmap.g_share);
            titleTv.setTextColor(Color.argb(0, 255, 255, 255));
            titleRl.setBackgroundColor(Color.argb(0, 255, 255, 255));
            titleRl.setAlpha(1);
        } else if (y > 0 && y <= height) {
            // The bar's opacity is y divided by a quarter of the image height, using integer
            // division. With a 400-pixel image, y = 50 gives 0.5 and y = 100 gives 1.
            float scale = (float) y / (height / 4);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText("采购需求详情");
            backIv.setImageResource(R.mipmap.fanhui_bai);
            share_iv.setImageResource(R.mipmap.white_share);
            titleTv.setTextColor(Color.argb(255, 255, 255, 255));
            titleRl.setBackgroundResource(R.drawable.gradient_background);
            titleRl.setAlpha(scale);
        } else {
            // Past the image, the title is hidden and the bar becomes a solid color at full
            // opacity.
            titleTv.setVisibility(View.GONE);
            backIv.setImageResource(R.mipmap.g_back);
            share_iv.setImageResource(R.mipmap.g_share);
            titleRl.setBackgroundColor(Color.argb(255, 253, 125, 99));
            titleRl.setAlpha(1);
        }
    }
}
