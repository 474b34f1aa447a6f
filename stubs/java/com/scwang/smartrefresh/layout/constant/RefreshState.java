// Stand-in for SmartRefreshLayout 1.0.x's RefreshState (com.scwang.smartrefresh.layout.constant),
// written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** The states SmartRefreshLayout goes through: idle, pulled down or up, refreshing or loading. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullToUpLoad,
    Refreshing,
    Loading
}
