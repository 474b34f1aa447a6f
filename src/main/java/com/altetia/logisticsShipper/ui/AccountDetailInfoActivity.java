/*
 * Shows the details of one account record passed in by the list screen. It labels the amount as
 * incoming or outgoing and colours it by the record type, then fills the remaining fields from the
 * bean.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.RecordListBean;

public class AccountDetailInfoActivity extends AppCompatActivity {


    RecordListBean listBean ;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.typeTip)
    TextView typeTip;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.typeStr)
    TextView typeStr;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.orderCode)
    TextView orderCode;
    @BindView(R.id.remark)
    TextView remark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_info);
        ButterKnife.bind(this);
        title.setText("账目明细");
        // This expects the "data" extra put in by AccountDetailActivity's item click; the bean is
        // used directly below.
        listBean = getIntent().getParcelableExtra("data");
        // A type of 1 is shown as an incoming amount in red; every other type is shown as an
        // outgoing amount in dark grey.
        if(listBean.getType()==1){
            typeTip.setText("入账金额");
            money.setTextColor(getResources().getColor(R.color.red1));
        }else {
            typeTip.setText("出账金额");
            money.setTextColor(getResources().getColor(R.color.c333333));
        }
        // Money, title, time, order number and remark are shown as the bean returns them, with no
        // formatting.
        money.setText(listBean.getMoney());
        typeStr.setText(listBean.getTitle());
        time.setText(listBean.getAddtime());
        orderCode.setText(listBean.getOrder_num());
        remark.setText(listBean.getRemark());
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
