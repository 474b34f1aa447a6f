/*
 * Collects shipment search filters (start place, destination, vehicle type and vehicle length) and
 * returns them to the screen that launched it. onCreate restores earlier choices from the
 * launching Intent, then getInfo fetches the option lists into parmBean. Until that reply sets
 * status, every tab and button tap only shows a toast. Each tab opens a picker with
 * startActivityForResult under request codes 101 to 104, and onActivityResult writes the picked
 * ids and labels back into fields and text views. Search hands them back with result code 10;
 * clear returns result code 20 with no data.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ScreenActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.start_address)
    TextView startAddress_tv;
    @BindView(R.id.end_address)
    TextView endAddress_tv;
    @BindView(R.id.car_type)
    TextView carType_tv;
    @BindView(R.id.car_length)
    TextView carLength_tv;
    @BindView(R.id.tab1)
    RelativeLayout tab1;
    @BindView(R.id.tab2)
    RelativeLayout tab2;
    @BindView(R.id.tab3)
    RelativeLayout tab3;
    @BindView(R.id.tab4)
    RelativeLayout tab4;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    /**
     * Option lists from the search-parameter request; null until getInfo succeeds, and onClick
     * only reads it once status is no longer 0.
     */
    SearchParmBean parmBean;
    /**
     * pid and cid hold the province and city ids of the start place, pid1 and cid1 those of the
     * destination; they start from the launching Intent (0 when absent) and are replaced by picker
     * replies 101 and 102.
     */
    int cid;
    int pid;
    int cid1;
    int pid1;
    private int startAddressID;
    private String startAddressStr;
    private int endAddressID;
    private String endAddressStr;
    private int carTypeID;
    private String carLength;
    private int status = 0;//0 表示尚未获取到搜索条件

    private int type = 1;//为 2 时隐藏车型和车长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ButterKnife.bind(this);

        title.setText("请选择筛选条件");

        // Defaults to 1 when the caller passes no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        Intent data = getIntent();
        pid = data.getIntExtra("pid", 0);
        cid = data.getIntExtra("cid", 0);
        pid1 = data.getIntExtra("pid1", 0);
        cid1 = data.getIntExtra("cid1", 0);
        startAddressStr = data.getStringExtra("startAddressStr");
        endAddressStr = data.getStringExtra("endAddressStr");
        startAddress_tv.setText(startAddressStr);
        endAddress_tv.setText(endAddressStr);

        // Earlier vehicle filters are restored only for type 1; the 米 suffix is added only when a
        // length was passed, so an absent length leaves the label empty.
        if (type == 1) {
            carTypeID = data.getIntExtra("carTypeID", 0);
            carType_tv.setText(data.getStringExtra("carTypeStr"));
            carLength = data.getStringExtra("carLength");
            if (carLength != null) {
                carLength_tv.setText(carLength + "米");
            }
        }

        // Type 2 hides the vehicle type and length rows and their dividers, leaving only the
        // address filters; any other type value restores no vehicle filters and hides nothing.
        if (type == 2) {
            tab3.setVisibility(View.GONE);
            tab4.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        getInfo();
    }

    /**
     * Posts the session id to the search-parameter endpoint; when the reply's status is 1 the
     * whole body is parsed into SearchParmBean and status is set, which unlocks onClick, otherwise
     * the server's message is toasted and status stays 0.
     */
    private void getInfo() {
        final String url = MyHttp.seachParam;
        OkGo.post(url)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(ScreenActivity.this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        int staut = object.getInteger("status");
                        if (staut == 1) {//获取数据成功
                            parmBean = JSON.parseObject(s, SearchParmBean.class);
                            status = parmBean.getStatus();
                        } else {
                            AppToast.showShortText(ScreenActivity.this, object.getString("message"));
                        }
                    }

                });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.clear, R.id.search})
    public void onClick(View view) {
        // Guards every branch below, since each one but clear and search reads parmBean.
        if (status == 0) {//还未获取到搜索条件的数据
            AppToast.makeShortToast(this, "尚未获取到搜索条件");
        } else {
            Intent intent;
            switch (view.getId()) {
                // Tabs 1 and 2 send the same province list to the same picker; only the request
                // code, 101 or 102, tells onActivityResult which address to update.
                case R.id.tab1://起始地点
                    intent = new Intent(this, getAddressActivity.class);
                    intent.putExtra("data", (Serializable) parmBean.getData().getProvince());
                    startActivityForResult(intent, 101);
                    break;
                case R.id.tab2://目的地
                    intent = new Intent(this, getAddressActivity.class);
                    intent.putExtra("data", (Serializable) parmBean.getData().getProvince());
                    startActivityForResult(intent, 102);
                    break;
                case R.id.tab3://车型
                    intent = new Intent(this, getCatTypeActivity.class);
                    intent.putExtra("data", (Serializable) parmBean.getData().getCoach_type());
                    startActivityForResult(intent, 103);
                    break;
                case R.id.tab4://车长
                    intent = new Intent(this, getCarLengthActivity.class);
                    // The cast requires the parsed length list to be an ArrayList instance,
                    // otherwise it throws ClassCastException.
                    intent.putStringArrayListExtra("data", (ArrayList<String>) parmBean.getData().getCar_length());
                    startActivityForResult(intent, 104);
                    break;
                // Clear returns result code 20 with no Intent, so the caller gets no extras and
                // must reset its own filters.
                case R.id.clear://清空
                    startAddressID = 0;
                    endAddressID = 0;
                    carTypeID = 0;
                    carLength = null;
                    startAddress_tv.setText("");
                    endAddress_tv.setText("");
                    carType_tv.setText("");
                    carLength_tv.setText("");
                    setResult(20);
                    finish();
                    break;
                // Sends the ids plus the labels currently shown; carLength goes back without the 米
                // suffix, and an address label is whatever was restored or last picked.
                case R.id.search://筛选
                    intent = new Intent();
                    intent.putExtra("pid", pid);
                    intent.putExtra("cid", cid);
                    intent.putExtra("pid1", pid1);
                    intent.putExtra("cid1", cid1);
                    intent.putExtra("carLength", carLength);
                    intent.putExtra("carTypeID", carTypeID);
                    intent.putExtra("startAddressStr", startAddress_tv.getText().toString());
                    intent.putExtra("endAddressStr", endAddress_tv.getText().toString());
                    intent.putExtra("carTypeStr", carType_tv.getText().toString());
                    setResult(10, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are used, so a cancelled picker leaves the earlier choice in
        // place.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {//起始地点
                pid = data.getIntExtra("pid", 0);
                cid = data.getIntExtra("cid", 0);
                startAddress_tv.setText(data.getStringExtra("address"));
            }
            // The destination picker replies with the same "pid" and "cid" keys as the start
            // picker; they are stored in pid1 and cid1 instead.
            if (requestCode == 102) {//目的地
                pid1 = data.getIntExtra("pid", 0);
                cid1 = data.getIntExtra("cid", 0);
                endAddress_tv.setText(data.getStringExtra("address"));
            }
            if (requestCode == 103) {//车型
                carTypeID = data.getIntExtra("carTypeID", 0);
                carType_tv.setText(data.getStringExtra("carType"));
            }
            if (requestCode == 104) {//车长
                carLength = data.getStringExtra("length");
                carLength_tv.setText(carLength + "米");
            }
        }
    }
}
