/*
 * Shows one message whose title, time, body and id arrive as Intent extras, with the view and
 * delete endpoints chosen by the "type" extra. On creation it posts the session id and message id
 * to the view endpoint; the visible fields come from the Intent, not from that response. A long
 * press on the body opens a dialog to copy the text or delete the message. A successful delete
 * sets RESULT_OK and finishes, and InfoListActivity answers that result with a forced refresh.
 */
package com.altetia.logisticsShipper.ui;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

public class InfoDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    String id;
    String url;
    String delete_url;

    int type;//1:系统消息  2:物流消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        ButterKnife.bind(this);

        title.setText("消息详情");

        // Defaults to 1 when the extra is absent. Any value other than 1 or 2 leaves url and
        // delete_url null.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            url = MyHttp.getMessageviewed;
            delete_url = MyHttp.deletemessage;
        } else if (type == 2) {
            url = MyHttp.getlogisticsMessageviewed;
            delete_url = MyHttp.deleteLogisticsMessage;
        }

        // The same id is sent as the "id" parameter by both getMessageDetail and delete.
        id = getIntent().getStringExtra("id");

        titleTV.setText(getIntent().getStringExtra("title"));
        time.setText(getIntent().getStringExtra("addtime"));
        // The key "descrition" must match the spelling InfoListActivity uses when it puts the
        // extra.
        content.setText(getIntent().getStringExtra("descrition"));

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ShowChoise();

                // Returning true consumes the long press, so no ordinary click is also delivered.
                return true;
            }
        });

        getMessageDetail();
    }

    private void ShowChoise() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(InfoDetailActivity.this, R.style.MyDialog);
        // The order of these labels fixes the indices: which == 0 copies and any other index
        // deletes.
        final String[] items = {"复制", "删除"};

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever text the content view shows at the moment of the tap.
                    cm.setText(content.getText());
                    Toast.makeText(InfoDetailActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                } else {

                    delete();
                }
            }
        });

        builder.show();

    }

    /**
     * 删除消息
     */
    public void delete() {
        // Posts only the session id and message id. The callback is built with true, the same flag
        // getMessageDetail passes.
        OkGo.<String>post(delete_url)//
                .params("sessionid", Utils.sessionid)//
                .params("id", id)
                .execute(new StringDialogCallback(this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        // A status of 1 means success. Only then does the screen return RESULT_OK
                        // and close. The server's message is toasted in every case.
                        if (object.getInteger("status") == 1) {

                            // InfoListActivity waits for request code 101 with RESULT_OK and
                            // reloads the list from page 1.
                            setResult(RESULT_OK,null);
                            finish();
                        }
                        showToast(object.getString("message"));
                    }
                });
    }

    /**
     * 获取消息详情
     */
    private void getMessageDetail() {
        // Sends the same session id and id to the "viewed" endpoint. The handler only calls super,
        // so nothing on screen changes from the reply.
        OkGo.<String>post(url)//
                .params("sessionid", Utils.sessionid)//
                .params("id", id)
                .execute(new StringDialogCallback(this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                    }
                });

    }

    /**
     * Finishing here sets no result, so the list screen does not reload.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
    
}
