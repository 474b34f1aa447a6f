// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnLoadMoreListener, written from the app's callers.
package com.github.jdsjlzx.interfaces;

/** Called when the list is scrolled to its end while load-more is on. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
