/*
 * Reports this list's scroll state to the nearest enclosing ScrollLayout. Each scroll callback
 * passes the top of the first visible row to ScrollLayout.onChildScroll, and ScrollLayout calls
 * isAtTop to decide whether a downward drag moves the panel or the list.
 */
package com.altetia.logisticsShipper.util.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ScrollLayout 里的列表：告诉外层 ScrollLayout 自己是否已滚到顶（到顶时下拉交给 ScrollLayout 收起），
 * 并在滚动时把第一行的 top 报给 ScrollLayout 的 onChildScroll。
 */
public class ContentListView extends ListView {

    public ContentListView(Context context) {
        this(context, null);
    }

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The ScrollLayout is looked up again on each scroll callback. If there is no such
                // ancestor, or no rows are laid out, nothing is reported.
                ScrollLayout parent = findScrollLayout();
                if (parent != null && getChildCount() > 0) {
                    parent.onChildScroll(getChildAt(0).getTop());
                }
            }
        });
    }

    /**
     * 列表是否在最顶部（不能再向上滚）
     */
    boolean isAtTop() {
        // canScrollVertically(-1) is false when no content lies above, so an empty list also
        // counts as at top.
        return !canScrollVertically(-1);
    }

    private ScrollLayout findScrollLayout() {
        Object parent = getParent();
        while (parent != null && !(parent instanceof ScrollLayout)) {
            parent = ((android.view.ViewParent) parent).getParent();
        }
        return (ScrollLayout) parent;
    }
}
