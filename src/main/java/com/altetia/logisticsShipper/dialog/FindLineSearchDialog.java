/*
 * Wraps a HomeBottomDialog that holds a radio group and a confirm button, and turns the checked
 * option into a short code string for a caller-supplied callback. The constructor builds the
 * dialog and wires the button straight away, so showDialog, isDialogShowing and dialogDismiss can
 * be called right after construction. On confirm, the code goes out first and the dialog closes
 * afterwards.
 */
package com.altetia.logisticsShipper.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.altetia.logisticsShipper.R;

/**
 * 首页dialog，找线路，在线调度
 */
public class FindLineSearchDialog {

    /**
     * Callback that receives the code chosen on confirm: "0", "1", "2", or null.
     */
    public interface SearchResult {
        /**
         * 传出搜索结果
         */
        void addResult(String gaojiString);
    }

    private HomeBottomDialog bottomDialog;
    private Context mContext;
    private SearchResult searchResult;

    public FindLineSearchDialog(Context context, SearchResult searchResult) {
        this.searchResult = searchResult;
        mContext = context;

        initAdapter();
    }


    /**
     * Inflates the dialog from its layout and looks up the radio group within that view, so it
     * must run before any show or dismiss call.
     */
    private void initAdapter() {
        bottomDialog = new HomeBottomDialog(mContext, R.layout.dialog_find_line_search);
        View holderView = bottomDialog.getDialogView();
        final RadioGroup rgGaiji = (RadioGroup) holderView.findViewById(R.id.rg_gaoji);
        RadioButton rb_default = (RadioButton) holderView.findViewById(R.id.rb_default);
        RadioButton rb_jiaoyi = (RadioButton) holderView.findViewById(R.id.rb_jiaoyi);
        RadioButton rb_fahuo = (RadioButton) holderView.findViewById(R.id.rb_fahuo);
        Button btSure = (Button) holderView.findViewById(R.id.bt_sure);
        btSure.setOnClickListener(v -> {
            String gaojiString = null;
            // The mapping is by view id, not by order in the layout: rb_default gives "0",
            // rb_jiaoyi gives "2" and rb_fahuo gives "1". When no button is checked, no case
            // matches and gaojiString stays null.
            switch (rgGaiji.getCheckedRadioButtonId()) {
                case R.id.rb_default:
                    gaojiString = "0";
                    break;

                case R.id.rb_jiaoyi:
                    gaojiString = "2";
                    break;

                case R.id.rb_fahuo:
                    gaojiString = "1";
                    break;
            }
            // The callback runs while the dialog is still open; the dismiss comes afterwards.
            searchResult.addResult(gaojiString);
            bottomDialog.dismiss();
        });
    }


    public void showDialog() {
        bottomDialog.show();
    }

    public boolean isDialogShowing() {
        return bottomDialog.isShowing();
    }

    public void dialogDismiss() {
        bottomDialog.dismiss();
    }

    public HomeBottomDialog getRealDialog() {
        return bottomDialog;
    }

}
