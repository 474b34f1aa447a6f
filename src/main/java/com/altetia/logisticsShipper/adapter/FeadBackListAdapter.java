/*
 * Shows feedback entries with a handled or unhandled label, the content, the time and the reply.
 * The reply sections act as an accordion: tapping a title expands its section and collapses the
 * one opened before. The adapter-wide oldReply remembers the last section touched, and every bind
 * starts the row's section collapsed.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.FeedBackBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class FeadBackListAdapter extends ListBaseAdapter<FeedBackBean> {
    TextView status, time, content, reply;
    RelativeLayout title_rl;
    /**
     * The last reply_ll toggled by a title tap, or null before the first tap. It is shared across
     * all rows.
     */
    private LinearLayout oldReply;
    public FeadBackListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item6;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        FeedBackBean item = mDataList.get(position);
        status = holder.getView(R.id.status);
        time = holder.getView(R.id.time);
        content = holder.getView(R.id.content);
        reply = holder.getView(R.id.reply);
        title_rl = holder.getView(R.id.title_rl);
        LinearLayout replyLl = holder.getView(R.id.reply_ll);
        // Collapsed on each bind, so a recycled row does not keep another entry's expanded state.
        replyLl.setVisibility(View.GONE);

        // Status 1 shows the unprocessed label and hides the reply text; any other status shows
        // the processed label and the reply.
        if (item.getStatus() == 1) {
            status.setText("未处理");
            status.setBackgroundResource(R.drawable.border10);
            reply.setVisibility(View.GONE);
        } else {
            status.setText("已处理");
            status.setBackgroundResource(R.drawable.border9);
            reply.setVisibility(View.VISIBLE);
        }
        content.setText(item.getContent());
        time.setText(item.getAddtime());
        reply.setText(item.getReply());
        title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches reply_ll through the parent of the tapped title_rl. Example: tapping A
                // expands A; tapping B then expands B and collapses A; tapping B again collapses
                // it.
                LinearLayout reply = ((LinearLayout) v.getParent()).findViewById(R.id.reply_ll);
                if (oldReply != null) {
                    if (oldReply != reply) {
                        reply.setVisibility(View.VISIBLE);
                        oldReply.setVisibility(View.GONE);
                    } else {
                        if (oldReply.getVisibility() == View.VISIBLE)
                            oldReply.setVisibility(View.GONE);
                        else
                            oldReply.setVisibility(View.VISIBLE);
                    }
                } else {
                    reply.setVisibility(View.VISIBLE);
                }
                oldReply = reply;
            }
        });
    }
}
