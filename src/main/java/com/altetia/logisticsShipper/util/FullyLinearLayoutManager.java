package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a RecyclerView inside a scrolling page. Its auto-measure (on
 * by default) measures every row when the list's height is wrap_content and the page gives it
 * unlimited height, so the list shows in full and scrolls with the page.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
