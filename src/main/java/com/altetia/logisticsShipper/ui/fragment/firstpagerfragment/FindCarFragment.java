/*
 * Shows a paged car list that can be refreshed by pulling, under a collapsing header with an image
 * banner, and lets the user filter it by start place, destination, car type and length, and one
 * more search value. onCreateView binds the views, builds the banner and list adapter, loads the
 * first page and the banners, and then wires the dialogs and listeners. Each filter dialog writes
 * its choice into fields such as star_city, end_county, type, length or is_kong and then calls
 * refreshData, which sends all of those fields with page 1. loadMoreData sends the same fields
 * with the next page. The fragment must be a child of FirstPageFragment, because app bar and
 * refresh state changes are passed up to it, and row styling and row and phone taps are handled by
 * the inner decorator.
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
import com.altetia.logisticsShipper.dialog.CarTypeDialog;
import com.altetia.logisticsShipper.dialog.FindCarSearchDialog;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BannerBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.FindCarData;
import com.altetia.logisticsShipper.model.FindCarModel;
import com.altetia.logisticsShipper.ui.HomeMapListActivity;
import com.altetia.logisticsShipper.ui.ShipLocalAty;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.ui.fragment.FirstPageFragment;
import com.altetia.logisticsShipper.ui.newactivity.DriverDetailsActivity;
import com.altetia.logisticsShipper.util.AppBarStateChangeListener;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 找车
 * A simple {@link Fragment} subclass.
 */
public class FindCarFragment extends Fragment {

