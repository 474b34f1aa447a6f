/*
 * Runs a three-level province, city and district picker inside a bottom dialog whose single grid
 * shows one level at a time. Each level's list is fetched over the network, and the success
 * callback stores the items and their names, then posts a message to mHandler. The handler swaps
 * the grid's list, sets flagAddr to the current level and clears the choices below that level.
 * Grid clicks record choices in selAddrInfos, keyed by the FLAG_ constants, and either fetch the
 * next level or pass the map and a joined display string to SelAddrResult and dismiss. The
 * constructor must run before showDialog, which starts each session.
 */
package com.altetia.stb.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.DialogListAdapter;
import com.altetia.logisticsShipper.dialog.HomeBottomDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.model.AddrItemBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.stb.http.dialog.ProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 选择地址对话框
 */
public class SelectAddressDialog {
    /**
     * Keys of selAddrInfos and values of flagAddr; flagAddr decides how a grid click and the back
     * button are handled.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    public String flagAddr = FLAG_PROVINCE;
    /**
     * Provinces that get no city level: picking one stores it as both province and city and
     * finishes at once.
     */
    private String[] cityPro = new String[]{"北京市", "上海市", "天津市", "重庆市"};
    /**
     * Set when the chosen province is in cityPro; the back button then returns to the province
     * list, and district strings skip the city part.
     */
    public boolean isZXS = false;//是否选择了直辖市
    private Context mContext;
    private SelAddrResult addrResult;

    /**
     * When true, the city and district lists start with a "全" entry for the parent level, and the
     * province list can start with "全国".
     */
    private boolean isSupportAll = false; //是否支持全
    /**
     * Only read when isSupportAll is true.
     */
    private boolean isSupportAllCountry = true; //是否支持全国

    private HomeBottomDialog bottomDialog;
    private GridView gridView;
    private TextView tvCancle, tvBack;
    /**
     * One adapter is shared by all three levels; mHandler replaces its data instead of creating a
     * new adapter per level.
     */
    public DialogListAdapter cityAdapter;
    /**
     * Parallel to the *ListString lists by position, so a clicked position gives both the name and
     * the id.
     */
    private List<SearchParmBean.DataBean.ProvinceBean> provinceInfos, cityInfos, districtInfos;
    private List<String> provinceListString, cityListString, districtListString;
    /**
     * Holds the current choices; it is replaced in showDialog and trimmed by clearSaveData
     * whenever the level changes.
     */
    private Map<String, AddrItemBean> selAddrInfos;
    /**
     * Only the latest request is kept, because each fetch overwrites this field; closeSubscription
     * cancels that one.
     */
    private Subscription subscription;

    /**
     * 选择地址的回调
     */
    public interface SelAddrResult {
        /**
         * selAddrInfos may hold null values for levels that were not chosen; selAddr is the names
         * joined with "-".
         */
        void addrResult(Map<String, AddrItemBean> selAddrInfos, String selAddr);
    }

    /**
     * Builds the views only; no request is made until showDialog.
     */
    public SelectAddressDialog(Context mContext, SelAddrResult addrResult) {
        this.addrResult = addrResult;
        this.mContext = mContext;
        initAdapter();
    }

