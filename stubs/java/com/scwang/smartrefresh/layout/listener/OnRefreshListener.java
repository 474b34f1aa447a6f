// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (com.scwang.smartrefresh.layout.listener),
// written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout is pulled down past its header and let go. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
