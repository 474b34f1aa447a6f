/*
 * Lists the provinces passed in the "data" extra and opens getAddressCityActivity for the tapped
 * one. It then relays that screen's choice to its own caller. The tapped province's pid and pname
 * are stored when the row is tapped, because the city result does not carry them back. A result
 * with a cid returns the city id, the pid and the city name. A result without one returns the pid
 * and "pname-全部", meaning the whole province.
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
import com.altetia.logisticsShipper.adapter.GetAddressAdapter;
import com.altetia.logisticsShipper.model.SearchParmBean;

import java.util.ArrayList;

public class getAddressActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    GetAddressAdapter adapter;
    ArrayList<SearchParmBean.DataBean.ProvinceBean> arrayList;
    /**
     * Set in the item click and read again in onActivityResult, so they must come from the same
     * tap that opened the city screen.
     */
    int pid=0;
    String pname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_car_length);
        ButterKnife.bind(this);
        title.setText("选择地址");
        // The province list arrives serialized from the caller. The adapter and the click handler
        // both index this same list, so adapter positions match list indexes.
        arrayList= (ArrayList<SearchParmBean.DataBean.ProvinceBean>) getIntent().getSerializableExtra("data");
        initView();
    }

    public void initView(){
        adapter=new GetAddressAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        adapter.addAll(arrayList);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pid = Integer.parseInt(arrayList.get(position).getId());
                pname=arrayList.get(position).getName();
                Intent intent=new Intent(getAddressActivity.this,getAddressCityActivity.class);
                intent.putExtra("pid",pid);
                intent.putExtra("pname",pname);
                // Request code 101 is matched in onActivityResult to relay the city choice.
                startActivityForResult(new Intent(intent),101);
            }
        });

        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed city pick is relayed; backing out of the city screen leaves this screen
        // open.
        if(requestCode==101&&resultCode==RESULT_OK){
            Intent intent =new Intent();
            // The city screen leaves out cid when the whole province is picked, so its presence
            // tells a single city from the whole province.
            if(data.hasExtra("cid")){
                intent.putExtra("cid",data.getIntExtra("cid",0));
                intent.putExtra("pid",pid);
                intent.putExtra("address",data.getStringExtra("cityName"));
            }else {
                intent.putExtra("pid",pid);
                intent.putExtra("address",pname+"-"+"全部");
            }
            setResult(RESULT_OK,intent);
            finish();
        }
    }
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
