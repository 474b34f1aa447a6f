/*
 * Shows a list of nearby delivery services for the stored city and coordinates, with a header card
 * for the first result and a keyword search over the same list. Location values are read from
 * preferences, then a permission check decides between the empty page and a first refresh.
 * refreshData and searchData load page 1 and set refreshType, so later pull-to-refresh and
 * load-more gestures repeat the same kind of request. page, modelType and list1Bean are shared by
 * all four request methods. changeShowPage switches which layouts are visible for each result.
 */
package com.altetia.logisticsShipper.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.ShipLocalAdapter;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.PeiDataModel;
import com.altetia.logisticsShipper.util.BottomMenuDialog;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.KeyboardUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;

import java.net.URISyntaxException;
import java.util.List;

import rx.Subscription;

//附近配送
public class ShipLocalAty extends BaseActivity {
    /**
     * Shows the current city and opens the city picker when tapped; changeShowPage turns its
     * clickability off in the no-location state.
     */
    @BindView(R.id.home_address_txt)
    TextView homeAddressTxt;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Holds the last submitted search keyword, so cancelling the search overlay can put that
     * keyword back into the input box.
     */
    @BindView(R.id.home_search_txt)
    TextView homeSearchTxt;
    @BindView(R.id.home_search_rl)
    RelativeLayout homeSearchRl;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.layout_empty)
    FrameLayout layoutEmpty;

    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    /**
     * Search overlay with the keyword input; shown only by SHOW_SEARCH_LAYOUT and hidden by every
     * other page state and by submit or cancel.
     */
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    /**
     * Opens the system settings screen so location access can be granted.
     */
    @BindView(R.id.tv_open_permission)
    TextView tvOpenPermission;

    /**
     * Only the most recently started request is kept here, and onDestroy cancels that one.
     */
    private Subscription subscribe;
    private ShipLocalAdapter shipAdapter;
    /**
     * Wraps shipAdapter so the header card can sit above the list rows.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Set by refreshData to true and by searchData to false; the refresh and load-more listeners
     * read it to pick the plain list or the keyword search.
     */
    private boolean refreshType; //true刷新界面，false搜索
    /**
     * Sent with every request; city is replaced by the city picker result, while the coordinates
     * stay as read at startup.
     */
    private String city, longitude, latitude;

    /**
     * Page states passed to changeShowPage; each one fixes which layouts are visible.
     */
    private final int NO_PERMISSION = -1;  //缺少定位权限
    private final int NO_CUR_SHIP = -2;    //没有当前配送
    private final int OK_CUR_SHIP = 0;   //正常显示
    private final int SHOW_SEARCH_LAYOUT = 1;   //需要显示搜索界面
    private final int SHOW_SEARCH_RESULT = 2;   //显示搜索结果

    /**
     * One-based page number: reset to 1 on a refresh or new search, raised before a load-more
     * request and lowered again if that request fails, so the next attempt asks for the same page.
     */
    private int page = 1;

    /**
     * City read at startup and passed to the city picker; choosing a new city updates city but not
     * this field.
     */
    private String currentCity;
    BottomMenuDialog bottomMenuDialog;

    RelativeLayout rlCurshipLayout, rlCurEmptyLayout;
    ImageView imgShip, ivPhone;
    TextView tvShipName, tvShipDistance, tvShipAddr;
    /**
     * First list1 entry of the latest refresh, shown in the header card and read by the header's
     * address, phone and card click handlers.
     */
    private PeiDataModel.List1Bean list1Bean;

    /**
     * Order matters: views are bound before initView uses them, listeners are attached after the
     * header views exist, and the stored location is loaded before the permission check reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_local_aty);
        ButterKnife.bind(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_ship_local, null);
        initView(headerView);
        initEvent();
        initData();
        checkLocationPermission();
    }

    /**
     * Loads the list only when coarse location permission is held and none of city, latitude and
     * longitude is an empty string; otherwise the no-location page is shown and nothing is
     * requested.
     */
    private void checkLocationPermission() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!"".equals(city) && !"".equals(latitude) && !"".equals(longitude)) {
                refreshData();
            } else {
                changeShowPage(NO_PERMISSION);
            }
        } else {
            changeShowPage(NO_PERMISSION);
        }
    }

    /**
     * Looks up the header card's views from the inflated header and sets up the list with
     * pull-to-refresh and load-more.
     */
    private void initView(View headerView) {
        rlCurshipLayout = headerView.findViewById(R.id.rl_curship_layout);
        rlCurEmptyLayout = headerView.findViewById(R.id.rl_curship_empty_layout);

        imgShip = headerView.findViewById(R.id.img_ship);
        ivPhone = headerView.findViewById(R.id.iv_phone);
        tvShipName = headerView.findViewById(R.id.tv_ship_name);
        tvShipDistance = headerView.findViewById(R.id.tv_ship_distance);
        tvShipAddr = headerView.findViewById(R.id.tv_ship_addr);

        shipAdapter = new ShipLocalAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(shipAdapter);
        mLRecyclerViewAdapter.addHeaderView(headerView);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //刷新和加载更多的动画样式
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(23);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        // Footer texts for loading, for all data shown, and for the third state.
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");

    }

    /**
     * Attaches listeners for the header card, the search input, list gestures and row clicks.
     */
    private void initEvent() {
        tvShipAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header address opens a bottom menu with one map choice.
                bottomMenuDialog = new BottomMenuDialog.Builder(ShipLocalAty.this)
                        .setTitle("地图访问")
                        .addMenu("用百度地图", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomMenuDialog.dismiss();
                                // Nothing is launched unless the map app with this package is
                                // installed.
                                if (DriverInMapActivity.isAvilible(getApplicationContext(), "com.baidu.BaiduMap")) {//传入指定应用包名
                                    try {
                                        // Builds an intent URI whose destination holds the header
                                        // item's latitude, longitude and URL-encoded address, with
                                        // driving mode.
                                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                                "destination=latlng:" + list1Bean.getLatitude() + "," + list1Bean.getLongitude() + "|name:" + Uri.encode(list1Bean.getAddress()) +         //终点
                                                "&mode=driving&" +          //导航路线方式
                                                "&src=示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        startActivity(intent); //启动调用

                                    } catch (URISyntaxException e) {

                                    }

                                }
                            }
                        })
                        .create();
                bottomMenuDialog.show();
            }
        });
        etSearchTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of Enter or Search is handled, so one press submits once
                // rather than on both down and up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // An empty keyword only shows a prompt and keeps the overlay open.
                    if (TextUtils.isEmpty(etSearchTxt.getText().toString())) {
                        showToast("请输入关键字");
                    } else {
                        // The keyword is copied to the header search text before searching;
                        // searchData itself reads the input box, not this text.
                        homeSearchTxt.setText(etSearchTxt.getText().toString());
                        KeyboardUtil.hideSoftInput(ShipLocalAty.this);
                        layoutSearch.setVisibility(View.GONE);
                        searchData();
                    }
                }
                // Returning false lets the key event continue to the input's normal handling.
                return false;
            }
        });
        // A pull-to-refresh reloads page 1 of whichever list was loaded last.
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshType) {
                    refreshData();
                } else {
                    searchData();
                }
            }
        });
        // Load-more appends the next page of the plain list or the search result, chosen by
        // refreshType.
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (refreshType) {
                    loadMorehData();
                } else {
                    searchLoadMorehData();
                }
            }
        });
        // Opens the detail screen with the id of the clicked row, looked up by position in the
        // adapter's data list.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShipLocalAty.this, ServiceDetailActivity.class);
                intent.putExtra("id", shipAdapter.getDataList().get(position).getId());
                startActivity(intent);
            }
        });
        //电话
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(ShipLocalAty.this);

                } else if (Utils.auth_status != 3) {
                    //未认证
                    NotCertifiedDialog notCertifiedDialog = new NotCertifiedDialog(ShipLocalAty.this, "您的账户未认证，请您先认证");
                    notCertifiedDialog.show();

                } else {
                    final ShowInfoDialog infoDialog = new ShowInfoDialog(ShipLocalAty.this, "联系电话\n" + list1Bean.getTelephone());
                    infoDialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri uriPhone = Uri.parse("tel:" + list1Bean.getTelephone());
                            intent.setData(uriPhone);
                            startActivity(intent);
                        }
                    });
                    // The phone dialog is shown only once CALL_PHONE is granted, either already or
                    // after the request; if it is denied nothing is shown.
                    if (PermissionsUtil.hasPermission(ShipLocalAty.this, Manifest.permission.CALL_PHONE)) {
                        infoDialog.show();

                    } else {
                        PermissionsUtil.requestPermission(ShipLocalAty.this, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                infoDialog.show();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {
                            }
                        }, new String[]{Manifest.permission.CALL_PHONE});
                    }
                }
            }
        });
        // Tapping the header card opens the detail screen for the header item.
        rlCurshipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShipLocalAty.this, ServiceDetailActivity.class);
                intent.putExtra("id", list1Bean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the saved city and coordinates, using an empty string when a key is missing, and shows
     * the city in the title.
     */
    private void initData() {
        city = Utils.SPGetString(this, "local_city", "");
        longitude = Utils.SPGetString(this, "longitude", "");
        latitude = Utils.SPGetString(this, "latitude", "");

        homeAddressTxt.setText(city);
        currentCity = city;
    }

    /**
     * Handles the bound click targets in the switch below.
     */
    @OnClick({R.id.img_back, R.id.tv_open_permission, R.id.home_search_rl, R.id.tv_search_cancel, R.id.iv_clear_search, R.id.home_address_txt, 2131690099})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_open_permission:
                Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intentSetting);
                break;
            case R.id.home_search_rl:
                // Shows the search overlay and focuses the input so the keyboard can open on it.
                changeShowPage(SHOW_SEARCH_LAYOUT);
                etSearchTxt.setFocusable(true);
                etSearchTxt.setFocusableInTouchMode(true);
                etSearchTxt.requestFocus();
                //打开键盘
                KeyboardUtil.showSoftInput(ShipLocalAty.this);
                break;
            case R.id.tv_search_cancel:
                KeyboardUtil.hideSoftInput(ShipLocalAty.this);
                layoutSearch.setVisibility(View.GONE);
                // In plain list mode the input is cleared; in search mode the last submitted
                // keyword is restored, so a later pull-to-refresh searches the same term again.
                etSearchTxt.setText(refreshType ? "" : homeSearchTxt.getText().toString());
                break;
            case R.id.iv_clear_search:
                etSearchTxt.setText("");
                break;
            case R.id.home_address_txt:
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("city", currentCity);
                // The result is handled in onActivityResult, which does not check this request
                // code.
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Sets layout visibility for one page state; SHOW_SEARCH_LAYOUT only shows the overlay and
     * leaves the list and header as they were.
     */
    private void changeShowPage(int flag) {
        switch (flag) {
            case NO_PERMISSION:
                // In the no-location state the city title shows a failure message and cannot open
                // the city picker.
                homeAddressTxt.setText("获取位置失败");
                homeAddressTxt.setClickable(false);
                layoutSearch.setVisibility(View.GONE);
                lRecyclerView.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                break;
            case OK_CUR_SHIP:
                homeAddressTxt.setClickable(true);
                layoutSearch.setVisibility(View.GONE);
                lRecyclerView.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                rlCurshipLayout.setVisibility(View.VISIBLE);
                rlCurEmptyLayout.setVisibility(View.GONE);
                break;
            // The list stays visible but the header shows the empty card instead of a service.
            case NO_CUR_SHIP:
                homeAddressTxt.setClickable(true);
                layoutSearch.setVisibility(View.GONE);
                lRecyclerView.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                rlCurshipLayout.setVisibility(View.GONE);
                rlCurEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case SHOW_SEARCH_LAYOUT:
                homeAddressTxt.setClickable(true);
                layoutSearch.setVisibility(View.VISIBLE);
                break;
            // Search results have no header item, so both header cards are hidden.
            case SHOW_SEARCH_RESULT:
                homeAddressTxt.setClickable(true);
                layoutSearch.setVisibility(View.GONE);
                lRecyclerView.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                rlCurshipLayout.setVisibility(View.GONE);
                rlCurEmptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Which response list load-more pages append: true when the first page had only list1 rows,
     * false whenever list2 had rows.
     */
    private boolean modelType;

    /**
     * Loads page 1 of the plain list. The first list1 item goes to the header card and the rest of
     * list1, then all of list2, go into the adapter. For example, list1 of 3 and list2 of 5 gives
     * one header item, 2 list1 rows, a location position of 2, and 5 list2 rows.
     */
    private void refreshData() {
        refreshType = true;
        page = 1;

        subscribe = RetrofitUtils.getMyService().getPeiList(page, city, longitude, latitude)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PeiDataModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PeiDataModel> peiDataModelBaseCallModel) {
                        if (peiDataModelBaseCallModel.status == 1) {
                            // The old rows are cleared only for a successful response, so a failed
                            // refresh keeps the current list.
                            shipAdapter.clear();
                            PeiDataModel peiDataModel = peiDataModelBaseCallModel.getData();
                            List<PeiDataModel.List1Bean> list1Model = peiDataModel.getList1();
                            List<PeiDataModel.List1Bean> list2Model = peiDataModel.getList2();
                            //首页大图
                            if (list1Model != null && list1Model.size() > 0) {
                                modelType = true;
                                // list1Bean changes only when list1 has items; with an empty list1
                                // it keeps the previous value.
                                list1Bean = list1Model.get(0);
                                GlideUtil.LoadImg(ShipLocalAty.this, imgShip, list1Bean.getImg());
                                tvShipName.setText(list1Bean.getNcompany_name());
                                tvShipAddr.setText(list1Bean.getAddress());
                                tvShipDistance.setText(list1Bean.getDistance());
                                // The header item is removed from the list so it is not shown
                                // twice.
                                list1Model.remove(0);
                                if (list1Model.size()>0){
                                    shipAdapter.addAll(list1Model);
                                    shipAdapter.notifyDataSetChanged();
                                    mLRecyclerViewAdapter.notifyDataSetChanged();
                                }
                                changeShowPage(OK_CUR_SHIP);
                            } else {
                                changeShowPage(NO_CUR_SHIP);

                            }
                            //底部数据
                            if (list2Model != null && list2Model.size() > 0) {
                                modelType = false;//显示list2
                                // The position passed is the number of list1 rows in the adapter,
                                // which is the index where list2 rows begin.
                                shipAdapter.setLocationPosition(list1Model != null && list1Model.size() > 0 ? list1Model.size() : 0);
                                shipAdapter.addAll(list2Model);
                            }

                        } else {
                            Toast.makeText(ShipLocalAty.this, peiDataModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void completed() {
                        // Ends the refresh or load indicator whether or not the response had data.
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        lRecyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Asks for the next page of the plain list and appends the list chosen by modelType.
     */
    private void loadMorehData() {
        page++;
        subscribe = RetrofitUtils.getMyService().getPeiList(page, city, longitude, latitude)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PeiDataModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PeiDataModel> peiDataModelBaseCallModel) {
                        if (peiDataModelBaseCallModel.status == 1) {
                            PeiDataModel peiDataModel = peiDataModelBaseCallModel.getData();
                            List<PeiDataModel.List1Bean> list = null;
                            if (modelType) {
                                //显示list1
                                list = peiDataModel.getList1();
                            } else {
                                //显示list2
                                list = peiDataModel.getList2();
                            }
                            shipAdapter.addAll(list);
                            shipAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success status undoes the page increase so the same page is
                            // asked for next time.
                            page--;
                            Toast.makeText(ShipLocalAty.this, peiDataModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void completed() {
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        page--;
                        lRecyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Starts a keyword search from page 1 using the text in the input box; unlike refreshData,
     * every list1 item becomes a row and none goes to the header.
     */
    private void searchData() {
        refreshType = false;
        page = 1;

        subscribe = RetrofitUtils.getMyService().searchPeiList(page, city, longitude, latitude, etSearchTxt.getText().toString())
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PeiDataModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PeiDataModel> peiDataModelBaseCallModel) {
                        if (peiDataModelBaseCallModel.status == 1) {
                            PeiDataModel peiDataModel = peiDataModelBaseCallModel.getData();
                            List<PeiDataModel.List1Bean> list1Model = peiDataModel.getList1();
                            List<PeiDataModel.List1Bean> list2Model = peiDataModel.getList2();
                            shipAdapter.clear();
                            if (list1Model != null && list1Model.size() > 0) {
                                modelType = true;
                                shipAdapter.addAll(list1Model);
                                shipAdapter.notifyDataSetChanged();
                                changeShowPage(SHOW_SEARCH_RESULT);
                            } else {
                                // When list1 is empty, the empty header card is shown even if
                                // list2 has rows.
                                changeShowPage(NO_CUR_SHIP);

                            }
                           if (list2Model != null && list2Model.size() > 0) {
                                modelType = false;
                                // Marks where list2 rows begin, the same way as refreshData.
                                shipAdapter.setLocationPosition(list1Model != null && list1Model.size() > 0 ? list1Model.size() : 0);
                                shipAdapter.addAll(list2Model);
                            }

                        } else {
                            Toast.makeText(ShipLocalAty.this, peiDataModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void completed() {
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        lRecyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Appends the next page of the current search, using the input text at the time of the call.
     */
    private void searchLoadMorehData() {
        page++;
        subscribe = RetrofitUtils.getMyService().searchPeiList(page, city, longitude, latitude, etSearchTxt.getText().toString())
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PeiDataModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PeiDataModel> peiDataModelBaseCallModel) {
                        if (peiDataModelBaseCallModel.status == 1) {
                            PeiDataModel peiDataModel = peiDataModelBaseCallModel.getData();
                            List<PeiDataModel.List1Bean> list = null;
                            if (modelType) {
                                //显示list1
                                list = peiDataModel.getList1();
                            } else {
                                //显示list2
                                list = peiDataModel.getList2();
                            }
                            shipAdapter.addAll(list);
                            shipAdapter.notifyDataSetChanged();
                        } else {
                            page--;
                            Toast.makeText(ShipLocalAty.this, peiDataModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void completed() {
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        // A failed request undoes the page increase, like the non-success branch
                        // above.
                        page--;
                        lRecyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Cancels the last request if still running so its callbacks do not update views after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Any OK result carrying a non-empty city resets both search texts, switches to that city and
     * reloads page 1 of the plain list; the stored coordinates are kept as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                homeSearchTxt.setText("请输入要搜索的词");
                etSearchTxt.setText("");
                this.city = city;
                homeAddressTxt.setText(city);
                refreshData();
            }
        }
    }

}
