/*
 * Collects a shipper's company qualification details (company name, a province/city/district
 * address picked in a bottom dialog, a street address and a cropped licence photo) and posts them
 * as a multipart form. On create it shows the global auth status, then fills the form either from
 * the server or, when the status is 1, from shared preferences that onPause writes. The address
 * picker is a three-level flow: each network callback fills a name list and posts a message to
 * mHandler, which swaps the shared adapter's list, sets flagAddr and toggles the back button. Grid
 * clicks read flagAddr to choose the next fetch. Photo selection runs album, then crop, then
 * onActivityResult, which stores the path that realName later uploads.
 */
package com.altetia.logisticsShipper.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.DialogListAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;

public class AuthenticationInfo2Activity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_paomadeng)
    TextView tvPaomadeng;

    private TextView tvBack;


    /**
     * Each Infos list holds the server records and the matching ListString holds their names in
     * the same order, so one grid position indexes both lists.
     */
    private List<SearchParmBean.DataBean.ProvinceBean> provinceInfos;              //省
    private List<String> provinceListString;
    private List<SearchParmBean.DataBean.ProvinceBean> cityInfos;                   //市
    private List<String> cityListString;
    private List<SearchParmBean.DataBean.ProvinceBean> districtInfos;              //区
    private List<String> districtListString;

    /**
     * flagAddr holds one of these three tags; the handler and the dialog listeners compare it with
     * equals to know which level the grid currently shows.
     */
    private final String FLAG_PROVINCE = "province";                                //省的标记
    private final String FLAG_CITY = "city";                                        //市的标记
    private final String FLAG_DISTRICT = "district";                                //区的标记

    private DialogListAdapter cityAdapter;
    private DialogPlus dialogPlus;
    private Subscription subscription;


    /**
     * Keys are "province", "city" and "district", filled as the user descends and joined with "-"
     * into the address text.
     */
    private Map<String, String> selAddrInfos;           //存放已选择的数据（用于地址填充）

    /**
     * Names that skip the city level: picking one stores it as both province and city, fetches
     * districts straight from the province id and sets isZXS.
     */
    private String[] cityPro = new String[]{"北京市", "上海市", "天津市", "重庆市"};
    /**
     * When true, the district page's back button returns to provinces and the final address text
     * leaves out the city.
     */
    private boolean isZXS = false;

    /**
     * Created during activity construction, so it uses the main looper; messages 0, 1 and 2 switch
     * the shared adapter to province, city or district names.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://设置省级数据
                    // Must be cleared before provinces are shown again.
                    isZXS = false;
                    flagAddr = FLAG_PROVINCE;
                    cityAdapter.setListData(provinceListString);
                    // Only message 0 opens a dialog, building a new one when none exists or the
                    // last was dismissed; inside an open dialog it just swaps the list.
                    // showDialogAddr must run before tvBack is touched below, because tvBack is
                    // assigned only there.
                    if (dialogPlus == null || !dialogPlus.isShowing()) {//弹出dialog
                        showDialogAddr(cityAdapter, address, "");
                    }
                    tvBack.setVisibility(View.GONE);
                    break;
                case 1://设置市级数据
                    flagAddr = FLAG_CITY;
                    cityAdapter.setListData(cityListString);
                    tvBack.setVisibility(View.VISIBLE);
                    break;
                case 2://设置区级数据
                    flagAddr = FLAG_DISTRICT;
                    cityAdapter.setListData(districtListString);
                    tvBack.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Starts at province level to match the first list message 0 shows.
     */
    private String flagAddr = FLAG_PROVINCE;                   //选择地址标记


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_info2);
        ButterKnife.bind(this);
        title.setText("资质认证");
        // Per the displayed text, 3 is certified, 2 is in progress and 4 is failed; any other
        // value keeps the layout's default image and text.
        if (Utils.qualification_auth_status == 3) {
            image1.setImageResource(R.drawable.renzhen1_3);
            tv1.setText("已认证");
            tv2.setText("证件信息已认证");
        } else if (Utils.qualification_auth_status == 2) {
            image1.setImageResource(R.drawable.renzhen1_2);
            tv1.setText("认证中");
            tv2.setText("证件信息正在认证中");
        } else if (Utils.qualification_auth_status == 4) {
            image1.setImageResource(R.drawable.renzhen1_4);
            tv2.setText("证件信息认证失败");
            tv1.setText("认证失败");
        }
        // initData must run before any address tap, since it creates the adapter and selection map
        // the picker uses.
        initData();
        getInfo();
    }

    private void initData() {
        cityAdapter = new DialogListAdapter(this, null);
        selAddrInfos = new HashMap<>();
    }

    /**
     * Posts the session id; when the response status is true, any auth status other than 1 fills
     * the form from the response data, while status 1 restores the local draft from preferences.
     */
    public void getInfo() {
        OkGo.post(MyHttp.newgetQualificationInfo).params("sessionid", Utils.sessionid).execute(new StringDialogCallback(this, false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                if (object.getBoolean("status")) {
                    if (Utils.qualification_auth_status != 1) {
                        JSONObject obj = object.getJSONObject("data");
                        // For a rejected submission the reason goes into tv2 and a marquee text
                        // view; setSelected(true) is what lets a marquee TextView scroll.
                        if (obj.getString("auth_status").equals("4")) {
                            tv2.setText(obj.getString("reason"));
                            tvPaomadeng.setVisibility(View.VISIBLE);
                            tvPaomadeng.setText(obj.getString("reason"));
                            tvPaomadeng.setSelected(true);
                        }
                        name.setText(obj.getString("company"));
                        address.setText(obj.getString("crty"));
                        addressDetail.setText(obj.getString("address"));
                        // URLs containing the default portrait path are skipped, as are empty
                        // ones, leaving the layout's image in place.
                        String imgs = obj.getJSONObject("company_license").getString("og");
                        if (!TextUtils.isEmpty(imgs) && !imgs.contains("static/img/portrait.png")) {
                            Glide.with(AuthenticationInfo2Activity.this).load(imgs).placeholder(R.drawable.pic109).into(img);
                        }

                    } else {
                        name.setText(Utils.SPGetString(AuthenticationInfo2Activity.this, "name1", ""));
                        // The picker address saved by onPause wins; when it is empty the
                        // "default_auth_addr" preference is shown instead.
                        if (Utils.SPGetString(AuthenticationInfo2Activity.this, "address", "").equals("")) {
                            address.setText(Utils.SPGetString(AuthenticationInfo2Activity.this, "default_auth_addr", ""));
                        } else {
                            address.setText(Utils.SPGetString(AuthenticationInfo2Activity.this, "address", ""));
                        }
                        addressDetail.setText(Utils.SPGetString(AuthenticationInfo2Activity.this, "addressDetail", ""));
                        if (!Utils.SPGetString(AuthenticationInfo2Activity.this, "IMGFilePath", "").equals("")) {
                            Glide.with(AuthenticationInfo2Activity.this).load(Utils.SPGetString(AuthenticationInfo2Activity.this, "IMGFilePath", "")).placeholder(R.drawable.idcardfm).into(img);
                            // Restoring IMGFilePath lets a resubmission upload the earlier chosen
                            // local file without picking it again.
                            IMGFilePath = Utils.SPGetString(AuthenticationInfo2Activity.this, "IMGFilePath", "");

                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }

    /**
     * Checks run in order (in-progress status blocks resubmission, then name, address and street);
     * the first failure shows a toast and returns before any request is built.
     */
    public void realName() {
        if (Utils.qualification_auth_status == 2) { //认证状态--认证中
            showToast("您的信息正在认证中,请不要重复提交");
            return;
        } else if (Utils.isEmpty_ET(name)) {//判断空
            showToast("请输入公司名称");
            return;
        } else if (address.getText().toString().length() == 0) {
            showToast("请选择公司地址");
            return;
        } else if (Utils.isEmpty_ET(addressDetail)) {
            showToast("请输入公司街道门牌号");
            return;
        }
        HttpParams params = new HttpParams();
        // The license part is added only when a photo was picked or restored; otherwise the form
        // goes without it.
        if (IMGFilePath != null) {
            params.put("license", new File(IMGFilePath));    //公司营业执照照片
        }

        params.put("company", name.getText().toString());//公司名称
        // Picker text and street are joined by "|", for example "A-B-C" and "No. 5 Road" give
        // "A-B-C|No. 5 Road".
        params.put("company_address", address.getText().toString() + "|" + addressDetail.getText().toString());//详细地址
        params.put("sessionid", Utils.sessionid);//sessionid
        OkGo.post(MyHttp.qualification).params(params).execute(new StringDialogCallback(this, true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                // Success sets the global status to 2, so reopening this screen blocks
                // resubmission, then opens the status screen with type 2 and finishes; the server
                // message is toasted either way.
                if (object.getBoolean("status")) {
                    Utils.qualification_auth_status = 2;
                    Intent intent = new Intent(AuthenticationInfo2Activity.this, AuthenticationStatusActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                }
                showToast(object.getString("message"));
            }
        });
    }

    @OnClick({R.id.commit, R.id.img, R.id.address, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit://提交
                realName();
                break;
            case R.id.address:
                // Provinces are fetched once; later taps reuse the cached names through message 0.
                if (provinceListString == null || provinceListString.size() == 0) {
                    getProvinceInfos();
                } else {
                    mHandler.sendEmptyMessage(0);
                }
                break;
            case R.id.img:
                // Starts the licence image pick, which continues through crop and
                // onActivityResult.
                requestLocation();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 获取省级
     */
    public void getProvinceInfos() {
        // Only responses with status 1 are used. subscription is overwritten by each of the three
        // fetches, so onDestroy cancels only the most recent one.
        subscription = RetrofitUtils.getMyService()
                .getAllList(Utils.sessionid)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> baseCallModel) {
                        if (baseCallModel.status == 1) {
                            provinceInfos = baseCallModel.getData();
                            provinceListString = new ArrayList<>();
                            // Null data is treated as zero items, giving an empty name list.
                            for (int i = 0; i < (provinceInfos == null ? 0 : provinceInfos.size()); i++) {
                                provinceListString.add(provinceInfos.get(i).getName());
                            }
                            mHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void completed() {

                    }
                });
    }

    /**
     * 根据省获取市
     */
    public void getCityInfos(String provinceId) {
        // The result is shown through message 1, which swaps the already open dialog to cities.
        subscription = RetrofitUtils.getMyService()
                .getCityByProvinceId(Utils.sessionid, provinceId)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            cityInfos = listBaseCallModel.getData();
                            cityListString = new ArrayList<>();
                            for (int i = 0; i < (cityInfos == null ? 0 : cityInfos.size()); i++) {
                                cityListString.add(cityInfos.get(i).getName());
                            }
                            mHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void completed() {

                    }
                });
    }

    /**
     * 根据市获取区
     */
    public void getDistrictInfos(String cityId) {
        subscription = RetrofitUtils.getMyService()
                .getDistrictByCityId(Utils.sessionid, cityId)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            districtInfos = listBaseCallModel.getData();
                            districtListString = new ArrayList<>();
                            for (int i = 0; i < (districtInfos == null ? 0 : districtInfos.size()); i++) {
                                districtListString.add(districtInfos.get(i).getName());
                            }
                            // With no districts the selection ends at city level: the text becomes
                            // "province-city", for example "P" and "C" give "P-C", and the dialog
                            // closes without a district page.
                            if (districtListString.size() == 0) {
                                selAddrInfos.put("district", "");
                                String selAddr = selAddrInfos.get("province") + "-" + selAddrInfos.get("city");
                                // replace("null", "") removes the word that string concatenation
                                // writes for a missing map value, so "null-C" becomes "-C".
                                address.setText(selAddr.replace("null", ""));
                                dialogPlus.dismiss();
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    }

                    @Override
                    public void completed() {

                    }
                });
    }


    /**
     * 展示选择城市的dialog
     */
    public void showDialogAddr(DialogListAdapter dialogListAdapter, final TextView textView, String title) {
        // Builds a fresh DialogPlus on each call and rebinds tvBack, whose visibility the handler
        // then controls; textView receives the final address.
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_list_view))
                .setGravity(Gravity.BOTTOM)
                .setPadding(10, 0, 10, 10)
                .create();

        View holderView = dialogPlus.getHolderView();
        TextView tvCancle = (TextView) holderView.findViewById(R.id.tv_cancle);
        tvBack = (TextView) holderView.findViewById(R.id.tv_back);
        GridView gridView = (GridView) holderView.findViewById(R.id.grid_view);
        gridView.setAdapter(dialogListAdapter);
        tvCancle.setOnClickListener(new View.OnClickListener() {//点击取消选择地址dialog
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from cities goes to provinces; back from districts goes to provinces for
                // isZXS picks, which have no city page, and to cities otherwise. The cached lists
                // are reused, with no new fetch.
                if (flagAddr.equals(FLAG_CITY))//返回省级
                {
                    mHandler.sendEmptyMessage(0);
                } else if (flagAddr.equals(FLAG_DISTRICT))//返回市级
                {
                    if (isZXS) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A province tap scans cityPro; a match stores the name as province and city and
                // jumps straight to districts, otherwise the province is recorded and its cities
                // fetched.
                if (flagAddr.equals(FLAG_PROVINCE)) {
                    String province = provinceListString.get(position);
                    isZXS = false;
                    for (int i = 0; i < cityPro.length; i++) {
                        if (cityPro[i].equals(province)) {
                            selAddrInfos.put("province", province);
                            selAddrInfos.put("city", province);
                            getDistrictInfos(provinceInfos.get(position).getId());
                            isZXS = true;
                        }
                    }
                    if (!isZXS) {
                        selAddrInfos.put("province", provinceListString.get(position));
                        getCityInfos(provinceInfos.get(position).getId());
                    }
                } else if (flagAddr.equals(FLAG_CITY)) {
                    selAddrInfos.put("city", cityListString.get(position));
                    getDistrictInfos(cityInfos.get(position).getId());
                } else if (flagAddr.equals(FLAG_DISTRICT)) {
                    selAddrInfos.put("district", districtListString.get(position));
                    String selAddr;
                    // For isZXS picks the city only repeats the province, so the text is "P-D"
                    // rather than "P-C-D".
                    if (isZXS) {
                        selAddr = selAddrInfos.get("province") + "-" + selAddrInfos.get("district");
                    } else {
                        selAddr = selAddrInfos.get("province") + "-" + selAddrInfos.get("city") + "-" + selAddrInfos.get("district");
                    }
                    textView.setText(selAddr.replace("null", ""));
                    dialogPlus.dismiss();
                }
            }
        });
        dialogPlus.show();
    }

    /**
     * Request code for the album result; 666 marks the crop result, and onActivityResult tells
     * them apart.
     */
    int REQUEST_CODE = 100;
    private String IMGFilePath;


    private void requestLocation() {
        // The album opens at once if read permission is held; otherwise read and write are
        // requested first and the album opens on grant, while denial does nothing.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Album.album(this)
                    .requestCode(REQUEST_CODE)
                    .title("图库")
                    .selectCount(1)
                    .camera(true)
                    .start();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    Album.album(AuthenticationInfo2Activity.this)
                            .requestCode(REQUEST_CODE)
                            .title("图库")
                            .selectCount(1)
                            .camera(true)
                            .start();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

    }

    /**
     * Square crop limited to 200 by 200 at quality 90, written under Utils.getSDPath; the result
     * returns to onActivityResult with the given code.
     */
    public void crop(String url, int code) {
        Durban.with(this)
                .title("Crop")
                .inputImagePaths(url)
                .outputDirectory(Utils.getSDPath())
                .maxWidthHeight(200, 200)
                .aspectRatio(1f, 1f)
                .compressFormat(1)
                .compressQuality(90)
                .gesture(3)
                .title("裁剪")
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build())
                .requestCode(code)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. The album's first path feeds the crop, and the crop's first
        // path becomes IMGFilePath and is previewed at 150 by 150.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                ArrayList<String> pathList = Album.parseResult(data);
                crop(pathList.get(0), 666);
            } else if (requestCode == 666) {//裁切后的图片
                ArrayList<String> mImageList = Durban.parseResult(data);
                IMGFilePath = mImageList.get(0);
                Glide.with(this).load(IMGFilePath).override(150, 150).into(img);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending address fetch so its callback does not run after the activity is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 在onpause中保存数据
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Drafts are saved only in status 1, the same state in which getInfo restores them. Empty
        // fields are skipped so they don't overwrite saved values, and the image path is kept only
        // while its file exists.
        if (Utils.qualification_auth_status == 1) {
            if (!Utils.isEmpty_ET(name)) {
                Utils.SPutString(this, "name1", name.getText().toString());
            }
            if (address.getText().toString().length() != 0) {
                Utils.SPutString(this, "address", address.getText().toString());
            }
            if (!Utils.isEmpty_ET(addressDetail)) {
                Utils.SPutString(this, "addressDetail", addressDetail.getText().toString());
            }
            if (IMGFilePath != null && new File(IMGFilePath).exists()) {
                Utils.SPutString(this, "IMGFilePath", IMGFilePath);
            }
        }
    }
}
