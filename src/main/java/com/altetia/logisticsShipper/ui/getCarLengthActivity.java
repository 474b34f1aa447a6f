/*
 * Lists the car-length strings passed in the "data" extra and returns the tapped one to the caller
 * as "length" with RESULT_OK. Pull-refresh and load-more are turned off because the list is fixed
 * when the screen opens.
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
import com.altetia.logisticsShipper.adapter.LengthAdapter;

import java.util.ArrayList;

public class getCarLengthActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    ArrayList<String> arrayList;
    LengthAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_car_length);
        ButterKnife.bind(this);
        title.setText("选择车长");
        // The caller supplies every option; this screen fetches nothing.
        arrayList=getIntent().getStringArrayListExtra("data");
        initView();
    }

    public void initView(){
        adapter=new LengthAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The adapter and the click handler share this list, so a tapped position indexes it
        // directly.
        adapter.addAll(arrayList);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(22);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();
                // The chosen string is returned as-is, and the screen closes straight away.
                intent.putExtra("length",arrayList.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // Both gestures are disabled because the list has no source to reload from.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
