/*
 * Generic single-choice bottom dialog for publishing goods. It shows a caller-given title and a
 * grid of StringAndIdModel items from the caller's list. Tapping an item passes that exact item to
 * the SearchResult callback and closes the dialog. Everything is built in the constructor, so
 * showDialog can follow straight away.
 */
package com.altetia.logisticsShipper.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.PublishHuoCartypeAdapter;
import com.altetia.logisticsShipper.model.GoodsParamData;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布货源时的通用选择dialog
 */
public class PublishCommonDialog {

    public interface SearchResult {
        /**
         * 传出搜索结果
         */
        void addResult(GoodsParamData.Param.StringAndIdModel type);
    }

    private HomeBottomDialog bottomDialog;
    private PublishHuoCartypeAdapter adapter;
    private Context mContext;
    private SearchResult searchResult;

    /**
     * Replaced by the constructor argument. The adapter and the click handler both read this same
     * list, so a grid position indexes it directly.
     */
    private List<GoodsParamData.Param.StringAndIdModel> types = new ArrayList<>();
    GoodsParamData allBean;

    /**
     * Title text, set once when the dialog is built.
     */
    String text;

    public PublishCommonDialog(Context context, SearchResult searchResult, List<GoodsParamData.Param.StringAndIdModel> types, String text) {
        this.searchResult = searchResult;
        mContext = context;
        this.types = types;
        this.text = text;
        initAdapter();
    }


    /**
     * Binds the adapter to types, fills the title view and makes a single tap both choose the item
     * and close the dialog; no separate confirm step exists.
     */
    private void initAdapter() {
        adapter = new PublishHuoCartypeAdapter(mContext, types);
        bottomDialog = new HomeBottomDialog(mContext, R.layout.dialog_publish_common);
        View holderView = bottomDialog.getDialogView();
        TextView tvText= (TextView) holderView.findViewById(R.id.tv_select_title_car_type);
        tvText.setText(text);
        GridView gridView = (GridView) holderView.findViewById(R.id.grid_view_type);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position comes from the grid bound to this same list, so it picks the tapped
                // item.
                GoodsParamData.Param.StringAndIdModel type = types.get(position);
                searchResult.addResult(type);
                bottomDialog.dismiss();
            }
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
