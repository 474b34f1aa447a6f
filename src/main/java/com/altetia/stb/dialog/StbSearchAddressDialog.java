/*
 * Drives a bottom-sheet picker that walks the user from province to city to district and reports
 * the chosen path through a SelAddrResult callback. Each level's entries come from a Retrofit
 * request whose success handler builds a parallel bean list and name list, then posts a message to
 * mHandler. The handler swaps the grid's data, sets flagAddr and resets the selections below that
 * level. Grid clicks read flagAddr to decide whether to fetch the next level or finish, and each
 * finish delivers the selAddrInfos map plus a dash-joined label before dismissing.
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

public class StbSearchAddressDialog {

    /**
     * The three level flags are compared with equals() against flagAddr, which records which list
     * the grid currently shows.
     */
    public final String FLAG_PROVINCE = "province";
    public final String FLAG_CITY = "city";
    public final String FLAG_DISTRICT = "district";
    public String flagAddr = FLAG_PROVINCE;
    private Context mContext;
    private HomeBottomDialog bottomDialog;
    private TextView tvCancle, tvBack;
    private GridView gridView;
    public DialogListAdapter cityAdapter;
    /**
     * Keyed by the literal strings "province", "city" and "district"; a level cleared by
     * clearSaveData stays as a key mapped to null rather than being removed.
     */
    private Map<String, AddrItemBean> selAddrInfos;
    /**
     * Each bean list is index-aligned with its name list below, so a grid position selects both
     * the label and the id.
     */
    private List<SearchParmBean.DataBean.ProvinceBean> provinceInfos;
    private List<String> provinceListString;
    private List<SearchParmBean.DataBean.ProvinceBean> cityInfos;
    private List<String> cityListString;
    private List<SearchParmBean.DataBean.ProvinceBean> districtInfos;
    private List<String> districtListString;
    /**
     * Province names in this array skip the city level: the province bean is also stored as the
     * city and the pick finishes at once.
     */
    private String[] cityPro = new String[]{"北京市", "上海市", "天津市", "重庆市"};
    /**
     * True when the chosen province matched cityPro; the back button and district labels read it
     * to leave out the city level.
     */
    public boolean isZXS = false;
    /**
     * Read when a response arrives, so setters only affect requests whose results come in
     * afterwards; province names are cached after the first load, so isSupportAll and
     * isSupportAllCountry do not change an already loaded province list.
     */
    private boolean isSupportAll = false, isSupportAllCountry = true, isSupportAllProvice = true;
    /**
     * Holds only the most recent request; each fetch overwrites it, so closeSubscription can
     * cancel only the latest one.
     */
    private Subscription subscription;
    private SelAddrResult addrResult;
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built this object. what 0, 1 and 2 select province, city and district, and
     * clearSaveData runs after every switch using the new flagAddr.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isZXS = false;
                    flagAddr = FLAG_PROVINCE;
                    tvBack.setVisibility(View.GONE);
                    cityAdapter.setListData(provinceListString);
                    // Only the province step can open the sheet; cities and districts replace the
                    // data of an already visible grid.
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
            clearSaveData();
        }
    };

    /**
     * Called once per finished pick with the shared selection map and a display label such as
     * "province-city-district".
     */
    public interface SelAddrResult {
        void addrResult(Map<String, AddrItemBean> addrInfos, String addr);
    }

    public StbSearchAddressDialog(Context context, SelAddrResult addrResult) {
        this.addrResult = addrResult;
        mContext = context;
        initAdapter();
    }

    /**
     * The sheet and its views are built once here; bottomDialog is therefore non-null for the rest
     * of this object's life.
     */
    private void initAdapter() {
        cityAdapter = new DialogListAdapter(mContext, null);
        selAddrInfos = new HashMap<>();
        bottomDialog = new HomeBottomDialog(mContext, R.layout.dialog_list_view);
        View holderView = bottomDialog.getDialogView();
        tvCancle = holderView.findViewById(R.id.tv_cancle);
        tvBack = holderView.findViewById(R.id.tv_back);
        gridView = holderView.findViewById(R.id.grid_view);
    }

    /**
     * Starts every session with an empty map. The first call downloads provinces, whose handler
     * then posts message 0; later calls reuse the cached names without a request.
     */
    public void showDialog() {
        selAddrInfos = new HashMap<>();
        if (provinceListString == null || provinceListString.size() == 0) {
            getProvinceInfos();
            return;
        }
        mHandler.sendEmptyMessage(0);
    }

    public boolean isDialogShowing() {
        return bottomDialog.isShowing();
    }

    public void dialogDismiss(){
        bottomDialog.dismiss();
    }

    public HomeBottomDialog getRealDialog() {
        return bottomDialog;

    }

    /**
     * 获取省信息
     */
    private void getProvinceInfos() {
        // Only a response with status 1 is handled; any other status leaves the sheet unopened and
        // the caches unchanged.
        subscription = RetrofitUtils.getMyService().getAllList(Utils.sessionid)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> allCityDataModelBaseCallModel) {
                        if (allCityDataModelBaseCallModel.status == 1) {
                            // With isSupportAll on, an optional country-wide entry with an empty
                            // id goes first, so server provinces shift down one position.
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
                                // The server list is used as is here and may be null; the loop
                                // bound below turns null into zero rows.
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
     * 获取市信息
     */
    private void getCityInfos(final String provinceID) {
        // Runs only after a province click, which has already stored "province" in selAddrInfos;
        // the label built below depends on that entry.
        subscription = RetrofitUtils.getMyService().getCityByProvinceId(Utils.sessionid, provinceID)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            // Adds a synthetic first row named "全" plus the province name,
                            // carrying the province's own id. For example, with province id 7 the
                            // list becomes [synthetic id 7, server cities...], and the click
                            // handler treats position 0 as "whole province".
                            if (isSupportAllProvice) {
                                SearchParmBean.DataBean.ProvinceBean cityBean = new SearchParmBean.DataBean.ProvinceBean();
                                cityBean.setId(provinceID);
                                cityBean.setName("全" + selAddrInfos.get("province").getName());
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
     * 获取县信息
     */
    private void getDistrictInfos(final String cityId) {
        // Keyed on the chosen city's id. The synthetic first row here depends on isSupportAll
        // rather than isSupportAllProvice.
        subscription = RetrofitUtils.getMyService().getDistrictByCityId(Utils.sessionid, cityId)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>>(mContext) {
                    @Override
                    public void next(BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>> listBaseCallModel) {
                        if (listBaseCallModel.status == 1) {
                            if (isSupportAll) {
                                SearchParmBean.DataBean.ProvinceBean districtBean = new SearchParmBean.DataBean.ProvinceBean();
                                districtBean.setId(cityId);
                                districtBean.setName("全" + selAddrInfos.get("city").getName());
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
                            // A city with no districts ends the pick right away: district is set
                            // to null and the label is "province-city".
                            if (districtListString.size() == 0) {
                                selAddrInfos.put("district", null);
                                String selAddr = selAddrInfos.get("province").getName() + "-" + selAddrInfos.get("city").getName();
                                // Concatenating a null name produces the text "null", which
                                // replace strips; a city with no name gives "X-" instead of
                                // "X-null".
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
     * Listeners are reattached each time the sheet opens; they read flagAddr when clicked, so one
     * set of handlers serves all three levels.
     */
    private void showDialogAddr(DialogListAdapter dialogListAdapter) {
        gridView.setAdapter(dialogListAdapter);
        tvCancle.setOnClickListener(v -> {
            closeSubscription();
            bottomDialog.dismiss();
        });
        tvBack.setOnClickListener(v -> {
            // Back from city returns to provinces. Back from district returns to provinces for a
            // cityPro match, which skipped the city list, and to cities otherwise; the province
            // level hides the button.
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
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            AddrItemBean addrBean = new AddrItemBean();
            // isZXS is reset first so a match from a previous click does not carry over.
            if (flagAddr.equals(FLAG_PROVINCE)) {
                isZXS = false;
                String province = provinceListString.get(position);
                addrBean.setName(province);
                addrBean.setId(provinceInfos.get(position).getId());
                selAddrInfos.put("province", addrBean);
                // The loop does not break, but the names in cityPro differ, so the callback fires
                // at most once per click.
                for (int i = 0; i < cityPro.length; i++) {
                    if (cityPro[i].equals(province)) {
                        selAddrInfos.put("city", addrBean);
                        isZXS = true;
                        addrResult.addrResult(selAddrInfos, selAddrInfos.get("province").getName());
                        bottomDialog.dismiss();
                    }
                }
                // An empty id marks the synthetic country-wide row, which has no cities to fetch.
                if (!isZXS && !provinceInfos.get(position).getId().equals("")) {
                    getCityInfos(provinceInfos.get(position).getId());
                }
                // Both the empty id and the exact name must match before the whole-country result
                // is sent.
                if (provinceInfos.get(position).getId().equals("") && province.equals("全国")) {
                    addrResult.addrResult(selAddrInfos, "全国");
                    closeSubscription();
                    bottomDialog.dismiss();
                }
            } else if (flagAddr.equals(FLAG_CITY)) {
                // Position 0 is the synthetic whole-province row only when isSupportAllProvice
                // added it; otherwise it is an ordinary city.
                if (isSupportAllProvice && position == 0) {
                    addrResult.addrResult(selAddrInfos, "全" + selAddrInfos.get("province").getName());
                    closeSubscription();
                    bottomDialog.dismiss();
                } else {
                    addrBean.setName(cityListString.get(position));
                    addrBean.setId(cityInfos.get(position).getId());
                    selAddrInfos.put("city", addrBean);
                    // A city whose id equals the province id gets the same "province-city" label
                    // as any other city; either way the pick finishes at the city level.
                    if (cityInfos.get(position).getId().equals(selAddrInfos.get("province").getId())) {
                        addrResult.addrResult(selAddrInfos, selAddrInfos.get("province").getName() + "-" + cityListString.get(position));
                        closeSubscription();
                        bottomDialog.dismiss();
                    } else {
                        addrResult.addrResult(selAddrInfos, selAddrInfos.get("province").getName() + "-" + selAddrInfos.get("city").getName());
                        closeSubscription();
                        bottomDialog.dismiss();
                    }
                }
            } else if (flagAddr.equals(FLAG_DISTRICT)) {
                // With isSupportAll, row 0 is the synthetic whole-city row. For a cityPro province
                // the label uses "全" plus the province name, because the city bean is the province
                // itself.
                if (isSupportAll && position == 0) {
                    String selAddr;
                    if (isZXS) {
                        selAddr = "全" + selAddrInfos.get("province").getName();
                    } else {
                        selAddr = selAddrInfos.get("province").getName() + "-" + "全" + selAddrInfos.get("city").getName();
                    }
                    addrResult.addrResult(selAddrInfos, selAddr.replace("null", ""));
                    closeSubscription();
                    bottomDialog.dismiss();
                } else {
                    addrBean.setName(districtListString.get(position));
                    addrBean.setId(districtInfos.get(position).getId());
                    selAddrInfos.put("district", addrBean);
                    String selAddr;
                    // For a cityPro match the city duplicates the province, so it is left out:
                    // "province-district" instead of "province-city-district".
                    if (isZXS) {
                        selAddr = selAddrInfos.get("province").getName() + "-" + selAddrInfos.get("district").getName();
                    } else {
                        selAddr = selAddrInfos.get("province").getName() + "-" + selAddrInfos.get("city").getName() + "-" + selAddrInfos.get("district").getName();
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
     * Clears the choices at and below the level just shown, so going back and re-picking never
     * leaves stale lower levels in the map passed to the callback.
     */
    private void clearSaveData() {
        if (flagAddr.equals(FLAG_PROVINCE)) {
            selAddrInfos.clear();
        } else if (flagAddr.equals(FLAG_CITY)) {
            selAddrInfos.put("city", null);
            selAddrInfos.put("district", null);
        } else if (flagAddr.equals(FLAG_DISTRICT)) {
            selAddrInfos.put("district", null);
        }
    }

    public void setSupportAll(boolean isSupport) {
        this.isSupportAll = isSupport;
    }

    public void setSupportAllCountry(boolean isSupport) {
        this.isSupportAllCountry = isSupport;
    }

    public void setSupportAllProvice(boolean isSupport) {
        this.isSupportAllProvice = isSupport;
    }

    /**
     * Unsubscribing stops a pending response from reopening or updating the sheet once it has been
     * closed.
     */
    public void closeSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
