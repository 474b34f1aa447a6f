/*
 * Shows paged goods search results for a keyword and lets the user narrow them by region or sort
 * them by sales or price. Each filter tap or address choice sets the shared fields provice_Id,
 * city_id, volume and price. refreshData then sends those four with the keyword and page 1 and
 * replaces the list. loadMoreData sends the same values with the next page and appends to the
 * list. Tapping the search box opens the search screen, and a keyword it returns triggers a fresh
 * page-1 search; tapping a row opens that goods' detail screen.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.dialog.StbSearchAddressDialog;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.StbSearchResultModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 搜索结果页
 */

public class StbSearchResuletActivity extends BaseActivity {


    /**
     * Shows the current keyword but is not edited here: a tap opens the search screen instead.
     */
    @BindView(R.id.et_searchGood)
    TextView etSearchGood;
    /**
     * Backs the adapter: refreshData clears and refills it, loadMoreData appends to it, and row
     * clicks index into it by position.
     */
    private List<StbSearchResultModel> searchResultModels;
    private MyDataBindingAdapter<StbSearchResultModel> searchGoodDataBindingAdapter;
    /**
     * Region ids sent with every search request; city_id is null when a whole province was picked
     * or when the city id equals the province id.
     */
    private String provice_Id;
    private String city_id;
    private StbSearchAddressDialog adrSeldialog;
    /**
     * Keys used to read the province, city and district entries from the map the address dialog
     * returns.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_filter_address)
    TextView tvFilterAddress;
    @BindView(R.id.iv_filter_address)
    ImageView ivFilterAddress;
    @BindView(R.id.rl_filter_address)
    RelativeLayout rlFilterAddress;
    @BindView(R.id.tv_filter_sale)
    TextView tvFilterSale;
    @BindView(R.id.tv_filter_price)
    TextView tvFilterPrice;
    @BindView(R.id.iv_filter_price)
    ImageView ivFilterPrice;
    @BindView(R.id.rl_filter_price)
    RelativeLayout rlFilterPrice;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    /**
     * Holds only the latest request, since each refresh or load-more overwrites it, so onDestroy
     * can cancel only that one.
     */
    private Subscription subscribeSearch;
    /**
     * One-based page of the last successful request; refreshData always sets it to 1.
     */
    private int page;
    private String keyWord;
    //结果页返回参数
    private String price;
    /**
     * Sort flags: the sales tap sets volume to "1" and clears price, the price tap sets price to
     * "1" or "2" and clears volume, and an address choice clears both, so at most one is non-null
     * after any of these.
     */
    private String volume;
    //选中的对象
    private String curSelectFilter;
    //结果页点击进入搜索页返回码
    public int RESULT_SEARCH = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stb_search_result);

        // Binding must happen before any bound view is used below, starting with etSearchGood.
        ButterKnife.bind(this);
        // Hot keys are only held here so they can be forwarded to the search screen.
        tagsHot = getIntent().getStringArrayListExtra("hot_key");
        keyWord = getIntent().getStringExtra("keyWord");

        etSearchGood.setText(keyWord);

        // The dialog callback stores the chosen region, clears both sort flags, sets the address
        // label, and reloads page 1.
        adrSeldialog = new StbSearchAddressDialog(this, new StbSearchAddressDialog.SelAddrResult() {
            @Override
            public void addrResult(Map<String, AddrItemBean> selAddrInfos, String selAddrString) {

                // A whole province ("全<province>") comes without a city: the city is cleared.
                AddrItemBean provicebean = selAddrInfos.get(FLAG_PROVINCE);
                AddrItemBean citybean = selAddrInfos.get(FLAG_CITY);
                if (provicebean != null)
                    provice_Id = provicebean.getId();
                // Example: if the dialog reports province id 11 and city id 11, the check below
                // drops city_id so the search covers the province.
                city_id = citybean != null ? citybean.getId() : null;
                //若省级等于市级，取省级编码
                if (provice_Id.equals(city_id)) {
                    city_id = null;
                }
                //根据地址搜索，筛选到的数据，在销量和价格排序分页中为空
                price = null;
                volume = null;
                //如果市选了全部，就取省级
                if (city_id == null) {
                    tvFilterAddress.setText(selAddrString);
                } else {
                    tvFilterAddress.setText(citybean.getName());
                }
                refreshData();
            }
        });
        // Lets the dialog offer a whole-province choice, which is the case that arrives without a
        // city.
        adrSeldialog.setSupportAllProvice(true);

        // initView must run first so the list and adapter exist before initData's first request
        // fills them.
        initView();
        initData();
        intEvent();
    }

    private void initView() {
        searchResultModels = new ArrayList<>();
        // The decorator set next attaches the row click handler to each bound row.
        searchGoodDataBindingAdapter = new MyDataBindingAdapter<>(searchResultModels, R.layout.stb_search_good_item, BR.stbSearchGood, this);
        searchGoodDataBindingAdapter.setDecorator(new SearchResultDecorater());
        recyclerview.setAdapter(searchGoodDataBindingAdapter);
    }
    private List<String> tagsHot=new ArrayList<>();

    private void initData() {
        refreshData();
    }

    private void intEvent() {
        // Sends "search"=1 and the hot keys; a keyword chosen there comes back through
        // onActivityResult.
        etSearchGood.setOnClickListener(v -> {
            Intent intent = new Intent(StbSearchResuletActivity.this, StbSearchActivity.class);
            intent.putExtra("search", 1);
            intent.putStringArrayListExtra("hot_key", (ArrayList<String>) tagsHot);
            startActivityForResult(intent,RESULT_SEARCH);
        });

        // Pull-down reloads from page 1, while pull-up fetches the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
    }

    /**
     * Searches with the current keyword, region and sort flags. On status 1 it replaces the list
     * and shows either the list or the empty view. On any other status it shows the server message
     * and the empty view.
     */
    private void refreshData() {
        page = 1;
        subscribeSearch = STBRetrofitUtils.getMyService()
                .getSearchGoods(page, keyWord, provice_Id, city_id, volume, price)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<StbSearchResultModel>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<StbSearchResultModel>> listBaseCallModel) {
                        // Stopped on both the success and error paths so the refresh indicator
                        // never stays spinning.
                        refreshLayout.finishRefresh();
                        if (listBaseCallModel.getStatus() == 1) {
                            searchResultModels.clear();
                            // A null or empty data list shows the empty view; the earlier clear()
                            // means no items from the previous search remain in the list.
                            if (listBaseCallModel.getData() != null && listBaseCallModel.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);
                                searchResultModels.addAll(listBaseCallModel.getData());
                                searchGoodDataBindingAdapter.notifyDataSetChanged();
                            } else {//空数据
                                recyclerview.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(StbSearchResuletActivity.this, listBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            recyclerview.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Appends the next page without touching the list or empty-view visibility.
     */
    private void loadMoreData() {
        // The next page is requested, and the page advances only when the server answers with
        // status 1. An empty page leaves it advanced until the next refresh resets it to 1.
        final int nextPage = page + 1;
        subscribeSearch = STBRetrofitUtils.getMyService()
                .getSearchGoods(nextPage, keyWord, provice_Id, city_id, volume, price)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<StbSearchResultModel>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<StbSearchResultModel>> listBaseCallModel) {
                        // Called in next and error alike, mirroring finishRefresh in refreshData.
                        refreshLayout.finishLoadmore();
                        if (listBaseCallModel.getStatus() == 1) {
                            page = nextPage;
                            // An empty page shows a toast saying the end was reached and adds
                            // nothing.
                            if (listBaseCallModel.getData() != null && listBaseCallModel.getData().size() > 0) {
                                searchResultModels.addAll(listBaseCallModel.getData());
                                searchGoodDataBindingAdapter.notifyDataSetChanged();
                            } else
                                Toast.makeText(StbSearchResuletActivity.this, "加载到底了", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(StbSearchResuletActivity.this, listBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callback does not touch views after the activity is
        // gone.
        if (subscribeSearch != null && !subscribeSearch.isUnsubscribed()) {
            subscribeSearch.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Gives every bound row a click listener that opens GoodsDetailActivity with that row's
     * goods_id under the "goodsID" extra.
     */
    private class SearchResultDecorater implements MyDataBindingAdapter.Decorator {

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            View view = holder.getBinding().getRoot();
            view.setOnClickListener(v -> {
                // Reads the model at the position captured when the row was bound.
                StbSearchResultModel model = searchResultModels.get(position);
                String goodId = model.getGoods_id();
                Intent intent = new Intent(StbSearchResuletActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsID", goodId);
                startActivity(intent);
            });
        }
    }

    /**
     * Back closes the screen. The three filter taps record the selected filter, restyle the filter
     * bar and set the sort flags. Only sales and price reload directly; the address tap waits for
     * the dialog callback.
     */
    @OnClick({R.id.back, R.id.rl_filter_address, R.id.tv_filter_sale, R.id.rl_filter_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_filter_address:
                curSelectFilter = FILTER_ADDRESS;
                // Clearing the direction means the next price tap starts again at ascending.
                curSelectUpOrDown = "";
                adrSeldialog.showDialog();
                changeFilterTxtStyle();
                break;
            case R.id.tv_filter_sale:
                curSelectFilter = FILTER_SALE;
                changeFilterTxtStyle();
                volume = "1";
                price = null;
                refreshData();
                break;
            case R.id.rl_filter_price:
                curSelectFilter = FILTER_PRICE;
                // The price tap cycles direction. The first tap, or a tap after descending, gives
                // ascending with price "1"; a tap after ascending gives descending with price "2".
                // So three taps send "1", "2", "1".
                if (curSelectUpOrDown.equals("") || curSelectUpOrDown.equals(FILTER_DOWN)) {
                    curSelectUpOrDown = FILTER_UP;
                    ivFilterPrice.setImageResource(R.drawable.search_icon_up);
                    price = "1";
                } else if (curSelectUpOrDown.equals(FILTER_UP)) {
                    curSelectUpOrDown = FILTER_DOWN;
                    ivFilterPrice.setImageResource(R.drawable.search_icon_down);
                    price = "2";
                }
                volume = null;
                changeFilterTxtStyle();
                refreshData();
                break;
        }
    }

    /**
     * Filter and direction identifiers, compared with equals against curSelectFilter and
     * curSelectUpOrDown.
     */
    private String FILTER_ADDRESS = "address_filter";
    private String FILTER_SALE = "sale_filter";
    private String FILTER_PRICE = "price_filter";
    private String FILTER_UP = "up_filter";
    private String FILTER_DOWN = "down_filter";
    /**
     * Empty string means no price direction has been chosen yet.
     */
    private String curSelectUpOrDown = "";

    //点击筛选筛选，改变筛选框选中的样式和图标
    private void changeFilterTxtStyle() {
        tvFilterAddress.setTextColor(getResources().getColor(R.color.c333333));
        tvFilterSale.setTextColor(getResources().getColor(R.color.c333333));
        tvFilterPrice.setTextColor(getResources().getColor(R.color.c333333));

        if (curSelectFilter.equals(FILTER_ADDRESS)) {
            // 价格设置默认图标
            ivFilterPrice.setImageResource(R.drawable.stbsearchpricedefault);
            ivFilterAddress.setImageResource(R.drawable.icon_triangle_red);
            tvFilterAddress.setTextColor(getResources().getColor(R.color.color_F54440));
        } else if (curSelectFilter.equals(FILTER_SALE)) {
            // 价格设置默认图标
            ivFilterPrice.setImageResource(R.drawable.stbsearchpricedefault);

            ivFilterAddress.setImageResource(R.drawable.stbsearchxia);
            tvFilterSale.setTextColor(getResources().getColor(R.color.color_F54440));
        } else if (curSelectFilter.equals(FILTER_PRICE)) {
            ivFilterAddress.setImageResource(R.drawable.stbsearchxia);
            tvFilterPrice.setTextColor(getResources().getColor(R.color.color_F54440));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen applies. It takes the new keyword and
        // reloads page 1, keeping the current region and sort flags.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_SEARCH) {
                keyWord = data.getStringExtra("keyWord");
                etSearchGood.setText(keyWord);
                tagsHot = getIntent().getStringArrayListExtra("hot_key");

                refreshData();
            }
        }
    }}
