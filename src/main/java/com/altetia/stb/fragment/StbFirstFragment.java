/*
 * Builds a home screen from one paged request: an image banner, a four-column icon grid and a
 * two-column goods list inside a pull-to-refresh layout. refreshData resets to page 1 and replaces
 * the banner, icons, goods and search hint from the response. loadMoreData asks for the next page
 * and only appends its goods. Both adapters hold the same lists that the requests refill, and the
 * two decorator classes use the row position to read those lists for text and click targets. Taps
 * on the header images, search bar and rows open other activities.
 */
package com.altetia.stb.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.ui.AuthenticationInfoActivity;
import com.altetia.logisticsShipper.ui.SecureWebViewAty;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.HintDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.stb.activity.AllIndustryActivity;
import com.altetia.stb.activity.GoodsDetailActivity;
import com.altetia.stb.activity.GoodsProvideActivity;
import com.altetia.stb.activity.IssuePruchasingdemandActivity;
import com.altetia.stb.activity.ProcurementDemandListActivity;
import com.altetia.stb.activity.StbSearchActivity;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.FirstPageModel;
import com.altetia.stb.util.TextUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class StbFirstFragment extends Fragment {

    public static String TAG = StbFirstFragment.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.bag_banner)
    BGABanner bagBanner;
    @BindView(R.id.grid_recycler_view)
    RecyclerView gridRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.iv_fa_bu)
    ImageView ivFaBu;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.iv_partner)
    ImageView ivPartner;
    /**
     * These lists are created in initView and passed to the banner and adapters, so the response
     * handlers must clear and refill them rather than assign new lists, or the views would keep
     * showing the old instances.
     */
    private ArrayList<FirstPageModel.ImgBean> imgBeans;
    private ArrayList<FirstPageModel.GoodsBean> goodsBeans;
    private ArrayList<FirstPageModel.IconBean> iconBeans;
    /**
     * Always empty; it goes to the banner as its second data list next to imgBeans.
     */
    private ArrayList<String> strings;
    private List<String> keywords;


    private MyDataBindingAdapter<FirstPageModel.IconBean> iconBeanMyDataBindingAdapter;
    private MyDataBindingAdapter<FirstPageModel.GoodsBean> goodsBeanMyDataBindingAdapter;
    /**
     * Last page requested: refresh sets it to 1, load-more adds 1 before the call and takes 1 back
     * if the call fails, so a failed page is asked for again on the next pull.
     */
    private int page;
    /**
     * Holds only the most recent request's subscription, which is the one onDestroyView cancels.
     */
    private Subscription subscribe;
    /**
     * Last successful first-page response; stays null until one arrives, and the search-bar click
     * checks for that.
     */
    private FirstPageModel data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stb_first, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData starts the first request and wires the refresh listeners; initView creates the
        // lists and adapters the response handler fills, so they have to exist before that handler
        // runs.
        initData();

        initView();


        initEvent();
    }

    private void initView() {
        imgBeans = new ArrayList<>();
        strings = new ArrayList<>();
        // Each banner page loads its image from the bean's URL through GlideUtil.
        bagBanner.setAdapter(new BGABanner.Adapter<ImageView, FirstPageModel.ImgBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, FirstPageModel.ImgBean model, int position) {
                GlideUtil.LoadImg(getActivity(), itemView, model.getUrl());
            }
        });

        iconBeans = new ArrayList<>();
        // Rows are bound by data binding to the iconModel variable; MyIconDecorator then adds the
        // per-row image and click handling.
        iconBeanMyDataBindingAdapter = new MyDataBindingAdapter<>(iconBeans, R.layout.firstpage_icon_item,
                BR.iconModel, getActivity());
        iconBeanMyDataBindingAdapter.setDecorator(new MyIconDecorator());

        gridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        gridRecyclerView.setAdapter(iconBeanMyDataBindingAdapter);
        // Nested scrolling is switched off on both grids so they scroll with the enclosing
        // NestedScrollView instead of on their own.
        gridRecyclerView.setNestedScrollingEnabled(false);


        goodsBeans = new ArrayList<>();

        goodsBeanMyDataBindingAdapter = new MyDataBindingAdapter<>(goodsBeans, R.layout.stb_firstpage_preference_goods_item,
                BR.goodsModel, getActivity());
        goodsBeanMyDataBindingAdapter.setDecorator(new MyGoodsDecorator());


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(goodsBeanMyDataBindingAdapter);
        recyclerView.setNestedScrollingEnabled(false);


        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                // With two columns an odd position is the right-hand cell: position 3 gets a dp_5
                // left gap and a dp_5 bottom gap, position 2 only the bottom gap, which leaves one
                // gap between the columns.
                if (parent.getChildLayoutPosition(view) % 2 == 1) {
                    outRect.left = width;
                    outRect.bottom = width;
                } else {
                    outRect.bottom = width;
                }

            }
        });
    }

    private void initData() {
        refreshData();

        // Pull-down reloads page 1, and pull-up appends the next page of goods.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshData();
        });

        //上拉加载
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            loadMoreData();
        });
    }

    private void initEvent() {
        tvSearchBar.setOnClickListener(view -> {
            Intent intentSearch = new Intent(getActivity(), StbSearchActivity.class);
            // Passes the hot keywords to the search screen, or null when no first-page response
            // has arrived yet; the cast holds only if getKeywords returns an ArrayList.
            intentSearch.putStringArrayListExtra("hot_key", data != null ? (ArrayList<String>) data.getKeywords() : null);
            startActivity(intentSearch);
        });

        ivFaBu.setOnClickListener(view -> {

            startActivity(new Intent(getActivity(), IssuePruchasingdemandActivity.class));
        });

        ivHot.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ProcurementDemandListActivity.class));


        });

        ivPartner.setOnClickListener(view -> {
            // Any status other than 3 shows the authentication prompt; only status 3 opens the web
            // page.
            if (Utils.auth_status != 3) {
                //去认证
                showAuthDiaolg();
            } else {
                // The page URL is the shared base URL plus a fixed path, and the web activity gets
                // it with a fixed title.
                String url = MyHttp.BASE_URL + "common/addPartnerWeb";
                Intent intentInsurance = new Intent(getActivity(), SecureWebViewAty.class);
                intentInsurance.putExtra("url", url);
                intentInsurance.putExtra("title", "合伙人加盟");
                startActivity(intentInsurance);

            }

        });

        ivBack.setOnClickListener(view -> {
            getActivity().finish();

        });

    }

    private void refreshData() {
        // Refresh always starts from page 1, so whatever earlier load-more calls appended is
        // replaced below.
        page = 1;
        subscribe = STBRetrofitUtils.getMyService().getFirstPageData(page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<FirstPageModel>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FirstPageModel> firstPageModelBaseCallModel) {
                        refreshLayout.finishRefresh();
                        // Only status 1 updates the screen; any other status leaves the lists as
                        // they were and shows the server message.
                        if (firstPageModelBaseCallModel.getStatus() == 1) {
                            data = firstPageModelBaseCallModel.getData();

                            //banner
                            imgBeans.clear();
                            imgBeans.addAll(data.getImg());
                            // With zero or one image, auto-play and swiping are turned off; with
                            // two or more both are turned on.
                            if (imgBeans != null && imgBeans.size() <= 1) {
                                bagBanner.setAutoPlayAble(false);
                                bagBanner.setAllowUserScrollable(false);
                            } else {
                                bagBanner.setAutoPlayAble(true);
                                bagBanner.setAllowUserScrollable(true);
                            }
                            bagBanner.setData(imgBeans, strings);


                            //顶部住下icons
                            iconBeans.clear();
                            iconBeans.addAll(data.getIcon());

                            // Adds a trailing entry with an empty image after the server's icons,
                            // so 7 icons give 8 cells, and MyIconDecorator treats that last index
                            // as the one that opens AllIndustryActivity.
                            FirstPageModel.IconBean iconBean = new FirstPageModel.IconBean();
                            iconBean.setCategory_name("全部行业");
                            iconBean.setCategory_img("");
                            iconBeans.add(iconBean);
                            iconBeanMyDataBindingAdapter.notifyDataSetChanged();

                            //偏好商品
                            goodsBeans.clear();
                            goodsBeans.addAll(data.getGoods());
                            goodsBeanMyDataBindingAdapter.notifyDataSetChanged();

                            //热词
                            keywords = data.getKeywords();
                            // The first hot keyword becomes the search bar hint; with no keywords
                            // the hint is left unchanged.
                            if (keywords != null && keywords.size() > 0) {
                                tvSearchBar.setHint(keywords.get(0));
                            }


                        } else {
                            Toast.makeText(getActivity(), firstPageModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void loadMoreData() {
        // Raised before the call so the request asks for the next page, for example 2 after a
        // refresh.
        page = page + 1;
        subscribe = STBRetrofitUtils.getMyService().getFirstPageData(page)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<FirstPageModel>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FirstPageModel> firstPageModelBaseCallModel) {
                        refreshLayout.finishLoadmore();
                        // On a non-1 status the page number goes back down so the same page is
                        // asked for again; the goods list is left as it is.
                        if (firstPageModelBaseCallModel.getStatus() != 1) {
                            page = page - 1;
                            Toast.makeText(getActivity(), firstPageModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        FirstPageModel data = firstPageModelBaseCallModel.getData();

                        // Appends the new page's goods without clearing, unlike refreshData.
                        goodsBeans.addAll(data.getGoods());
                        goodsBeanMyDataBindingAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        refreshLayout.finishLoadmore();
                        // A network or parse error also takes the page number back, matching the
                        // status-failure path.
                        page = page - 1;

                    }
                });
    }


    /**
     * Formats each goods row's price and makes the whole row open the goods detail for that
     * position.
     */
    private class MyGoodsDecorator implements MyDataBindingAdapter.Decorator {

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            View view = holder.getBinding().getRoot();
            TextView tvPrice = ((TextView) view.findViewById(R.id.tv_price));
            String price = goodsBeans.get(position).getPrice();
            // Puts the currency sign before the server price string and passes it with the value
            // 13 to TextUtils.dealTextPrice.
            tvPrice.setText(TextUtils.dealTextPrice("¥" + price, 13));

            // The lambda captures the bind-time position and reads the goods id from goodsBeans
            // when tapped.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                String goodsID = goodsBeans.get(position).getGoods_id();
                intent.putExtra("goodsID", goodsID);
                getActivity().startActivity(intent);
            });

        }
    }

    /**
     * Gives the last icon cell, the entry added in refreshData, a bundled image and the
     * all-industries action; every other cell opens GoodsProvideActivity with that category's name
     * and id.
     */
    private class MyIconDecorator implements MyDataBindingAdapter.Decorator {

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            View view = holder.getBinding().getRoot();
            ImageView ivIcon = (ImageView) view.findViewById(R.id.imageView12);
            // Only the last cell gets its image set here; the other cells take theirs from the
            // data binding layout.
            if (position == iconBeans.size() - 1) {
                Glide.with(getActivity()).load(R.mipmap.sy_quanbu).into(ivIcon);
            }
            view.setOnClickListener(v -> {
                if (position == iconBeans.size() - 1) {
                    //全部行业
                    Intent intent = new Intent(getActivity(), AllIndustryActivity.class);
                    getActivity().startActivity(intent);


                } else {
                    Intent intent = new Intent(getActivity(), GoodsProvideActivity.class);
                    String cateName = iconBeans.get(position).getCategory_name();
                    String id = iconBeans.get(position).getId();
                    intent.putExtra("leftName", cateName);
                    intent.putExtra("partner_id", id);
                    getActivity().startActivity(intent);


                }

            });

        }
    }

    /**
     * Status 2 shows DialogUtil's dialog; any other status shows a hint dialog whose confirm
     * button opens AuthenticationInfoActivity.
     */
    private void showAuthDiaolg() {
        if (Utils.auth_status == 2) {
            DialogUtil.showDialogTwo(getActivity());

        } else {
            HintDialog dialog = new HintDialog(getActivity(), "温馨提醒", "您的账户未认证，请您先认证", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), AuthenticationInfoActivity.class));
                }
            });
            dialog.show();
            // Button labels are set after show().
            dialog.setBtnText("先逛逛", "马上认证");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only the latest request if it is still running, so its callbacks do not touch
        // views after they are gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}
