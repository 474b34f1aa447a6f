/*
 * Shows and submits a personal real-name verification form: name, ID card number, a backup phone
 * and photos of both sides of the ID card. When the view is created it fetches previously
 * submitted data from the server and fills the form and images. Tapping either photo checks
 * storage permission, opens a single-image picker, then passes the picked file to the system crop
 * activity; the cropped file is written to tempFile and its path is kept as zmFilePath or
 * fmFilePath. Submitting validates the fields and uploads them with both images. On success it
 * notifies the handler given through setHandler and swaps in the company verification fragment.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 作用：未实名认证显示
 */
public class RealNameAuthenticationFragment extends Fragment {

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.user_Name)
    EditText userName;
    @BindView(R.id.iDCardNum)
    EditText iDCardNum;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.zm)
    ImageView zm;
    @BindView(R.id.fm)
    ImageView fm;
    @BindView(R.id.commit)
    Button commit;

    /**
     * Request codes for the two picker launches. onActivityResult maps them to the crop codes 666
     * (front) and 777 (back), which must stay distinct from these.
     */
    private int REQUEST_CODE_ZM = 110;
    private int REQUEST_CODE_FM = 120;
    /**
     * Path of the cropped front image; it is null until a crop returns, and realName refuses to
     * submit while it or the back path is null or its file is gone.
     */
    private String zmFilePath;

    private String fmFilePath;
    /**
     * Crop output file shared between crop and onActivityResult: each crop call replaces it, and
     * the 666 or 777 result reads whichever file the most recent crop created.
     */
    private File tempFile;
    /**
     * Message sent to the host's handler after a successful submission.
     */
    public static final int SET_NEXT = 1011;

    /**
     * Created in onActivityCreated and shown in place of this fragment once a submission succeeds.
     */
    private CompanyAuthenticationFragment companyAuthenticationFragment;

    /**
     * Must be set through setHandler before a successful submit, because the success path calls
     * sendEmptyMessage on it.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realname_authentication, container, false);
        ButterKnife.bind(this, view);

        // The request starts only after binding, so its callback can write into the bound views.
        getInfo();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        companyAuthenticationFragment = new CompanyAuthenticationFragment();

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Loads previously submitted verification data. The response is parsed and then ignored when
     * the local status is 1 or the server's status flag is false. Otherwise the text fields are
     * filled and both card photos are loaded, with pic53 and pic54 shown if a load fails.
     */
    public void getInfo() {
        OkGo.<String>post(MyHttp.getRealNameInfo)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        if (Utils.auth_status == 1) {
                            return;
                        }
                        /**
                         * 已提交实名验证信息
                         */
                        if (!object.getBoolean("status"))
                            return;

                        // data carries name, card_code, an optional spare_mobile, auth_status and
                        // card_img; the positive and negative entries of card_img are each read
                        // for their og URL.
                        JSONObject obj = object.getJSONObject("data");

                        // The reason text appears in tv2 only when the server reports auth_status
                        // 4; any other status leaves tv2 unchanged.
                        if (obj.getString("auth_status").equals("4")) {
                            tv2.setText(obj.getString("reason"));
                        }

                        userName.setText(obj.getString("name"));
                        iDCardNum.setText(obj.getString("card_code"));

                        // A missing backup phone leaves phoneEt showing whatever it already held.
                        if (obj.getString("spare_mobile") != null)
                            phoneEt.setText(obj.getString("spare_mobile"));

                        JSONObject card_img = obj.getJSONObject("card_img");
                        JSONObject positive = card_img.getJSONObject("positive");
                        JSONObject negative = card_img.getJSONObject("negative");

                        // The callback can arrive after the fragment has been detached. With no
                        // activity Glide is not started and image loading is skipped, though the
                        // text fields above have already been set.
                        if (getActivity() == null)
                            return;
                        Glide.with(getActivity()).load(positive.getString("og"))
                                .error(R.drawable.pic53)
                                .into(zm);
                        Glide.with(getActivity()).load(negative.getString("og"))
                                .error(R.drawable.pic54)
                                .into(fm);
                    }
                });
    }

    /**
     * Sends the submit button to realName and each photo to the picker with its own request code,
     * which later decides which image the result fills.
     */
    @OnClick({R.id.commit, R.id.zm, R.id.fm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                realName();
                break;
            case R.id.zm:
                requestLocation(REQUEST_CODE_ZM);
                break;
            case R.id.fm:
                requestLocation(REQUEST_CODE_FM);
                break;
        }
    }

    /**
     * 获取权限
     */
    private void requestLocation(final int code) {
        // If read access is already granted the picker opens at once. Otherwise read and write
        // storage access is requested, and the same picker opens from the grant callback.
        if (PermissionsUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            Album.album(RealNameAuthenticationFragment.this) // 参数类型为Context或者Fragment。
                    .requestCode(code) // 请求码。
                    .title("图库") // 指定标题。
                    .selectCount(1)  // 最多选择几张。
                    .camera(true) // true表示显示相机，否则不显示。
                    .start(); // 启动相册。
        } else {
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    Album.album(RealNameAuthenticationFragment.this) // 参数类型为Context或者Fragment。
                            .requestCode(code) // 请求码。
                            .title("图库") // 指定标题。
                            .selectCount(1)  // 最多选择几张。
                            .camera(true) // true表示显示相机，否则不显示。
                            .start(); // 启动相册。
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }

            }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }

    }

    /**
     * Results are handled in two stages: a picker result (110 or 120) starts a crop with 666 or
     * 777, and a crop result stores tempFile's path and shows the image. For example, tapping the
     * back photo gives 120, crop is called with 777, and the 777 result sets fmFilePath. Results
     * that are not RESULT_OK or carry no intent are ignored, so a cancelled crop leaves the old
     * path in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_ZM) {
                    ArrayList<String> pathList = Album.parseResult(data);
                    // Only the first picked path is used; the picker was limited to one image.
                    crop(pathList.get(0), 666);
                } else if (requestCode == REQUEST_CODE_FM) {
                    ArrayList<String> pathList = Album.parseResult(data);
                    crop(pathList.get(0), 777);
                } else if (requestCode == 666) {
                    // The path comes from tempFile, the output set in crop, not from the result
                    // intent.
                    zmFilePath = tempFile.getPath();
                    Glide.with(this)
                            .load(zmFilePath)
                            .into(zm);
                } else if (requestCode == 777) {
                    fmFilePath = tempFile.getPath();
                    Glide.with(this)
                            .load(fmFilePath)
                            .into(fm);
                }
            }
        }
    }

    /**
     * Launches the system crop action on the picked file, asking for a 150 by 150 output written
     * to a new timestamped jpg under Utils.getSDPath(). The code comes back in onActivityResult
     * and tells the front image from the back.
     */
    public void crop(String url, int code) {

        try {
            // The millisecond timestamp in the file name gives each crop its own file, so the
            // front and back images do not overwrite each other.
            tempFile = new File(Utils.getSDPath() + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent();
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");// 已经选择的图片Uri
            intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
            intent.putExtra("output", Uri.fromFile(tempFile));
            intent.putExtra("outputX", 150);// 这两项为裁剪输出的宽高.
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, code);
        } catch (Exception e) {
            // Any failure while building or starting the intent, such as no activity handling the
            // crop action, is logged and reported with a toast, and the stored photo paths are
            // left unchanged.
            Log.e("RealNameAuth", "crop failed", e);
            Toast.makeText(getActivity(), "图片裁剪失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Validates the form in order and stops at the first failure with a toast. The checks are:
     * local status 2, empty name, empty ID number, an ID length other than 18, then a missing
     * front or back image file.
     */
    public void realName() {
        if(Utils.auth_status==2){
            Toast.makeText(getActivity(), "您的信息正在认证中,请不要重复提交", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Utils.isEmpty_ET(userName)) {
            Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isEmpty_ET(iDCardNum)) {
            Toast.makeText(getActivity(), "请输入身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the length is checked: a 17 or 19 character entry is rejected, and any 18
        // characters pass.
        if (iDCardNum.length() != 18) {
            Toast.makeText(getActivity(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (zmFilePath == null || !(new File(zmFilePath).exists())) {
            Toast.makeText(getActivity(), "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (fmFilePath == null || !(new File(fmFilePath).exists())) {
            Toast.makeText(getActivity(), "请上传身份证背面照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // The images are sent as file parameters named positive and negative, alongside sessionid,
        // name and card_code.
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
                .execute(new StringDialogCallback(getActivity(), true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // On success the local status becomes 2, so a later tap is refused by the
                        // first check in realName. The handler then gets SET_NEXT, and the company
                        // fragment replaces the content of fragment_container.
                        if (jsonObject.getBoolean("status")) {
                            Utils.auth_status = 2;
                            handler.sendEmptyMessage(SET_NEXT);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, companyAuthenticationFragment
                            ).commit();
                        }
                        // The server's message is shown whether or not status was true.
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
