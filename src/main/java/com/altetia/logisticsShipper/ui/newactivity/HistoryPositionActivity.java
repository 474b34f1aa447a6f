/*
 * Shows a vertical timeline of past positions built from fixed sample entries, not from server
 * data. onCreate binds the views and wires the back button, then initView builds nine sample items
 * and hands them to a data-binding adapter. The adapter's decorator styles each row by its
 * position. The list field is shared with the decorator, which uses its size to find the last row.
 */
package com.altetia.logisticsShipper.ui.newactivity;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.model.HistoryLocationModelTest;

import java.util.ArrayList;

public class HistoryPositionActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built once in initView; the decorator reads its size, so it must hold the same items the
     * adapter shows.
     */
    private ArrayList<HistoryLocationModelTest> historyLocationModelTestsList;
    private MyDataBindingAdapter<HistoryLocationModelTest> historyLocationModelTestMyDataBindingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_position);
        ButterKnife.bind(this);
        initEvent();
        initView();
    }

    private void initEvent() {
        imgBack.setOnClickListener((view) -> {
            finish();
        });
    }

    private void initView() {
        historyLocationModelTestsList = new ArrayList<>();

        // Runs for i = 1 to 9, giving nine rows labelled "1分钟前" through "9分钟前", all with the same
        // location.
        for (int i = 1; i < 10; i++) {
            HistoryLocationModelTest historyLocationModelTest = new HistoryLocationModelTest();
            historyLocationModelTest.setLocation("北京朝阳区");
            historyLocationModelTest.setTime(i + "分钟前");
            historyLocationModelTestsList.add(historyLocationModelTest);
        }

        // 12 is the data binding variable id of the history item layout
        historyLocationModelTestMyDataBindingAdapter = new MyDataBindingAdapter<HistoryLocationModelTest>(historyLocationModelTestsList, R.layout.item_history_position, BR.historyLocationModel, this);
        // The decorator is set before the adapter is attached, so rows are styled from the first
        // time they are bound.
        historyLocationModelTestMyDataBindingAdapter.setDecorator(new HistoryPositionDecorator());
        recyclerView.setAdapter(historyLocationModelTestMyDataBindingAdapter);
    }

    private class HistoryPositionDecorator implements MyDataBindingAdapter.Decorator {
        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            ViewDataBinding binding = holder.getBinding();
            View view = binding.getRoot();
            View viewTop = (View) view.findViewById(R.id.view_top);
            ImageView imgPoint = (ImageView) view.findViewById(R.id.img_point);
            View viewBottom = (View) view.findViewById(R.id.view_bottom);

            if (position == 0) {
                viewTop.setVisibility(View.INVISIBLE);
                imgPoint.setImageResource(R.mipmap.history_position_point_red);
                viewBottom.setVisibility(View.VISIBLE);
            } else if (position == historyLocationModelTestsList.size() - 1) {
                viewTop.setVisibility(View.VISIBLE);
                imgPoint.setImageResource(R.mipmap.history_position_point_gray);
                viewBottom.setVisibility(View.INVISIBLE);
            } else {
                viewTop.setVisibility(View.VISIBLE);
                imgPoint.setImageResource(R.mipmap.history_position_point_gray);
                viewBottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
