// Stand-in for the wevey selector dialogs' DialogInterface (com.wevey.selector.dialog), written from
// the app's callers.
package com.wevey.selector.dialog;

import android.view.View;

/** Button callbacks of the selector dialogs. */
public interface DialogInterface {
    /** The button of a single-button dialog; T is the dialog. */
    interface OnSingleClickListener<T> {
        void clickSingleButton(T dialog, View view);
    }
}
