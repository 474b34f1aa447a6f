// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (com.scwang.smartrefresh.layout.api),
// written from the app's callers: the layout the listeners are handed.
package com.scwang.smartrefresh.layout.api;

/** What a listener may do with the layout that called it: end its refresh or load-more. */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();
}
