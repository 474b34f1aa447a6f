/*
 * Resets the payment password for the phone number stored under mobile. getCode asks for a code
 * over OkGo and, on success, starts a countdown that the handler steps through using the shared
 * timeMM field. The confirm button runs isEmpty, which both checks the inputs and stores them
 * trimmed, and only then commitPayPwd, which sends them through Retrofit and RxJava. onDestroy
 * drops the Rx subscription and any pending countdown messages.
 */
package com.altetia.logisticsShipper.ui;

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

/**
 * 找回支付密码
 */
public class ForgetPayPwdAty extends BaseActivity {
    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_pwd_one)
    EditText etPwdOne;
    @BindView(R.id.et_pwd_two)
    EditText etPwdTwo;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private String phoneNum = "";
    private Subscription subscribe;

    private String pwdTwoTxt;
    private String pwdOneTxt;
    private String codeTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_aty);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        setTitelStr("忘记密码");
        showBackImg();

        // Empty when no number is stored; both buttons then only show 获取手机号失败 and send nothing.
        phoneNum = Utils.SPGetString(this, "mobile", "");
        if (!TextUtils.isEmpty(phoneNum)) {
            // 隐藏中间四位
            String phone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);

            tvNumber.setText("请输入手机" + phone + "收到的验证码");
        }
    }

    private void initEvent() {
        btnGetCode.setOnClickListener(v -> {


            if (!TextUtils.isEmpty(phoneNum)) {
                getCode(phoneNum);
            } else {
                showToast("获取手机号失败");
            }
        });


        btnOk.setOnClickListener(v -> {
            // isEmpty returns true when a check failed, so the request is sent only when every
            // field passes.
            if (!isEmpty()) {
                commitPayPwd();
            }
        });
    }

    /**
     * 获取输入框内容 并
     * 判断是否为空
     *
     * @return
     */
    private boolean isEmpty() {
        // Starts true and becomes false only when every check passes. The trimmed code and
        // passwords are saved to fields as a side effect, and commitPayPwd reads them, so it must
        // run after this.
        boolean isEmpty = true;
        codeTxt = etCode.getText().toString().trim();
        pwdOneTxt = etPwdOne.getText().toString().trim();
        pwdTwoTxt = etPwdTwo.getText().toString().trim();


        if (TextUtils.isEmpty(phoneNum)) {
            showToast("获取手机号失败");
        } else if (TextUtils.isEmpty(codeTxt)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwdOneTxt)) {
            showToast("请输入支付密码");
        } else if (TextUtils.isEmpty(pwdTwoTxt)) {
            showToast("请再次输入支付密码");

        } else if (!pwdOneTxt.equals(pwdTwoTxt)) {
            showToast("两次输入的密码不一致");

        } else {
            isEmpty = false;
        }


        return isEmpty;
    }

    /**
     * 提交支付密码的设置
     */
    private void commitPayPwd() {
        // The subscription is kept so that onDestroy can unsubscribe if the screen closes before
        // the reply.
        subscribe = RetrofitUtils.getMyService().setPwdRequest(
                phoneNum,codeTxt,pwdOneTxt,pwdTwoTxt)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                    @Override
                    public void next(BaseCallModel responseBody) {
                        // The server's message is shown in every case; status 1 counts as success
                        // and closes the screen.
                        ForgetPayPwdAty.this.showToast(responseBody.getMsg());
                        if (responseBody.getStatus() == 1) {
                            ForgetPayPwdAty.this.finish();
                        }
                    }
                });
    }

    int timeMM;
    /**
     * 获取验证码
     *
     * @param mobile
     */
    public void getCode(String mobile) {
        OkGo.post(MyHttp.SEND_RESET_PWD_CODE)
                .params("mobile", mobile)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        // The button is locked only after the server confirms, so a failed send
                        // leaves it usable.
                        if (object.getBoolean("status")) {
                            AppToast.makeShortToast(ForgetPayPwdAty.this, "验证码已发送");
                            btnGetCode.setEnabled(false);
                            timeMM = 60;
                            // The first message is handled at once and decrements before it draws,
                            // so the label starts at 59 s, not 60.
                            handler.sendEmptyMessage(0);
                        } else {
                            AppToast.makeShortToast(ForgetPayPwdAty.this, object.getString("message"));
                        }

                    }
                });
    }

    /**
     * Built with no looper argument, so it runs on the thread that created the activity, the UI
     * thread. Each message decrements timeMM and posts itself again a second later; when timeMM
     * goes from 1 to 0, the label reads 重新获取 and the button is enabled again.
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
                removeMessages(0);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // Passing null removes every pending message, so the countdown stops updating btnGetCode
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }


}
