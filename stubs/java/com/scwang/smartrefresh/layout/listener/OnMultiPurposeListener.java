// Stand-in for SmartRefreshLayout 1.0.x's OnMultiPurposeListener (com.scwang.smartrefresh.layout.listener),
// written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Told of every state change of the layout, beside its refresh and load-more listeners. */
public interface OnMultiPurposeListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
