package com.altetia.logisticsShipper.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MapListAdapter;
import com.altetia.logisticsShipper.baidumap.BDMapUtil;
import com.altetia.logisticsShipper.baidumap.clusterutil.clustering.Cluster;
import com.altetia.logisticsShipper.baidumap.clusterutil.clustering.ClusterItem;
import com.altetia.logisticsShipper.baidumap.clusterutil.clustering.ClusterManager;
import com.altetia.logisticsShipper.baidumap.clusterutil.ui.IconGenerator;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.MapPointBean;
import com.altetia.logisticsShipper.util.DensityUtils;
import com.altetia.logisticsShipper.util.scrolllayout.ContentListView;
import com.altetia.logisticsShipper.util.scrolllayout.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Map screen that shows nearby car owners as clustered markers, with a sliding bottom list of the
 * same owners. Map status changes and marker clicks arrive through mClusterManager rather than
 * straight from BaiduMap.
 */
public class HomeMapListActivity extends BaseActivity implements BDMapUtil.LocationBDListener, OnGetGeoCoderResultListener, ClusterManager.onMyMapStatusChangeListener, ClusterManager.OnClusterItemClickListener<HomeMapListActivity.MyItem>, ClusterManager.OnClusterClickListener<HomeMapListActivity.MyItem>, ClusterManager.onAllMarkerClickListener, ScrollLayout.OnScrollChangedListener {
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.iv_center_addr)
    ImageView ivCenterAddr;
    @BindView(R.id.tv_center_addr)
    TextView tvCenterAddr;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.list_view)
    ContentListView allListView;
    @BindView(R.id.rl_scroll_top)
    RelativeLayout rlScrollTop;
    @BindView(R.id.tv_data_num)
    TextView tvDataNum;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private MapListAdapter mAdapter;
    private BDMapUtil mapUtil;
    private BaiduMap mBDMap;
    private GeoCoder mSearch; // 地址反编译
    private ClusterManager<MyItem> mClusterManager;
    private List<MyItem> myItems;
    /**
     * Starts at 0, so the first finished map status change always counts as a zoom change and
     * clears any highlight.
     */
    private float curZoom = 0;
    /**
     * Extra overlay drawn over the clicked marker or cluster. Only one exists at a time: every new
     * click, and every zoom change, removes the previous one first.
     */
    private Marker curClickMarker;//当前被点击标记
    private LatLng centerPoint;
    /**
     * Both stay empty until the first location fix or the first map status change. The search
     * button sends whatever they hold at that moment.
     */
    private String longitude = "";
    private String latitude = "";
    private List<MapPointBean.ListBean> listBean;
    private Subscription subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_map_list);
        // Order matters: views must be bound before initView uses them. initMap creates mSearch
        // and mClusterManager, which initEvent registers and initData clusters.
        ButterKnife.bind(this);
        initView();
        initMap();
        initEvent();
        initData();
    }

    private void initView() {
        //设置标题
        setTitelStr("地图列表");
        //显示返回箭头
        showBackImg();

        // The decode fills options.outHeight with the icon's pixel height. A bottom padding of
        // that size lifts the image so its lower edge sits near the view's centre, which is the
        // map centre.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.drawable.map_center_icon, options);
        ivCenterAddr.setPadding(0, 10, 0, options.outHeight);
        mScrollLayout.setMinOffset(DensityUtils.dip2px(this, 80));
        mScrollLayout.setMaxOffset((int) (DensityUtils.getScreenHeight(this) * 0.5));
        mScrollLayout.setExitOffset(DensityUtils.dip2px(this, 50));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(this);
        // The list sheet starts in its exit state and opens when a marker or cluster is clicked,
        // or when rl_scroll_top is tapped.
        mScrollLayout.setToExit();
    }

    private void initMap() {
        mBDMap = mMapView.getMap();
        UiSettings uiSettings = mBDMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        mBDMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(false);
        mBDMap.setMyLocationEnabled(true);

        //开始定位
        mapUtil = new BDMapUtil(this);
        // Location is asynchronous. A fix arrives in locResultSuccess, which recentres the map and
        // loads the car list.
        mapUtil.startBDLocation(this);

        //初始化搜索类
        mSearch = GeoCoder.newInstance();
        mClusterManager = new ClusterManager<>(this, mBDMap);
    }

    private void initEvent() {
        // The cluster manager must receive the raw map events to re-cluster and to route clicks.
        // It then forwards them to this activity's callbacks.
        mBDMap.setOnMapStatusChangeListener(mClusterManager);
        mBDMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setMapStatusChangeFinishListener(this);
        mClusterManager.onAllMarkerClickListener(this);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mSearch.setOnGetGeoCodeResultListener(this);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches around the current map centre, or the last location fix if the map has
                // not moved since.
                getMapCarList(longitude, latitude);
            }
        });
    }

    private void initData() {
        // Nothing has been added yet, so this first pass draws no markers.
        mClusterManager.cluster();
        mBDMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(BDMapUtil.getLevel(20)).build()));
        mAdapter = new MapListAdapter(this, this);
        allListView.setAdapter(mAdapter);
    }

    @OnClick({R.id.rl_layout, R.id.iv_location, R.id.rl_scroll_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_layout:
                mScrollLayout.scrollToExit();
                break;
            case R.id.iv_location:
                mapUtil.startBDLocation(this);
                break;
            case R.id.rl_scroll_top:
                mScrollLayout.setToOpen();
                break;
        }
    }

    private void getMapCarList(String longitude, String latitude) {
        // Each call replaces subscribe. onDestroy cancels only the request held here.
        subscribe = RetrofitUtils.getMyService().getMapCarList(longitude, latitude)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<MapPointBean>>(this) {
                    @Override
                    public void next(BaseCallModel<MapPointBean> model) {
                        // Only status 1 with non-null data updates anything. Any other response
                        // leaves the markers and list as they were.
                        if (model.getStatus() == 1) {
                            if (model.getData() != null) {
                                listBean = model.getData().getList();
                                if (listBean != null) {
                                    myItems = new ArrayList<>();
                                    for (MapPointBean.ListBean bean : listBean) {
                                        // LatLng takes latitude first. A coordinate string that is
                                        // not a number makes parseDouble throw.
                                        LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                                        // Owners with kong == 1 get the green marker. All others
                                        // fall back to the red default in MyItem.
                                        if (bean.getKong() == 1) {
                                            myItems.add(new MyItem(point, bean, R.mipmap.map_marker_green));
                                        } else {
                                            myItems.add(new MyItem(point, bean));
                                        }
                                    }
                                    // Clearing before adding makes each search replace the markers
                                    // instead of stacking on earlier results. cluster() then
                                    // redraws them.
                                    mClusterManager.clearItems();
                                    mClusterManager.addItems(myItems);
                                    mClusterManager.cluster();
                                }
                                // A null list leaves the clustered items untouched and shows a
                                // count of 0.
                                tvDataNum.setText("共" + (listBean == null ? 0 : listBean.size()) + "位车主");
                                mAdapter.setListData(myItems);
                                mBDMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(BDMapUtil.getLevel(20)).build()));
                            }
                        }
                    }
                });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            tvCenterAddr.setText("获取位置失败");
        } else {
            tvCenterAddr.setText(result.getAddress());
        }
    }

    @Override
    public void locResultSuccess(BDLocation location) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBDMap.setMyLocationData(locData);

        // Kept as strings for the request. Concatenation gives the double's decimal form, e.g.
        // 116.404 -> "116.404".
        longitude = location.getLongitude() + "";
        latitude = location.getLatitude() + "";

        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(BDMapUtil.getLevel(20));
        mBDMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Every fix reloads the list, including fixes requested by tapping iv_location.
        getMapCarList(longitude, latitude);
    }

    @Override
    public void locResultFail() {
        showToast("定位失败");
    }

    /**
     * Draws the highlight marker at point and keeps it in curClickMarker so the next click or zoom
     * can remove it. zIndex 9 puts it above overlays with a lower z.
     */
    private void setCurPosition(com.baidu.mapapi.model.LatLng point, int num, int drawable) {
        //制作Bitmap
        IconGenerator mIconGenerator = new IconGenerator(this);
        MarkerOptions curOption;
        // For num != 1, the text style and the count are handed to the generator before the bitmap
        // is made.
        if (num != 1) {
            mIconGenerator.setTextAppearance(R.style.ClusterIcon_TextAppearance);
            mIconGenerator.setBackground(getResources().getDrawable(drawable));
            mIconGenerator.makeIcon(num + "");
            curOption = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon())).zIndex(9).draggable(true);
        } else {
            mIconGenerator.setBackground(getResources().getDrawable(drawable));
            curOption = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon())).zIndex(9).draggable(true);
        }
        curClickMarker = (Marker) mBDMap.addOverlay(curOption);
    }

    @Override
    public void onMyMapStatusChangeFinish(MapStatus mapStatus) {
        // Exact float comparison: a pure pan keeps the same zoom, so the highlight stays. Any zoom
        // step removes it, because clusters regroup at the new level.
        if (curZoom != mapStatus.zoom) {//如果是缩放导致的中心点改变
            if (curClickMarker != null) {//移除当前被点击的maker
                curClickMarker.remove();
            }
            curZoom = mapStatus.zoom;
        }
        // The centre is stored for the search button, and also reverse-geocoded. The address
        // arrives in onGetReverseGeoCodeResult.
        centerPoint = mBDMap.getMapStatus().target;
        longitude = centerPoint.longitude + "";
        latitude = centerPoint.latitude + "";
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(centerPoint));
    }

    //单个标记被点击
    @Override
    public boolean onClusterItemClick(Marker marker, MyItem item) {
        if (curClickMarker != null) {//移除当前被点击的maker
            curClickMarker.remove();
        }
        mScrollLayout.setToOpen();
        // imgMarker is non-zero only for items built with the green icon, i.e. kong == 1, so the
        // selected icon keeps the same colour.
        if (item.getImgMarker() != 0) {
            setCurPosition(item.getPosition(), 1, R.mipmap.map_marker_green_sel);
        } else {
            setCurPosition(item.getPosition(), 1, R.mipmap.map_marker_red_sel);
        }
        List<MyItem> list = new ArrayList<>();
        list.add(item);
        tvDataNum.setText("共" + list.size() + "位车主");
        mAdapter.setListData(list);
        return false;
    }

    //集群被点击
    @Override
    public boolean onClusterClick(Marker marker, Cluster<MyItem> cluster) {
        if (curClickMarker != null) {//移除当前被点击的maker
            curClickMarker.remove();
        }
        mScrollLayout.setToOpen();
        // Placed at the clicked cluster marker's drawn position, not at any single item's
        // position.
        setCurPosition(marker.getPosition(), cluster.getSize(), R.mipmap.map_marker_cluster_sel);
        List<MyItem> list = new ArrayList<>();
        for (MyItem item : cluster.getItems()) {
            list.add(item);
        }
        tvDataNum.setText("共" + list.size() + "位车主");
        mAdapter.setListData(list);
        return false;
    }

    @Override
    public void onAllMarkerClick(Marker marker) {
        if (curClickMarker != null) {
            LatLng curPos = curClickMarker.getPosition();
            LatLng pos = marker.getPosition();
            // Exact equality works because the highlight was placed at the clicked marker's
            // position. Tapping the highlight again just reopens the sheet.
            if (curPos.latitude == pos.latitude && curPos.longitude == pos.longitude) {
                mScrollLayout.setToOpen();
            }
        }
    }

    @Override
    public void onScrollProgressChanged(float currentProgress) {

    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {

    }

    @Override
    public void onChildScroll(int top) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy calls forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and cancels a pending request, so no callback touches views after
        // the map is destroyed.
        mapUtil.stopBDLocation();
        mSearch.destroy();
        mMapView.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Non-static inner class, so each item holds a reference to the activity. imgMarker 0 means
     * "use the default red marker".
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private MapPointBean.ListBean dataBean;
        private int imgMarker = 0;

        public MyItem(LatLng latLng, MapPointBean.ListBean dataBean) {
            mPosition = latLng;
            this.dataBean = dataBean;
        }

        public MyItem(LatLng latLng, MapPointBean.ListBean dataBean, int img) {
            mPosition = latLng;
            imgMarker = img;
            this.dataBean = dataBean;
        }

        public int getImgMarker() {
            return imgMarker;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        public MapPointBean.ListBean getDataBean() {
            return dataBean;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            if (imgMarker != 0) {
                return BitmapDescriptorFactory.fromResource(imgMarker);
            } else {
                return BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_red);
            }
        }
    }
}
