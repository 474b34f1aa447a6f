/*
 * Shows the "邀请车主" list, with InvitationAdapter wrapped in an LRecyclerViewAdapter for the
 * divider, refresh arrow and progress styles. The rows are ten default-constructed ItemModel
 * objects built in initView, not data loaded from a server. No refresh or load-more listener is
 * attached. Back closes the screen, and the "所有车主" text shares the same click handler.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.InvitationAdapter;
import com.altetia.logisticsShipper.model.ItemModel;

import java.util.ArrayList;

public class InvitationQuotationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * Holds the rows built in initView and then copied into the adapter.
     */
    ArrayList<ItemModel> newList = new ArrayList<>();

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private InvitationAdapter mDataAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_quotation);
        ButterKnife.bind(this);
        title.setText("邀请车主");
        rightText.setText("所有车主");
        initView();
    }

    public void initView() {
        mDataAdapter = new InvitationAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        // Adds ten ItemModel objects made with the no-argument constructor, so the list shows ten
        // rows.
        for (int i = 0; i < 10; i++) {
            newList.add(new ItemModel());
        }
        // The data is added before the adapter is attached, so the first layout already has all
        // ten rows.
        mDataAdapter.addAll(newList);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();

        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(22);//设置加载更多Progress的样式
    }

    /**
     * Both ids are routed to one handler and told apart by view id. The right_text case has no
     * action.
     */
    @OnClick({R.id.back, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.right_text:

                break;
        }
    }
}