    @BindView(R.id.iv_map_list)
    ImageView ivMapList;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.bagbanner)
    BGABanner bagbanner;
    @BindView(R.id.rb_place_first)
    RadioButton rbPlaceFirst;
    @BindView(R.id.rb_place_end)
    RadioButton rbPlaceEnd;
    @BindView(R.id.rb_type_car)
    RadioButton rbTypeCar;
    @BindView(R.id.rb_search)
    RadioButton rbSearch;
    @BindView(R.id.rg_search)
    RadioGroup rgSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * One dialog serves both the start place and the destination; addrResult decides which one
     * gets the pick from the radio button that is checked at that moment.
     */
    private AddressSelDialog adrSeldialog;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last state reported by the app bar offset listener; it is null until the first report
     * arrives.
     */
    public AppBarStateChangeListener.State state;
    /**
     * Holds whichever car-list request was started last, by refreshData or loadMoreData, and
     * onDestroyView cancels that one.
     */
    private Subscription subscribeFindsCarList;
    private Subscription subscribeBanner;
    /**
     * Backing list given to the adapter. It is filled in place with clear and addAll and never
     * replaced, because the adapter and the decorator both index this same instance by position.
     */
    private ArrayList<FindCarModel> findCarModelArrayList;
    private MyDataBindingAdapter<FindCarModel> findCarModelMyDataBindingAdapter;
    /**
     * Page number of the most recent car-list request; refreshData sets it to 1 and loadMoreData
     * moves it.
     */
    private int page;
    private CarTypeDialog carTypeDialog;

    /**
     * Car type and length ids from the car-type dialog, sent as they are, so empty strings are
     * passed on when the dialog returns none.
     */
    public String type, length;
    /**
     * Value from the search dialog, sent as the last argument of every car-list request; only a
     * non-empty result replaces it.
     */
    private String is_kong;
    /**
     * Drives only the car-type button's colour when its dialog closes.
     */
    private boolean carTypesearchSelected;
    private FindCarSearchDialog findCarSearchDialog;
    /**
     * Drives only the search button's colour when its dialog closes; once set it stays true.
     */
    private boolean gaijiSearchSelected;
    /**
     * Filter ids for the two ends. After a city or district pick, only one id of each trio is
     * non-null.
     */
    public String star_province, star_city, star_county, end_province, end_city, end_county;
    /**
     * Keys into the map that AddressSelDialog passes to addrResult.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    /**
     * Scratch fields for the latest address pick, copied into star_* or end_* depending on the
     * checked button.
     */
    private String province;
    private String provinceName;
    private String cityName;
    private String city;
    private String districe;
    private String districeName;
    /**
     * Sent as the second argument of every car-list request; nothing in this class changes it from
     * 0.
     */
    private int used = 0;
    private Map<String, String> carListNetMap;

    public FindCarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_car, container, false);
        // Binding must come first, since initView and initEvent use the @BindView fields straight
        // away.
        ButterKnife.bind(this, view);
        initView();
        // initData runs after initView because its refresh callback writes into the list and
        // adapter that initView creates.
        initData();
        initEvent();
        return view;
    }

    private void initView() {
        // Only the label comes from the stored "local_city" preference, with the start-place text
        // as the default; star_province, star_city and star_county stay null until a place is
        // picked.
        rbPlaceFirst.setText(Utils.SPGetString(getActivity(),"local_city","出发地"));
        bagbanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // A banner with no image object loads an empty URL, so the R.drawable.pic
                // placeholder is shown.
                GlideUtil.LoadImg(getActivity(), itemView, model.getImg_url() == null ? "" : model.getImg_url().getOg(), R.drawable.pic);
                itemView.setOnClickListener(v -> {
                    // Type "1" with a non-empty url opens that url in WebActivity with the details
                    // title, and type "2" opens ShipLocalAty. Any other type, or type "1" without
                    // a url, does nothing on tap.
                    if ("1".equals(model.getType())&& !TextUtils.isEmpty(model.getUrl_value())){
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
        findCarModelArrayList = new ArrayList<>();
        // Each FindCarModel is bound to item_find_car through the BR.findCarModel variable; the
        // decorator then restyles every bound row and sets its click handlers.
        findCarModelMyDataBindingAdapter = new MyDataBindingAdapter<>(findCarModelArrayList, R.layout.item_find_car, BR.findCarModel, getActivity());
        findCarModelMyDataBindingAdapter.setDecorator(new FindCarDecorator());
        recyclerview.setAdapter(findCarModelMyDataBindingAdapter);


    }

    private void initEvent() {
        adrSeldialog = new AddressSelDialog(getActivity(), new AddressSelDialog.SelAddrResult() {
            @Override
            public void addrResult(Map<String, AddrItemBean> selAddrInfos, String selAddrString) {


                // Only the most specific level picked survives: a city clears the province, and a
                // district clears both province and city. For example, picking province P, city C
                // and district D leaves province and city null and districe set to D's id, and the
                // label shows only D's name because the other two names are "".
                if (selAddrInfos.get(FLAG_PROVINCE) != null) {
                    province = selAddrInfos.get(FLAG_PROVINCE).getId();
                    provinceName = selAddrInfos.get(FLAG_PROVINCE).getName();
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


                // The checked button tells which end the pick belongs to. rbcheckedState checks it
                // when it opens the dialog, and the check must still be in place here, before the
                // dismiss listener clears it.
                switch (rgSearch.getCheckedRadioButtonId()) {
                    case R.id.rb_place_first:
                        star_province = province;
                        star_city = city;
                        star_county = districe;
                        // When all three ids are null the label goes back to its default text and
                        // dark colour; otherwise it shows the joined names in the highlight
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
                //网络请求
                refreshData();

            }
        });
        adrSeldialog.setSupportAll(true);
        // However the dialog is closed, the tapped place button and the whole group are unchecked,
        // so the next tap on either place button starts with nothing checked.
        adrSeldialog.getRealDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (rgSearch.getCheckedRadioButtonId()) {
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

        carTypeDialog = new CarTypeDialog(getActivity(), new CarTypeDialog.CarTypeResult() {
            @Override
            public void addResult(String carTypeId, String carLengthID) {
                // Either id being non-empty counts as an active filter for colouring the button.
                if (TextUtils.isEmpty(carTypeId) && TextUtils.isEmpty(carLengthID)) {
                    carTypesearchSelected = false;
                } else {
                    carTypesearchSelected = true;
                }
                // Both values are stored and a refresh is sent even when both are empty, so an
                // empty pick clears the type and length filter.
                length = carLengthID;
                type = carTypeId;
                refreshData();
            }
        });
        // The button is unchecked on every close, but it keeps the highlight colour while a
        // car-type filter is set.
        carTypeDialog.getRealDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rgSearch.clearCheck();
                rbTypeCar.setChecked(false);
                if (carTypesearchSelected) {
                    rbTypeCar.setTextColor(getResources().getColor(R.color.color_F54440));
                } else {
                    rbTypeCar.setTextColor(getResources().getColor(R.color.c333333));
                }
            }
        });

        findCarSearchDialog = new FindCarSearchDialog(getActivity(), new FindCarSearchDialog.SearchResult() {
            @Override
            public void addResult(String stringResult) {
                // An empty result leaves is_kong and gaijiSearchSelected as they were and sends no
                // request.
                if (!TextUtils.isEmpty(stringResult)) {
                    gaijiSearchSelected = true;
                    is_kong = stringResult;
                    refreshData();
                }
            }
        });
        findCarSearchDialog.getRealDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rgSearch.clearCheck();
                rbSearch.setChecked(false);
                if (gaijiSearchSelected) {
                    rbSearch.setTextColor(getResources().getColor(R.color.color_F54440));
                } else {
                    rbSearch.setTextColor(getResources().getColor(R.color.c333333));
                }
            }
        });

        // Both place buttons share rbcheckedState, which opens or closes the single address
        // dialog.
        rbPlaceFirst.setOnClickListener(v -> {
            rbcheckedState(rbPlaceFirst);
        });
        rbPlaceEnd.setOnClickListener(v -> {
            rbcheckedState(rbPlaceEnd);

        });
        // The car-type and search buttons only open their dialogs; each dialog's dismiss listener
        // resets the checked state and colour.
        rbTypeCar.setOnClickListener(v ->
                carTypeDialog.showDialog()

        );
        rbSearch.setOnClickListener(v -> {

            findCarSearchDialog.showDialog();
        });
        rgSearch.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                default:
                    return;
            }
        });
        // Pulling down starts again at page 1, and pulling up asks for the next page with the same
        // filters.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshData();

        });
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            loadMoreData();

        });
        // Only EXPANDED and COLLAPSED change the parent's toolbar; other states just update the
        // state field. getParentFragment is cast to FirstPageFragment, so any other parent would
        // throw ClassCastException.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                FindCarFragment.this.state = state;
                if (state == State.EXPANDED) {
                    ((FirstPageFragment) getParentFragment()).setToolBarSelecterWhite();
                } else if (state == State.COLLAPSED) {
                    ((FirstPageFragment) getParentFragment()).setToolBarSelecterRed();
                }
            }

        });
        refreshLayout.setOnMultiPurposeListener(new RefreshMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // The parent's top title is hidden while a pull in either direction is under way
                // and shown again once the layout returns to None; other states leave it alone.
                if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.PullToUpLoad) {
                    ((FirstPageFragment) getParentFragment()).hideTopTitle();

                } else if (newState == RefreshState.None) {
                    ((FirstPageFragment) getParentFragment()).showTopTitle();

                }

            }
        });
        ivMapList.setOnClickListener(v -> {
            // Only auth_status 3 opens the map list. Status 2 shows DialogUtil.showDialogTwo, and
            // any other value shows the dialog asking the user to get the account certified. The
            // same three-way check guards row taps and phone taps in the decorator.
            if (Utils.auth_status == 2) {
                DialogUtil.showDialogTwo(getActivity());
            } else if (Utils.auth_status != 3) {
                new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
            } else {
                startActivity(new Intent(getActivity(), HomeMapListActivity.class));
            }
        });
    }

    private void initData() {
        carListNetMap = new HashMap<>();
        refreshData();
        loadBannerData();
    }

    /**
     * Sends page 1 with every filter field, null ones included, and replaces the list only on a
     * status of 1.
     */
    private void refreshData() {
        page = 1;

        subscribeFindsCarList = RetrofitUtils.getMyService()
                .getCarList(page, used, star_city, end_city, star_province, end_province, star_county, end_county, length, type, is_kong)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<FindCarData>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FindCarData> findCarDataBaseCallModel) {
                        // On status 1 the list is cleared before adding, so null data or a null
                        // list leaves an empty list. Any other status keeps the old rows and shows
                        // the server message.
                        if (findCarDataBaseCallModel.getStatus() == 1) {
                            FindCarData findCarData = findCarDataBaseCallModel.getData();
                            findCarModelArrayList.clear();
                            if (findCarData != null && findCarData.getList() != null) {
                                findCarModelArrayList.addAll(findCarData.getList());
                            }
                            findCarModelMyDataBindingAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), findCarDataBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // finishRefresh is called both here and in error so the refresh header
                        // always stops; the delay of 0 closes it at once.
                        refreshLayout.finishRefresh(0);

                    }

                    @Override
                    public void error(Throwable e) {
                        refreshLayout.finishRefresh(0);
                        super.error(e);

                    }
                });
    }

    /**
     * Asks for the page after the current one with the same filters and appends the rows it gets
     * back.
     */
    private void loadMoreData() {
        // The page is advanced before the request is sent. It is stepped back after an error, and
        // stays advanced after an empty page until refreshData sets it back to 1.
        page++;

        subscribeFindsCarList = RetrofitUtils.getMyService()
                .getCarList(page, used, star_city, end_city, star_province, end_province, star_county, end_county, length, type, is_kong)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<FindCarData>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FindCarData> findCarDataBaseCallModel) {
                        // The footer is stopped first, whatever the outcome; the error path stops
                        // it too.
                        refreshLayout.finishLoadmore(0);
                        if (findCarDataBaseCallModel.getStatus() == 1) {
                            FindCarData findCarData = findCarDataBaseCallModel.getData();
                            // Only a non-empty list is appended. A null or empty list shows the
                            // "reached the end" toast and leaves the rows unchanged.
                            if (findCarData != null && findCarData.getList() != null && findCarData.getList().size() > 0) {
                                findCarModelArrayList.addAll(findCarData.getList());
                                findCarModelMyDataBindingAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), "加载到底了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For example, if the page 2 request returns a status other than 1,
                            // page goes back to 1, so the next pull asks for page 2 again.
                            page--;
                            Toast.makeText(getActivity(), findCarDataBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void error(Throwable e) {
                        page--;
                        refreshLayout.finishLoadmore(0);
                        super.error(e);

                    }
                });

    }

    /**
     * The banners are fetched only from initData, so pulling to refresh does not reload them.
     */
    private void loadBannerData() {
        subscribeBanner = RetrofitUtils.getMyService().getBannerList()
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<BannerBean>>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<List<BannerBean>> listBaseCallModel) {
                        // Any status other than 1 leaves the banner as it is, and no toast is
                        // shown.
                        if (listBaseCallModel.getStatus() == 1) {
                            List<BannerBean> data = listBaseCallModel.getData();
                            ArrayList<String> al = new ArrayList<>();
                            ArrayList<String> al1 = new ArrayList<>();
                            // The null check in the loop condition lets a null data list pass
                            // through with no iterations.
                            for (int i = 0; data != null && i < data.size(); i++) {
                                al.add(data.get(i).getImg_url() == null ? "" : data.get(i).getImg_url().getOg());
                                // One empty tip is added per banner, so setData gets a list of
                                // tips as long as the list of models.
                                al1.add("");
                            }
                            // A list of zero or one banners turns off auto-play and swiping; a
                            // longer list turns both on.
                            if (data != null && data.size() <= 1) {
                                bagbanner.setAutoPlayAble(false);
                                bagbanner.setAllowUserScrollable(false);
                            } else {
                                bagbanner.setAutoPlayAble(true);
                                bagbanner.setAllowUserScrollable(true);
                            }
                            // The BannerBean list itself goes to the banner, and fillBannerItem
                            // above reads each model's image and tap target.
                            bagbanner.setData(data, al1);
                        }
                    }
                });
    }

    /**
     * The parameter is whichever place button was tapped, not always rbPlaceFirst. The group is
     * cleared first so only the tapped button ends up checked, and addrResult relies on that to
     * know which end to fill. Tapping while the dialog is showing closes it and unchecks the
     * button.
     */
    private void rbcheckedState(RadioButton rbPlaceFirst) {
        rgSearch.clearCheck();
        if (adrSeldialog.isDialogShowing()) {
            adrSeldialog.dialogDismiss();
            rbPlaceFirst.setChecked(false);
        } else {
            adrSeldialog.showDialog();
            rbPlaceFirst.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the requests stops their callbacks from running against views and a refresh
        // layout whose hierarchy has been destroyed.
        if (subscribeFindsCarList != null && !subscribeFindsCarList.isUnsubscribed()) {
            subscribeFindsCarList.unsubscribe();
        }
        if (subscribeBanner != null && !subscribeBanner.isUnsubscribed()) {
            subscribeBanner.unsubscribe();
        }
    }

    /**
     * This greys out every text in a row whose getRes() is 1 and swaps in the icon_location_d
     * location icon; other rows show the layout's colours.
     */
    private class FindCarDecorator implements MyDataBindingAdapter.Decorator {
        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            // The row's views are looked up from the binding root on every bind, and position
            // indexes findCarModelArrayList directly.
            ViewDataBinding binding = holder.getBinding();
            View view = binding.getRoot();
            ImageView imgTel = (ImageView) view.findViewById(R.id.img_tel);
            TextView textView8 = (TextView) view.findViewById(R.id.textView8);
            TextView textView9 = (TextView) view.findViewById(R.id.textView9);
            TextView textView10 = (TextView) view.findViewById(R.id.textView10);
            TextView tvAddress = (TextView) view.findViewById(R.id.textView11);
            TextView textView12 = (TextView) view.findViewById(R.id.textView12);
            TextView tvDis = (TextView) view.findViewById(R.id.textView13);
            // A row whose getRes() is 1 is greyed and gets the icon; the else branch puts back the
            // layout's colours for a recycled row.
            if (findCarModelArrayList.get(position).getRes() == 1) {
                setTextColorRes(textView8);
                setTextColorRes(textView9);
                setTextColorRes(textView10);
                setTextColorRes(tvAddress);
                setTextColorRes(textView12);
                setTextColorRes(tvDis);
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location_d), null, null, null);
            } else {
                // A reused row gets back the layout's colours and no icon.
                textView8.setTextColor(getResources().getColor(R.color.c333333));
                textView9.setTextColor(getResources().getColor(R.color.c666666));
                textView10.setTextColor(getResources().getColor(R.color.c666666));
                tvAddress.setTextColor(getResources().getColor(R.color.c999999));
                textView12.setTextColor(getResources().getColor(R.color.c666666));
                tvDis.setTextColor(getResources().getColor(R.color.c666666));
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The listener captures this bind's position and views, and the next bind of the row
            // replaces it.
            view.setOnClickListener(v -> {
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                } else {
                    // A row whose getRes() is 0 is greyed at once on tap, before details open.
                    // Only the views change and the model keeps its value, so the next bind styles
                    // the row from getRes() again.
                    if (findCarModelArrayList.get(position).getRes() == 0) {
                        setTextColorRes(textView8);
                        setTextColorRes(textView9);
                        setTextColorRes(textView10);
                        setTextColorRes(tvAddress);
                        setTextColorRes(textView12);
                        setTextColorRes(tvDis);
                        tvAddress.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location_d), null, null, null);
                    }
                    Intent intent = new Intent(getActivity(), DriverDetailsActivity.class);
                    // DriverDetailsActivity receives the model's id under the "id" extra.
                    intent.putExtra("id", findCarModelArrayList.get(position).getId());
                    startActivity(intent);
                }

            });
            imgTel.setOnClickListener(v -> {
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());
                } else if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                } else {
                    FindCarModel findCarModel = findCarModelArrayList.get(position);
                    // The number is shown in a confirmation dialog first. Confirming sends
                    // ACTION_DIAL with a tel: URI, which opens the dialer with the number filled
                    // in but does not place the call.
                    ShowInfoDialog infoDialog = new ShowInfoDialog(getActivity(), "联系电话\n" + findCarModel.getMobile());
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
        }

        /**
         * Always sets an opaque #999999 grey, the same for every row; no resource id is passed in.
         */
        private void setTextColorRes(TextView textView) {
            textView.setTextColor(Color.parseColor("#FF999999"));
        }
    }
}
