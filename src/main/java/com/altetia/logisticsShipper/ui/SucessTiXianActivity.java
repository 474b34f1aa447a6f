package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;

/**
 * Shown after a withdrawal was accepted (WithdrawalsActivity has already closed): the card's
 * account name ("name"), its bank ("bank_name") and the amount ("money"). "完成" closes it.
 */
public class SucessTiXianActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucess_ti_xian);
        ButterKnife.bind(this);
        setTitelStr("提现成功");
        showBackImg();
        tvName.setText(getIntent().getStringExtra("name"));
        tvBankName.setText(getIntent().getStringExtra("bank_name"));
        tvMoney.setText(getIntent().getStringExtra("money") + "元");
        btnOk.setOnClickListener(v -> finish());
    }
}
