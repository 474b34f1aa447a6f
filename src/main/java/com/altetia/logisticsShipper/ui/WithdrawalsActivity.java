/*
 * Lets the user withdraw their whole available balance to a chosen bank card. On create,
 * getEnchashment fetches the balance, fee rate and password flag into fields. The card chosen in
 * MyBankListActivity comes back through onActivityResult. The commit click reads both sets of
 * fields, so it only works once both have arrived. It checks the password flag, the card and the
 * balance, then shows a fee-adjusted confirmation and opens the password popup. The popup's
 * completion callback calls applyEnchashment, and a status -1 reply leads back to the popup or to
 * password recovery.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.altetia.logisticsShipper.model.MyBankBean;
import com.altetia.logisticsShipper.util.HintDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.logisticsShipper.util.pwdtextview.SelectPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawalsActivity extends BaseActivity implements SelectPopupWindow.OnPopWindowClickListener {
    @BindView(R.id.getBank)
    TextView getBank;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.remark)
    TextView remark;

    @BindView(R.id.title)
    TextView title;
    /**
     * Bank card object returned by the card list. It is only read to fill the success screen, and
     * stays null until a request-101 result arrives.
     */
    private MyBankBean card;
    String cardID;
    private SelectPopupWindow menuWindow;
    /**
     * Request codes for the set-password and forget-password screens, matched in onActivityResult.
     */
    private int REQUEST_CODE_PWD=222;
    private int REQUEST_CODE_FORGET_PWD=333;
    /**
     * Server "balance" as a string. It is both displayed and sent as the withdrawal amount. Its
     * initial "0" makes commit report an insufficient balance if the fetch has not succeeded.
     */
    String moneyBalance="0";
    String rate;//手续费率
    double txMoney=0;
    double txRealMoney=0;
    /**
     * "0" means no withdrawal password exists and commit asks the user to set one. It becomes "1"
     * locally after SettingPwdAty reports success. While it is empty (before the fetch), commit
     * goes down the card and balance checks instead.
     */
    private String isHavePwd="";
    private String bankNum="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        title.setText("提现");
        getEnchashment();
    }
    @OnClick({R.id.back, R.id.getBank,R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getBank:
                Intent intent=new Intent(this,MyBankListActivity.class);
                intent.putExtra("is_fastpay",0);
                intent.putExtra("isActivityForResult",true);
                // 101 is the code onActivityResult checks to read the selected card.
                startActivityForResult(intent,101);
                break;
            case R.id.commit:
                // A missing password blocks the withdrawal. The dialog's confirm button opens
                // SettingPwdAty, whose result sets isHavePwd in onActivityResult.
                if(isHavePwd.equals("0")){
                    HintDialog hintDialog=new HintDialog(this, "请设置提现密码", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(WithdrawalsActivity.this,SettingPwdAty.class),REQUEST_CODE_PWD);
                        }
                    });
                    hintDialog.show();
                    hintDialog.setBtnText("取消","设置");
                }else {
                    if (TextUtils.isEmpty(cardID)){
                        showToast("请选择提现银行卡");
                        return;
                    }
                    txMoney = 0;
                    // A balance that fails to parse leaves txMoney at 0, so it is treated the same
                    // as an empty balance.
                    try {
                        txMoney = Double.valueOf(moneyBalance);
                    } catch (Exception e) {
                    }
                    if (txMoney <= 0) {
                        showToast("余额不足");
                    } else {
                        //余额*（100 - 手续费率）/ 100 = 实际金额
                        txRealMoney = txMoney * (100 - Float.valueOf(rate)) / 100;
                        // The amount is for display only. With balance 200 and rate 0.6 the dialog
                        // shows 200 × 99.4 / 100 = 198.8, but applyEnchashment still sends the
                        // full balance of 200.
                        HintDialog hintDialogBank = new HintDialog(WithdrawalsActivity.this, "提现确认",
                                "提现至银行卡" + bankNum + "，手续费率" + rate + "%，实际到账金额为" + txRealMoney + "元",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPwdDialog();
                            }
                        });
                        hintDialogBank.show();
                    }
                }
                break;
            default:
                break;
        }
    }
    public void getEnchashment() {
        // Posts the session id. Only status 1 fills the labels and the balance, rate and password
        // fields; any other status leaves the defaults in place.
        PostRequest postRequest = OkGo.post(MyHttp.getEnchashment)
                .params("sessionid", Utils.sessionid);
        postRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject result = JSON.parseObject(s);
                int status = result.getInteger("status");
                if (status == 1) {
                    JSONObject data = result.getJSONObject("data");
                    info.setText("当前可提现金额为:￥" + data.getString("balance") + ", 本月剩余提现次数:" + data.getString("surplus_num") + "次");
                    remark.setText(data.getString("remark"));
                    money.setText("￥" + data.getString("balance"));
                    moneyBalance = data.getString("balance");
                    rate = data.getString("rate");
                    isHavePwd = data.getString("pay_password");
                }
            }
        });
    }

    /**
     * Submits the full balance to the selected card along with the entered password. The reply's
     * status picks between success, wrong password and other failures.
     */
    public void applyEnchashment(String psw) {
        PostRequest postRequest = OkGo.post(MyHttp.applyEnchashment)
                .params("sessionid", Utils.sessionid)
                .params("card_id", cardID)
                .params("money", moneyBalance)
                .params("pay_password", psw);
        postRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                try {
                    JSONObject result = JSON.parseObject(s);
                    String message = result.getString("message");
                    int status = result.getInteger("status");
                    if (status == 1) {
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(WithdrawalsActivity.this, message, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(WithdrawalsActivity.this, "申请成功", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // The success screen needs the card's account and bank names, so it only
                        // opens when a card object came back from the list. The activity finishes
                        // either way.
                        if(card!=null) {
                            Intent intent1 = new Intent(WithdrawalsActivity.this, SucessTiXianActivity.class);
                            intent1.putExtra("name", card.getAccountname());
                            intent1.putExtra("bank_name", card.getBank_name());
                            intent1.putExtra("money", moneyBalance);
                            startActivity(intent1);
                        }
                        finish();
                    }else if(status == -1) {//密码错误
                        // Confirm reopens the password popup. The cancel button is rebound to
                        // forget-password, and setBtnText then relabels the two buttons to match.
                        HintDialog hintDialog = new HintDialog(WithdrawalsActivity.this, "提现失败", "支付密码不正确，请您重新输入", v -> {
                            showPwdDialog();
                        });
                        hintDialog.show();
                        hintDialog.setCancellClick(v -> {//跳到忘记密码页面
                            startActivityForResult(new Intent(WithdrawalsActivity.this, ForgetPayPwdAty.class), REQUEST_CODE_FORGET_PWD);
                        });
                        hintDialog.setBtnText("忘记密码", "重新输入");
                    } else {
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(WithdrawalsActivity.this,message, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(WithdrawalsActivity.this, "申请失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(WithdrawalsActivity.this, "申请失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Opens the password popup at the bottom of the window, lifted by the height of any navigation
     * bar. For example, a decor view 1920 px tall with a visible frame ending at 1800 gives an
     * offset of 120 px.
     */
    private void showPwdDialog(){
        //实例化SelectPopupWindow
        menuWindow = new SelectPopupWindow(this, WithdrawalsActivity.this);
        //显示窗口
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //获取虚拟栏的高度
        int mWinHeight = getWindow().getDecorView().getHeight();
        int vitrualHight = mWinHeight - frame.bottom;
        menuWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM,0,vitrualHight);
    }

    @Override
    public void onPopWindowClickListener(String psw, boolean complete) {
        // Only a finished entry submits the request; calls with complete false do nothing.
        if(complete) {//确定
            applyEnchashment(psw);
        }
    }

    @Override
    public void onPopWindowClickForgetPwd() {
        startActivityForResult(new Intent(this, ForgetPayPwdAty.class),REQUEST_CODE_FORGET_PWD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled card pick fails the RESULT_OK check, so the previous selection and the label
        // are kept.
        if (resultCode == RESULT_OK && requestCode == 101) {
            card = (MyBankBean) data.getSerializableExtra("card");
            cardID=data.getStringExtra("cardID");
            bankNum=data.getStringExtra("short_bankaccount");
            getBank.setText(card.getBankaccount());
        } else if (requestCode == REQUEST_CODE_PWD) {
            if (data == null) {
                return;
            }
            // Marks the password as set locally, without fetching the server flag again.
            if (data.getStringExtra("result").equals("success")) {// 设置密码成功
                this.isHavePwd = "1";
            }
        } else if (requestCode == REQUEST_CODE_FORGET_PWD) {
        }
    }
}
