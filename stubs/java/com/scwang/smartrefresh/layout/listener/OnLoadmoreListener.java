// Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener (com.scwang.smartrefresh.layout.listener),
// written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout is pulled up past its footer and let go. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