    /**
     * Runs once per instance, so the same dialog and views are reused across every showDialog
     * call.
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

    /**
     * Province names are cached after the first successful load, so later calls skip the request
     * and show the list through mHandler. An empty result is not cached, and the next call fetches
     * again.
     */
    public void showDialog() {
        selAddrInfos = new HashMap<>();
        if (provinceListString == null || provinceListString.size() == 0) {
            getProvinceInfos();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    public boolean isDialogShowing() {
        return bottomDialog.isShowing();
    }

    public void dialogDismiss() {
        bottomDialog.dismiss();
    }

    /**
     * Exposes the underlying dialog so callers can work with it directly.
     */
    public HomeBottomDialog getRealDialog() {
        return bottomDialog;
    }

    /**
     * 获取省份信息，联网查询
     */
    private void getProvinceInfos() {
        // The province request runs only when provinceListString is empty. If status is not 1,
        // nothing is posted and no dialog appears.
        subscription = RetrofitUtils.getMyService().getAllList(Utils.sessionid)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {

                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> allCityDataModelBaseCallModel) {
                        if (allCityDataModelBaseCallModel.status == 1) {
                            // With both flags set, the list starts with a "全国" entry whose id is
                            // empty. The click handler uses that empty id and name to finish at
                            // once with "全国".
                            if (isSupportAll) {
                                provinceInfos = new ArrayList<>();
                                if (isSupportAllCountry) {
                                    SearchParmBean.DataBean.ProvinceBean provinceBean = new SearchParmBean.DataBean.ProvinceBean();
                                    provinceBean.setName("全国");
                                    provinceBean.setId("");
                                    provinceInfos.add(provinceBean);
                                }
                                if (allCityDataModelBaseCallModel.getData() != null) {
                                    provinceInfos.addAll(allCityDataModelBaseCallModel.getData());
                                }
                            } else {
                                // Without isSupportAll the server list is used as is and may be
                                // null; the loop below then counts zero items.
                                provinceInfos = allCityDataModelBaseCallModel.getData();
                            }
                            provinceListString = new ArrayList<>();
                            for (int i = 0; i < (provinceInfos == null ? 0 : provinceInfos.size()); i++) {
                                provinceListString.add(provinceInfos.get(i).getName());
                            }
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                });
    }

    /**
     * 获取城市信息，联网查询
     */
    private void getCityInfos(final String provinceId) {
        // Fetches the cities of a non-municipal province, then posts message 1 to switch the open
        // grid to cities.
        subscription = RetrofitUtils.getMyService().getCityByProvinceId(Utils.sessionid, provinceId)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {

                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            if (isSupportAll) {
                                // This entry reuses the province id, so it stands for the whole
                                // province. For example, province 广东省 gets a first entry named
                                // "全广东省". A city click at position 0 finishes with that name.
                                SearchParmBean.DataBean.ProvinceBean cityBean = new SearchParmBean.DataBean.ProvinceBean();
                                cityBean.setId(provinceId);
                                cityBean.setName("全" + selAddrInfos.get(FLAG_PROVINCE).getName());
                                cityInfos = new ArrayList<>();
                                cityInfos.add(cityBean);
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

    /**
     * 获取城区信息，联网查询
     */
    private void getDistrictInfos(final String cityId) {
        // Loads the districts under cityId. An empty list finishes the pick at city level;
        // otherwise it posts message 2 to show the districts.
        subscription = RetrofitUtils.getMyService().getDistrictByCityId(Utils.sessionid, cityId)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {

                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            // Prepends a "全<city>" entry that carries the city id, in the same way
                            // as the city list.
                            if (isSupportAll) {
                                SearchParmBean.DataBean.ProvinceBean districtBean = new SearchParmBean.DataBean.ProvinceBean();
                                districtBean.setId(cityId);
                                districtBean.setName("全" + selAddrInfos.get(FLAG_CITY).getName());
                                districtInfos = new ArrayList<>();
                                districtInfos.add(districtBean);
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
                            // With no districts, the result is "province-city" and the district
                            // key is null. replace("null", "") removes a null name from the joined
                            // text, so a null province name gives "-城市".
                            if (districtListString.size() == 0) {
                                selAddrInfos.put(FLAG_DISTRICT, null);
                                String selAddr = selAddrInfos.get(FLAG_PROVINCE).getName() + "-" +
                                        selAddrInfos.get(FLAG_CITY).getName();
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

    /**
     * Called only while the dialog is hidden, from handler case 0, so listeners are set again each
     * time the dialog opens.
     */
    private void showDialogAddr(DialogListAdapter dialogListAdapter) {
        gridView.setAdapter(dialogListAdapter);
        // Cancel also drops any pending request, so a late response cannot post to mHandler after
        // dismissal.
        tvCancle.setOnClickListener(v -> {
            closeSubscription();
            bottomDialog.dismiss();
        });
        // Back moves up one level. From districts it returns to provinces when a municipality was
        // chosen, since no city list was shown then.
        tvBack.setOnClickListener(v -> {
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
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            AddrItemBean addrBean = new AddrItemBean();
            // isZXS is reset before the check, so an earlier municipality choice does not carry
            // over. A municipality such as 上海市 is stored as both province and city, and the result
            // "上海市" is sent.
            if (flagAddr.equals(FLAG_PROVINCE)) {
                isZXS = false;
                String province = provinceListString.get(position);
                addrBean.setName(province);
                addrBean.setId(provinceInfos.get(position).getId());
                selAddrInfos.put(FLAG_PROVINCE, addrBean);
                for (int i = 0; i < cityPro.length; i++) {
                    if (cityPro[i].equals(province)) {
                        selAddrInfos.put(FLAG_CITY, addrBean);
                        isZXS = true;
                        addrResult.addrResult(selAddrInfos, selAddrInfos.get(FLAG_PROVINCE).getName());
                        bottomDialog.dismiss();
                    }
                }
                // The empty-id "全国" entry is neither fetched nor treated as a municipality; the
                // next check handles it.
                if (!isZXS && !provinceInfos.get(position).getId().equals("")) {
                    getCityInfos(provinceInfos.get(position).getId());
                }
                if (provinceInfos.get(position).getId().equals("") && province.equals("全国")) {
                    addrResult.addrResult(selAddrInfos, "全国");
                    closeSubscription();
                    bottomDialog.dismiss();
                }
            } else if (flagAddr.equals(FLAG_CITY)) {
                // Position 0 is only the "全" entry when isSupportAll is set; otherwise it is an
                // ordinary city.
                if (isSupportAll && position == 0) {
                    addrResult.addrResult(selAddrInfos, "全" + selAddrInfos.get(FLAG_PROVINCE).getName());
                    closeSubscription();
                    bottomDialog.dismiss();
                } else {
                    addrBean.setName(cityListString.get(position));
                    addrBean.setId(cityInfos.get(position).getId());
                    selAddrInfos.put(FLAG_CITY, addrBean);
                    // A city whose id equals the province id is the prepended entry. Both branches
                    // report "province-city", such as "广东省-广州市", and close the dialog.
                    if (cityInfos.get(position).getId().equals(selAddrInfos.get(FLAG_PROVINCE).getId())) {
                        addrResult.addrResult(selAddrInfos, selAddrInfos.get(FLAG_PROVINCE).getName() +
                                "-" + cityListString.get(position));
                        closeSubscription();
                        bottomDialog.dismiss();
                    } else {
                        addrResult.addrResult(selAddrInfos, selAddrInfos.get(FLAG_PROVINCE).getName() +
                                "-" + selAddrInfos.get(FLAG_CITY).getName());
                        closeSubscription();
                        bottomDialog.dismiss();
                    }
                }
            } else if (flagAddr.equals(FLAG_DISTRICT)) {
                // The "全" district entry gives "全上海市" for a municipality, or for example
                // "广东省-全广州市" otherwise.
                if (isSupportAll && position == 0) {
                    String selAddr;
                    if (isZXS) {
                        selAddr = "全" + selAddrInfos.get(FLAG_PROVINCE).getName();
                    } else {
                        selAddr = selAddrInfos.get(FLAG_PROVINCE).getName() + "-全" + selAddrInfos.get(FLAG_CITY).getName();
                    }
                    addrResult.addrResult(selAddrInfos, selAddr.replace("null", ""));
                    closeSubscription();
                    bottomDialog.dismiss();
                } else {
                    addrBean.setName(districtListString.get(position));
                    addrBean.setId(districtInfos.get(position).getId());
                    selAddrInfos.put(FLAG_DISTRICT, addrBean);
                    String selAddr;
                    // For a municipality, the city key repeats the province, so only province and
                    // district are joined.
                    if (isZXS) {
                        selAddr = selAddrInfos.get(FLAG_PROVINCE).getName() + "-" +
                                selAddrInfos.get(FLAG_DISTRICT).getName();
                    } else {
                        selAddr = selAddrInfos.get(FLAG_PROVINCE).getName() + "-" +
                                selAddrInfos.get(FLAG_CITY).getName() + "-" +
                                selAddrInfos.get(FLAG_DISTRICT).getName();
                    }
                    addrResult.addrResult(selAddrInfos, selAddr.replace("null", ""));
                    closeSubscription();
                    bottomDialog.dismiss();
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * Message codes: 0 shows provinces, 1 cities, 2 districts. Messages are handled on the
     * handler's thread after the posting callback returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //显示省级信息
                    // Returning to provinces drops the municipality flag, and the dialog opens
                    // only if it is not already showing.
                    isZXS = false;
                    flagAddr = FLAG_PROVINCE;
                    tvBack.setVisibility(View.GONE);
                    cityAdapter.setListData(provinceListString);
                    if (bottomDialog == null || !bottomDialog.isShowing()) {
                        showDialogAddr(cityAdapter);
                    }
                    break;
                case 1: //显示城市信息
                    flagAddr = FLAG_CITY;
                    tvBack.setVisibility(View.VISIBLE);
                    cityAdapter.setListData(cityListString);
                    break;
                case 2: //显示城区信息
                    flagAddr = FLAG_DISTRICT;
                    tvBack.setVisibility(View.VISIBLE);
                    cityAdapter.setListData(districtListString);
                    break;
            }
            // Runs after every level switch, so going back to a level clears the choices made at
            // that level and below.
            clearSaveData();
        }

    };

    /**
     * Entering provinces clears everything. Entering cities nulls the city and district keys but
     * keeps the province. Entering districts nulls only the district key.
     */
    private void clearSaveData() {
        if (flagAddr.equals(FLAG_PROVINCE)) {
            selAddrInfos.clear();
        } else if (flagAddr.equals(FLAG_CITY)) {
            selAddrInfos.put(FLAG_CITY, null);
            selAddrInfos.put(FLAG_DISTRICT, null);
        } else if (flagAddr.equals(FLAG_DISTRICT)) {
            selAddrInfos.put(FLAG_DISTRICT, null);
        }
    }

    /**
     * Applies to lists fetched after this call. Province names stay cached, so an earlier province
     * list keeps its "全国" entry, or its lack of one.
     */
    public void setSupportAll(boolean isSupport) {
        isSupportAll = isSupport;
    }

    public void setSupportAllCountry(boolean isSupport) {
        isSupportAllCountry = isSupport;
    }

    /**
     * Does nothing when there is no request or it has already finished.
     */
    public void closeSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
