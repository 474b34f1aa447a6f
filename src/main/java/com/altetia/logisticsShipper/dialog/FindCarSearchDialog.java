/*
 * Shows a bottom sheet with one radio group and reports the choice as a code string when the
 * confirm button is pressed. The dialog and its listener are built once in the constructor and
 * reused by every showDialog call.
 */
package com.altetia.logisticsShipper.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.altetia.logisticsShipper.R;

public class FindCarSearchDialog {

    private SearchResult searchResult;

    private Context mContext;
    private HomeBottomDialog bottomDialog;

    public FindCarSearchDialog(Context mContext, SearchResult searchResult) {
        this.searchResult = searchResult;
        this.mContext = mContext;
        initAdapter();
    }

    private void initAdapter() {
        bottomDialog = new HomeBottomDialog(mContext, R.layout.dialog_find_car_search);
        View holderView = bottomDialog.getDialogView();
        RadioGroup rgGaiji = (RadioGroup) holderView.findViewById(R.id.rg_gaoji);
        RadioButton button = (RadioButton) holderView.findViewById(R.id.rb_all);
        RadioButton button1 = (RadioButton) holderView.findViewById(R.id.rb_empty);
        Button btSure = (Button) holderView.findViewById(R.id.bt_sure);
        // Maps rb_all to "0" and rb_empty to "1"; if neither is checked, the callback receives
        // null. The dialog closes after reporting.
        btSure.setOnClickListener(v -> {
            String giaojiString = null;
            switch (rgGaiji.getCheckedRadioButtonId()) {
                case R.id.rb_all:
                    giaojiString = "0";
                    break;
                case R.id.rb_empty:
                    giaojiString = "1";
                    break;
            }
            searchResult.addResult(giaojiString);
            bottomDialog.dismiss();
        });
    }

    //查车筛选数据监听接口
    public interface SearchResult {
        void addResult(String gaojiValue);
    }

    //打开查车筛选对话框
    public void showDialog() {
        bottomDialog.show();
    }

    //获取对话框是否显示
    public boolean isDialogShowing() {
        return bottomDialog.isShowing();
    }

    //对话框消失
    public void dialogDismiss() {
        bottomDialog.dismiss();
    }

    public HomeBottomDialog getRealDialog() {
        return bottomDialog;
    }
}
