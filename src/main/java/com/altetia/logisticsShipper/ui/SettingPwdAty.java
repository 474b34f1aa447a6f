/*
 * Screen where the user sets a pay password. It shows the stored phone number partly masked and
 * requests an SMS code through OkGo. After a code is sent, a Handler counts down about a minute on
 * the code button. The form checks its inputs, then submits the code and both password entries
 * through Retrofit. When the server returns status 1, the screen finishes with result code 222 and
 * the extra "result" set to "success".
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;

public class SettingPwdAty extends BaseActivity {

    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd_one)
    EditText etPwdOne;
    @BindView(R.id.et_pwd_two)
    EditText etPwdTwo;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Read from the "mobile" preference. While it is empty, the code button and the submit button
     * both refuse with a toast.
     */
    private String phoneNum = "";
    private Subscription subscribe;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * isEmpty fills these fields, and commitPayPwd reads them. For that reason isEmpty must run
     * just before each submit.
     */
    private String codeTxt, pwdOneTxt, pwdTwoTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd_aty);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        setTitelStr("设置支付密码");
        showBackImg();
        phoneNum = Utils.SPGetString(this, "mobile", "");
        if (!TextUtils.isEmpty(phoneNum)) {
            // The number must have at least seven characters or substring throws. For
            // "12345678901", newTxt is "4567" and phone becomes "123" + "****" + "8901", which is
            // "123****8901".
            String newTxt = phoneNum.substring(3, 7);
            String phone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(3 + newTxt.length());
            tvNumber.setText("请输入手机" + phone + "收到的验证码");
        }
    }

    private void initEvent() {
        //获取验证码
        btnGetCode.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(phoneNum)) {
                getCode(phoneNum);
            } else {
                showToast("获取手机号失败");
            }
        });
        //提交设置
        btnOk.setOnClickListener(v -> {
            if (!isEmpty()) {
                commitPayPwd();
            }
        });
    }

    /**
     * Returns true on the first failed check, after showing that check's toast, so the checks run
     * in priority order. It also stores the trimmed inputs as a side effect.
     */
    private boolean isEmpty() {
        codeTxt = etCode.getText().toString().trim();
        pwdOneTxt = etPwdOne.getText().toString().trim();
        pwdTwoTxt = etPwdTwo.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("获取手机号失败");
            return true;
        } else if (TextUtils.isEmpty(codeTxt)) {
            showToast("请输入验证码");
            return true;
        } else if (TextUtils.isEmpty(pwdOneTxt)) {
            showToast("请输入支付密码");
            return true;
        } else if (TextUtils.isEmpty(pwdTwoTxt)) {
            showToast("请再次输入支付密码");
            return true;
        } else if (!pwdOneTxt.equals(pwdTwoTxt)) {
            showToast("两次输入的密码不一致");
            return true;
        } else {
            return false;
        }
    }

    private void commitPayPwd() {
        subscribe = RetrofitUtils.getMyService().setPwdRequest(phoneNum, codeTxt, pwdOneTxt, pwdTwoTxt)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(SettingPwdAty.this) {
                    @Override
                    public void next(BaseCallModel responseBody) {
                        showToast(responseBody.getMsg());
                        // Only status 1 closes the screen. Any other status shows the server
                        // message and leaves the form open for a retry.
                        if (responseBody.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "success");
                            setResult(222, intent);
                            finish();
                        }
                    }
                });
    }
    //获取验证码
    public void getCode(String mobile) {
        // The session id comes from the static field on Utils, which is set elsewhere when the
        // user logs in.
        OkGo.post(MyHttp.SEND_SET_PWD_CODE)
                .params("mobile", mobile)
                .params("sessionid", Utils.sessionid).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(s);
                if (object.getBoolean("status")) {
                    AppToast.makeShortToast(SettingPwdAty.this, "验证码已发送");
                    // The button is disabled first, so no second code request can start while the
                    // countdown runs.
                    btnGetCode.setEnabled(false);
                    timeMM = 60;
                    // The first message is handled at once and decrements 60 to 59. The button
                    // then shows "59 s" through "1 s", one step per second, and on the next tick
                    // it resets and is enabled again.
                    handler.sendEmptyMessage(0);
                } else {
                    AppToast.makeShortToast(SettingPwdAty.this, object.getString("message"));
                }
            }
        });
    }

    /**
     * Created during field setup on the main thread, so this Handler runs on the main looper and
     * may touch the button directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeMM--;
            if (timeMM > 0) {
                btnGetCode.setText(timeMM + " s");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                btnGetCode.setText("重新获取");
                btnGetCode.setEnabled(true);
                // Drops any pending tick, so a second chain that was started cannot keep counting
                // after the reset.
                removeMessages(0);
            }
        }
    };
    /**
     * Shared by getCode, which sets it to 60, and the Handler, which lowers it by one per message.
     */
    int timeMM;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Rx request and countdown ticks are cancelled here; the OkGo call is not.
        handler.removeCallbacksAndMessages(null);
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }
}
