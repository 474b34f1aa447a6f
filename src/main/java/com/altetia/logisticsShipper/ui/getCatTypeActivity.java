/*
 * Shows a list of vehicle types passed in by the caller and returns the one the user taps.
 * onCreate reads the list from the "data" extra, then initView loads it into a CarTypeAdapter
 * wrapped in an LRecyclerViewAdapter. A tap writes the item's name and id into a result Intent,
 * sets RESULT_OK and closes the screen.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.CarTypeAdapter;
import com.altetia.logisticsShipper.model.SearchParmBean;

import java.util.ArrayList;

public class getCatTypeActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.title)
    TextView title;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    CarTypeAdapter adapter;

    /**
     * Set from the "data" extra. Click positions index straight into this list because the adapter
     * was filled from it in the same order.
     */
    ArrayList<SearchParmBean.DataBean.CoachTypeBean> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_car_length);

        ButterKnife.bind(this);

        title.setText("选择车类型");
        // The cast is unchecked. getSerializableExtra returns null when the caller sent no "data"
        // extra.
        arrayList = (ArrayList<SearchParmBean.DataBean.CoachTypeBean>) getIntent().getSerializableExtra("data");
        initView();
    }

    public void initView() {

        //2、创建适配器对象
        adapter = new CarTypeAdapter(this);
        //3、设置适配器
        //LRecyclerViewAdapter通过设置装饰者设计模式，增加HeaderView和FooterView
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        adapter.addAll(arrayList);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //4、设置布局管理器
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // On RESULT_OK the caller reads the name from "carType" and the id from
                // "carTypeID".
                intent.putExtra("carType", arrayList.get(position).getName());
                intent.putExtra("carTypeID", arrayList.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Pull-to-refresh and load-more are both off because the whole list comes in the Intent
        // and nothing is fetched.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);


    }


    /**
     * Back closes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
