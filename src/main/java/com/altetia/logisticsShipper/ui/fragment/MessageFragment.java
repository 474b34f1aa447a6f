/*
 * Shows the message home screen: two rows, one for system announcements and one for logistics
 * messages, each with its latest description, its time and an unread badge, plus a title that
 * carries the total unread count. Each onResume sends two separate POST requests keyed by the
 * shared Utils.sessionid. When a JSON reply has status 1, its values are written straight into the
 * ButterKnife-bound views. Tapping a row opens InfoListActivity with a title and a type of 1 or 2.
 * The inflated root is cached in a field, so the same view tree is reused whenever the fragment's
 * view is created again.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.ui.InfoListActivity;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class MessageFragment extends Fragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Kept across onCreateView calls; once it is set, later calls skip inflation and rebind this
     * same tree.
     */
    View view;//缓存View
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.message_time)
    TextView messageTime;
    @BindView(R.id.message_num)
    TextView messageNum;
    @BindView(R.id.logisticsMessage_content)
    TextView logisticsMessageContent;
    @BindView(R.id.logisticsMessage_time)
    TextView logisticsMessageTime;
    @BindView(R.id.logisticsMessage_num)
    TextView logisticsMessageNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.message_layout, container, false);
        }
        // Binding runs on every call, even with the cached view, so the @BindView fields point at
        // this tree again after the view is recreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getInfo runs only when the session id is non-null and non-empty, while the unread-count
        // request below is sent in every case with whatever id is stored.
        if (Utils.sessionid != null && !Utils.sessionid.equals("")) {
            getInfo();//隐藏弹窗
        }
        getNoViewMessageQuantity();
    }

    /******
     * 消息未读条数
     */
    public void getNoViewMessageQuantity() {
        OkGo.post(MyHttp.getNoViewMessageQuantity)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(getActivity(), false) {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 super.onSuccess(s, call, response);
                                 JSONObject obj = JSON.parseObject(s);
                                 // Any status other than 1 leaves the title as it was.
                                 if (obj.getInteger("status") == 1) {
                                     int num = obj.getJSONObject("data").getIntValue("number");
                                     // Counts of zero or less collapse to 0, which drops the
                                     // bracketed number; for example, 5 gives "消息(5)", while 0 or
                                     // -1 gives "消息".
                                     if (num > 0) {
                                         setNotMessage(num);
                                     } else {
                                         setNotMessage(0);
                                     }
                                 }


                             }
                         }
                );
    }

    public void setNotMessage(int num) {
        // A count of 0 picks the plain title with no number.
        if (title != null && num != 0) {
            title.setText("消息(" + num + ")");
        } else {
            title.setText("消息");
        }
    }

    /*******
     * 获取消息首页总数
     */
    public void getInfo() {
        OkGo.post(MyHttp.getMyMessage)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(getActivity(), false) {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 super.onSuccess(s, call, response);
                                 JSONObject object = JSON.parseObject(s);
                                 if (object.getInteger("status") == 1) {
                                     JSONObject dataObject = object.getJSONObject("data");
                                     JSONObject messageData = dataObject.getJSONObject("message");
                                     JSONObject logisticsMessageData = dataObject.getJSONObject("logisticsMessage");
                                     //通知
                                     messageContent.setText(messageData.getString("descrition"));
                                     messageTime.setText(messageData.getString("addtime"));
                                     if (messageData.getInteger("total") == 0) {
                                         messageNum.setVisibility(View.GONE);
                                     } else {
                                         messageNum.setVisibility(View.VISIBLE);
                                         messageNum.setText(dealNumMethod(messageData.getInteger("total") + ""));
                                     }
                                     //物流消息
                                     logisticsMessageContent.setText(logisticsMessageData.getString("descrition"));
                                     logisticsMessageTime.setText(logisticsMessageData.getString("addtime"));
                                     if (logisticsMessageData.getInteger("total") == 0) {
                                         logisticsMessageNum.setVisibility(View.GONE);
                                     } else {
                                         logisticsMessageNum.setVisibility(View.VISIBLE);
                                         logisticsMessageNum.setText(dealNumMethod(logisticsMessageData.getInteger("total") + ""));
                                     }


                                 }


                             }
                         }
                );
    }

    /**
     * Caps a badge label: numbers above 99 become "99+", and anything else comes back unchanged,
     * including text that fails to parse as an integer (in that case the stack trace is printed
     * first).
     */
    private String dealNumMethod(String num) {
        try {
            if (Integer.parseInt(num) > 99) {
                num = "99+";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    @OnClick({R.id.gonggao, R.id.tongzhi, R.id.img_back})
    public void onClick(View view) {
        // img_back is among the bound ids but has no case here, so tapping it does nothing in this
        // method.
        switch (view.getId()) {
            //系统公告
            case R.id.gonggao:
                Intent intent = new Intent(getActivity(), InfoListActivity.class);
                intent.putExtra("title", "系统公告");
                // The type extra tells InfoListActivity which list to show: 1 for the announcement
                // row, 2 for the logistics row.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            //物流消息
            case R.id.tongzhi:
                Intent intent1 = new Intent(getActivity(), InfoListActivity.class);
                intent1.putExtra("title", "物流消息");
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
