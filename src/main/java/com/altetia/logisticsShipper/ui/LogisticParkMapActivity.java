/*
 * Shows a Baidu map of logistics parks around the user and lets them pick one to navigate to. Once
 * initMap starts location, each fix in locResultSuccess starts two searches at that point: a Baidu
 * nearby POI search for the KEYWORDS text, and a server request for the app's own park list. Both
 * replies go through setParkMarkers, which clears the map and redraws both sets from the stored
 * poiResult and parkDataList, so whichever reply comes last still shows both. Markers use a
 * position code: -1 means a Baidu POI held in curClickPoiInfo, and any other value is an index
 * into parkDataList. setCurPosition, setBottomData and dealBottomLayout use this code to draw the
 * highlight and fill the bottom panel. Panning the map moves longitude/latitude to the map centre,
 * which the search button then uses.
 */
package com.altetia.logisticsShipper.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.baidumap.BDMapUtil;
import com.altetia.logisticsShipper.baidumap.clusterutil.ui.IconGenerator;
import com.altetia.logisticsShipper.baidumap.overlayutil.PoiOverlay;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.LogisticParkData;
import com.altetia.logisticsShipper.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class LogisticParkMapActivity extends BaseActivity implements BDMapUtil.LocationBDListener,
        OnGetPoiSearchResultListener , BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapStatusChangeListener ,OnGetGeoCoderResultListener{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.tv_cur_addr)
    TextView tvCurAddr;
    @BindView(R.id.tv_center_addr)
    TextView tvCenterAddr;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.iv_center_addr)
    ImageView ivCenterAddr;
    @BindView(R.id.rl_navigation)
    RelativeLayout rlNavigation;
    @BindView(R.id.iv_self)
    ImageView ivSelf;

    /**
     * Used both as the screen title and as the keyword of the nearby POI search.
     */
    private final String KEYWORDS = "物流园区";
    private BDMapUtil mapUtil;
    private LatLng curLatlng;
    private BaiduMap mBDMap;
    private GeoCoder mSearch;
    private PoiSearch mPoiSearch = null;

    /**
     * Search radius in metres, so 200000 means a 200 km circle around the search point.
     */
    int radius = 200000;
    private LatLng centerPoint;
    /**
     * Set only by MyPoiOverlay.onPoiClick and read by setBottomData(-1).
     */
    private PoiInfo curClickPoiInfo;
    private Marker curClickMarker;
    /**
     * Replaced only by a server reply with status 1 and non-null data; marker positions are
     * indexes into this list.
     */
    private List<LogisticParkData> parkDataList;
    /**
     * The last successful POI search is kept so that redraws caused by the server reply include
     * the Baidu POIs again.
     */
    private PoiResult poiResult;
    /**
     * Destination for the navigation dialog; null until a marker has been tapped.
     */
    private LatLng selLatlng;
    /**
     * Start at 0.0 and then follow either the latest location fix or the map centre after a pan,
     * whichever came last.
     */
    private double longitude;
    private double latitude;
    /**
     * Only the latest park request is held, since each getMapCarList call overwrites it; onDestroy
     * unsubscribes that one.
     */
    private Subscription subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_park_map);
        ButterKnife.bind(this);
        initView();
        initMap();
        initEvent();
        initData();
    }

    private void initView() {
        setTitelStr(KEYWORDS);
        showBackImg();
        // The drawable is decoded only to read its height.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        BitmapFactory.decodeResource(this.getResources(), R.drawable.map_center_icon, bitmapOptions);
        // A bottom padding equal to the icon's own height pushes the drawn icon up by that amount
        // inside the view, so its lower tip rather than its middle sits near the point the view is
        // placed on.
        ivCenterAddr.setPadding(0, 10, 0, bitmapOptions.outHeight);
    }

    private void initMap() {
        mBDMap = mMapView.getMap();
        UiSettings uiSettings = mBDMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        mBDMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(false);
        mBDMap.setMyLocationEnabled(true);
        mSearch = GeoCoder.newInstance();
        mapUtil = new BDMapUtil(this);
        // Starts location; results come back through locResultSuccess or locResultFail on this
        // activity.
        mapUtil.startBDLocation(this);
        mPoiSearch = PoiSearch.newInstance();
        // Nearby search results are delivered to onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void initEvent() {
        mBDMap.setOnMapStatusChangeListener(this);
        // Tapping empty map hides the panel and removes the highlight marker. curClickMarker keeps
        // its reference, so the next highlight call removes it again before adding a new one.
        mBDMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                dealBottomLayout(false);
                if (curClickMarker != null) {
                    curClickMarker.remove();
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves Baidu's own POI tap unhandled here.
                return false;
            }
        });
        mSearch.setOnGetGeoCodeResultListener(this);
        // This is the first marker listener. setParkMarkers replaces it once a POI result exists.
        mBDMap.setOnMarkerClickListener(this);
        rlNavigation.setOnClickListener(v -> {
            if (selLatlng != null) {
                // Uses the name shown in the panel as the destination label, along with the
                // coordinates saved by setBottomData.
                BDMapUtil.showNaviMapDialog(this, selLatlng.latitude, selLatlng.longitude, tvParkName.getText().toString());
            } else {
                showToast("获取位置信息错误");
            }
        });
        tvSearch.setOnClickListener(v -> {
            // Searches around the last fix or map centre. Before either has happened, both values
            // are still 0.0.
            searchNearbyProcess(new LatLng(latitude, longitude));
            getMapCarList(longitude + "", latitude + "");
        });
        // Relocating repeats the whole refresh, because every fix triggers both searches again in
        // locResultSuccess.
        ivLocation.setOnClickListener(v -> mapUtil.startBDLocation(this));
    }

    private void initData() {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(BDMapUtil.getLevel(20)).build());
        mBDMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 搜索周边物流园区
     *
     * @param point
     */
    public void searchNearbyProcess(LatLng point) {
        // Asks only for the first page (pageNum 0) of at most 20 results inside the radius.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(KEYWORDS)
                .location(point).radius(radius).pageCapacity(20).pageNum(0);//搜索半径 单位是米
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * 获取物流园区
     * longitude:经度  latitude:纬度
     */
    private void getMapCarList(String longitude, String latitude) {
        // Coordinates are sent as strings built by concatenation, for example 116.4 + "" gives
        // "116.4".
        subscribe = RetrofitUtils.getMyService().getMapLogisticPark(longitude, latitude)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<LogisticParkData>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<LogisticParkData>> listBaseCallModel) {
                        // On any other reply the server message is shown as a toast, and the
                        // earlier parkDataList and markers stay as they are.
                        if (listBaseCallModel.getStatus() == 1 && listBaseCallModel.getData() != null) {
                            parkDataList = listBaseCallModel.getData();
                            setParkMarkers();
                        } else {
                            showToast(listBaseCallModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 绘制物流园区标注
     */
    private void setParkMarkers() {
        // clear() also removes the highlight marker and any earlier markers, which is why both
        // sets are redrawn together on every call.
        mBDMap.clear();
        if (poiResult != null) {
            PoiOverlay poiOverlay = new MyPoiOverlay(mBDMap, R.mipmap.map_park_baidupoint);
            // From here on, server park markers go to this activity's onMarkerClick and all
            // other marker taps go to the overlay.
            mBDMap.setOnMarkerClickListener(marker -> {
                Bundle extra = marker.getExtraInfo();
                if (extra != null && extra.get("position") != null) {
                    return onMarkerClick(marker);
                }
                // Taps on markers without a "position" extra, such as the Baidu POI markers, are
                // handed to the overlay, which ends in MyPoiOverlay.onPoiClick.
                return poiOverlay.onMarkerClick(marker);
            });
            poiOverlay.setData(poiResult);
            poiOverlay.addToMap();
        }
        // With no server parks, only the POI markers from above stay on the map.
        if (parkDataList == null || parkDataList.size() == 0) return;
        List<OverlayOptions> markerList = new ArrayList<>();
        for (int i = 0; i < parkDataList.size(); i++) {
            LogisticParkData data = parkDataList.get(i);
            // Parks without coordinates get no marker, but the others keep their real list index
            // i. For example, if entry 1 has no coordinates, entry 2's marker still carries
            // position 2, so parkDataList.get(2) is read when it is tapped.
            if (TextUtils.isEmpty(data.getLatitude()) || TextUtils.isEmpty(data.getLongitude())) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            LatLng latLng = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
            OverlayOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_park_logistic))
                    .extraInfo(bundle).position(latLng);
            markerList.add(markerOption);
        }
        mBDMap.addOverlays(markerList);
    }

    /**
     * Draws the enlarged highlight for the tapped item and replaces the previous highlight, so at
     * most one highlight added here is on the map. Position -1 uses the Baidu POI big icon; any
     * park index uses the park big icon.
     */
    private void setCurPosition(LatLng point, int position) {
        if (curClickMarker != null) {
            curClickMarker.remove();
        }
        int icon;
        if (position == -1) {
            icon = R.mipmap.map_park_baidupoint_big;
        } else {
            icon = R.mipmap.map_park_logistic_big;
        }
        // The bitmap comes from IconGenerator with the chosen drawable as its background, and
        // zIndex 9 puts it in a higher layer than the plain markers added without a zIndex.
        IconGenerator mIconGenerator = new IconGenerator(this);
        mIconGenerator.setBackground(getResources().getDrawable(icon));
        MarkerOptions curOption = new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon())).zIndex(9).draggable(true);
        curClickMarker = (Marker) mBDMap.addOverlay(curOption);
    }

    private void setBottomData(int position) {
        // For a Baidu POI, the distance is computed from the last fix in curLatlng. For a server
        // park, the server's distance value is turned into a string, converted by
        // NumberUtil.meterToKilometer and shown with "km". ivSelf is shown only for server parks.
        if (position == -1) {
            tvParkName.setText(curClickPoiInfo.name);
            tvAddr.setText(curClickPoiInfo.address);
            ivSelf.setVisibility(View.GONE);
            tvDistance.setText(BDMapUtil.getDistance(curLatlng, curClickPoiInfo.location));
            selLatlng = curClickPoiInfo.location;
        } else {
            LogisticParkData data = parkDataList.get(position);
            ivSelf.setVisibility(View.VISIBLE);
            tvParkName.setText(data.getCompany_name());
            tvAddr.setText(data.getDetailed());
            tvDistance.setText(NumberUtil.meterToKilometer(data.getDistance() + "") + "km");
            selLatlng = new LatLng(Double.parseDouble(data.getLatitude()),
                    Double.parseDouble(data.getLongitude()));
        }
    }

    /**
     * 底部布局的显示与隐藏
     *
     * @param isShow
     */
    private void dealBottomLayout(boolean isShow) {
        // If the panel is already showing, another marker tap only refreshes its contents and does
        // not replay the slide-in animation. Hiding has no animation.
        if (isShow && llBottomLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isShow) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.view_bottom_in);
            llBottomLayout.setVisibility(View.VISIBLE);
            llBottomLayout.startAnimation(anim);
        } else {
            llBottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or "not found" shows a toast. Any other error code is ignored and leaves
        // the earlier poiResult in place.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showToast("未找到结果");
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            this.poiResult = poiResult;
            setParkMarkers();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    /**
     * 获取地图定位成功后回调
     *
     * @param location
     */
    @Override
    public void locResultSuccess(BDLocation location) {
        // Each fix stores curLatlng for POI distances, starts both searches, and makes the fix the
        // coordinates the search button uses.
        curLatlng = new LatLng(location.getLatitude(), location.getLongitude());
        searchNearbyProcess(curLatlng);
        longitude = curLatlng.longitude;
        latitude = curLatlng.latitude;
        getMapCarList(longitude + "", latitude + "");
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        // 设置定位数据
        mBDMap.setMyLocationData(locData);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(curLatlng).zoom(BDMapUtil.getLevel(50));
        mBDMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // runOnUiThread makes sure the text views are set on the main thread, whatever thread
        // delivers the fix. The centre text is later replaced by the reverse geocode run when the
        // camera move ends.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCurAddr.setText("当前位置：" + location.getAddrStr());
                tvCenterAddr.setText(location.getAddrStr() + "");
            }
        });
    }

    @Override
    public void locResultFail() {
        tvCurAddr.setText("获取当前位置失败");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        // Only server park markers carry a "position" extra. Any other marker that reaches this
        // method is still consumed by returning true, but nothing happens.
        if (extraInfo != null && extraInfo.get("position") != null) {
            setCurPosition(marker.getPosition(), extraInfo.getInt("position"));
            setBottomData(extraInfo.getInt("position"));
            dealBottomLayout(true);
        }
        return true;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The result of the reverse geocode started in onMapStatusChangeFinish is the
            // centre-address label.
            tvCenterAddr.setText(result.getAddress());
        } else {
            tvCenterAddr.setText("获取位置失败");
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Runs after every pan or zoom, including the camera animation in locResultSuccess. The
        // map centre becomes the point the search button uses, and its address is looked up.
        centerPoint = mBDMap.getMapStatus().target;
        // 反Geo搜索
        longitude = centerPoint.longitude;
        latitude = centerPoint.latitude;
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(centerPoint));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        mMapView.onPause();
    }


    @Override
    protected void onDestroy() {
        // Location, POI search, the geocoder and the map view are each released once here.
        super.onDestroy();
        // Location, POI search, the geocoder, the map view and any pending park request are
        // released together here.
        mapUtil.stopBDLocation();
        mPoiSearch.destroy();
        mSearch.destroy();
        mMapView.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * 绘制百度检索到的物流园区
     */
    private class MyPoiOverlay extends PoiOverlay {

        /**
         * 构造函数
         *
         * @param baiduMap 该 PoiOverlay 引用的 BaiduMap 对象
         */
        public MyPoiOverlay(BaiduMap baiduMap, int icon) {
            super(baiduMap, icon);
        }

        @Override
        public boolean onPoiClick(int index) {
            // The index refers to the overlay's own PoiResult, which is the poiResult passed to
            // setData in setParkMarkers.
            super.onPoiClick(index);
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            curClickPoiInfo = poi;
            // The POI is stored before setBottomData(-1) runs, because that method reads
            // curClickPoiInfo.
            setBottomData(-1);
            setCurPosition(poi.location, -1);
            dealBottomLayout(true);
            return true;
        }
    }
}
