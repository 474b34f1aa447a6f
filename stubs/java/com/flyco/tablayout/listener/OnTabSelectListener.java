// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener), written from the
// app's callers.
package com.flyco.tablayout.listener;

/** A tap on a tab: onTabSelect when it was not the current one, onTabReselect when it was. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
