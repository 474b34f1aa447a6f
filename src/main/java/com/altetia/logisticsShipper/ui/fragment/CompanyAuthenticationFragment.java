/*
 * Shows a company qualification form and sends it to the server. When the view is created, getInfo
 * loads any earlier submission and fills the name, the address, the license picture and, for
 * auth_status "4", the reason text. Tapping the picture gets storage permission, opens a one-photo
 * album picker and passes the chosen photo to a system crop activity; the crop result then sets
 * IMGFilePath. Commit checks the fields in order and posts them with the license file. On success
 * it sets Utils.qualification_auth_status to 2 and reopens MainActivity with type 2.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.altetia.logisticsShipper.MainActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyAuthenticationFragment extends Fragment {


    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    /**
     * Set by crop just before the crop activity starts, and read back when request 666 returns, so
     * crop must run before that result arrives.
     */
    private File tempFile;
    /**
     * Stays null until a crop succeeds; realName will not submit while it is null. The server
     * picture loaded in getInfo does not set it, so a new photo must be cropped before each
     * submit.
     */
    private String IMGFilePath;
    /**
     * Keeps the album result (100) apart from the crop result (666) in onActivityResult.
     */
    int REQUEST_CODE = 100;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.title)
    TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_authentication, container, false);
        ButterKnife.bind(this, view);

        // Runs on every view creation, and its callback writes into the views bound just above.
        getInfo();
        return view;
    }

    public void getInfo() {
        OkGo.<String>post(MyHttp.getQualificationInfo)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        // The form is filled only when the server reports status true and the
                        // local status is not 1. With local status 1 the fields stay empty.
                        if (object.getBoolean("status") && Utils.qualification_auth_status != 1) {
                            JSONObject obj = object.getJSONObject("data");
                            // The reason is shown only for auth_status "4"; other statuses leave
                            // tv2 as it is.
                            if (obj.getString("auth_status").equals("4")) {
                                tv2.setText(obj.getString("reason"));
                            }
                            name.setText(obj.getString("company"));
                            address.setText(obj.getString("company_address"));
                            JSONObject company_license = obj.getJSONObject("company_license");
                            // Text fields are filled first, but Glide.with needs a live activity,
                            // so the picture is skipped if the fragment detached while the request
                            // was running.
                            if (getActivity() == null)
                                return;
                            // Loads the "og" entry of company_license, with pic109 shown until it
                            // arrives.
                            Glide.with(getActivity()).load(company_license.getString("og"))
                                    .placeholder(R.drawable.pic109).into(img);
                        }
                    }
                });
    }

    @OnClick({R.id.commit, R.id.img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                realName();
                break;
            case R.id.img:
                requestLocation();
                break;

            default:
                break;
        }
    }

    private void requestLocation() {
        // If read permission is already held, the picker opens at once. Otherwise both read and
        // write are requested and the picker opens from the grant callback.
        if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //成功
            Album.album(this)
                    .requestCode(REQUEST_CODE)
                    .title("图库")
                    .selectCount(1)
                    .camera(true)
                    .start();
        } else {

            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                // The fragment, not the activity, is passed to Album, so the result comes back to
                // this fragment's onActivityResult.
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // 权限请求成功
                    Album.album(CompanyAuthenticationFragment.this)
                            .requestCode(REQUEST_CODE)
                            .title("图库")
                            .selectCount(1)
                            .camera(true)
                            .start();

                }

                // On denial nothing happens, and the user can tap the picture again to ask again.
                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null data are ignored, so IMGFilePath keeps its earlier value.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                if (requestCode == REQUEST_CODE) {
                    List<String> pathList = Album.parseResult(data);
                    // Only the first path is used, matching selectCount(1). The crop is started
                    // with request code 666.
                    crop(pathList.get(0), 666);
                } else if (requestCode == 666) {
                    // Takes the path of the file that crop created for this request. It does not
                    // check that the file exists.
                    IMGFilePath = tempFile.getPath();
                    Glide.with(this).load(IMGFilePath).into(img);
                }

            }
        }
    }

    public void crop(String path, int code) {
        try {
            // The timestamp is appended straight to Utils.getSDPath(); a millisecond count of 1234
            // gives that path followed by "1234.jpg".
            tempFile = new File(Utils.getSDPath() + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent();
            // This crop action is not guaranteed on every device. If no activity handles it,
            // startActivityForResult throws and the catch below reports it.
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // The crop writes its picture to tempFile, which the 666 result reads back (as the
            // real-name step asks for its photos).
            intent.putExtra("output", Uri.fromFile(tempFile));
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            // This asks the crop activity to put the bitmap in the result as well, but the result
            // handler reads only tempFile.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, code);
        } catch (Exception e) {
            // Any failure is logged and a toast is shown, and tempFile has already been replaced
            // by then.
            Log.e("CompanyAuth", "crop failed", e);
            Toast.makeText(getActivity(), "图片裁剪失败", Toast.LENGTH_SHORT).show();
        }

    }


    public void realName() {
        // Checks run in order and stop at the first empty field, so each tap shows at most one
        // message.
        if (Utils.isEmpty_ET(name)) {
            Toast.makeText(getActivity(), "请输入公司名称", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty_ET(address)) {
            Toast.makeText(getActivity(), "请选择公司地址", Toast.LENGTH_SHORT).show();
        }    else if (Utils.isEmpty_ET(addressDetail)) {
            Toast.makeText(getActivity(), "请输入公司街道门牌号", Toast.LENGTH_SHORT).show();
        }  else if (IMGFilePath == null) {
            Toast.makeText(getActivity(), "请上传营业执照", Toast.LENGTH_SHORT).show();
        } else {

            HttpParams params = new HttpParams();
            if (IMGFilePath != null) {
                // A File value in HttpParams makes the post carry the license as a file part.
                params.put("license", new File(IMGFilePath));
            }
            params.put("company", name.getText().toString());
            // The two fields are joined with "|", so "Area A" and "No. 5" are sent as "Area A|No.
            // 5". getInfo later writes the whole stored string back into the address field.
            params.put("company_address", address.getText().toString()+"|"+addressDetail.getText().toString());
            params.put("sessionid", Utils.sessionid);
            OkGo.<String>post(MyHttp.qualification)
                    .params(params)
                    .execute(new StringDialogCallback(getActivity(), true) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject object = JSON.parseObject(s);
                            if (object.getBoolean("status")) {
                                // The local status is set to 2 before MainActivity is opened with
                                // type 2 and this activity is finished.
                                Utils.qualification_auth_status = 2;
                                Intent intent=new Intent(getActivity(),MainActivity.class);
                                intent.putExtra("type",2);
                                startActivity(intent);
                                getActivity().finish();
                            }
                            // The server message is shown whether status was true or false.
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
