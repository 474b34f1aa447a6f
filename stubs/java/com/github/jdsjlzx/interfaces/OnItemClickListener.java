// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnItemClickListener, written from the app's callers.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** A tap on a row; position indexes the wrapped adapter's data (header views not counted). */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
