// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnRefreshListener, written from the app's callers.
package com.github.jdsjlzx.interfaces;

/** Called when the list is pulled down and released, or refreshed from code. */
public interface OnRefreshListener {
    void onRefresh();
}
