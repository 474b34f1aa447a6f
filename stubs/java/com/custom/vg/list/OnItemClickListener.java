// Stand-in for CustomListView's OnItemClickListener (com.custom.vg.list), written from the app's callers.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

/** A tap on an item of a CustomListView; parent is null (the view is no AdapterView). */
public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
