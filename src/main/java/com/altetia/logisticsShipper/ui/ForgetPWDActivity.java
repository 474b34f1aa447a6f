/*
 * Resets a forgotten login password by phone: one request asks for a verification code, and a
 * second posts the phone, the code and the new password twice. Clicks reach sendCode and getPwd
 * through the bound onClick. A 60-second MyCount timer relabels and locks the code button while it
 * runs, and onDestroy cancels it. Both replies are parsed with fastjson, with a boolean status
 * and, on failure, a message to show.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPWDActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.newPWD)
    EditText newPWD;
    @BindView(R.id.cnewPWD)
    EditText cnewPWD;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.getCode)
    TextView sendCode;
    @BindView(R.id.activity_forget_pwd)
    LinearLayout activityForgetPwd;
    /**
     * A single timer for the activity's life: 60 000 ms in all, ticking every 1 000 ms.
     */
    MyCount count = new MyCount(60 * 1000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setTitle();
    }

    public void sendCode() {
        // Only the phone field is checked here; the code and password fields are checked in
        // getPwd.
        if (Utils.isEmpty_ET(phoneEt)) {
            AppToast.makeShortToast(this, "请输入手机号");
        } else {

            // The countdown starts before the request goes out, so the button stays locked for the
            // full minute whatever the server replies.
            count.start();
            OkGo.post(MyHttp.getForgetPasswordVerifyCode)
                    .params("mobile", phoneEt.getText().toString())
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject object = JSON.parseObject(s);
                            // On a false status the server's message is shown as it is.
                            if (object.getBoolean("status")) {
                                AppToast.makeShortToast(ForgetPWDActivity.this, "验证码已发送");
                            } else {
                                AppToast.makeShortToast(ForgetPWDActivity.this, object.getString("message"));
                            }
                        }
                    });
        }

    }

    public void setTitle() {
        title.setText("找回密码");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating sendCode after the activity is torn down.
        count.cancel();
        super.onDestroy();
    }


    @OnClick({2131690143, 2131690694, 2131689798, 2131689675})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getCode:
                sendCode();
                break;
            case R.id.commit:
                getPwd();
                break;
            default:
                break;
        }

    }

    /**
     * The checks run in order and only the first failure is shown: phone, code, password,
     * confirmation, then whether the two passwords match.
     */
    public void getPwd() {
        if (Utils.isEmpty_ET(phoneEt)) {
            AppToast.makeShortToast(this, "请输入手机号");
        } else if (Utils.isEmpty_ET(codeEt)) {
            AppToast.makeShortToast(this, "请输入验证码");
        } else if (Utils.isEmpty_ET(newPWD)) {
            AppToast.makeShortToast(this, "请输入密码");
        } else if (Utils.isEmpty_ET(cnewPWD)) {
            AppToast.makeShortToast(this, "请再次输入密码");
        } else if (!newPWD.getText().toString().equals(cnewPWD.getText().toString())) {
            AppToast.makeShortToast(this, "两次输入密码不一致");
        } else {
            OkGo.post(MyHttp.forgetPassword)
                    .params("mobile", phoneEt.getText().toString())
                    .params("code", codeEt.getText().toString())
                    .params("password", newPWD.getText().toString())
                    .params("re_password", cnewPWD.getText().toString())
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject object = JSON.parseObject(s);
                            // On success the screen closes; on failure it stays open with the
                            // server's message so the user can try again.
                            if (object.getBoolean("status")) {
                                AppToast.makeShortToast(ForgetPWDActivity.this, "修改成功");
                                ForgetPWDActivity.this.finish();
                            } else {
                                AppToast.makeShortToast(ForgetPWDActivity.this, object.getString("message"));
                            }
                        }
                    });
        }
    }

    /**
     * Drives the label on sendCode; its callbacks arrive on the UI thread, where the field
     * initializer built it.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long l) {

            if (sendCode != null) {
                // l is the remaining time in milliseconds, cut to whole seconds: 45 300 ms shows
                // 45s后重发.
                sendCode.setText((l / 1000) + "s后重发");
                sendCode.setTextColor(getResources().getColor(R.color.red1));
                sendCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {

            if (sendCode != null) {
                // Re-enables the button and puts back its label; the color is the same red used
                // during the countdown.
                sendCode.setText("获取验证码");
                sendCode.setEnabled(true);
                sendCode.setTextColor(getResources().getColor(R.color.red1));
            }

        }
    }
}
