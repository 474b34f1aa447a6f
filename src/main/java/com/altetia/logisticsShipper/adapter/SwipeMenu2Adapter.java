/*
 * Binds payment records into swipeable rows, with the constructor's type choosing the layout. Type
 * 2 shows the collected amount and pay time, and shows the extract button only when is_extract is
 * "2". Type 1 hides type2_rl and shows the collect price in red as the amount. Every other type
 * shows the amount and time like type 2 and labels the button for deletion. The status label is
 * fixed for type 3; otherwise pay_status "1" picks one label and any other value the other. Both
 * the button and the row body forward the position to onSwipeListener.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.PaymentModel;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class SwipeMenu2Adapter extends ListBaseAdapter<PaymentModel.ListEntity> {
    private onSwipeListener mOnSwipeListener;
    private Context context;
    private int type;

    /**
     * type is fixed for the adapter's lifetime, so every row takes the same branch. Views a branch
     * never touches, such as the button under type 1, keep their layout defaults.
     */
    public SwipeMenu2Adapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.paymenyt_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        PaymentModel.ListEntity paymentModel = mDataList.get(position);

        TextView orderSN = holder.getView(R.id.orderSN);
        TextView status = holder.getView(R.id.status);
        TextView startAddress_tv = holder.getView(R.id.startAddress_tv);
        TextView endAddress_tv = holder.getView(R.id.endAddress_tv);
        TextView xz = holder.getView(R.id.xz);
        TextView hwxx = holder.getView(R.id.hwxx);
        TextView tip2 = holder.getView(R.id.tip2);
        Button button = holder.getView(R.id.button);
        TextView hkje = holder.getView(R.id.hkje);

        TextView type2_money = holder.getView(R.id.type2_money);
        RelativeLayout type2_rl = holder.getView(R.id.type2_rl);
        if (type == 2) {
            type2_rl.setVisibility(View.VISIBLE);
            type2_money.setText(paymentModel.getCollect_price());
            tip2.setText("收款时间:");
            hkje.setTextColor(context.getResources().getColor(R.color.c333333));
            hkje.setText(paymentModel.getPay_time());
            button.setText("提取货款");
            // Compared as a string: only "2" shows the extract button, and the visibility is set
            // on every bind so recycled rows stay correct.
            if (paymentModel.getIs_extract().equals("2")) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            type2_rl.setVisibility(View.GONE);
            tip2.setText("货款金额:");
            hkje.setTextColor(context.getResources().getColor(R.color.red1));
            hkje.setText(paymentModel.getCollect_price());
        } else {
            type2_rl.setVisibility(View.VISIBLE);
            type2_money.setText(paymentModel.getCollect_price());
            tip2.setText("收款时间:");
            hkje.setTextColor(context.getResources().getColor(R.color.c333333));
            hkje.setText(paymentModel.getPay_time());
            button.setText("删除");
        }
        orderSN.setText("运单号:" + paymentModel.getCode());
        // Type 3 ignores pay_status entirely; other types map "1" to unpaid and anything else to
        // paid.
        if (type == 3) {
            status.setText("已提现");
        } else {
            status.setText(paymentModel.getPay_status().equals("1") ? "未收" : "已收");
        }

        // Formatted as county followed by the city in parentheses.
        startAddress_tv.setText(paymentModel.getSend_county() + "(" + paymentModel.getSend_city() + ")");
        endAddress_tv.setText(paymentModel.getReceipt_county() + "(" + paymentModel.getReceipt_city() + ")");
        xz.setText(paymentModel.getShip_type_name());
        // The goods name and number are separated by a space, and the unit follows the number
        // directly. For example, name A, number 10 and unit t give "A 10t".
        hwxx.setText(paymentModel.getName() + " " + paymentModel.getNumber()+paymentModel.getUnit());
        LinearLayout swipe_content = holder.getView(R.id.swipe_content);

        // Calls onDel whatever the button says, so under type 2 the host receives the extract
        // action through onDel. The listener must be set before any click.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onDel(position);
            }
        });
        // Tapping the row body reports click with the same position.
        swipe_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.click(position);
            }
        });
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


    public interface onSwipeListener {
        void onDel(int position);

        void click(int position);
    }

}
