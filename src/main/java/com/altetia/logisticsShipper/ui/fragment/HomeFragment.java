/*
 * Runs a home screen whose pull-to-refresh list shows a banner carousel and a tab bar as header
 * views above rows from one of two server lists: getCarList while status is 0, getCarList2
 * otherwise. Each tab keeps its own page counter and its own accumulated list. The adapter is
 * refilled from the active tab's list after each response or tab switch. Refresh resets the active
 * page to 1 and load-more increments it, while isRefresh tells the shared response handlers
 * whether to replace or append. Filters come back from ScreenActivity (request 110) and force a
 * refresh, and a QR scan result (request 1) is posted to the scan endpoint.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.DataAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BannerBean;
import com.altetia.logisticsShipper.model.Carbean;
import com.altetia.logisticsShipper.ui.CarInfo2Activity;
import com.altetia.logisticsShipper.ui.CarInfoActivity;
import com.altetia.logisticsShipper.ui.InitOrderActivity;
import com.altetia.logisticsShipper.ui.ScreenActivity;
import com.altetia.logisticsShipper.ui.ShipLocalAty;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.CallPhoneDialog;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.umeng.socialize.utils.Log;
import com.zxing.activity.QR_code_Activity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends Fragment {
    /**
     * Kept after the first inflate so later onCreateView calls reuse the same view, binding and
     * list state instead of rebuilding them.
     */
    View view;
    /**
     * Replaced as a whole by each successful banner response; the banner adapter reads image URLs
     * from these models.
     */
    ArrayList<BannerBean> arrayList = new ArrayList<>();

    @BindView(R.id.titleBg)
    View titleBg;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * Wraps mDataAdapter and owns the two header views (banner first, then the tab bar) that sit
     * above the data rows.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private DataAdapter mDataAdapter = null;


    /**
     * One-based page numbers, one per tab. Refresh sets the active one to 1, load-more adds 1, and
     * a load-more answered from cache takes the 1 back off.
     */
    private int carInfopage = 1;
    private int brokenInfopage = 1;
    /**
     * True for a pull or forced refresh and false for load-more. The response callbacks read it to
     * decide whether to clear the accumulated list first.
     */
    private boolean isRefresh = false;
    /**
     * Mirrors the checkbox (1 checked, 0 not) and is sent as the "used" parameter on both list
     * requests.
     */
    int used = 0;

    /**
     * Measured once on the first pre-draw of the title bar; until then it is 0.
     */
    int titleBgHeight = 0;
    /**
     * Active tab: 0 selects the first list, endpoint, detail screen and filter type 1; any other
     * value selects the second set.
     */
    int status = 0;
    /**
     * Accumulated rows for each tab, kept while the other tab is shown so switching back can
     * refill the adapter without a request.
     */
    List<Carbean.DataBean.ListBean> carInfoList = new ArrayList<>();
    List<Carbean.DataBean.ListBean> brokenInfoList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and initView run only on the first call, so listeners and headers are not added
        // twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_own, container, false);
            ButterKnife.bind(this, view);
            initView();
        }

        return view;
    }

    BGABanner mContentBanner;

    /**
     * Installs the image loader and the click handler on the banner, then requests the banner
     * list, which fills the banner when it arrives.
     */
    public void initBanner() {
        mContentBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // A banner whose img_url is null loads an empty string instead of dereferencing
                // it; pic1 is both the placeholder and the error image.
                Glide.with(HomeFragment.this)
                        .load(model.getImg_url() == null ? "" : model.getImg_url().getOg())
                        .placeholder(R.drawable.pic1)
                        .error(R.drawable.pic1)
                        .fitCenter()
                        .dontAnimate()
                        .into(itemView);

            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                if (model != null) {
                    // Only banners whose type is the string "2" react to a tap, opening
                    // ShipLocalAty; other types and null models do nothing.
                    if ("2".equals(model.getType())) {
                        startActivity(new Intent(getActivity(), ShipLocalAty.class));
                    }
                }


            }

        });
        getBannerIMG();

    }

    int tabHeight;

    public void initView() {
        mDataAdapter = new DataAdapter(getActivity(), 0, "0");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        // Headers are added in order, so the banner shows above the tab bar.
        View banner = LayoutInflater.from(getActivity()).inflate(R.layout.head_banner, null);
        mLRecyclerViewAdapter.addHeaderView(banner);
        mContentBanner = banner.findViewById(R.id.banner_guide_content);
        final View tab = LayoutInflater.from(getActivity()).inflate(R.layout.head_tab, null);
        mLRecyclerViewAdapter.addHeaderView(tab);

        // Each pre-draw listener removes itself first, so the heights are captured once, at the
        // first frame in which the views are laid out.
        titleBg.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    public boolean onPreDraw() {
                        titleBg.getViewTreeObserver().removeOnPreDrawListener(this);
                        titleBgHeight = titleBg.getHeight();
                        tabHeight = tab.getHeight();
                        return true;
                    }
                });
        tab.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    public boolean onPreDraw() {
                        tab.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Sums the tab and title heights, e.g. 120 + 150 = 270. If the tab is
                        // drawn before the title bar is measured, titleBgHeight is still 0 and
                        // only the tab height is stored.
                        tabHeight = tab.getHeight() + titleBgHeight;
                        return true;
                    }
                });
        usedCheck = tab.findViewById(R.id.used_check);
        initBanner();
        findCarLn1 = tab.findViewById(R.id.find_car_ln);
        findCarLn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checkbox label follows the tab; its checked state and therefore used
                // carry over when tabs are switched.
                usedCheck.setText("  显示常用车辆");
                findCar(0, 0);
            }
        });
        zxwl1 = tab.findViewById(R.id.zxwl);
        car1 = tab.findViewById(R.id.car);
        broken1 = tab.findViewById(R.id.broken);
        cartv1 = tab.findViewById(R.id.cartv);
        brokentv1 = tab.findViewById(R.id.brokentv);
        zxwl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usedCheck.setText("  显示常用专线");
                findCar(1, 0);
            }
        });
        tab.findViewById(R.id.saixuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saiXuan();
            }
        });
        tab.findViewById(R.id.saixuan_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saiXuan();
            }
        });
        // Any toggle updates used and forces a refresh, which reloads page 1 of the active tab
        // through the refresh listener below.
        usedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    used = 1;
                } else {
                    used = 0;
                }
                lRecyclerView.forceToRefresh();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        lRecyclerView.setLayoutManager(linearLayoutManager);
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(23);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //刷新
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the active tab is reloaded; the other tab's list stays as it was until it
                // is refreshed while shown.
                isRefresh = true;
                if (status == 0) {
                    carInfopage = 1;
                    getCarInfo();
                } else {
                    brokenInfopage = 1;
                    getBrokenInfo();

                }

            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                if (status == 0) {
                    // The page is advanced before the request is sent; onCacheSuccess steps it
                    // back when the network fails and cached data is served.
                    carInfopage = carInfopage + 1;
                    getCarInfo();
                } else {
                    brokenInfopage = brokenInfopage + 1;
                    getBrokenInfo();
                }

            }
        });
        // Starts the first load through the refresh listener; with status still 0 this fetches
        // page 1 of the first list.
        lRecyclerView.refresh();
        lRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // Fades the title bar in proportion to the scroll reported by the list, e.g.
                // distanceY 75 with titleBgHeight 150 gives alpha 0.5.
                float scale = (float) distanceY / titleBgHeight;
                titleBg.setAlpha(scale);
            }

            @Override
            public void onScrollStateChanged(int i) {


            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // auth_status 2 shows DialogUtil's dialog, 3 opens the detail screen, and any
                // other value shows the not-certified dialog. The check for 2 comes first, so 2
                // never reaches the not-certified branch.
                if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());

                } else if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                } else {
                    Intent intent;
                    if (status == 0) {
                        intent = new Intent(getActivity(), CarInfoActivity.class);
                    } else {
                        intent = new Intent(getActivity(), CarInfo2Activity.class);

                    }
                    // The row id goes in as "ids". Each location filter is added only when it is
                    // non-zero, so an unset filter is absent from the intent rather than sent as
                    // 0.
                    intent.putExtra("ids", mDataAdapter.getDataList().get(position).getId());
                    if (pid != 0) {
                        intent.putExtra("pid", pid);
                    }
                    if (pid1 != 0) {
                        intent.putExtra("pid1", pid1);
                    }
                    if (cid != 0) {
                        intent.putExtra("cid", cid);
                    }
                    if (cid1 != 0) {
                        intent.putExtra("cid1", cid1);
                    }
                    startActivity(intent);
                }

            }
        });

    }


    public void getBannerIMG() {
        // Banner data is applied only when the response status is 1; other statuses leave the
        // current banner unchanged.
        OkGo.<String>post(MyHttp.getAdvertList).execute(new StringDialogCallback(getActivity(), false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject jsonObject = JSON.parseObject(s);
                Log.i("jsonObject", "jsonObject:" + jsonObject.toString());
                if (jsonObject.getInteger("status") == 1) {
                    arrayList = (ArrayList<BannerBean>) JSON.parseArray(jsonObject.getString("data"), BannerBean.class);
                    ArrayList<String> al = new ArrayList<>();
                    ArrayList<String> al1 = new ArrayList<>();

                    for (int i = 0; i < arrayList.size(); i++) {
                        al.add(arrayList.get(i).getImg_url() == null ? "" : arrayList.get(i).getImg_url().getOg());
                        // One empty caption per banner keeps the caption list the same length as
                        // the model list passed to setData.
                        al1.add("");

                    }
                    mContentBanner.setData(arrayList, al1);


                }

            }
        });
    }

    /**
     * Switches tabs: clears the adapter, records pos in status, swaps the highlight images,
     * backgrounds and text colours, then refills from the stored list. The second tab fetches only
     * when its list is empty, using whatever brokenInfopage currently holds.
     */
    public void findCar(int pos, int type) {
        mDataAdapter.clear();
        status = pos;
        if (pos == 0) {
            car1.setImageResource(R.drawable.pic8);
            broken1.setImageResource(R.drawable.pic9);
            findCarLn1.setBackgroundResource(R.drawable.border2);
            zxwl1.setBackgroundResource(R.drawable.border1);
            cartv1.setTextColor(getResources().getColor(R.color.red1));
            brokentv1.setTextColor(getResources().getColor(R.color.c666666));
            mDataAdapter.addAll(carInfoList);


        } else {
            car1.setImageResource(R.drawable.car1);
            broken1.setImageResource(R.drawable.broken1);
            findCarLn1.setBackgroundResource(R.drawable.border1);
            zxwl1.setBackgroundResource(R.drawable.border2);
            cartv1.setTextColor(getResources().getColor(R.color.c666666));
            brokentv1.setTextColor(getResources().getColor(R.color.red1));
            if (brokenInfoList.size() == 0) {
                getBrokenInfo();
            } else {
                mDataAdapter.addAll(brokenInfoList);

            }

        }
        // The adapter receives the tab index before the redraw, so rows are rebound for the
        // selected tab.
        mDataAdapter.setStatus(pos);
        mDataAdapter.notifyDataSetChanged();
    }


    CheckBox usedCheck;

    LinearLayout findCarLn1;
    LinearLayout zxwl1;

    ImageView car1;
    ImageView broken1;
    TextView cartv1;
    TextView brokentv1;

    /**
     * On status 1 the number is stored in the static Utils.ServicePhone, where later taps on
     * right_bt find it; this call does not open the call dialog itself.
     */
    public void getServicePhone() {
        OkGo.<String>post(MyHttp.getCustomerPhone)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            Utils.ServicePhone = jsonObject.getString("data");
                        } else {
                            AppToast.showShortText(getActivity(), "获取客服电话失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.makeShortToast(getActivity(), "获取失败");
                    }
                });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @OnClick({R.id.left_bt, R.id.right_bt, R.id.fahuo, R.id.find_car_ln, R.id.zxwl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bt:     //二维码扫一扫
                // Opens the scanner with a title and colours as extras; the result returns under
                // request code 1 in onActivityResult.
                Intent intent = new Intent(getActivity(), QR_code_Activity.class);
                intent.putExtra("title", "扫一扫");
                intent.putExtra("title_color", Color.parseColor("#d8404c"));
                intent.putExtra("title_text_color", Color.WHITE);
                startActivityForResult(intent, 1);
                break;
            case R.id.right_bt:
                // When no number is known yet, the tap only fetches it; the call dialog appears on
                // a later tap once Utils.ServicePhone is set.
                if (Utils.ServicePhone == null) {
                    getServicePhone();


                } else {
                    new CallPhoneDialog(getActivity(), Utils.ServicePhone).show();

                }

                break;
            case R.id.fahuo:
                // Same authorization rule as a row tap: 3 may create an order, 2 gets DialogUtil's
                // dialog, and anything else gets the not-certified dialog.
                if (Utils.auth_status == 3) {
                    startActivity(new Intent(getActivity(), InitOrderActivity.class));
                } else if (Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(getActivity());

                } else {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                }
                break;
            case R.id.find_car_ln:
                findCar(0, 0);
                break;
            case R.id.zxwl:
                findCar(1, 0);
                break;

        }

    }


    /**
     * Vehicle filters for the first tab only; getCarInfo sends type when non-zero and length when
     * non-null, and getBrokenInfo ignores them.
     */
    private String carTypeStr;
    private String carLength;
    private int carTypeID;


    /**
     * Sends each location and vehicle filter only when set, plus the page, used and sessionid
     * every time. With REQUEST_FAILED_READ_CACHE, OkGo tries the network first and falls back to
     * the body cached under "CarInfo" if that fails.
     */
    public void getCarInfo() {
        HttpParams params = new HttpParams();
        if (cid != 0) {
            params.put("star_city", cid);
        }
        if (cid1 != 0) {
            params.put("end_city", cid1);
        }
        if (pid != 0) {
            params.put("star_province", pid);
        }
        if (pid1 != 0) {
            params.put("end_province", pid1);
        }
        if (carTypeID != 0) {
            params.put("type", carTypeID);
        }
        if (carLength != null) {
            params.put("length", carLength);
        }
        params.put("page", carInfopage);
        params.put("used", used);
        params.put("sessionid", Utils.sessionid);
        OkGo.<String>post(MyHttp.getCarList)
                .cacheKey("CarInfo")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (!isRefresh) {
                            carInfopage = carInfopage - 1;
                            lRecyclerView.refreshComplete(0);
                            return;
                        }
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1) {
                            Carbean carbean = JSON.parseObject(s, Carbean.class);
                            Carbean.DataBean bean = carbean.getData();
                            if (carbean.getStatus() == 1 && bean.getList().size() > 0) {

                                // A refresh replaces the list and load-more appends to it, e.g. a
                                // 10-row page 1 gives 10 rows and page 2 brings that to 20.
                                if (isRefresh) {
                                    carInfoList.clear();
                                }
                                // The adapter is rebuilt from the whole accumulated list, not only
                                // the new page, so while the car tab is shown it mirrors carInfoList.
                                carInfoList.addAll(bean.getList());
                                // While the other tab is shown, the rows are only stored, not
                                // displayed.
                                if (status == 0) {
                                    mDataAdapter.clear();
                                    mDataAdapter.addAll(carInfoList);
                                    mDataAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or unsuccessful page clears the list and shows the
                                // no-results toast only on refresh; on load-more the existing rows
                                // stay.
                                if (isRefresh) {
                                    carInfoList.clear();
                                    if (status == 0) {
                                        mDataAdapter.clear();
                                    }
                                    AppToast.makeToast(getActivity(), "没有找到相应的司机信息~");
                                }
                                mDataAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A non-1 status shows the server's message and leaves the stored rows
                            // untouched.
                            AppToast.showShortText(getActivity(), object.getString("message"));

                        }
                        // Every branch ends by telling the list the load is finished, so the pull
                        // or load-more indicator stops.
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Same handling as the cached case, but a live body is processed for
                        // load-more as well as refresh.
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1) {
                            Carbean carbean = JSON.parseObject(s, Carbean.class);
                            Carbean.DataBean bean = carbean.getData();
                            if (carbean.getStatus() == 1 && bean.getList().size() > 0) {

                                if (isRefresh) {
                                    carInfoList.clear();
                                }
                                carInfoList.addAll(bean.getList());
                                if (status == 0) {
                                    mDataAdapter.clear();
                                    mDataAdapter.addAll(carInfoList);
                                    mDataAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (isRefresh) {
                                    carInfoList.clear();
                                    if (status == 0) {
                                        mDataAdapter.clear();
                                    }
                                    AppToast.makeToast(getActivity(), "没有找到相应的司机信息~");
                                }
                                mDataAdapter.notifyDataSetChanged();
                            }

                        } else {
                            AppToast.showShortText(getActivity(), object.getString("message"));

                        }
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On error the loading indicator is stopped and the title bar is set fully
                        // transparent; the page counter keeps its advanced value.
                        lRecyclerView.refreshComplete(0);
                        titleBg.setAlpha(0);

                    }
                });

    }


    // 用作于过滤的位置数据
    private int pid, cid, pid1, cid1;
    // 用作于过滤的名称数据
    private String startAddressStr, endAddressStr;

    /**
     * Same flow as getCarInfo for the second list, with only the location filters, the getCarList2
     * endpoint and the "BrokenInfo" cache key.
     */
    public void getBrokenInfo() {
        HttpParams params = new HttpParams();
        if (cid != 0) {
            params.put("star_city", cid);
        }
        if (cid1 != 0) {
            params.put("end_city", cid1);
        }
        if (pid != 0) {
            params.put("star_province", pid);
        }
        if (pid1 != 0) {
            params.put("end_province", pid1);
        }
        params.put("page", brokenInfopage);
        params.put("used", used);
        params.put("sessionid", Utils.sessionid);
        OkGo.<String>post(MyHttp.getCarList2)
                .cacheKey("BrokenInfo")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new StringDialogCallback(getActivity(), true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        // This local Integer hides the status field, which is why the tab checks
                        // below use HomeFragment.this.status.
                        Integer status = object.getInteger("status");
                        if (status == 1) {
                            Carbean carbean = JSON.parseObject(s, Carbean.class);
                            Carbean.DataBean bean = carbean.getData();
                            if (carbean.getStatus() == 1 && bean.getList().size() > 0) {

                                if (isRefresh) {
                                    brokenInfoList.clear();
                                }
                                brokenInfoList.addAll(bean.getList());
                                // Rows are shown only when the second tab is active; otherwise
                                // they are just kept in brokenInfoList.
                                if (HomeFragment.this.status != 0) {
                                    mDataAdapter.clear();
                                    mDataAdapter.addAll(brokenInfoList);
                                    mDataAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On refresh an empty page clears the stored rows, and the adapter
                                // only when this tab is shown; on load-more nothing is removed.
                                if (isRefresh) {
                                    brokenInfoList.clear();
                                    if (HomeFragment.this.status != 0) {
                                        mDataAdapter.clear();
                                    }
                                    AppToast.makeToast(getActivity(), "没有找到相应的司机信息~");
                                }
                                mDataAdapter.notifyDataSetChanged();
                            }
                        } else {
                            AppToast.showShortText(getActivity(), object.getString("message"));
                        }
                        lRecyclerView.refreshComplete(0);

                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        // As in the car list, a load-more served from cache rewinds brokenInfopage
                        // and stops loading without touching the rows.
                        if (!isRefresh) {
                            brokenInfopage = brokenInfopage - 1;
                            lRecyclerView.refreshComplete(0);
                            return;
                        }
                        JSONObject object = JSON.parseObject(s);
                        if (object.getInteger("status") == 1) {
                            Carbean carbean = JSON.parseObject(s, Carbean.class);
                            Carbean.DataBean bean = carbean.getData();
                            if (carbean.getStatus() == 1 && bean.getList().size() > 0) {

                                if (isRefresh) {
                                    brokenInfoList.clear();
                                }
                                brokenInfoList.addAll(bean.getList());
                                if (HomeFragment.this.status != 0) {
                                    mDataAdapter.clear();
                                    mDataAdapter.addAll(brokenInfoList);
                                    mDataAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (isRefresh) {
                                    brokenInfoList.clear();
                                    if (HomeFragment.this.status != 0) {
                                        mDataAdapter.clear();
                                    }
                                    AppToast.makeToast(getActivity(), "没有找到相应的司机信息~");
                                }
                                mDataAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A non-1 status in the cached body only shows the server's message.
                            AppToast.showShortText(getActivity(), object.getString("message"));

                        }
                        lRecyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        lRecyclerView.refreshComplete(0);
                        // The error path matches getCarInfo: loading stops and the title bar
                        // becomes transparent.
                        titleBg.setAlpha(0);

                    }
                });

    }

    /**
     * Opens ScreenActivity with the current filters so it can prefill them: type 1 with locations
     * and vehicle filters on the first tab, type 2 with locations only on the second. Both use
     * request 110.
     */
    public void saiXuan() {
        if (status == 0) {
            Intent intent = new Intent(getActivity(), ScreenActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("pid", pid);     //--开始的--- 省
            intent.putExtra("cid", cid);     //--开始的--- 市
            intent.putExtra("pid1", pid1);   //--结束的--- 省
            intent.putExtra("cid1", cid1);   //--结束的--- 市
            intent.putExtra("startAddressStr", startAddressStr);//开始的---名称
            intent.putExtra("endAddressStr", endAddressStr);   //结束的---名称
            intent.putExtra("carLength", carLength);
            intent.putExtra("carTypeStr", carTypeStr);
            intent.putExtra("carTypeID", carTypeID);
            startActivityForResult(intent, 110);

        } else {
            Intent intent = new Intent(getActivity(), ScreenActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("pid", pid);     //--开始的--- 省
            intent.putExtra("cid", cid);     //--开始的--- 市
            intent.putExtra("pid1", pid1);   //--结束的--- 省
            intent.putExtra("cid1", cid1);   //--结束的--- 市
            intent.putExtra("startAddressStr", startAddressStr);//开始的---名称
            intent.putExtra("endAddressStr", endAddressStr);   //结束的---名称
            startActivityForResult(intent, 110);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 applies the returned filters. Vehicle filters are read only on the first tab,
        // so applying from the second tab leaves them as they were, and they still go into later
        // getCarInfo requests.
        if (requestCode == 110 && resultCode == 10) {
            pid = data.getIntExtra("pid", 0);
            cid = data.getIntExtra("cid", 0);
            pid1 = data.getIntExtra("pid1", 0);
            cid1 = data.getIntExtra("cid1", 0);
            startAddressStr = data.getStringExtra("startAddressStr");
            endAddressStr = data.getStringExtra("endAddressStr");
            if (status == 0) {
                carTypeStr = data.getStringExtra("carTypeStr");
                carTypeID = data.getIntExtra("carTypeID", 0);
                carLength = data.getStringExtra("carLength");

            }
            // Reloads page 1 of the active tab with the new filters through the refresh listener.
            lRecyclerView.forceToRefresh();

        } else if (requestCode == 110 && resultCode == 20) {
            // Result 20 clears the filters. carLength returns to null so getCarInfo omits length,
            // while the names become empty strings.
            pid = 0;
            cid = 0;
            pid1 = 0;
            cid1 = 0;
            startAddressStr = "";
            endAddressStr = "";
            if (status == 0) {
                carTypeStr = "";
                carTypeID = 0;
                carLength = null;

            }

            lRecyclerView.forceToRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Stored in a field because codeLogin reads the code from there rather than taking it
            // as an argument.
            code = data.getStringExtra("result");
            if (!TextUtils.isEmpty(code)) {
                codeLogin();
            } else {
                AppToast.makeShortToast(getActivity(), "扫描出错，请检查二维码");
            }

        }
    }


    String code;

    /**
     * Posts the scanned code with the session id and shows the server's message whatever status it
     * carries.
     */
    public void codeLogin() {
        HttpParams params = new HttpParams();
        params.put("code", code);
        params.put("sessionid", Utils.sessionid);
        OkGo.<String>post(MyHttp.scanCode)
                .params(params)
                .execute(new StringDialogCallback(getActivity(), true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object = JSON.parseObject(s);
                        AppToast.makeShortToast(getActivity(), object.getString("message"));

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors get only the base callback's handling, with no extra message
                        // here.
                        super.onError(call, response, e);
                    }
                });
    }

}
