/*
 * Shows a quantity picker for one goods item whose price depends on quantity tiers, keeps a
 * running total, and on commit either sends an add-to-cart request or opens the order confirmation
 * screen. The constructor fills the views from the first tier and wires the plus, minus, commit
 * and text-change listeners. All of them share the count field: each one reads or sets the
 * quantity, then setPrices prices the whole count at one tier. Setting the field's text from the
 * buttons also fires the text watcher, so count and the total are recomputed again from the new
 * text.
 */
package com.altetia.stb.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.activity.ComfirmOrderActivity;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.GoodsDetailModel;
import com.altetia.stb.util.MsgStaticString;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class AddCartPopupWindow extends PopupWindow {
    private Subscription subscribe;
    private View view;
    /**
     * Quantity shared by the listeners and setPrices; each listener rebuilds it from the quantity
     * field before using it.
     */
    private int count = 1;
    /**
     * Minimum sale quantity, the first tier's str_num; it is set once in the constructor and used
     * by the commit check.
     */
    private int startNum = 0;
    private Context mContext;

    private double price;
    private EditText et_goods_num;
    DecimalFormat decimalFormat;
    /**
     * With 0, commit sends addCart; with 1, it opens ComfirmOrderActivity; with any other value,
     * commit does nothing after the minimum check.
     */
    private int mType=0;
    public AddCartPopupWindow(Context context, GoodsDetailModel data, int type) {

        view = LayoutInflater.from(context).inflate(R.layout.add_cart_popup, null);
        mContext = context;
        mType=type;
        ImageView iv_add = view.findViewById(R.id.iv_add);
        ImageView iv_subtract = view.findViewById(R.id.iv_subtract);
        et_goods_num = view.findViewById(R.id.et_goods_num);
        TextView tv_total_price = view.findViewById(R.id.tv_total_price);
        ImageView iv_goods_img = view.findViewById(R.id.iv_goods_img);
        TextView tv_goods_name = view.findViewById(R.id.tv_goods_name);
        TextView tv_prices = view.findViewById(R.id.tv_prices);
        TextView tv_qishou_type = view.findViewById(R.id.tv_qishou_type);
        TextView tv_guige = view.findViewById(R.id.tv_guige);
        TextView tv_commit = view.findViewById(R.id.tv_commit);

        Glide.with(context).load(data.getGoods_img()).into(iv_goods_img);
        tv_goods_name.setText(data.getGoods_name());

        decimalFormat = new DecimalFormat("###0.00");

        // The initial total is the first tier's price times its start quantity; for example, 2.5 ×
        // 10 formatted by "###0.00" gives "￥25.00". The price list must not be empty, since get(0)
        // is read here.
        BigDecimal b1 = new BigDecimal(data.getPrice().get(0).getPrice());
        BigDecimal b2 = new BigDecimal(data.getPrice().get(0).getStr_num());

        // Each pass overwrites the label, so the last matching index wins: one tier shows "¥p0",
        // two show "¥p1~p0", and three or more show "¥p2~p0", for example "¥4.00~5.00".
        for (int i = 0; i < data.getPrice().size(); i++) {
            if (i == 0) {
                tv_prices.setText("¥" + data.getPrice().get(i).getPrice());
            } else if (i == 1) {
                tv_prices.setText("¥" + data.getPrice().get(1).getPrice() + "~" + data.getPrice().get(0).getPrice());
            } else if (i == 2) {
                tv_prices.setText("¥" + data.getPrice().get(2).getPrice() + "~" + data.getPrice().get(0).getPrice());
            }
        }
        tv_qishou_type.setText(data.getPrice().get(0).getStr_num() + data.getGoods_company() + "起售");
        tv_guige.setText(data.getGoods_company());

        et_goods_num.setText(data.getPrice().get(0).getStr_num());
        et_goods_num.setSingleLine(true);
        et_goods_num.setHorizontallyScrolling(true);
        // str_num must parse as an int here; count and startNum both start at the minimum
        // quantity.
        count = Integer.parseInt(data.getPrice().get(0).getStr_num());
        startNum = Integer.parseInt(data.getPrice().get(0).getStr_num());
        price = count * Double.parseDouble(data.getPrice().get(0).getPrice());
        tv_total_price.setText("￥" + decimalFormat.format(b1.multiply(b2)));

        iv_add.setOnClickListener(v -> {

            // Blank text counts as 0, and intValue drops any fraction, so "3.7" becomes 3 and the
            // click makes it 4.
            count = et_goods_num.getText().toString().trim().isEmpty() ? 0 : new BigDecimal(et_goods_num.getText().toString().trim()).intValue();

            count = count + 1;

            // This setText also triggers afterTextChanged, which parses the text into count again
            // and calls setPrices; the call below then prices the same count a second time.
            et_goods_num.setText(count + "");

            if (data.getPrice() != null && data.getPrice().size() > 0) {
                setPrices(data, tv_total_price);
            }
        });

        iv_subtract.setOnClickListener(v -> {

            count = et_goods_num.getText().toString().trim().isEmpty() ? 0 : new BigDecimal(et_goods_num.getText().toString().trim()).intValue();

            // The quantity never goes below the minimum: with a minimum of 10, "11" becomes 10,
            // while "10" or "3" is reset to 10.
            if (count > Integer.parseInt(data.getPrice().get(0).getStr_num())) { //当前数量大于起售量
                count = count - 1;
            } else {
                count = Integer.parseInt(data.getPrice().get(0).getStr_num());
            }

            et_goods_num.setText(count + "");

            if (data.getPrice() != null && data.getPrice().size() > 0) {
                setPrices(data, tv_total_price);
            }
        });

        tv_commit.setOnClickListener(v -> {
            //加入购物车  传商品id和数量即可
            if ((count <= startNum) && (count != startNum)) {
                Toast.makeText(context, "购买商品数量不能低于起售量", Toast.LENGTH_SHORT).show();
            } else {
                if(mType==0){
                    addCart(data.getGoods_id(), count + "");
                }else if(mType==1){
                    if(data!=null){
                        // Hands the choice to the confirmation screen as string extras: status
                        // "2", the goods id and the quantity.
                        Intent intent=new Intent(mContext, ComfirmOrderActivity.class);
                        intent.putExtra("status","2");
                        intent.putExtra("goods_id",data.getGoods_id());
                        intent.putExtra("goods_num",count + "");
                        mContext.startActivity(intent);
                    }
                    // Only this branch closes the popup at once; the addCart path closes it in its
                    // success callback.
                    dismiss();
                }

            }

        });

        et_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                }
                // Runs both when the user types and when the buttons call setText; empty text sets
                // count to 0 before repricing.
                if (s.length() > 0) {
                    // Uses the same truncation as the buttons, so "12.9" is counted as 12.
                    count = new BigDecimal(s.toString().trim()).intValue();
                    if (data.getPrice() != null && data.getPrice().size() > 0) {
                        setPrices(data, tv_total_price);
                    }
                } else {
                    count = 0;
                    if (data.getPrice() != null && data.getPrice().size() > 0) {
                        setPrices(data, tv_total_price);
                    }
                }
            }
        });

        setContentView(view);
        // 设置弹出窗体的宽和高
        setHeight(dip2px(context, 500));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画
        setAnimationStyle(R.style.add_cart_anim);
    }


    //加入购物车
    private void addCart(String goodsId, String num) {
        // The request runs on the schedulers supplied by schedulersTransformer, and its
        // Subscription is kept in subscribe.
        subscribe = STBRetrofitUtils.getMyService().addCart(goodsId, num)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(mContext) {
                    @Override
                    public void next(BaseCallModel baseCallModel) {
                        // Status 1 means success: the string is posted to EventBus for subscribers
                        // of EVENTBUS_MSG_PURCHASE_REFRESH_DATA, then the server message is shown
                        // and the popup closes. Any other status only shows the message and leaves
                        // the popup open.
                        if (baseCallModel.getStatus() == 1) {
                            EventBus.getDefault().post(MsgStaticString.EVENTBUS_MSG_PURCHASE_REFRESH_DATA);
                            Toast.makeText(AddCartPopupWindow.this.mContext, baseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            AddCartPopupWindow.this.dismiss();
                        } else {
                            Toast.makeText(AddCartPopupWindow.this.mContext, baseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        // String.valueOf turns a null message into the text "null".
                        Log.e("AddCartPopupWindow", String.valueOf(e.getMessage()));
                    }
                });

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void closeKeyboard(View view) {
        // Hides the soft keyboard for the view's window; a null view is ignored.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * The whole count is priced at one tier's unit price, with no splitting of units across tiers.
     * A tier starts at its str_num; the end checks compare strictly. For example, with tiers
     * starting at 10, 50 and 100 and tier 0 ending at 49, count 60 is above 49 and below 100, so
     * tier 1's price applies.
     */
    private void setPrices(GoodsDetailModel data, TextView tv_total_price) {
        // Built from the int's string form, so the product with the tier price uses exact decimal
        // arithmetic.
        BigDecimal b1 = new BigDecimal(count + "");

        // With one tier, every count uses tier 0's price.
        if (data.getPrice().size() == 1) {
            BigDecimal b2 = new BigDecimal(data.getPrice().get(0).getPrice());
            tv_total_price.setText("￥" + decimalFormat.format(b1.multiply(b2)));
        } else if (data.getPrice().size() == 2) {
            // Tier 0 covers counts from its start up to just before tier 1's start; tier 1 applies
            // only above tier 0's end_num. A count that matches neither, such as one below tier
            // 0's start, leaves the total text as it was.
            if (count >= Integer.parseInt(data.getPrice().get(0).getStr_num()) &&
                    count < Integer.parseInt(data.getPrice().get(1).getStr_num())) { //根据第一数组价格计算
                BigDecimal b2 = new BigDecimal(data.getPrice().get(0).getPrice());
                tv_total_price.setText("￥" + decimalFormat.format(b1.multiply(b2)));
            } else if (count > Integer.parseInt(data.getPrice().get(0).getEnd_num())) { //根据第二数组价格计算
                BigDecimal b2 = new BigDecimal(data.getPrice().get(1).getPrice());
                tv_total_price.setText("￥" + decimalFormat.format(b1.multiply(b2)));
            }
        } else if (data.getPrice().size() == 3) {
            // Tiers 0 and 1 are chosen as with two tiers, except that tier 1 must also stay below
            // tier 2's start. Every other count, for example 120 when tier 2 starts at 100, takes
            // tier 2's price. Four or more tiers match no branch, and the total is left unchanged.
            if (count >= Integer.parseInt(data.getPrice().get(0).getStr_num()) &&
                    count < Integer.parseInt(data.getPrice().get(1).getStr_num())) {//根据第一数组价格计算
                BigDecimal b2 = new BigDecimal(data.getPrice().get(0).getPrice());
                tv_total_price.setText("￥" + decimalFormat.format(b1.multiply(b2)));
            } else if (count > Integer.parseInt(data.getPrice().get(0).getEnd_num()) &&
                    count < Integer.parseInt(data.getPrice().get(2).getStr_num())) { //根据第二数组价格计算
                BigDecimal b2 = new BigDecimal(data.getPrice().get(1).getPrice());
                tv_total_price.setText("￥" + decimalFormat.format(b1.multiply(b2)));
            } else { //根据第三数组价格计算
                BigDecimal b2 = new BigDecimal(data.getPrice().get(2).getPrice());
                tv_total_price.setText("￥" + decimalFormat.format(b1.multiply(b2)));
            }
        }
    }
}
