package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows the latest entry and unread count for the two message categories and opens the list screen
 * for each.
 */
public class InfoCenterActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.message_num)
    TextView messageNum;
    @BindView(R.id.message_time)
    TextView messageTime;
    @BindView(R.id.logisticsMessage_content)
    TextView logisticsMessageContent;
    @BindView(R.id.logisticsMessage_time)
    TextView logisticsMessageTime;
    @BindView(R.id.logisticsMessage_num)
    TextView logisticsMessageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_center);
        ButterKnife.bind(this);
        title.setText("我的消息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the counts after returning from InfoListActivity.
        getInfo();
    }

    public void getInfo() {
        OkGo.post(MyHttp.getMyMessage).params("sessionid", Utils.sessionid).execute(new StringDialogCallback(InfoCenterActivity.this, true) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The parent callback runs first, before the body is parsed.
                super.onSuccess(body, call, response);
                JSONObject jsonObject = JSON.parseObject(body);
                // getInteger returns an Integer. If status is missing, the unboxing comparison
                // throws.
                if (jsonObject.getInteger("status") == 1) {
                    // data, message and logisticsMessage must all be present, or the calls below
                    // throw on null.
                    JSONObject data = jsonObject.getJSONObject("data");

                    JSONObject message = data.getJSONObject("message");

                    JSONObject logisticsMessage = data.getJSONObject("logisticsMessage");

                    // Keys are read exactly as the server sends them, e.g. "descrition".
                    messageContent.setText(message.getString("descrition"));
                    messageTime.setText(message.getString("addtime"));
                    // A total of 0 hides the badge. A missing total throws on unboxing.
                    if (message.getInteger("total") == 0) {
                        messageNum.setVisibility(View.GONE);
                    } else {
                        messageNum.setVisibility(View.VISIBLE);
                        messageNum.setText(message.getInteger("total") + "");
                    }

                    logisticsMessageContent.setText(logisticsMessage.getString("descrition"));
                    logisticsMessageTime.setText(logisticsMessage.getString("addtime"));
                    if (logisticsMessage.getInteger("total") == 0) {
                        logisticsMessageNum.setVisibility(View.GONE);
                    } else {
                        logisticsMessageNum.setVisibility(View.VISIBLE);
                        logisticsMessageNum.setText(logisticsMessage.getInteger("total") + "");
                    }
                }
            }
        });
    }

    @OnClick({R.id.gonggao, R.id.tongzhi, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gonggao:
                Intent intent = new Intent(InfoCenterActivity.this, InfoListActivity.class);
                intent.putExtra("title", "系统公告");
                // type 1 pairs with the 系统公告 title and type 2 with 物流消息. Both go to the same list
                // screen.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tongzhi:
                Intent intent2 = new Intent(InfoCenterActivity.this, InfoListActivity.class);
                intent2.putExtra("title", "物流消息");
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
