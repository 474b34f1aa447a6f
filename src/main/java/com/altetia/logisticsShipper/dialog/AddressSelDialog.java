/*
 * Walks the user through a province, then city, then district pick in one bottom-sheet grid. Each
 * level's list is fetched from the server, and the chosen entries are reported through
 * SelAddrResult. Each request callback fills an index-aligned pair of lists (beans and names) and
 * posts a message to mHandler. The handler switches the shared adapter to that level, sets
 * flagAddr and trims selAddrInfos to the levels above it. Grid clicks read flagAddr to decide
 * whether to store the pick and fetch the next level, or to finish. Finishing reports the map and
 * a name string, unsubscribes and dismisses.
 */
package com.altetia.logisticsShipper.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.DialogListAdapter;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class AddressSelDialog {

    /**
     * Receives the final selection, once per completed pick; the cancel button never calls it.
     */
    private SelAddrResult addrResult;

    private Context mContext;
    private HomeBottomDialog bottomDialog;
    private TextView tvCancle, tvBack;
    private GridView gridView;

    /**
     * Single adapter reused for all three levels; mHandler swaps its data instead of creating new
     * adapters.
     */
    public DialogListAdapter cityAdapter;

    /**
     * Bean lists per level, index-aligned with the matching name lists below so a grid position
     * can look up the id. With isSupportAll, entry 0 is the synthetic whole-region entry.
     */
    private List<SearchParmBean.DataBean.ProvinceBean> cityInfos, provinceInfos, districtInfos;

    private List<String> cityListString;
    private List<String> provinceListString;
    private List<String> districtListString;

    /**
     * Current picks keyed by the FLAG_ constants. A level not yet chosen is absent or mapped to
     * null, and this map itself is what the callback receives.
     */
    private Map<String, AddrItemBean> selAddrInfos;

    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    /**
     * Level currently shown in the grid; set only by mHandler and read by the click and back
     * handlers.
     */
    public String flagAddr = FLAG_PROVINCE;

    /**
     * Provinces in this list skip the city level: picking one stores it as both province and city
     * and loads districts directly.
     */
    private String[] cityPro = {"北京市", "上海市", "天津市", "重庆市"};

    /**
     * True while the current pick went through a cityPro province. It makes Back from districts
     * return to provinces and drops the city from the reported string.
     */
    public boolean isZXS = false;
    /**
     * When true, each fetched list gets a leading entry that finishes the pick at the parent
     * level: "全国" for provinces, "全" plus the parent name otherwise. Set it before the first
     * showDialog, because the province list is cached afterwards.
     */
    private boolean isSupportAll = false;

    /**
     * Holds only the latest request; each fetch overwrites it, so closeSubscription cancels just
     * that one.
     */
    private Subscription subscription;//订阅

    public AddressSelDialog(Context mContext, SelAddrResult addrResult) {
        this.addrResult = addrResult;
        this.mContext = mContext;
        initAdapter();
    }

    /**
     * Builds the dialog and its view references once; every showDialog reuses them.
     */
    private void initAdapter() {
        cityAdapter = new DialogListAdapter(mContext, null);
        selAddrInfos = new HashMap<>();
        bottomDialog = new HomeBottomDialog(mContext, R.layout.dialog_list_view);
        View holderView = bottomDialog.getDialogView();
        tvCancle = (TextView) holderView.findViewById(R.id.tv_cancle);
        tvBack = (TextView) holderView.findViewById(R.id.tv_back);
        gridView = (GridView) holderView.findViewById(R.id.grid_view);
    }

    //选中监听接口
    public interface SelAddrResult {
        void addrResult(Map<String, AddrItemBean> selItem, String addrStr);
    }

    //打开地址选择
    public void showDialog() {
        // A fresh map per opening, so the map handed to an earlier callback is not the one later
        // cleared by clearSaveData.
        selAddrInfos = new HashMap<>();
        // Provinces are fetched once; later openings reuse the cached names and go straight to the
        // province level via message 0.
        if (provinceListString == null || provinceListString.size() == 0) {
            getProvinceInfos();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    public HomeBottomDialog getRealDialog() {
        return bottomDialog;
    }

    //获取对话框是否显示
    public boolean isDialogShowing() {
        return bottomDialog.isShowing();
    }

    //对话框消失
    public void dialogDismiss() {
        bottomDialog.dismiss();
    }

    //获取省 请求接口
    private void getProvinceInfos() {
        // On status 1 builds the province lists and posts message 0; any other status posts
        // nothing, so the dialog does not open.
        subscription = RetrofitUtils.getMyService().getAllList(Utils.sessionid)
                .compose(RetrofitUtils.<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> allCityDataModelBaseCallModel) {
                        if (allCityDataModelBaseCallModel.status == 1) {
                            // The synthetic "全国" entry gets an empty id, which the click handler
                            // uses to recognise it and to skip the city fetch.
                            if (isSupportAll) {
                                SearchParmBean.DataBean.ProvinceBean defaultModule = new SearchParmBean.DataBean.ProvinceBean();
                                defaultModule.setName("全国");
                                defaultModule.setId("");

                                provinceInfos = new ArrayList<>();
                                provinceInfos.add(defaultModule);
                                if (allCityDataModelBaseCallModel.getData() != null) {
                                    provinceInfos.addAll(allCityDataModelBaseCallModel.getData());
                                }
                            } else {
                                provinceInfos = allCityDataModelBaseCallModel.getData();
                            }

                            provinceListString = new ArrayList<>();
                            // A null data list gives an empty name list here.
                            for (int i = 0; i < (provinceInfos == null ? 0 : provinceInfos.size()); i++) {
                                provinceListString.add(provinceInfos.get(i).getName());
                            }

                            mHandler.sendEmptyMessage(0);
                        }
                    }
                });
    }

    //获取市 请求接口
    private void getCityInfos(final String provinceId) {
        // Same pattern as the province fetch, ending in message 1; provinceId is final so the
        // callback can reuse it as the synthetic entry's id.
        subscription = RetrofitUtils.getMyService().getCityByProvinceId(Utils.sessionid, provinceId)
                .compose(RetrofitUtils.<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            if (isSupportAll) {
                                SearchParmBean.DataBean.ProvinceBean defaultModule = new SearchParmBean.DataBean.ProvinceBean();
                                // The synthetic city entry reads the province name from
                                // selAddrInfos, so the province must already be stored there; the
                                // province click stores it before calling this method.
                                defaultModule.setId(provinceId);
                                defaultModule.setName("全" + selAddrInfos.get(
                                        FLAG_PROVINCE).getName());

                                cityInfos = new ArrayList<>();
                                cityInfos.add(defaultModule);
                                if (listBaseCallModel.getData() != null) {
                                    cityInfos.addAll(listBaseCallModel.getData());
                                }
                            } else {
                                cityInfos = listBaseCallModel.getData();
                            }

                            cityListString = new ArrayList<>();
                            for (int i = 0; i < (cityInfos == null ? 0 : cityInfos.size()); i++) {
                                cityListString.add(cityInfos.get(i).getName());
                            }

                            mHandler.sendEmptyMessage(1);
                        }
                    }
                });
    }

    //获取区 请求接口
    private void getDistrictInfos(final String cityId) {
        // Ends in message 2, or finishes the pick right away when the city has no districts.
        subscription = RetrofitUtils.getMyService().getDistrictByCityId(Utils.sessionid, cityId)
                .compose(RetrofitUtils.<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            if (isSupportAll) {
                                SearchParmBean.DataBean.ProvinceBean defaultModule = new SearchParmBean.DataBean.ProvinceBean();
                                // Synthetic entry uses the city id. For a cityPro pick the stored
                                // city is the province bean, so its name is the province name.
                                defaultModule.setId(cityId);
                                defaultModule.setName("全" + selAddrInfos.get(
                                        FLAG_CITY).getName());

                                districtInfos = new ArrayList<>();
                                districtInfos.add(defaultModule);
                                if (listBaseCallModel.getData() != null) {
                                    districtInfos.addAll(listBaseCallModel.getData());
                                }
                            } else {
                                districtInfos = listBaseCallModel.getData();
                            }

                            districtListString = new ArrayList<>();
                            for (int i = 0; i < (districtInfos == null ? 0 : districtInfos.size()); i++) {
                                districtListString.add(districtInfos.get(i).getName());
                            }

                            // No districts: the pick ends at the city level, with the district
                            // mapped to null and province and city names joined by a dash.
                            if (districtListString.size() == 0) {
                                selAddrInfos.put(FLAG_DISTRICT, null);
                                String selAddr = selAddrInfos.get(
                                        FLAG_PROVINCE).getName() + "-" + selAddrInfos.get(FLAG_CITY).getName();
                                // String concatenation turns a null name into the text "null"; the
                                // replace strips it, so a null city name after province A gives
                                // "A-" instead of "A-null".
                                addrResult.addrResult(selAddrInfos, selAddr.replace("null", ""));
                                closeSubscription();
                                bottomDialog.dismiss();
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                });
    }

    //选择地址对话框
    private void showDialogAddr(DialogListAdapter dialogListAdapter) {
        // Called only when the dialog is not showing; it rebinds the adapter and all listeners,
        // then shows the dialog.
        gridView.setAdapter(dialogListAdapter);

        // Cancel stops any pending request before dismissing, so a late response cannot switch the
        // list; no result is reported.
        tvCancle.setOnClickListener(v -> {
            closeSubscription();
            bottomDialog.dismiss();
        });

        // Back posts the parent level's message. Messages 0 and 1 reuse the cached lists, and
        // clearSaveData drops the abandoned picks. At the province level it does nothing, and the
        // button is hidden there.
        tvBack.setOnClickListener(v -> {
            //返回上一级列表
            if (flagAddr.equals(FLAG_CITY)) {
                mHandler.sendEmptyMessage(0);
            } else if (flagAddr.equals(FLAG_DISTRICT)) {
                if (isZXS) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });

        // Position indexes both the name list and the bean list of the current level, which stay
        // aligned because both are built from the same response in order.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            AddrItemBean addrBean = new AddrItemBean();
            if (flagAddr.equals(FLAG_PROVINCE)) {
                isZXS = false;

                String province = provinceListString.get(position);

                //保存选择值  最后一值在其他方法中返回
                addrBean.setName(province);
                addrBean.setId(provinceInfos.get(position).getId());
                selAddrInfos.put(FLAG_PROVINCE, addrBean);

                // For a cityPro province the same bean is also stored as city, so later code can
                // read FLAG_CITY. clearSaveData at message 2 only nulls the district, so this
                // entry survives.
                for (int i = 0; i < cityPro.length; i++) {
                    if (cityPro[i].equals(province)) {
                        selAddrInfos.put(FLAG_CITY, addrBean);
                        getDistrictInfos(provinceInfos.get(position).getId());
                        isZXS = true;
                    }
                }

                // Ordinary provinces load cities; the empty-id "全国" entry is finished below
                // instead.
                if (!isZXS) {
                    if (!provinceInfos.get(position).getId().equals("")) {
                        getCityInfos(provinceInfos.get(position).getId());
                    }
                }

                // Only the synthetic entry has an empty id and this name. The callback gets a map
                // holding just that entry and the text "全国".
                if (provinceInfos.get(position).getId().equals("") && province.equals("全国")) {
                    addrResult.addrResult(selAddrInfos, "全国");
                    closeSubscription();
                    bottomDialog.dismiss();
                }
            } else if (flagAddr.equals(FLAG_CITY)) {
                // Position 0 is the synthetic "全" entry only when isSupportAll is set; it reports
                // the province name alone.
                if (isSupportAll && position == 0) {
                    addrResult.addrResult(selAddrInfos, selAddrInfos.get(
                            FLAG_PROVINCE).getName());
                    closeSubscription();
                    bottomDialog.dismiss();
                } else {
                    //保存选择值  最后一值在其他方法中返回
                    addrBean.setName(cityListString.get(position));
                    addrBean.setId(cityInfos.get(position).getId());
                    selAddrInfos.put(FLAG_CITY, addrBean);

                    // A city whose id equals the province id completes the pick without a district
                    // fetch, reporting "province-city".
                    if (cityInfos.get(position).getId().equals(selAddrInfos.get(FLAG_PROVINCE).getId())) {
                        addrResult.addrResult(selAddrInfos, selAddrInfos.get(
                                FLAG_PROVINCE).getName() + "-" + cityListString.get(position));
                        closeSubscription();
                        bottomDialog.dismiss();
                    } else {
                        getDistrictInfos(cityInfos.get(position).getId());
                    }
                }
            } else if (flagAddr.equals(FLAG_DISTRICT)) {
                // Synthetic district entry: reports the levels above it, or only the province for
                // a cityPro pick, since that pick's stored city is the province itself.
                if (isSupportAll && position == 0) {
                    String selAddr;
                    if (isZXS) {
                        selAddr = selAddrInfos.get(
                                FLAG_PROVINCE).getName();
                    } else {
                        selAddr = selAddrInfos.get(
                                FLAG_PROVINCE).getName() + "-" + selAddrInfos.get(FLAG_CITY).getName();
                    }

                    addrResult.addrResult(selAddrInfos, selAddr.replace("null", ""));
                    closeSubscription();
                    bottomDialog.dismiss();
                } else {
                    //保存选择值  最后一值在其他方法中返回
                    addrBean.setName(districtListString.get(position));
                    addrBean.setId(districtInfos.get(position).getId());
                    selAddrInfos.put(FLAG_DISTRICT, addrBean);

                    String selAddr;
                    // Example: a cityPro pick P with district D gives "P-D"; otherwise province P,
                    // city C and district D give "P-C-D".
                    if (isZXS) {
                        selAddr = selAddrInfos.get(
                                FLAG_PROVINCE).getName() + "-" + selAddrInfos.get(FLAG_DISTRICT).getName();
                    } else {
                        selAddr = selAddrInfos.get(
                                FLAG_PROVINCE).getName() + "-" + selAddrInfos.get(FLAG_CITY).getName() + "-" + selAddrInfos.get(
                                FLAG_DISTRICT).getName();
                    }

                    addrResult.addrResult(selAddrInfos, selAddr.replace("null", ""));
                    closeSubscription();
                    bottomDialog.dismiss();
                }
            }
        });
        bottomDialog.show();
    }

    //切换省、市、区列表
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Returning to provinces restarts the pick, so the cityPro flag is reset here.
                    isZXS = false;
                    flagAddr = FLAG_PROVINCE;
                    tvBack.setVisibility(View.GONE);
                    cityAdapter.setListData(provinceListString);
                    // Only the first switch shows the dialog; later switches just replace the data
                    // of the visible grid.
                    if (bottomDialog == null || !bottomDialog.isShowing()) {
                        showDialogAddr(cityAdapter);
                    }
                    break;
                case 1:
                    flagAddr = FLAG_CITY;
                    tvBack.setVisibility(View.VISIBLE);
                    cityAdapter.setListData(cityListString);
                    break;
                case 2:
                    flagAddr = FLAG_DISTRICT;
                    tvBack.setVisibility(View.VISIBLE);
                    cityAdapter.setListData(districtListString);
                    break;
            }
            // Runs after flagAddr is set, so it clears the shown level and every level below it.
            clearSaveData();
        }
    };

    //数据滞留时 处理数据重复问题
    private void clearSaveData() {
        // Dropping picks at and below the shown level keeps choices made before a Back out of the
        // map passed to the callback. At the province level everything is cleared.
        if (flagAddr.equals(FLAG_PROVINCE)) {
            selAddrInfos.clear();
        } else if (flagAddr.equals(FLAG_CITY)) {
            selAddrInfos.put(FLAG_CITY, null);
            selAddrInfos.put(FLAG_DISTRICT, null);
        } else if (flagAddr.equals(FLAG_DISTRICT)) {
            selAddrInfos.put(FLAG_DISTRICT, null);
        }
    }

    //设置是否支持全 省市区
    public void setSupportAll(boolean isSupport) {
        isSupportAll = isSupport;
    }

    //关闭连网
    public void closeSubscription() {
        // Unsubscribes only a still-active request, so repeated calls do nothing extra.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
