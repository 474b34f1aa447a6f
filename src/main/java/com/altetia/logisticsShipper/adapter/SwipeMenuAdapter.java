/*
 * Shows logistics messages as swipeable rows, each with its time, title and description, and
 * forwards taps to a single onSwipeListener. The status view is visible only for messages whose
 * status is 1, and it is reset on every bind so recycled rows do not keep it. The delete button
 * calls onDel with the row position only when a listener is set. Tapping the content area calls
 * click without that check, so setOnDelListener has to be called before the list can be tapped.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.LogisticsMessageModel;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.SwipeMenuView;

public class SwipeMenuAdapter extends ListBaseAdapter<LogisticsMessageModel> {
    private onSwipeListener mOnSwipeListener;
    private int type = 1;

    public SwipeMenuAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.info_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        LogisticsMessageModel logisticsMessageModel = mDataList.get(position);

        TextView title = holder.getView(R.id.title);
        TextView content = holder.getView(R.id.content);
        TextView time = holder.getView(R.id.time);
        TextView status = holder.getView(R.id.status);

        RelativeLayout swipe_content = holder.getView(R.id.swipe_content);
        
        if (logisticsMessageModel.getStatus()==1){
            status.setVisibility(View.VISIBLE);
        }else {
            status.setVisibility(View.GONE);
        }

        time.setText(logisticsMessageModel.getAddtime());
        title.setText(logisticsMessageModel.getTitle());
        content.setText(logisticsMessageModel.getDescrition());


        Button btnDelete = holder.getView(R.id.btnDelete);
        // The info_item root must be a SwipeMenuView or this cast fails; the iOS-style behaviour
        // is switched off on every bind.
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        swipeMenuView.setIos(false);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });

        // Unlike the delete path, this call has no null check.
        swipe_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.click(position);
            }
        });
    }

    /**
     * One listener receives both delete and open events.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


    public interface onSwipeListener {
        void onDel(int position);

        void click(int position);
    }

}
