/*
 * Settings screen that shows the app version and cache size, clears the cache, opens the feedback
 * and password screens, and logs the user out. isHavePayPwd decides whether the pay-password row
 * opens the change screen or the first-time setup screen. onCreate seeds that value from stored
 * preferences. onResume then asks the server again unless the value is already 1, and saves the
 * server's answer back to preferences. EventBus registration and the pending request are both
 * released in onDestroy.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.util.MyDataCleanManager;
import com.altetia.logisticsShipper.util.Utils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Subscription;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cacheSize)
    TextView cacheSize;
    @BindView(R.id.version_Code)
    TextView version_Code;
    private Subscription subscribe;
    /**
     * -1 means not yet known. Only 1 is treated as "a pay password exists"; any other value sends
     * the row to SettingPwdAty.
     */
    private int isHavePayPwd =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Registration works only because this class declares a @Subscribe method; see onEvent.
        EventBus.getDefault().register(this);
        title.setText("设置");
        //版本显示
        try {
            // Flag 0 asks for basic package info, which is enough to read versionName. If the
            // lookup fails, the version label keeps its layout text.
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String ver = info.versionName;
            version_Code.setText(ver);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            // Any error while measuring the cache is only printed, so the label then keeps its
            // layout text.
            cacheSize.setText("当前占用" + MyDataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is read before onResume runs, so the first onResume check already sees the stored
        // value.
        isHavePayPwd = Utils.getIsPayPwd(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from the password screens, so the server is asked
        // again each time until it reports 1.
        if(isHavePayPwd!=1){
            getIsHavePayPwd();
        }
    }

    @OnClick({R.id.back, R.id.clear,R.id.repwd,R.id.pay_pwd_rela, R.id.login_out,R.id.fead_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                MyDataCleanManager.clearAllCache(getApplicationContext());
                showToast("清楚缓存成功");
                // The label is set to a fixed zero figure instead of measuring the cache again
                // after clearing.
                cacheSize.setText("当前占用0.0M");
                break;
            case R.id.fead_back:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.repwd:
                startActivity(UpdatePWDActivity.class);
                break;
            case R.id.pay_pwd_rela:
                if(isHavePayPwd == 1){
                    startActivity(new Intent(this, UpdatePayPWDActivity.class));
                }else{
                    startActivity(new Intent(this, SettingPwdAty.class));
                }
                break;
            case R.id.login_out:
                // The session is cleared both in memory and in preferences, so neither the running
                // process nor a later launch sees it.
                Utils.sessionid = "";
                Utils.SPutString(this, "sessionid", "");
                Utils.SPPutBoolean(this, "isLogin", false);
                //退出登录的通知
                EventBus.getDefault().post(new MessageEvent(44, 44, "44"));
                // finish only schedules this activity to close, so starting LoginActivity on the
                // next lines still works.
                finish();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    //判断是否设置过支付
    private void getIsHavePayPwd(){
        // Only the latest subscription is kept, and each onResume call overwrites it. onDestroy
        // can therefore cancel only the most recent request.
        subscribe = RetrofitUtils.getMyService().getIsHavePayPwd()
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<ResponseBody>(SettingActivity.this) {
                    @Override
                    public void next(ResponseBody responseBody) {
                        try {
                            String requestString = responseBody.string();
                            JSONObject json = new JSONObject(requestString);
                            // The value changes only when data.pay_password is present and
                            // non-null. A missing "data" object throws, the exception is caught,
                            // and both the field and the stored value stay unchanged.
                            if (!json.getJSONObject("data").isNull("pay_password")) {
                                isHavePayPwd = json.getJSONObject("data").getInt("pay_password");
                                Utils.setIsPayPwd(SettingActivity.this,isHavePayPwd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Subscribe
    public void onEvent(MessageEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This guard avoids unsubscribing twice and covers the case where no request was ever
        // started.
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }
}
