/*
 * Collects three password fields and, once they pass local checks, posts them with the session id
 * through OkGo. StringDialogCallback receives the reply. Its onSuccess parses the reply as JSON
 * and either closes the screen or shows the server's message.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Changes the login password of the signed-in user: the old password and the new one twice, sent
 * to user/password. The screen closes on success; otherwise the server's message is shown.
 */
public class UpdatePWDActivity extends BaseActivity {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_re_pwd)
    EditText etRePwd;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        setTitelStr("修改登录密码");
        showBackImg();
        btnOk.setOnClickListener(v -> updatePwd());
    }

    /**
     * The checks run in order, and only the first failing one is toasted.
     */
    private void updatePwd() {
        if (Utils.isEmpty_ET(etOldPwd)) {
            showToast("请输入原密码");
        } else if (Utils.isEmpty_ET(etNewPwd)) {
            showToast("请输入新密码");
        } else if (Utils.isEmpty_ET(etRePwd)) {
            showToast("请再次输入新密码");
        } else if (!etNewPwd.getText().toString().equals(etRePwd.getText().toString())) {
            showToast("两次输入密码不一致");
        } else {
            // The session id from Utils goes with the request; the old, new and repeated passwords
            // are sent as separate form parameters.
            OkGo.post(MyHttp.password)
                    .params("sessionid", Utils.sessionid)
                    .params("old_password", etOldPwd.getText().toString())
                    .params("password", etNewPwd.getText().toString())
                    .params("re_password", etRePwd.getText().toString())
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Calls the parent first, so StringDialogCallback's own success
                            // handling runs before the reply is parsed.
                            super.onSuccess(s, call, response);
                            // A reply that is not JSON makes parseObject throw here; nothing in
                            // this method catches that.
                            JSONObject object = JSON.parseObject(s);
                            // getIntValue gives 0 when status is missing, so such a reply takes
                            // the message branch.
                            if (object.getIntValue("status") == 1) {
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast(object.getString("message"));
                            }
                        }
                    });
        }
    }
}
