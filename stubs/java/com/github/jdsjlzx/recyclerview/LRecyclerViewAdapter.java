// Stand-in for LRecyclerView's (com.github.jdsjlzx) LRecyclerViewAdapter, written from the app's
// callers: wraps the app's adapter and adds the pull header, header views, footer views and the
// load-more footer around its rows.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions: 0 is the pull-to-refresh header, then the added header views, the wrapped adapter's
 * rows, the added footer views, and last the load-more footer. Changes the wrapped adapter reports
 * are passed on shifted by the rows in front of it. Item clicks report the wrapped adapter's own
 * position.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_LOAD_FOOTER = 10001;
    private static final int TYPE_HEADER_FIRST = 10002;
    private static final int TYPE_FOOTER_FIRST = 20002;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View refreshHeader;
    private View loadFooter;
    private OnItemClickListener onItemClickListener;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + innerOffset() + i, toPosition + innerOffset() + i);
                }
            }
        });
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Given by LRecyclerView.setAdapter: the views shown in the first and last position. */
    void setRefreshViews(View refreshHeader, View loadFooter) {
        this.refreshHeader = refreshHeader;
        this.loadFooter = loadFooter;
        notifyDataSetChanged();
    }

    int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    /** The adapter position of the wrapped adapter's first row. */
    int innerOffset() {
        return 1 + headerViews.size();
    }

    /** True for the wrapped adapter's rows (DividerDecoration draws only between these). */
    public boolean isInnerRow(int position) {
        return position >= innerOffset() && position < innerOffset() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return 1 + headerViews.size() + innerAdapter.getItemCount() + footerViews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_LOAD_FOOTER;
        }
        if (position < innerOffset()) {
            return TYPE_HEADER_FIRST + position - 1;
        }
        int inner = position - innerOffset();
        if (inner < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER_FIRST + inner - innerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH_HEADER) {
            view = refreshHeader;
        } else if (viewType == TYPE_LOAD_FOOTER) {
            view = loadFooter;
        } else if (viewType >= TYPE_FOOTER_FIRST && viewType < TYPE_FOOTER_FIRST + footerViews.size()) {
            view = footerViews.get(viewType - TYPE_FOOTER_FIRST);
        } else if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + headerViews.size()) {
            view = headerViews.get(viewType - TYPE_HEADER_FIRST);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            int height = view.getLayoutParams() == null
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().height;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new FixedViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!isInnerRow(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - innerOffset());
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null && isInnerRow(adapterPosition)) {
                        onItemClickListener.onItemClick(v, adapterPosition - innerOffset());
                    }
                }
            });
        }
    }

    /** Holder of the header and footer views: one per view type, which is why each exists once. */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
