/*
 * Collects the old pay password and the new one twice, checks them on the client, and posts them
 * through RetrofitUtils' service. A tap on btnOk runs isEmpty first, which fills oldPwdTxt,
 * pwdOneTxt and pwdTwoTxt. commitPayPwd reads those fields, so it must only run after isEmpty has
 * returned false. The request's Subscription is kept in subscribe so that onDestroy can cancel it
 * if it is still running.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;

import rx.Subscription;

/**
 * Changes the pay password of a user who already has one (SettingActivity opens SettingPwdAty
 * otherwise): the old pay password and the new one twice, sent to user/updatePaypassword.
 */
public class UpdatePayPWDActivity extends BaseActivity {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_re_pwd)
    EditText etRePwd;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private Subscription subscribe;
    /**
     * Filled by isEmpty on each tap and read by commitPayPwd. They hold trimmed text, so an entry
     * of only spaces counts as empty.
     */
    private String oldPwdTxt, pwdOneTxt, pwdTwoTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_pwd);
        ButterKnife.bind(this);
        setTitelStr("修改支付密码");
        showBackImg();
        btnOk.setOnClickListener(v -> {
            if (!isEmpty()) {
                commitPayPwd();
            }
        });
    }

    /**
     * Returns true when a check fails, after showing that check's toast, and stores the trimmed
     * values that commitPayPwd sends.
     */
    private boolean isEmpty() {
        oldPwdTxt = etOldPwd.getText().toString().trim();
        pwdOneTxt = etNewPwd.getText().toString().trim();
        pwdTwoTxt = etRePwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwdTxt)) {
            showToast("请输入原支付密码");
            return true;
        } else if (TextUtils.isEmpty(pwdOneTxt)) {
            showToast("请输入新支付密码");
            return true;
        } else if (TextUtils.isEmpty(pwdTwoTxt)) {
            showToast("请再次输入新支付密码");
            return true;
        } else if (!pwdOneTxt.equals(pwdTwoTxt)) {
            showToast("两次输入的密码不一致");
            return true;
        } else {
            return false;
        }
    }

    private void commitPayPwd() {
        // All three trimmed values are sent, including both copies of the new password.
        subscribe = RetrofitUtils.getMyService().updatePwdRequest(oldPwdTxt, pwdOneTxt, pwdTwoTxt)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(UpdatePayPWDActivity.this) {
                    @Override
                    public void next(BaseCallModel responseBody) {
                        showToast(responseBody.getMsg());
                        // Status 1 means the change was accepted, and the screen closes. On any
                        // other status only the message shows, and the fields keep what was typed
                        // so the user can correct it.
                        if (responseBody.getStatus() == 1) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so next() does not run against an activity that has
        // already been destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }
}
