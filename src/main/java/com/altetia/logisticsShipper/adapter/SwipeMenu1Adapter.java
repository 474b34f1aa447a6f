/*
 * Shows the user's bank cards as swipeable rows and reports taps to a single onSwipeListener. Each
 * bind fills in the bank name, a card-type label (1 selects the first label, any other value the
 * second), the account number and the bank image. The fast-pay badge is shown only when is_fastpay
 * is non-zero. The delete button calls onDel with the row position only when a listener is set.
 * Tapping the card calls returnID with its id, short account number and the whole bean, so the
 * host can use the card as a selection.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.MyBankBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.SwipeMenuView;
import com.altetia.logisticsShipper.util.Utils;

public class SwipeMenu1Adapter extends ListBaseAdapter<MyBankBean> {
    private onSwipeListener mOnSwipeListener;
    public SwipeMenu1Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item3;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final MyBankBean bankBean = mDataList.get(position);

        Button btnDelete = holder.getView(R.id.btnDelete);
        TextView name = holder.getView(R.id.name);
        ImageView bank_img = holder.getView(R.id.bank_img);
        TextView type = holder.getView(R.id.type);
        ImageView is_fastpay = holder.getView(R.id.is_fastpay);
        TextView cardNum = holder.getView(R.id.cardNum);

        name.setText(bankBean.getBank_name());
        type.setText(bankBean.getBankcardtype() == 1 ? "储蓄卡" : "信用卡");
        cardNum.setText(bankBean.getBankaccount());
        Utils.showIMG(mContext, bankBean.getBank_img().getOg(), bank_img);

        // The item3 root must be a SwipeMenuView or this cast fails; the iOS-style behaviour is
        // switched off on every bind.
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        swipeMenuView.setIos(false);

        is_fastpay.setVisibility(bankBean.getIs_fastpay() == 0 ? View.GONE : View.VISIBLE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });

        // This call has no null check, so setOnDelListener must be called before a card can be
        // tapped.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.returnID(bankBean.getId(),bankBean.getShort_bankaccount(),bankBean);
            }
        });
    }

    /**
     * One listener handles both deletion and card selection.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


    public interface onSwipeListener {
        void onDel(int position);

        void returnID(String id,String acount , MyBankBean bankBean);
    }

}
