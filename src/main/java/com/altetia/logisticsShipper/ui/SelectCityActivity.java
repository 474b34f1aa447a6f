/*
 * City picker that hands one place name back in the "city" extra with RESULT_OK. At start
 * getHotCitys fills the upper grid, and getInfo fills the lower grid with provinces behind a
 * leading "全国" entry. Tapping a province fetches its cities and swaps them into the same lower
 * grid behind a "全<province>" entry. The click flag marks which of the two lists that grid holds,
 * and backtop clears the flag and reloads the provinces. Tapping the local city name, a hot city,
 * "全国" or any city entry finishes with that name.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.SPMyBaseAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectCityActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.backtop)
    TextView backtop;
    @BindView(R.id.tv_local_cityname)
    TextView tvlocalName;
    /**
     * Filled only by getHotCitys, which initView calls once, so entries are appended a single
     * time.
     */
    private List<String> hotcitys = new ArrayList<String>(); // 热门城市
    // 省份或城市列表
    List<SearchParmBean.DataBean.ProvinceBean> scancitys = new ArrayList<SearchParmBean.DataBean.ProvinceBean>();
    private GridView mGridView;
    private GridView mAllGridView;

    private MyGridViewAdapter gvAdapter;
    private MyScanGridViewAdapter gvscanAdapter;
    /**
     * Set to true only when the city request succeeds, so until its reply arrives a repeat tap on
     * the grid is still handled as a province tap and sends another request.
     */
    boolean click = false;
    /**
     * quanSheng is the label of the first city entry and s the plain province name returned when
     * that entry is picked; both are set before the request because inside the callbacks a
     * parameter named s hides this field.
     */
    String quanSheng = "";
    String s = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        title.setText("选择城市");

        // Tapping this label returns the passed city name unchanged.
        tvlocalName.setText(getIntent().getStringExtra("city"));
        initView();
    }

    // 初始化控件
    public void initView() {
        mGridView = (GridView) findViewById(R.id.id_gv_remen);
        mAllGridView = (GridView) findViewById(R.id.id_gv_all);
        gvAdapter = new MyGridViewAdapter(this, hotcitys);
        gvscanAdapter = new MyScanGridViewAdapter(this, scancitys);
        mGridView.setAdapter(gvAdapter);
        mAllGridView.setAdapter(gvscanAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The two requests run independently and may finish in either order; each one fills its
        // own grid.
        getHotCitys();
        getInfo();
        mAllGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The 全国 entry exists only in province mode and finishes at once with that name.
                if ("全国".equals(scancitys.get(position).getName())) {
                    Intent intent = new Intent();
                    intent.putExtra("city", scancitys.get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (!click) {
                        SearchParmBean.DataBean.ProvinceBean provinceBean = scancitys.get(position);
                        s = provinceBean.getName();
                        quanSheng = "全" + s;
                        String proviceId = provinceBean.getId();
                        // Province ids arrive as strings but the city request takes an int; a
                        // non-numeric id throws NumberFormatException here.
                        int pid = Integer.parseInt(proviceId);
                        final String url = MyHttp.getCitiesByProvinceId;
                        OkGo.post(url).params("sessionid", Utils.sessionid).params("province_id", pid)
                                .execute(new StringDialogCallback(SelectCityActivity.this, false) {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        super.onSuccess(s, call, response);
                                        JSONObject object = JSON.parseObject(s);
                                        if (object.getInteger("status") == 1) {
                                            //获取省内城市成功
                                            scancitys = JSON.parseArray(object.getJSONArray("data").toString(), SearchParmBean.DataBean.ProvinceBean.class);
                                            scancitys.add(0, new SearchParmBean.DataBean.ProvinceBean("0", quanSheng, ""));
                                            gvscanAdapter.setOrderListData(scancitys);
                                            backtop.setVisibility(View.VISIBLE);
                                            click = true;
                                        }
                                    }
                                });
                    } else {
                        // Position 0 is the whole-province entry; for a province named X its label
                        // reads "全X", but "X" is returned.
                        if (position == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("city", s);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("city", scancitys.get(position).getName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }

            }

        });
        // Hot-city taps always return the tapped name, whatever mode the lower grid is in.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("city", hotcitys.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    /**
     * Also called from backtop to leave city mode; it adds the 全国 entry with id "0" at position 0
     * of the parsed province list, then points the adapter at that list and hides backtop.
     */
    public void getInfo() {
        final String url = MyHttp.seachParam;
        OkGo.post(url)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(SelectCityActivity.this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        int state = object.getInteger("status");
                        if (state == 1) {//获取数据成功
                            SearchParmBean parmBean = JSON.parseObject(s, SearchParmBean.class);
                            List<SearchParmBean.DataBean.ProvinceBean> provice = parmBean.getData().getProvince();
                            scancitys = provice;
                            scancitys.add(0, new SearchParmBean.DataBean.ProvinceBean("0", "全国", ""));
                            gvscanAdapter.setOrderListData(scancitys);
                            backtop.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Appends each string of the reply's "data" array to hotcitys, then hands the list to the
     * adapter to refresh the grid; a status other than 1 leaves the grid empty.
     */
    public void getHotCitys() {
        final String url = MyHttp.selectHotciy;
        OkGo.post(url)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1){
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                hotcitys.add(jsonArray.getString(i));
                            }
                            gvAdapter.setHotListData(hotcitys);
                        }
                    }

                });
    }

    @OnClick({R.id.back,R.id.backtop,R.id.tv_local_cityname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_local_cityname:
                Intent intent = new Intent();
                intent.putExtra("city", tvlocalName.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.backtop:
                // The flag is cleared at once, so the next lower-grid tap is handled as a province
                // tap even before getInfo's reply replaces the list.
                click = false;
                getInfo();
                break;

            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Shows hot-city names in the upper grid, one item_remen_city row per name.
     */
    private class MyGridViewAdapter extends SPMyBaseAdapter<String, GridView> {

        private LayoutInflater inflater;

        public MyGridViewAdapter(Context ct, List<String> hotcitys) {
            super(ct, hotcitys);
            inflater = LayoutInflater.from(ct);
        }

        @Override
        public int getCount() {
            // Reports 0 rows when the list is null.
            return hotcitys == null ? 0 : hotcitys.size();
        }

        /**
         * A null list is ignored and the old rows stay.
         */
        public void setHotListData(List<String> data) {
            if (data != null) {
                hotcitys = data;
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; the holder is stored with
            // setTag so each row runs findViewById once.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_remen_city, null);
                holder.id_tv_cityname = (TextView) convertView
                        .findViewById(R.id.id_tv_cityname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String hotinfo = hotcitys.get(position);
            holder.id_tv_cityname.setText(hotinfo);
            return convertView;
        }

        class ViewHolder {
            TextView id_tv_cityname;
        }
    }

    /**
     * Shows the name of each province or city entry in the lower grid, using the same row layout
     * and holder reuse as the hot-city adapter.
     */
    private class MyScanGridViewAdapter extends SPMyBaseAdapter<SearchParmBean.DataBean.ProvinceBean, GridView> {

        private LayoutInflater inflater;

        public MyScanGridViewAdapter(Context ct, List<SearchParmBean.DataBean.ProvinceBean> scancitys) {
            super(ct, scancitys);
            inflater = LayoutInflater.from(ct);
        }

        /**
         * Called after each province or city reply; a null list is ignored.
         */
        public void setOrderListData(List<SearchParmBean.DataBean.ProvinceBean> data) {
            if (data != null) {
                scancitys = data;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return scancitys == null ? 0 : scancitys.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_remen_city, null);
                holder.id_tv_cityname = (TextView) convertView
                        .findViewById(R.id.id_tv_cityname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SearchParmBean.DataBean.ProvinceBean scaninfo = scancitys.get(position);
            holder.id_tv_cityname.setText(scaninfo.getName());
            return convertView;
        }

        class ViewHolder {
            TextView id_tv_cityname;
        }
    }

}
