/*
 * Real-name verification form: it shows the current state from Utils.auth_status, loads earlier
 * data from the server, lets the user pick and crop front and back ID-card photos, and submits
 * name, ID number and photos. A photo is picked through Album and then cropped through Durban.
 * Both hand results back through onActivityResult under different request codes, and the final
 * crop path is kept in zmFilePath or fmFilePath. While Utils.auth_status is 1, onPause saves the
 * typed values and photo paths to shared preferences and getInfo reads them back. After a
 * successful submission the screen moves to AuthenticationStatusActivity and closes.
 */
package com.altetia.logisticsShipper.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class AuthenticationInfoActivity extends BaseActivity {


    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_paomadeng)
    TextView tvPaomadeng;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_Name)
    EditText userName;
    @BindView(R.id.iDCardNum)
    EditText iDCardNum;
    /**
     * Album request codes for the front (zm) and back (fm) picks; their crops come back under 666
     * and 777 instead, so onActivityResult can tell all four results apart.
     */
    private int REQUEST_CODE_ZM = 110;
    private int REQUEST_CODE_FM = 120;
    @BindView(R.id.zm)
    ImageView zm;
    @BindView(R.id.fm)
    ImageView fm;
    /**
     * Local paths of the cropped photos; null until a crop returns or a saved draft is restored,
     * and only a path whose file still exists is uploaded or saved.
     */
    private String zmFilePath, fmFilePath;
    private File tempFile;
    @BindView(R.id.phone_et)
    EditText phoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_info);
        ButterKnife.bind(this);
        title.setText("实名认证");
        /**
         * 初始化认证状态显示
         */
        switch (Utils.auth_status) {
            case 1:
                break;

            case 2:
                image1.setImageResource(R.drawable.renzhen_2);
                tv2.setText("身份信息正在认证中");
                t1.setText("认证中");
                break;
            case 3:
                image1.setImageResource(R.drawable.renzhen_3);
                tv2.setText("身份信息已认证");
                t1.setText("已认证");
                break;
            case 4:
                image1.setImageResource(R.drawable.renzhen_4);
                tv2.setText("身份信息认证失败");
                t1.setText("认证失败");
                break;

        }
        // Runs after the switch has set the status texts, so for a failed state the server's
        // reason can replace the tv2 text set there.
        getInfo();
    }


    /**
     * Posts the session id, then fills the form in one of two ways: at status 1 it ignores the
     * response body and restores the draft that onPause saved, otherwise it reads name, card
     * number, backup mobile and both photo URLs from the response data.
     */
    public void getInfo() {
        OkGo.<String>post(MyHttp.getRealNameInfo)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(AuthenticationInfoActivity.this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);

                        if (Utils.auth_status == 1) {
                            userName.setText(Utils.SPGetString(AuthenticationInfoActivity.this, "userName", ""));
                            iDCardNum.setText(Utils.SPGetString(AuthenticationInfoActivity.this, "iDCardNum", ""));
                            // An empty string is the stored default for "no photo saved", so the
                            // path field stays null and the placeholder stays when nothing was
                            // saved.
                            if (!Utils.SPGetString(AuthenticationInfoActivity.this, "zmFilePath", "").equals("")) {
                                Glide.with(AuthenticationInfoActivity.this).load(Utils.SPGetString(AuthenticationInfoActivity.this, "zmFilePath", "")).
                                        placeholder(R.drawable.idcardzm).into(zm);
                                zmFilePath = Utils.SPGetString(AuthenticationInfoActivity.this, "zmFilePath", "");
                            }
                            if (!Utils.SPGetString(AuthenticationInfoActivity.this, "fmFilePath", "").equals("")) {
                                Glide.with(AuthenticationInfoActivity.this).load(Utils.SPGetString(AuthenticationInfoActivity.this, "fmFilePath", "")).
                                        placeholder(R.drawable.idcardfm).into(fm);
                                fmFilePath = Utils.SPGetString(AuthenticationInfoActivity.this, "fmFilePath", "");
                            }
                        } else {
                            // This endpoint reports status as a boolean; if it is false the form
                            // is left as it was.
                            if (object.getBoolean("status")) {
                                JSONObject dataObject = object.getJSONObject("data");
                                // auth_status arrives as a string here; when it is "4" the reason
                                // text is shown both in tv2 and in the extra, now visible,
                                // scrolling text view.
                                if (dataObject.getString("auth_status").equals("4")) {
                                    tv2.setText(dataObject.getString("reason"));
                                    tvPaomadeng.setVisibility(View.VISIBLE);
                                    tvPaomadeng.setText(dataObject.getString("reason"));
                                    tvPaomadeng.setSelected(true);
                                }
                                userName.setText(dataObject.getString("name"));
                                iDCardNum.setText(dataObject.getString("card_code"));
                                // getString returns null for a missing key, and in that case the
                                // phone field keeps its current text.
                                if (dataObject.getString("spare_mobile") != null)
                                    phoneEt.setText((dataObject.getString("spare_mobile")));
                                JSONObject img_object = dataObject.getJSONObject("card_img");
                                JSONObject img_object_zm = img_object.getJSONObject("positive");
                                JSONObject img_object_fm = img_object.getJSONObject("negative");
                                // Server photos go only into the image views and not into
                                // zmFilePath or fmFilePath, so a resubmission without new crops
                                // sends no photo files.
                                Glide.with(AuthenticationInfoActivity.this).load(img_object_zm.getString("og")).error(R.drawable.pic53).into(zm);
                                Glide.with(AuthenticationInfoActivity.this).load(img_object_fm.getString("og")).error(R.drawable.pic54).into(fm);
                            }
                        }
                    }
                });
    }

    //提交认证申请
    public void realName() {

        // Checks run in order and only the first failing one shows a toast, e.g. a 17-character ID
        // number passes the empty check but stops at the length check. Photos are required only at
        // status 1; at other statuses they are sent just when a new crop exists.
        if (Utils.auth_status == 2) {
            showToast("您的信息正在认证中,请不要重复提交");
        } else if (Utils.isEmpty_ET(userName)) {
            showToast("请输入姓名");
        } else if (Utils.isEmpty_ET(iDCardNum)) {
            showToast("请输入身份证号码");
        } else if (iDCardNum.getText().length() != 18) {
            showToast("请输入正确的身份证号码");
        } else if (Utils.auth_status == 1 && (zmFilePath == null || !new File(zmFilePath).exists())) {
            showToast("请上传身份证正面照片");
        } else if (Utils.auth_status == 1 && (fmFilePath == null || !new File(fmFilePath).exists())) {
            showToast("请上传身份证背面照片");
        } else {
            // Only photo files that still exist on disk are added, so a deleted crop is silently
            // left out rather than failing the upload.
            HttpParams params = new HttpParams();
            if (zmFilePath != null && new File(zmFilePath).exists())
                params.put("positive", new File(zmFilePath));
            if (fmFilePath != null && new File(fmFilePath).exists())
                params.put("negative", new File(fmFilePath));
            OkGo.<String>post(MyHttp.realNameAuthfication)
                    .params("sessionid", Utils.sessionid)
                    .params("name", userName.getText().toString())
                    .params("card_code", iDCardNum.getText().toString())
                    .params(params)
                    .execute(new StringDialogCallback(AuthenticationInfoActivity.this, true) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject object = JSON.parseObject(s);
                            // On success the local status becomes 2, so a later submit from this
                            // screen stops at the first check. It then opens the status page as
                            // type 1 and closes this screen; the server message is shown whether
                            // or not it succeeded.
                            if (object.getBoolean("status")) {
                                Utils.auth_status = 2;
                                Intent intent = new Intent(AuthenticationInfoActivity.this, AuthenticationStatusActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                finish();
                            }
                            showToast(object.getString("message"));
                        }
                    });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or crops, and results without data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            // Stage one: an Album pick for 110 or 120 starts a crop for 666 or 777 with the first
            // path, since selectCount(1) allows one image.
            if (requestCode == REQUEST_CODE_ZM) {
                ArrayList<String> pathList = Album.parseResult(data);
                Log.e("照片", pathList.get(0));
                crop(pathList.get(0), 666);
            } else if (requestCode == REQUEST_CODE_FM) {
                ArrayList<String> pathList = Album.parseResult(data);
                crop(pathList.get(0), 777);
            } else if (requestCode == 666) {
                ArrayList<String> mImageList = Durban.parseResult(data);
                zmFilePath = mImageList.get(0);
                Glide.with(this).load(zmFilePath).override(150, 150).into(zm);
            } else if (requestCode == 777) {
                ArrayList<String> mImageList = Durban.parseResult(data);
                fmFilePath = mImageList.get(0);
                Glide.with(this).load(fmFilePath).into(fm);
            }
        }
    }


    @OnClick({R.id.commit, R.id.zm, R.id.fm, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                /**
                 * 提交申请
                 *
                 */
                realName();
                break;
            case R.id.zm:
                /**
                 * 选取身份证正面照
                 */
                requestLocation(REQUEST_CODE_ZM);
                break;
            case R.id.fm:
                /**
                 * 选取身份证背面照
                 */
                requestLocation(REQUEST_CODE_FM);
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Opens the one-image Album picker with camera support when read-storage permission is already
     * held. Otherwise it asks for read and write storage permission and opens the picker from the
     * grant callback, and a denial does nothing.
     */
    private void requestLocation(final int code) {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Album.album(AuthenticationInfoActivity.this)
                    .requestCode(code)// 请求码。
                    .title("图库")
                    .selectCount(1)// 最多选择数。
                    .camera(true)// 是否有拍照功能。
                    .start();
        } else {

            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Album.album(AuthenticationInfoActivity.this)
                                    .requestCode(code)// 请求码。
                                    .title("图库")
                                    .selectCount(1)// 最多选择数。
                                    .camera(true)// 是否有拍照功能。
                                    .start();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    },
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * Crops the image at url to a square of at most 200×200 at quality 90, writes it to
     * Utils.getSDPath(), and returns under code so onActivityResult knows which side it belongs
     * to.
     */
    public void crop(final String url, final int code) {
        Durban.with(AuthenticationInfoActivity.this)
                .title("Crop")
                .inputImagePaths(url)
                .outputDirectory(Utils.getSDPath())
                .maxWidthHeight(200, 200)
                .aspectRatio(1F, 1F)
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
                                .build()
                )
                .requestCode(code)
                .start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Draft saving applies only at status 1. Empty fields and missing files are skipped rather
        // than cleared, so an earlier saved value survives a field the user emptied.
        if (Utils.auth_status == 1) {
            if (!Utils.isEmpty_ET(userName))
                Utils.SPutString(this, "userName", userName.getText().toString());
            if (!Utils.isEmpty_ET(iDCardNum))
                Utils.SPutString(this, "iDCardNum", iDCardNum.getText().toString());
            if (zmFilePath != null && new File(zmFilePath).exists())
                Utils.SPutString(this, "zmFilePath", zmFilePath);
            if (fmFilePath != null && new File(fmFilePath).exists())
                Utils.SPutString(this, "fmFilePath", fmFilePath);
        }

    }
}
