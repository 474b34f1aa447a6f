/*
 * Shows a form for posting a purchasing request, or for editing one passed in the intent extra
 * "pruchaseData", and uploads it as multipart parts. onCreate binds views, then initEvent wires
 * the listeners and the address dialog callback, initData builds the image list and adapter, and
 * initView fills the form. The dialog callback and the edit data both set province and city, which
 * the confirm handler requires before it builds one text part per field plus an optional image
 * part for commintpublish. Picking an image goes through a storage permission check and the album
 * picker, and onActivityResult stores the single chosen path in imgPath.
 */
package com.altetia.stb.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.util.Constant;
import com.altetia.stb.adapter.GalleryAdapter;
import com.altetia.stb.dialog.SelectAddressDialog;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.CompletePublishModel;
import com.altetia.stb.model.PruchaseModel;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 发布采购需求页面
 */
public class IssuePruchasingdemandActivity extends AppCompatActivity {

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_message_tag) TextView tvMessageTag;
    @BindView(R.id.tv_address_tag) TextView tvAddressTag;
    @BindView(R.id.tv_confirm) TextView tvConfirm;

    @BindView(R.id.et_entry_procurement_name) EditText etEntryProcurementName;
    @BindView(R.id.add_image) ImageView addImage;
    @BindView(R.id.et_budget) EditText etBudget;
    @BindView(R.id.et_quantity) EditText etQuantity;
    @BindView(R.id.et_util) EditText etUtil;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.describe) EditText describe;
    @BindView(R.id.rl_select_area) RelativeLayout rlSelectArea;
    @BindView(R.id.tv_area) TextView tvArea;

    @BindView(R.id.tv_star1) TextView tvStar1;
    @BindView(R.id.tv_star2) TextView tvStar2;
    @BindView(R.id.tv_star3) TextView tvStar3;
    @BindView(R.id.tv_star4) TextView tvStar4;
    @BindView(R.id.tv_star5) TextView tvStar5;
    @BindView(R.id.tv_star6) TextView tvStar6;

    @BindView(R.id.pic_recycle) RecyclerView picRecycle;
    @BindView(R.id.ll_budget) LinearLayout ll_budget;

    /**
     * Keys under which addrResult looks up the chosen province, city and district in the map the
     * address dialog passes back.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    private final int ADD_IMG__SELECT =108;

    /**
     * Region ids sent as on_province and on_city. Province and city must be non-empty before
     * submit, while districe is only recorded. The *Name fields hold the matching display names
     * for tvArea.
     */
    private String    city;
    private String    province;
    private String    districe;
    private String    provinceName;
    private String    cityName;
    private String    districeName;
    /**
     * Local path of the image picked in the album, or empty when none was picked. Only a non-empty
     * path adds a file part to the upload.
     */
    String        imgPath = "";

    private SelectAddressDialog adrSeldialog;
    /**
     * Data list handed to GalleryAdapter. It holds at most one entry here: either the stored image
     * URL from initView or the local path just picked.
     */
    private List<String> mDatas;
    private GalleryAdapter mAdapter;
    /**
     * Request code passed to the album picker and matched again in onActivityResult.
     */
    private int REQUEST_CODE_ALBUM = 110;
    private LinkedList<String> imgList = new LinkedList<>();
    /**
     * Sent as the first part of every submit. A non-empty value also makes the success handler
     * post the list refresh event.
     */
    private String id = "";//1,需要发布时为空；2，需要编辑修改时，为采购需求id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_issue_purchasing_demand);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Order matters: initView adds to mDatas and notifies mAdapter, so initData must have
        // created both first.
        initEvent();
        initData();
        initView();
    }

    /**
     * 设置事件
     */
    private void initEvent() {

        // The dialog calls back with a map keyed by the FLAG_* strings. A missing city resets city
        // to null, so the confirm check then rejects the submit. A missing province or district
        // leaves the earlier values in place.
        adrSeldialog = new SelectAddressDialog(this, new SelectAddressDialog.SelAddrResult() {

            @Override
            public void addrResult(Map<String, AddrItemBean> addrInfo, String addString) {
                //值 是一样的 直辖市  出省份 一二线出 省+城市


                    if (addrInfo.get(FLAG_PROVINCE) != null) {
                        province = addrInfo.get(FLAG_PROVINCE).getId();
                        provinceName = addrInfo.get(FLAG_PROVINCE).getName();
                    }
                    if (addrInfo.get(FLAG_CITY) != null) {
                        city = addrInfo.get(FLAG_CITY).getId();
                        cityName = addrInfo.get(FLAG_CITY).getName();
                    } else {
                        city = null;
                        cityName = "";
                    }
                    if (addrInfo.get(FLAG_DISTRICT) != null) {
                        districe = addrInfo.get(FLAG_DISTRICT).getId();
                        districeName = addrInfo.get(FLAG_DISTRICT).getName();
                    }
                    // Both null shows the hint. When the province and city ids are equal, only the
                    // province name is shown; for example, ids "A" and "A" give provinceName
                    // alone. Otherwise the two names are joined.
                    if(province==null&&city==null){
                        tvArea.setText("");
                        tvArea.setHint(getResources().getText(R.string.select_address));
                    }else if(province!=null&&city!=null){
                        if(province.equals(city)){
                            tvArea.setText(provinceName);
                        }else {
                            tvArea.setText(provinceName + cityName);
                        }
                    }else{
                        // Reached when exactly one id is null. With no city, cityName was set to
                        // "", so the label shows just provinceName.
                        tvArea.setText(provinceName + cityName);
                    }

            }
        });

        ivBack.setOnClickListener(v -> {
            finish();
        });

        // Reads and trims each input, then stops at the first empty required field with a toast.
        // The order is goods name, budget, quantity, unit, person, phone, province, city. The
        // description may be empty.
        tvConfirm.setOnClickListener(v -> {
            String goodsName = etEntryProcurementName.getText().toString().trim();
            String caigouBudget = etBudget.getText().toString().trim();
            String caigouNum = etQuantity.getText().toString().trim();
            String caigouUtil = etUtil.getText().toString().trim();
            String caigouPerson = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String reMark = describe.getText().toString().trim();

            if (TextUtils.isEmpty(goodsName)) {
                Toast.makeText(this, "商品名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(caigouBudget)) {
                Toast.makeText(this, "采购预算不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(caigouNum)) {
                Toast.makeText(this, "采购数量不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(caigouUtil)) {
                Toast.makeText(this, "单位不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(caigouPerson)) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(province)) {
                Toast.makeText(this, "采购省不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(city)) {
                Toast.makeText(this, "采购城市不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            Map<String, RequestBody> params = new HashMap<>();
            // The map key carries a filename into the part header, giving form field img_url with
            // the file's name. For example, path /a/b.jpg gives the key img_url"; filename="b.jpg.
            // With no picked image the map stays empty.
            if (!TextUtils.isEmpty(imgPath)) {
                File  pathImgFrontFile = new File(imgPath);
                params.put("img_url\"; filename=\"" + pathImgFrontFile.getName() ,RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), pathImgFrontFile));
            }

            // Every text field is wrapped with the same media type as the file part. id is "" for
            // a new request and the record id when editing.
            RequestBody rId= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), id);
            RequestBody rGoodsName= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), goodsName);//商品名称
            RequestBody rCaigouBudget= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), caigouBudget);//采购预算
            RequestBody rCaigouNum= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), caigouNum);//采购数量
            RequestBody rCaigouUtil= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), caigouUtil);//单位
            RequestBody rCaigouPerson= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), caigouPerson);//采购姓名
            RequestBody rPhone= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), phone);//电话
            RequestBody rReMark= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), reMark);//备注
            RequestBody rProvince= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), province);//采购省
            RequestBody rCity= RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_FILE), city);//采购市

            // Arguments follow commintpublish's parameter order, which differs from the order
            // sendPublish takes them. Changing either signature means re-checking the mapping by
            // name.
            commintpublish(rId,rGoodsName,rCaigouBudget,rCaigouNum,rCaigouUtil,rCaigouPerson,rPhone,rProvince,rCity,rReMark,params);
        });

        rlSelectArea.setOnClickListener(v -> {
            // Toggles the address dialog instead of always opening it.
            rbcheckedState();
        });

        addImage.setOnClickListener(v -> {
            // Opens the single-image album picker, asking for storage permission first if it is
            // not yet held.
            requestLocation(REQUEST_CODE_ALBUM);
        });

        //点击布局获取焦点，升起键盘
        ll_budget.setOnClickListener(v -> {
            etBudget.requestFocus();
            showKeyboard(etBudget);
        });
    }

    /**
     * With READ_EXTERNAL_STORAGE already held, the album opens at once. Otherwise read and write
     * storage are requested, and the album opens only when they are granted; on denial nothing
     * happens. The picker allows one image with the camera enabled, and its result returns to
     * onActivityResult with requestCode.
     */
    private void requestLocation(int requestCode) {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Album.album(this)
                    .columnCount(3)
                    .selectCount(1)
                    .statusBarColor(Color.parseColor("#D8404C"))
                    .toolBarColor(Color.parseColor("#D8404C"))
                    .requestCode(requestCode)
                    .title("图库")
                    .selectCount(1)//最多选择1张
                    .camera(true)
                    .start();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // Same picker setup as the granted branch. The activity is named explicitly
                    // because this runs inside the listener object.
                    Album.album(IssuePruchasingdemandActivity.this)
                            .columnCount(3)
                            .selectCount(1)
                            .statusBarColor(Color.parseColor("#D8404C"))
                            .toolBarColor(Color.parseColor("#D8404C"))
                            .requestCode(requestCode)
                            .title("图库")
                            .selectCount(1)//最多选择1张
                            .camera(true)
                            .start();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    private void initView() {
        // A null extra means a new request. A non-null record switches the form to edit mode,
        // fills the fields, and sets id, province and city so that submit sends an update.
        PruchaseModel.ListBean pruchaseData = (PruchaseModel.ListBean) getIntent().getSerializableExtra("pruchaseData");

        // All six required-field markers are shown in both modes.
        tvStar1.setVisibility(View.VISIBLE);
        tvStar2.setVisibility(View.VISIBLE);
        tvStar3.setVisibility(View.VISIBLE);
        tvStar4.setVisibility(View.VISIBLE);
        tvStar5.setVisibility(View.VISIBLE);
        tvStar6.setVisibility(View.VISIBLE);

        if (pruchaseData != null) {
            id = pruchaseData.getId();
            etEntryProcurementName.setText(pruchaseData.getPurchase_name());
            etBudget.setText(pruchaseData.getPurchase_budget());
            etQuantity.setText(pruchaseData.getPurchase_num());
            etUtil.setText(pruchaseData.getUnit());
            etName.setText(pruchaseData.getName());
            etPhone.setText(pruchaseData.getUser_telephone());
            tvArea.setText(pruchaseData.getProvince_name() + pruchaseData.getCity_name());
            province = pruchaseData.getProvince();
            city = pruchaseData.getCity();

            // In edit mode the message tag is shown with the record's goods_dismissal text.
            tvMessageTag.setVisibility(View.VISIBLE);
            tvMessageTag.setText(pruchaseData.getGoods_dismissal());
            etBudget.setTextColor(getResources().getColor(R.color.color_F54440));
            etEntryProcurementName.setTextColor(getResources().getColor(R.color.color_FF333333));
            etQuantity.setTextColor(getResources().getColor(R.color.color_FF333333));
            etUtil.setTextColor(getResources().getColor(R.color.color_FF333333));
            etName.setTextColor(getResources().getColor(R.color.color_FF333333));
            etPhone.setTextColor(getResources().getColor(R.color.color_FF333333));
            tvArea.setTextColor(getResources().getColor(R.color.color_FF333333));
            // The stored image path is made into a full address by prefixing
            // MyHttp.SERVER_IP_ADDRESS before it is added for preview.
            if (pruchaseData.getPurchase_img() != null && !"".equals(pruchaseData.getPurchase_img())) {
                mDatas.add(MyHttp.SERVER_IP_ADDRESS + pruchaseData.getPurchase_img());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // A horizontal layout puts the preview in one row. mDatas is passed to the adapter, and
        // later code changes mDatas and then calls notifyDataSetChanged.
        picRecycle = (RecyclerView) findViewById(R.id.pic_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(this, mDatas);
        picRecycle.setAdapter(mAdapter);
    }

    /**
     * Kept so onDestroy can cancel a submit still in flight. A second submit replaces the
     * reference to the first.
     */
    Subscription subscribePublish;

    private void commintpublish(RequestBody id,RequestBody purchase_name,RequestBody purchase_budget
            ,RequestBody purchase_num,RequestBody unit,RequestBody name,RequestBody user_telephone,
                                RequestBody on_province,RequestBody on_city,RequestBody content,Map<String, RequestBody> params) {
        // Status 1 means success: the server message is toasted, an edit posts the
        // "MYPURCHASELIST_REFRESH_DATA" string on EventBus, and the screen closes. Any other
        // status toasts the message and leaves the form open for correction.
        subscribePublish = STBRetrofitUtils.getMyService().sendPublish(id,name,purchase_name, purchase_budget, purchase_num, user_telephone, on_province, on_city, unit, content,params)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<CompletePublishModel>>(this) {
                    @Override
                    public void next(BaseCallModel<CompletePublishModel> stringBaseCallModel) {
                        if (stringBaseCallModel.getStatus() == 1) {
                            Toast.makeText(IssuePruchasingdemandActivity.this, stringBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            // 编辑已有需求时通知列表刷新
                            if(!IssuePruchasingdemandActivity.this.id.equals("")){
                                EventBus.getDefault().post("MYPURCHASELIST_REFRESH_DATA");
                            }
                            IssuePruchasingdemandActivity.this.finish();
                        } else {
                            Toast.makeText(IssuePruchasingdemandActivity.this, stringBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Errors are left entirely to ProgressSubscriber's own handling.
                        super.error(e);
                    }
                });
    }

    /**
     * 地址选择框的显示/隐藏控制
     */
    private void rbcheckedState() {
        // A second tap on the area row closes a dialog that is already showing.
        if (adrSeldialog.isDialogShowing()) {
            adrSeldialog.dialogDismiss();
        } else {
            adrSeldialog.showDialog();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps the result callback from toasting or finishing on an activity that
        // is already destroyed.
        if (subscribePublish != null && !subscribePublish.isUnsubscribed()) {
            subscribePublish.unsubscribe();
        }
        imgList.clear();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取选中的图片
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = null;
            if (requestCode == REQUEST_CODE_ALBUM) {
                pathList = Album.parseResult(data);
                // Clearing first keeps a single preview, replacing any earlier picked or stored
                // image. Index 0 is read because the picker allows one selection.
                mDatas.clear();
                imgPath = pathList.get(0);
                mDatas.add(imgPath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    // 显示键盘
    private void showKeyboard(EditText editText) {
        // Flag 0 asks for the keyboard with no extra show flags. The edit text needs focus, which
        // the ll_budget listener requests just before calling this.
        InputMethodManager m = (InputMethodManager) IssuePruchasingdemandActivity.this.getSystemService(IssuePruchasingdemandActivity.this.INPUT_METHOD_SERVICE);
        m.showSoftInput(editText, 0);
    }
}
