/*
 * Confirms payment for an order code passed in the Intent by posting the SMS code the user types.
 * It shows the amount with a currency sign. The activity registers on the default EventBus in
 * onCreate and unregisters in onDestroy. On status 1 it posts MessageEvent(151, 0, ...) for other
 * subscribers, sets RESULT_OK and finishes, and on any other status it stays open after showing
 * the server message.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmRechargeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.code)
    EditText code;

    /**
     * Holds the order code from the Intent, which is sent as ordercode with every confirmation
     * attempt.
     */
    String orderCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_recharge);
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy, and the bus keeps a reference to
        // this activity until then.
        EventBus.getDefault().register(this);
        title.setText("确认支付");
        money.setText("￥" + getIntent().getStringExtra("money") + "元");
        orderCode = getIntent().getStringExtra("orderCode");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
    }

    private void pay() {
        // An empty code stops here with a toast, and no request is sent.
        if (code.getText().toString().length()==0){
            AppToast.makeShortToast(this,"请输入验证码");
        }else {
            OkGo.<String>post(MyHttp.confirmPayment)
                    .params("sessionid", Utils.sessionid)
                    .params("ordercode", orderCode)
                    .params("authcode", code.getText().toString())
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject data = JSON.parseObject(s);
                            // The server message is shown for every reply before the status is
                            // checked.
                            AppToast.makeShortToast(ConfirmRechargeActivity.this, data.getString("message"));
                            if (data.getInteger("status") == 1) {
                                // Posted while this activity is still registered, so its own empty
                                // onEvent also receives it along with any other subscribers.
                                EventBus.getDefault().post(new MessageEvent(151, 0, "支付成功"));
                                // Sets the result before finishing so the caller receives
                                // RESULT_OK when the payment succeeds.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        }

    }

    @OnClick({R.id.back, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                pay();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
