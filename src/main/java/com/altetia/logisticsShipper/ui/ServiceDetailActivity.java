/*
 * Shows the detail screen for one service partner. It reads a numeric id from the launching
 * intent, fetches that record, and fills the header text, a top image carousel, a goods list and
 * one or two pages of service icons. It reloads the same record whenever EventBus posts the string
 * "REQUEST_EVENT". Each response rewrites the shared lists (goods, img, serviceTitle,
 * serviceImage, viewList) that the adapters read, so the adapters must be created or notified
 * after those lists change. A background thread advances the carousel every two seconds until
 * onDestroy stops it. Clicks start a phone-call flow gated by auth status and permission, open
 * navigation in an installed map app, or open a share panel filled by a separate request.
 */
package com.altetia.logisticsShipper.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.ServiceDetailBean;
import com.altetia.logisticsShipper.util.BottomMenuDialog;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.FullyLinearLayoutManager;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class ServiceDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.guide_ll_point)
    LinearLayout guide_ll_point;
    @BindView(R.id.bgRela)
    RelativeLayout bgRela;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.detail_company)
    TextView detail_company;
    @BindView(R.id.detail_address_tv)
    TextView detail_address_tv;
    @BindView(R.id.detail_time_tv)
    TextView detail_time_tv;
    @BindView(R.id.detail_call_iv)
    ImageView detail_call_iv;
    @BindView(R.id.detail_subtitle_tv)
    TextView detail_subtitle_tv;
    @BindView(R.id.service_detail_tv)
    TextView service_detail_tv;
    @BindView(R.id.ll_service_layout)
    LinearLayout llServiceLayout;
    @BindView(R.id.recyclerview)
    RecyclerView goodsRecyclerview;
    @BindView(R.id.local_rl)
    RelativeLayout local_rl;

    private PopupWindow popupWindow;
    private ViewGroup vg;
    private ImageView iv_point;
    private GridView gridView;
    /**
     * Parallel to serviceImage: index k of both lists describes the same service, and GridAdater
     * relies on this when it looks up icons by absolute index.
     */
    private List<String> serviceTitle = new ArrayList<>();
    private List<String> serviceImage = new ArrayList<>();
    private List<View> viewList;
    private List<ImageView> imageList;
    MyDataBindingAdapter goodsDataBindingAdapter;
    /**
     * The services list from the latest response; it is replaced on every reload.
     */
    private List<ServiceDetailBean.ServiceType> services;
    /**
     * Loop flag for the carousel thread. The thread sets it to true itself, and onDestroy clears
     * it.
     */
    private boolean isLooper;
    /**
     * Volatile so the rotation thread sees the new value when the UI thread replaces or nulls it.
     * Each running thread keeps looping only while this field still points at that thread.
     */
    private volatile Thread looperThread;
    /**
     * The pending detail request. It is kept so onDestroy can cancel it, and each refreshData call
     * overwrites it.
     */
    private Subscription subscribe;
    /**
     * One ImageView per carousel URL. TopPagerAdapter and the rotation loop both read this same
     * list.
     */
    private List<ImageView> img = new ArrayList<>();
    /**
     * The record id parsed in onCreate. Event-driven reloads reuse it.
     */
    private int newId;
    /**
     * The list the goods adapter shows. It is cleared and refilled in place, so the adapter keeps
     * its reference and only needs a notify.
     */
    private List<ServiceDetailBean.Goods> goods = new ArrayList<>();
    /**
     * Null until the first successful response; the click handlers read it.
     */
    private ServiceDetailBean serviceData;
    @BindView(R.id.rl_location_layout)
    RelativeLayout rl_location_layout;
    @BindView(R.id.right_im)
    ImageView right_im;
    @BindView(R.id.mViewpager)
    ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        title.setText("供应链合伙人详情");
        title.setTextColor(getResources().getColor(R.color.white));
        back.setImageResource(R.drawable.partner_back);
        bgRela.setBackgroundColor(getResources().getColor(R.color.color_F54440));
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        right_im.setImageResource(R.drawable.ship_share);
        viewList = new ArrayList<View>();
        imageList = new ArrayList<ImageView>();
        // The "id" extra must be a decimal integer string. A missing or non-numeric value makes
        // parseInt throw, and onCreate fails.
        newId = Integer.parseInt(id);
        // The goods adapter has to exist before refreshData runs, because the response callback
        // calls notifyDataSetChanged on it.
        initsubviews();
        refreshData(newId);
        // Registers only when not already registered, so the same subscriber is never added twice.
        if (EventBus.getDefault().isRegistered(this)) {
        } else {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        if ("REQUEST_EVENT".equals(str)) {
            refreshData(newId);
        }
    }

    private void initsubviews() {
        // The adapter binds each row of shiper_local_good_item to the BR.good variable, using the
        // goods list shared with refreshData.
        goodsDataBindingAdapter = new MyDataBindingAdapter<>(goods, R.layout.shiper_local_good_item, BR.good, this);
        goodsDataBindingAdapter.setDecorator(new GoodAdapterDecorator());
        // Nested scrolling is turned off so the list scrolls with its enclosing layout rather than
        // on its own.
        goodsRecyclerview.setLayoutManager(new FullyLinearLayoutManager(this));
        goodsRecyclerview.setNestedScrollingEnabled(false);
        goodsRecyclerview.setAdapter(goodsDataBindingAdapter);
    }

    /**
     * Adds a click handler to each goods row that opens the goods detail screen.
     */
    public class GoodAdapterDecorator implements MyDataBindingAdapter.Decorator {

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            // The item is read from goods when the row is clicked, not when it is bound, so it
            // reflects the list contents at that moment.
            holder.itemView.setOnClickListener(v -> {
                ServiceDetailBean.Goods good = goods.get(position);
                String id = good.getId();
                Intent intent = new Intent(ServiceDetailActivity.this, GoodDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("sum", 1);
                intent.putExtra("good",good);
                // "is_love" is added only when like equals 1. For any other value the extra is
                // left out entirely rather than sent as 0.
                if (good.getLike() == 1) {
                    intent.putExtra("is_love", 1);
                }
                startActivity(intent);

            });
        }
    }

    //请求数据
    private void refreshData(int _id) {
        // Requests the detail for _id with the current session id and the constant 2. The result
        // is delivered on the thread set by schedulersTransformer, and ProgressSubscriber is given
        // this activity.
        subscribe = RetrofitUtils.getMyService()
                .getPeiDetailList(_id, Utils.sessionid, 2)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<ServiceDetailBean>>(this) {
                    @Override
                    public void next(BaseCallModel<ServiceDetailBean> baseModel) {
                        // Only status 1 updates the screen. Any other status leaves every view and
                        // list as it was.
                        if (baseModel.status == 1) {
                            serviceData = baseModel.getData();
                            goods.clear();
                            goods.addAll(serviceData.getGoods());
                            // The goods section is hidden when the list is empty and shown
                            // otherwise.
                            if (serviceData.getGoods().size() == 0) {
                                local_rl.setVisibility(View.GONE);
                            } else {
                                local_rl.setVisibility(View.VISIBLE);
                            }
                            goodsDataBindingAdapter.notifyDataSetChanged();
                            // Example: with company_name "A", ncompany_name "B", ks_time "08:00"
                            // and js_time "18:00", the subtitle reads "(A)", the company line
                            // reads "B" and the hours line reads "营业时间:08:00-18:00".
                            detail_subtitle_tv.setText("(" + serviceData.getCompany_name() + ")");
                            detail_company.setText(serviceData.getNcompany_name());
                            detail_address_tv.setText(serviceData.getAddress());
                            detail_time_tv.setText("营业时间:" + serviceData.getKs_time() + "-" + serviceData.getJs_time());
                            // An empty or null company_count hides the whole service description
                            // block instead of showing a blank text.
                            if (TextUtils.isEmpty(serviceData.getCompany_count())){
                                llServiceLayout.setVisibility(View.GONE);
                            }else{
                                llServiceLayout.setVisibility(View.VISIBLE);
                                service_detail_tv.setText(serviceData.getCompany_count());
                            }

                            List<String> imgList = serviceData.getImg();
                            // Rebuilds the carousel from the image URLs. initData then starts a
                            // new rotation thread whenever the count is not exactly one.
                            initData(imgList);

                            services = serviceData.getServices();
                            // A reload ("REQUEST_EVENT") builds the pages afresh.
                            serviceTitle.clear();
                            serviceImage.clear();
                            viewList.clear();
                            // With no services, viewList stays empty, and the pager below gets an
                            // adapter with zero pages.
                            if (services == null || services.size() == 0) {

                            } else {
                                for (int i = 0; i < services.size(); i++) {
                                    serviceTitle.add(services.get(i).service_name);
                                    serviceImage.add(services.get(i).service_img);
                                }
                                View view = View.inflate(ServiceDetailActivity.this, R.layout.activity_subdetail, null);
                                gridView = view.findViewById(R.id.detail_gv);
                                // The grid page shows at most eight titles. When there are more,
                                // it gets a copy of the first eight; otherwise it shares
                                // serviceTitle itself.
                                gridView.setAdapter(new GridAdater(ServiceDetailActivity.this, serviceTitle.size() > 8 ? new ArrayList<String>(serviceTitle.subList(0, 8)) : serviceTitle));
                                viewList.add(view);
                                // More than eight services adds a second grid page. The first page
                                // holds the first eight titles and the second page the rest.
                                if (serviceTitle.size() > 8) {
                                    View view1 = View.inflate(ServiceDetailActivity.this, R.layout.activity_subdetail, null);
                                    gridView = view1.findViewById(R.id.detail_gv);
                                    GridAdater secondAdapter = new GridAdater(ServiceDetailActivity.this, new ArrayList<String>(serviceTitle.subList(8, serviceTitle.size())));
                                    // Example: with 11 services, the second grid shows titles 8 to
                                    // 10. Its item 0 must show icon 8, so the offset turns the
                                    // grid index back into an index into serviceImage.
                                    secondAdapter.offset = 8;
                                    gridView.setAdapter(secondAdapter);
                                    viewList.add(view1);
                                }
                            }
                            ((ViewPager) findViewById(R.id.detail_service_vp)).setAdapter(new ViewPagerAdapter());
                        }
                    }

                    @Override
                    public void completed() {

                    }
                });
    }

    /**
     * Creates one cropped ImageView per URL, hands each to GlideUtil to load, and then installs a
     * new carousel adapter at page 0.
     */
    private void initData(List<String> imgList) {
        // Clears the previous images so a reload does not add to the old carousel.
        img.clear();
        for (int i = 0; i < imgList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.LoadImg(this, imageView, imgList.get(i));
            img.add(imageView);
        }
        mViewpager.setAdapter(new TopPagerAdapter(img));
        mViewpager.setCurrentItem(0);
        initTopViewPager();
    }

    private void initTopViewPager() {
        // A single image gets no rotation. Any other count, including zero, starts a rotation
        // thread.
        if (img.size() != 1) {
            // Assigning the new thread to looperThread makes any earlier rotation thread fail its
            // identity check and exit at its next loop test.
            looperThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    isLooper = true;
                    // The loop stops when isLooper is false or when looperThread no longer refers
                    // to this thread, which happens after a reload or onDestroy.
                    while (isLooper && Thread.currentThread() == looperThread) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged. The loop still posts a page change and
                            // continues.
                            e.printStackTrace();
                        }
                        // ViewPager may only be changed on the UI thread, so each step is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Wraps from the last page back to the first. Example with 3
                                // images: pages go 0, 1, 2, 0 with two seconds between steps.
                                if (mViewpager.getCurrentItem() == img.size() - 1) {
                                    mViewpager.setCurrentItem(0);
                                } else {
                                    mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
                                }
                            }
                        });
                    }
                }
            });
            looperThread.start();
        }
    }


    @OnClick({R.id.back, R.id.detail_call_iv, R.id.rl_location_layout, R.id.right_im})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_call_iv:
                // An empty telephone string does nothing. Otherwise the result depends on
                // Utils.auth_status: 2 shows one dialog, 3 offers the number, and any other value
                // shows the not-certified dialog.
                if (!serviceData.getTelephone().equals("")) {
                    if (Utils.auth_status == 2) {
                        DialogUtil.showDialogTwo(ServiceDetailActivity.this);
                    } else if (Utils.auth_status == 3) {
                        ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "联系电话\n" + serviceData.getTelephone());
                        // Confirming the dialog opens the dialer with the number filled in, using
                        // ACTION_DIAL.
                        showInfoDialog.setListener(new ShowInfoDialog.IListener() {
                            @Override
                            public void success() {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + serviceData.getTelephone());
                                intent.setData(data);
                                startActivity(intent);
                            }
                        });
                        // The number dialog appears only after CALL_PHONE is held or granted. If
                        // the user denies it, nothing happens.
                        if (PermissionsUtil.hasPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                            showInfoDialog.show();
                        } else {
                            PermissionsUtil.requestPermission(ServiceDetailActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    showInfoDialog.show();
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                }
                            }, new String[]{Manifest.permission.CALL_PHONE});
                        }

                    } else {
                        NotCertifiedDialog notCertifiedDialog = new NotCertifiedDialog(ServiceDetailActivity.this, "您的账户未认证，请您先认证");
                        notCertifiedDialog.show();
                    }
                }
                break;
            case R.id.rl_location_layout:
                // Navigation is offered only when is_dw equals 1.
                if (serviceData.getIs_dw() == 1) {
                    // A one-item bottom menu. The listener closes it through the bottomMenuDialog
                    // field, so the field must be set before the menu can be tapped.
                    bottomMenuDialog = new BottomMenuDialog.Builder(this).setTitle("地图访问").addMenu("用百度地图", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomMenuDialog.dismiss();
                            // When the map app with this package name is not installed, choosing
                            // the item only closes the menu.
                            if (DriverInMapActivity.isAvilible(getApplicationContext(), "com.baidu.BaiduMap")) {
                                //传入指定应用包名
                                try {
                                    // Builds an intent URI with latitude, longitude and a driving
                                    // route. The address goes through Uri.encode so spaces and
                                    // reserved characters cannot break the URI.
                                    Intent intent = Intent.getIntent("intent://map/direction?" +
                                            "destination=latlng:" + serviceData.getLatitude() + "," + serviceData.getLongitude() + "|name:" + Uri.encode(serviceData.getAddress()) +  //终点
                                            "&mode=driving&" +          //导航路线方式
                                            "&src=示例商城#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    startActivity(intent); //启动调用
                                } catch (URISyntaxException e) {
                                }
                            }
                        }
                    }).create();
                    bottomMenuDialog.show();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.right_im:
                getShareInfo();
                break;
        }

    }

    /**
     * Set each time the location menu is built and read by that menu's listener to close it.
     */
    private BottomMenuDialog bottomMenuDialog;


    /**
     * Posts the session id to the share-info endpoint. On status 1 it opens the share panel with
     * the returned title, content and URL and the launcher icon as thumbnail. Any other status
     * shows nothing.
     */
    public void getShareInfo() {
        String url = MyHttp.getshareInfo;
        OkGo.post(url)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(ServiceDetailActivity.this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Calls the parent handler first, before the response is parsed.
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        int status = object.getInteger("status");
                        if (status == 1) {
                            JSONObject data = object.getJSONObject("data");
                            String title = data.getString("title");
                            String content = data.getString("content");
                            String url = data.getString("url");
                            UMImage image = new UMImage(ServiceDetailActivity.this, R.mipmap.ic_launcher);
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);//标题
                            web.setThumb(image);  //缩略图
                            web.setDescription(content);//描述
                            // The panel lists four share targets. Results come back through
                            // umShareListener.
                            new ShareAction(ServiceDetailActivity.this).withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .setCallback(umShareListener).open();
                        }
                    }
                });
    }

    /**
     * Shows a short toast with the target name when a share succeeds, fails or is cancelled.
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ServiceDetailActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ServiceDetailActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ServiceDetailActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A grid adapter for one page of service titles. offset is 0 for the first page and 8 for the
     * second.
     */
    class GridAdater extends BaseAdapter {
        List<String> strName;
        Context context;
        int offset;

        public GridAdater(Context context, List<String> strName) {
            this.context = context;
            this.strName = strName;
        }

        @Override
        public int getCount() {
            return strName.size();
        }

        @Override
        public Object getItem(int i) {
            return strName.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled cell when one is given: the holder is stored in the view's tag, so
            // findViewById runs only when a cell is first inflated.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_detail, null, false);
                viewHolder.iconIv = view.findViewById(R.id.image_item);
                viewHolder.nameTv = view.findViewById(R.id.text_item);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The name comes from strName and the icon from serviceImage at that index plus
            // offset. serviceImage must hold an entry for every such index.
            viewHolder.nameTv.setText(strName.get(i));
            Glide.with(ServiceDetailActivity.this)
                    .load(serviceImage.get(offset + i))
                    .into(viewHolder.iconIv);
            return view;
        }

    }

    /**
     * Holds the two views of one grid cell so recycled cells skip the lookups.
     */
    class ViewHolder {
        TextView nameTv;
        ImageView iconIv;
    }

    /**
     * Pages are the grid views already built in viewList. Each page object is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // 将组件添加到容器里，并作为函数的返回参数返回
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        //删除组件
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Carousel adapter over the ImageViews in img. A null list counts as zero pages.
     */
    class TopPagerAdapter extends PagerAdapter {

        List<ImageView> imageList;

        public TopPagerAdapter(List<ImageView> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList != null ? imageList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(final View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount equals the list size, so the modulo leaves every valid position unchanged.
            // Example: with 3 images, position 2 maps to 2.
            final int newPosition = position % imageList.size();
            container.addView(imageList.get(newPosition));
            return imageList.get(newPosition);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels an unfinished detail request so its callback does not update the views of a
        // destroyed screen.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // Both lines end the carousel loop: the flag turns false, and the thread no longer matches
        // looperThread.
        isLooper = false;
        looperThread = null;
    }
}
