/*
 * Collects feedback text and posts it to the server with a fixed title. Empty text only shows a
 * prompt and sends nothing. When the server replies with status 1 the screen closes, and the
 * server's message is shown either way. The right-hand title text opens the feedback history list.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.content)
    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        title.setText("意见反馈");
        rightText.setText("历史反馈");
    }


    public void feedBack() {
        // Only a zero-length text is rejected; text made only of spaces is still sent.
        if (content.getText().toString().length() == 0) {
            showToast("请输入反馈内容");
        }else {
            OkGo.post(MyHttp.addfeedback)
                    .params("sessionid", Utils.sessionid, new boolean[0])
                    .params("title", "列表测试", new boolean[0])
                    .params("content", content.getText().toString(), new boolean[0])
                    .execute(new StringDialogCallback(FeedBackActivity.this){
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getInteger("status") == 1) {
                                finish();
                            }
                            // The server message is shown on both success and failure, after
                            // finish has been requested on success.
                            showToast(jsonObject.getString("message"));
                        }
                    });
        }
    }

    @OnClick({R.id.back, R.id.commit, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                feedBack();
                break;
            case R.id.right_text:
                // Opens the history list on top of this screen, so going back returns to the
                // unsent form.
                startActivity(FeedBackListActivity.class);
                break;
        }
    }
}
