/*
 * Fills the profile views from a UserInfo, either the one passed in the intent or one fetched with
 * the session id, and lets the user replace the portrait. Replacing it runs choosePortrait
 * (storage permission), then openAlbum, then onActivityResult matched on REQUEST_CODE_PORTRAIT,
 * then uploadPortrait. uploadPortrait refreshes imgPortrait only when the server answers status 1.
 * Both requests send Utils.sessionid through a StringDialogCallback, and showInfo is the single
 * place that writes the five profile views.
 */
package com.altetia.logisticsShipper.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.UserInfo;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The signed-in user's profile: portrait, name, mobile and the two authentication states, from the
 * "userInfo" extra (FourFragment's user/getInfo result), or fetched here when the caller had none
 * yet. Tapping the portrait picks a photo from the album and uploads it to user/portrait;
 * FourFragment reloads the profile when it shows again.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Tags the album result so that onActivityResult can pick it out; a result with any other
     * request code is ignored there.
     */
    private static final int REQUEST_CODE_PORTRAIT = 130;

    @BindView(R.id.ll_portrait)
    LinearLayout llPortrait;
    @BindView(R.id.img_portrait)
    ImageView imgPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.tv_qualification_status)
    TextView tvQualificationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setTitelStr("个人信息");
        showBackImg();
        llPortrait.setOnClickListener(v -> choosePortrait());
        // The extra may be missing or may carry no data. Either case falls back to a server fetch,
        // so the screen still fills when it is opened without the extra.
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo != null && userInfo.getData() != null) {
            showInfo(userInfo.getData());
        } else {
            getUserInfo();
        }
    }

    /**
     * Both status codes arrive as strings and are turned into words by statusText; the portrait is
     * loaded through Utils.showIMG1.
     */
    private void showInfo(UserInfo.DataBean data) {
        Utils.showIMG1(this, data.getPortrait(), imgPortrait);
        tvName.setText(data.getName());
        tvMobile.setText(data.getMobile());
        tvAuthStatus.setText(statusText(data.getAuth_status()));
        tvQualificationStatus.setText(statusText(data.getQualification_auth_status()));
    }

    /**
     * 1 not submitted, 2 under review, 3 verified, 4 rejected, in the words FourFragment uses.
     */
    private String statusText(String status) {
        // Calling equals on the constant keeps a null status from throwing.
        if ("3".equals(status)) {
            return "已认证";
        } else if ("2".equals(status)) {
            return "认证中";
        } else if ("4".equals(status)) {
            return "未通过";
        } else {
            // Any other value, including null and "1", reads as not verified, so an unknown code
            // never shows as verified.
            return "未认证";
        }
    }

    public void getUserInfo() {
        OkGo.post(MyHttp.getuserInfo)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // The body is parsed twice, first as a plain object for the status and
                        // then into UserInfo. A status other than 1 leaves the views as they were
                        // and shows nothing.
                        if (jsonObject.getIntValue("status") == 1) {
                            showInfo(JSON.parseObject(s, UserInfo.class).getData());
                        }
                    }
                });
    }

    /**
     * Asks for storage permission before opening the album, for one photo (or the camera). If
     * permission is denied, nothing happens.
     */
    private void choosePortrait() {
        // Only READ_EXTERNAL_STORAGE is checked here, although the request below asks for both
        // read and write.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openAlbum();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            openAlbum();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    },
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    private void openAlbum() {
        Album.album(UserInfoActivity.this)
                .requestCode(REQUEST_CODE_PORTRAIT)
                .title("图库")
                .selectCount(1)
                .camera(true)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different result code or null data does nothing.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_PORTRAIT) {
            ArrayList<String> pathList = Album.parseResult(data);
            // selectCount(1) allows at most one path, and only the first is used.
            if (!pathList.isEmpty()) {
                uploadPortrait(pathList.get(0));
            }
        }
    }

    /**
     * Sends the photo as the file field "portrait"; the new portrait shows once the server has
     * taken it. The server's message is shown either way.
     */
    private void uploadPortrait(final String path) {
        HttpParams params = new HttpParams();
        // path is final so that onSuccess can show the same local file without downloading it
        // again.
        params.put("portrait", new File(path));
        OkGo.post(MyHttp.portrait)
                .params("sessionid", Utils.sessionid)
                .params(params)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        if (object.getIntValue("status") == 1) {
                            // Loads the local file that was picked, not a URL from the response,
                            // because the response is read only for its status and message.
                            Glide.with(UserInfoActivity.this).load(path).into(imgPortrait);
                        }
                        showToast(object.getString("message"));
                    }
                });
    }
}
