/*
 * Shows a pageable list of lines under a banner carousel, inside a collapsing app bar. Two radio
 * buttons open one shared address dialog, and its result becomes the departure or destination
 * filter. A third button opens a search dialog, and its result becomes the sort value. Every
 * filter change calls refreshData, which reloads page 1, while a pull-up calls loadMoreData to
 * append the next page. Both share the page counter, the filter fields and findlineModelList,
 * which the data-binding adapter displays and FindLineDecorator reads by position. App-bar and
 * refresh-state changes go to the parent FirstPageFragment, and row taps depend on
 * Utils.auth_status.
 */
package com.altetia.logisticsShipper.ui.fragment.firstpagerfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.callback.RefreshMultiPurposeListener;
import com.altetia.logisticsShipper.dialog.AddressSelDialog;
import com.altetia.logisticsShipper.dialog.FindLineSearchDialog;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BannerBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.FindCarData;
import com.altetia.logisticsShipper.model.FindCarModel;
import com.altetia.logisticsShipper.ui.ShipLocalAty;
import com.altetia.logisticsShipper.ui.SpecialLineDetailActivity;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.ui.fragment.FirstPageFragment;
import com.altetia.logisticsShipper.util.AppBarStateChangeListener;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class FindLineFragment extends Fragment {


    @BindView(R.id.bagbanner)
    BGABanner bagbanner;

    @BindView(R.id.rb_place_first)
    RadioButton rbPlaceFirst;

    @BindView(R.id.rb_place_end)
    RadioButton rbPlaceEnd;

    @BindView(R.id.rb_search)
    RadioButton rbSearch;

    @BindView(R.id.rg_search)
    RadioGroup rgSearch;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    public String type;
    public String length;
    private PopupWindow popupWindow;
    /**
     * Number of the last requested page. refreshData sets it to 1, and loadMoreData increments it
     * before the request and decrements it when the request fails.
     */
    private int page;
    /**
     * The adapter and the decorator share this one list instance, so changes only show after
     * notifyDataSetChanged.
     */
    private List<FindCarModel> findlineModelList;
    private MyDataBindingAdapter<FindCarModel> findlineModelMyDataBindingAdapter;
    private AddressSelDialog adrSeldialog;

    /**
     * Last app-bar state reported by the offset listener registered in initEvent.
     */
    public AppBarStateChangeListener.State state;
    //根据省市区查找线路
    public String star_province,star_city,star_county,end_province,end_city,end_county;
    //搜索对话框
    private FindLineSearchDialog findLineSearchDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_line, container, false);
        // Binding must run before initView, initData and initEvent, because each of them touches
        // the annotated views.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    private void initView() {
        // The stored local city only sets the label. star_city and the other filter fields stay
        // null, so the first refreshData sends no departure filter.
        rbPlaceFirst.setText(Utils.SPGetString(getActivity(), "local_city", "出发地"));

        //轮播
        bagbanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // A banner with no image object loads an empty URL instead of dereferencing null.
                // Otherwise its og field is used.
                GlideUtil.LoadImg(getActivity(), itemView, model.getImg_url()==null?"":model.getImg_url().getOg(), R.drawable.banner);
                itemView.setOnClickListener(v -> {
                    // Type "1" opens the URL in WebActivity only when the URL is non-empty, and
                    // type "2" opens ShipLocalAty. Any other type leaves the tap without effect.
                    if ("1".equals(model.getType())&&!TextUtils.isEmpty(model.getUrl_value())){//1:链接跳转
                        Intent intent=new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url",model.getUrl_value());
                        intent.putExtra("title","详情");
                        startActivity(intent);
                    }else if ("2".equals(model.getType())){
                        startActivity(new Intent(getActivity(), ShipLocalAty.class));
                    }
                });
            }
        });
        //线路适配器，8为数据绑定变量id
        findlineModelList = new ArrayList<>();
        // The adapter holds this same list instance, so refreshData and loadMoreData change it in
        // place and then notify the adapter instead of building a new one.
        findlineModelMyDataBindingAdapter = new MyDataBindingAdapter<>(findlineModelList, R.layout.item_find_line, BR.findLineModel,getActivity());
        findlineModelMyDataBindingAdapter.setDecorator(new FindLineDecorator());

        recyclerview.setAdapter(findlineModelMyDataBindingAdapter);
    }

    private void initEvent() {
        adrSeldialog = new AddressSelDialog(getActivity(), new AddressSelDialog.SelAddrResult() {
            @Override
            public void addrResult(Map<String, AddrItemBean> selAddrInfos, String selAddrString) {
                // The dialog's map is keyed by FLAG_PROVINCE, FLAG_CITY and FLAG_DISTRICT, and
                // only the finest selected level is kept: a city clears the province, and a
                // district clears the province and the city. Example: province P with city C and
                // no district ends as province null, city set to C's id and districe null, so the
                // label below is "" + C's name + "", which is C's name alone.
                if (selAddrInfos.get(FLAG_PROVINCE)!=null){
                    province=selAddrInfos.get(FLAG_PROVINCE).getId();
                    provinceName=selAddrInfos.get(FLAG_PROVINCE).getName();
                }
                if (selAddrInfos.get(FLAG_CITY) != null) {
                    city = selAddrInfos.get(FLAG_CITY).getId();
                    cityName = selAddrInfos.get(FLAG_CITY).getName();
                    province = null;
                    provinceName = "";
                } else {
                    city = null;
                    cityName = "";
                }

                if (selAddrInfos.get(FLAG_DISTRICT) != null) {
                    districe = selAddrInfos.get(FLAG_DISTRICT).getId();
                    districeName = selAddrInfos.get(FLAG_DISTRICT).getName();
                    province = null;
                    provinceName = "";
                    city = null;
                    cityName = "";
                } else {
                    districe = null;
                    districeName = "";
                }
                // The checked radio button tells which end the selection belongs to, so this
                // relies on the tapped button still being checked when the result arrives. With
                // neither button checked, only the id fields above change before the reload.
                switch (rgSearch.getCheckedRadioButtonId()){
                    case R.id.rb_place_first:
                        //出发地
                        star_province = province;
                        star_city = city;
                        star_county = districe;
                        // When all three ids are null, the button returns to its placeholder text
                        // and dark colour. Otherwise it shows the kept name in the highlight
                        // colour.
                        if (province == null && city == null && districe == null) {
                            rbPlaceFirst.setText("出发地");
                            rbPlaceFirst.setTextColor(getResources().getColor(R.color.c333333));
                        } else {
                            rbPlaceFirst.setText(provinceName + cityName + districeName);
                            rbPlaceFirst.setTextColor(getResources().getColor(R.color.color_F54440));
                        }
                        break;
                    case R.id.rb_place_end:
                        //目的地
                        end_province = province;
                        end_city = city;
                        end_county = districe;
                        if (province == null && city == null && districe == null) {
                            rbPlaceEnd.setText("目的地");
                            rbPlaceEnd.setTextColor(getResources().getColor(R.color.c333333));
                        } else {
                            rbPlaceEnd.setText(provinceName + cityName + districeName);
                            rbPlaceEnd.setTextColor(getResources().getColor(R.color.color_F54440));
                        }
                        break;
                }
                // Any change to either end reloads from page 1 with the new filters.
                refreshData();
            }
        });
        adrSeldialog.setSupportAll(true);
        //对话框消失监听
        adrSeldialog.getRealDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unchecks the button that opened the dialog and then clears the group, so the
                // next tap on either button starts from an unchecked state.
                switch (rgSearch.getCheckedRadioButtonId()){
                    case R.id.rb_place_first:
                        rbPlaceFirst.setChecked(false);
                        break;
                    case R.id.rb_place_end:
                        rbPlaceEnd.setChecked(false);
                        break;
                }
                rgSearch.clearCheck();
            }
        });

        //搜索
        findLineSearchDialog = new FindLineSearchDialog(getActivity(), new FindLineSearchDialog.SearchResult() {
            @Override
            public void addResult(String stringResult) {
                // An empty result changes neither sort nor the flag, so the previous sort stays in
                // use.
                if (!TextUtils.isEmpty(stringResult)){
                    gaijiSearchSelected = true;
                    sort = stringResult;
                    refreshData();
                }
            }
        });
        //对话框消失监听
        findLineSearchDialog.getRealDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The search button never stays checked. Its colour alone shows whether a
                // non-empty search result has been applied.
                rgSearch.clearCheck();
                rbSearch.setChecked(false);
                if (gaijiSearchSelected){
                    rbSearch.setTextColor(getResources().getColor(R.color.color_F54440));
                }else {
                    rbSearch.setTextColor(getResources().getColor(R.color.c333333));
                }
            }
        });
        //选择事件
        rbPlaceFirst.setOnClickListener(v -> rbcheckedState(rbPlaceFirst));
        rbPlaceEnd.setOnClickListener(v -> rbcheckedState(rbPlaceEnd));
        // Unlike the two address buttons, the search button only shows its dialog and leaves the
        // checked state to the dismiss listener.
        rbSearch.setOnClickListener(v -> findLineSearchDialog.showDialog());

        // Both the pull-down and the pull-up request use the current filter fields and sort.
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshData());//下拉刷新
        refreshLayout.setOnLoadmoreListener(refreshlayout -> loadMoreData());//上拉加载

        //监听AppbBar是否拉伸或闭合
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Both branches cast getParentFragment to FirstPageFragment, so this fragment must
                // be hosted as its child. States other than EXPANDED and COLLAPSED are stored but
                // change nothing else.
                FindLineFragment.this.state = state;
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    ((FirstPageFragment) getParentFragment()).setToolBarSelecterWhite();
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    ((FirstPageFragment) getParentFragment()).setToolBarSelecterRed();
                }
            }
        });

        refreshLayout.setOnMultiPurposeListener(new RefreshMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // The parent's top title is hidden while the user drags to refresh or to load
                // more. It is shown again only once the layout returns to RefreshState.None.
                if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.PullToUpLoad) {
                    ((FirstPageFragment) getParentFragment()).hideTopTitle();
                } else if (newState == RefreshState.None) {
                    ((FirstPageFragment) getParentFragment()).showTopTitle();
                }
            }
        });


    }

    private void initData() {

        // Both requests start here and complete independently of each other.
        refreshData();
        loadBannerData();
    }
    /**
     * Sent unchanged as the second argument of every getLineList call, and nothing in this class
     * changes it.
     */
    private int used=0;
    /**
     * Starts as "0" and is replaced only by a non-empty search result.
     */
    public String sort="0";
    private Subscription subscribeFindsLineList;
    private Subscription subscribeFindsGoodsList;
    /*刷新数据*/
    private void refreshData() {
        // A refresh always restarts at page 1 and drops whatever pages loadMoreData had added.
        page = 1;
        subscribeFindsLineList = RetrofitUtils.getMyService().
                getLineList(page, used,star_city,end_city,star_province,end_province,star_county,end_county,sort).
                compose(RetrofitUtils.schedulersTransformer()).
                subscribe(new ProgressSubscriber<BaseCallModel<FindCarData>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FindCarData> findCarDataBaseCallModel) {
                        //关闭下拉
                        refreshLayout.finishRefresh();
                        // The pull indicator is stopped before the status check, so it closes even
                        // when the server reports failure. Only status 1 counts as success; any
                        // other status shows the server's message and keeps the old list.
                        if (findCarDataBaseCallModel.getStatus() == 1) {

                            FindCarData findCarData = findCarDataBaseCallModel.getData();
                            // The list is cleared even when data is null, so a successful reply
                            // without data leaves an empty list rather than stale rows. When data
                            // is present, getList must not be null, because addAll would throw.
                            findlineModelList.clear();
                            if (findCarData != null) {
                                findlineModelList.addAll(findCarData.getList());
                            }
                            findlineModelMyDataBindingAdapter.notifyDataSetChanged();

                        }else {
                            Toast.makeText(getActivity(), findCarDataBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        refreshLayout.finishRefresh();
                        super.error(e);
                    }
                });
        page = 1;

    }
    /*加载更多*/
    private void loadMoreData() {

        // The page is advanced before the request, and the failure paths below step it back, so
        // the next pull-up asks for the same page again. Example: after a refresh page is 1, a
        // pull-up requests 2, and if that fails page returns to 1.
        page++;

        subscribeFindsLineList = RetrofitUtils.getMyService().
                getLineList(page, used,star_city,end_city,star_province,end_province,star_county,end_county,sort).
                compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<FindCarData>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FindCarData> findCarDataBaseCallModel) {

                        refreshLayout.finishLoadmore();
                        if (findCarDataBaseCallModel.getStatus()==1){
                            FindCarData findCarData = findCarDataBaseCallModel.getData();
                            // A missing or empty page leaves the list unchanged and only shows a
                            // toast. In this case page keeps its advanced value.
                            if (findCarData != null && findCarData.getList() != null && findCarData.getList().size() > 0) {

                                findlineModelList.addAll(findCarData.getList());
                                findlineModelMyDataBindingAdapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(getActivity(), "加载到底了", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            page--;
                            Toast.makeText(getActivity(), findCarDataBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        refreshLayout.finishLoadmore();
                        // Network and parsing errors roll the page back the same way a non-1
                        // status does.
                        page--;
                        super.error(e);
                    }
                });
    }
    /*轮播*/
    private Subscription subscribeBanner;
    private void loadBannerData() {
        // Uses the same scheduler transform and progress subscriber as the line requests, but
        // defines no error handler of its own.
        subscribeBanner = RetrofitUtils.getMyService().getBannerList().
                compose(RetrofitUtils.schedulersTransformer()).
                subscribe(new ProgressSubscriber<BaseCallModel<List<BannerBean>>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<List<BannerBean>> listBaseCallModel) {
                        if(listBaseCallModel.getStatus()==1){
                            List<BannerBean> data = listBaseCallModel.getData();
                            ArrayList<String> al = new ArrayList<>();
                            ArrayList<String> al1=new ArrayList<>();
                            // Only status 1 updates the carousel, and data must then be non-null
                            // because size() is read directly.
                            for (int i = 0; i < data.size(); i++) {
                                al.add(data.get(i).getImg_url()==null?"":data.get(i).getImg_url().getOg());
                                al1.add("");
                            }
                            // The banner models go straight to setData, paired with one empty
                            // caption per model so both lists have the same length. fillBannerItem
                            // above then reads each model's image and click target.
                            bagbanner.setData(data,al1);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops pending line or banner callbacks from touching refreshLayout, the
        // adapter or the banner after their views are gone.
        super.onDestroyView();
        //取消订阅
        if (subscribeFindsLineList != null && !subscribeFindsLineList.isUnsubscribed()) {
            subscribeFindsLineList.unsubscribe();
        }

        if (subscribeBanner != null && !subscribeBanner.isUnsubscribed()) {
            subscribeBanner.unsubscribe();
        }
    }



    //-------------------三类选择事件-----------------------
    private void rbcheckedState(RadioButton rbPlaceFirst) {
        // The parameter hides the field of the same name and stands for whichever place button was
        // tapped. Clearing the group first leaves at most the tapped button checked, and a second
        // tap while the dialog is open closes it instead of reopening it.
        rgSearch.clearCheck();
        if (adrSeldialog.isDialogShowing()) {
            adrSeldialog.dialogDismiss();
            rbPlaceFirst.setChecked(false);
        } else {
            adrSeldialog.showDialog();
            rbPlaceFirst.setChecked(true);
        }
    }
    /**
     * Keys into the map that AddressSelDialog passes to addrResult.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    private String provinceName, cityName, districeName;
    /**
     * Hold the latest address selection. addrResult copies the ids into the start or end filter
     * fields according to the checked button.
     */
    private String province, city, districe;
    /**
     * Set when a non-empty search result arrives, and read only to colour the search button.
     */
    private boolean gaijiSearchSelected;

    /**
     * Runs for every bound row and reads its model from findlineModelList by position. Because
     * rows are recycled, both colour branches set every colour and icon, and the place texts are
     * either filled or blanked. This way no row keeps another row's styling.
     */
    private class FindLineDecorator implements MyDataBindingAdapter.Decorator{

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            ViewDataBinding binding = holder.getBinding();
            final View view = binding.getRoot();
            final FindCarModel findCarModel = findlineModelList.get(position);
            TextView tvStartCity = view.findViewById(R.id.textView15);
            TextView tvStartCountry = view.findViewById(R.id.textView25);
            TextView tvEndCity = view.findViewById(R.id.textView16);
            TextView tvEndCountry = view.findViewById(R.id.textView26);
            TextView textView14 = view.findViewById(R.id.textView14);
            TextView textView17 = view.findViewById(R.id.textView17);
            TextView textView18 = view.findViewById(R.id.textView18);
            TextView tvAddress = view.findViewById(R.id.textView19);
            TextView tvDis = view.findViewById(R.id.textView20);
            ImageView imgLine = view.findViewById(R.id.imageView12);
            // Rows with res 1 are drawn in grey with the "_d" icons, others in the layout's colours.
            if (findCarModel.getRes() ==1){
                setTextColorRes(tvStartCity);
                setTextColorRes(tvStartCountry);
                setTextColorRes(tvEndCity);
                setTextColorRes(tvEndCountry);
                setTextColorRes(textView14);
                setTextColorRes(textView17);
                setTextColorRes(textView18);
                setTextColorRes(tvAddress);
                setTextColorRes(tvDis);
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location_d), null, null, null);
                imgLine.setImageResource(R.mipmap.icon_point_little_d);
            } else {
                // A reused row gets back the layout's colours, dot and no icon.
                tvStartCity.setTextColor(getResources().getColor(R.color.c333333));
                tvStartCountry.setTextColor(getResources().getColor(R.color.c333333));
                tvEndCity.setTextColor(getResources().getColor(R.color.c333333));
                tvEndCountry.setTextColor(getResources().getColor(R.color.c333333));
                textView14.setTextColor(getResources().getColor(R.color.c333333));
                textView17.setTextColor(getResources().getColor(R.color.c666666));
                textView18.setTextColor(getResources().getColor(R.color.c666666));
                tvAddress.setTextColor(getResources().getColor(R.color.c666666));
                tvDis.setTextColor(getResources().getColor(R.color.c666666));
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                imgLine.setImageResource(R.drawable.part_dot_red);
            }
            final List<FindCarModel.LineBean> line = findCarModel.getLine();
            // Only the last entry of getLine() fills the row, so getLine() must be non-null. An
            // empty list blanks the four place texts so a recycled row shows nothing stale.
            if (line.size() > 0) {
                FindCarModel.LineBean lineBean = line.get(line.size()-1);
                // Each province, city and county name passes through Utils.stringSub with 3.
                // Utils.subLineTvSetting then lays the names into the city and county views for
                // that end.
                Utils.subLineTvSetting(tvStartCity, tvStartCountry, Utils.stringSub(lineBean.getStar_province_name(), 3), Utils.stringSub(lineBean.getStar_city_name(), 3),
                        Utils.stringSub(lineBean.getStar_county_name(), 3));
                Utils.subLineTvSetting(tvEndCity, tvEndCountry, Utils.stringSub(lineBean.getEnd_province_name(), 3), Utils.stringSub(lineBean.getEnd_city_name(), 3),
                        Utils.stringSub(lineBean.getEnd_county_name(), 3));
            }else {
                tvStartCity.setText("");
                tvStartCountry.setText("");
                tvEndCity.setText("");
                tvEndCountry.setText("");
            }
            //跳转到详细界面
            view.setOnClickListener(v -> {
                //判断认证状态，加载不同界面
                if (Utils.auth_status == 2) {
                    //待认证
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status != 3) {
                    //未认证
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                } else {
                    // Only auth_status 3 reaches this branch; status 2 and every other status stop
                    // at a dialog. A row with res 0 is greyed at once, matching how res 1 rows are
                    // drawn on bind.
                    if (findCarModel.getRes() == 0) {
                        //颜色改变
                        setTextColorRes(tvStartCity);
                        setTextColorRes(tvStartCountry);
                        setTextColorRes(tvEndCity);
                        setTextColorRes(tvEndCountry);
                        setTextColorRes(textView14);
                        setTextColorRes(textView17);
                        setTextColorRes(textView18);
                        setTextColorRes(tvAddress);
                        setTextColorRes(tvDis);
                        tvAddress.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location_d), null, null, null);
                        imgLine.setImageResource(R.mipmap.icon_point_little_d);
                    }
                    Intent intent = new Intent(getActivity(), SpecialLineDetailActivity.class);
                    // The detail screen gets province and city ids from the same last line entry
                    // but no county. The row's id is always sent.
                    if (line.size() > 0) {
                        FindCarModel.LineBean lineBean = line.get(line.size()-1);
                        intent.putExtra("star_province", lineBean.getStar_province());
                        intent.putExtra("star_city", lineBean.getStar_city());
                        intent.putExtra("end_province", lineBean.getEnd_province());
                        intent.putExtra("end_city", lineBean.getEnd_city());
                    }
                    intent.putExtra("id", findCarModel.getId());
                    startActivity(intent);
                }
            });
            ImageView imgTel = view.findViewById(R.id.img_tel);
            imgTel.setOnClickListener( v -> {
                // Showing the phone number uses the same auth_status check as opening the detail
                // screen.
                if (Utils.auth_status == 2) {
                    //待认证
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status != 3) {
                    //未认证
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                } else {
                    // The number is shown first, and only the dialog's success callback opens the
                    // dialer. ACTION_DIAL fills in the number without placing the call.
                    ShowInfoDialog infoDialog=new ShowInfoDialog(getActivity(),"联系电话\n"+findCarModel.getMobile());
                   infoDialog.setListener(new ShowInfoDialog.IListener() {
                       @Override
                       public void success() {
                           Intent intent = new Intent(Intent.ACTION_DIAL);
                           Uri data = Uri.parse("tel:" + findCarModel.getMobile());
                           intent.setData(data);
                           getActivity().startActivity(intent);
                       }
                   });
                   infoDialog.show();
                }
            });
                //判断是否显示下面箭头
                if (findCarModel.getLine().size() > 0) {

                    // imgLine is hidden when all six start and end names of the last entry are
                    // empty, and shown otherwise. A recycled row needs the explicit VISIBLE.
                    String mstar_provice_name = findCarModel.getLine().get(findCarModel.getLine().size() - 1).getStar_province_name();
                    String mstar_city_name = findCarModel.getLine().get(findCarModel.getLine().size() - 1).getStar_city_name();
                    String mstar_county_name = findCarModel.getLine().get(findCarModel.getLine().size() - 1).getStar_county_name();
                    String mend_provice_name = findCarModel.getLine().get(findCarModel.getLine().size() - 1).getEnd_province_name();
                    String mend_city_name = findCarModel.getLine().get(findCarModel.getLine().size() - 1).getEnd_city_name();
                    String mend_county_name = findCarModel.getLine().get(findCarModel.getLine().size() - 1).getEnd_county_name();
                    if (TextUtils.isEmpty(mstar_provice_name) && TextUtils.isEmpty(mstar_city_name) && TextUtils.isEmpty(mstar_county_name)
                            && TextUtils.isEmpty(mend_provice_name) && TextUtils.isEmpty(mend_city_name) && TextUtils.isEmpty(mend_county_name)) {
                        imgLine.setVisibility(View.GONE);
                    } else {
                        imgLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no line entries at all, imgLine is also hidden.
                    imgLine.setVisibility(View.GONE);
                }


        }
        /**
         * Always the same opaque grey. It is used for rows bound with res 1 and for res 0 rows
         * tapped through to the detail screen.
         */
        private void setTextColorRes(TextView textView){
            textView.setTextColor(Color.parseColor("#FF999999"));
        }
    }
}
