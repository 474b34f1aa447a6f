/*
 * Centers a Baidu map on the coordinates saved in preferences under "latitude" and "longitude". It
 * then runs a nearby POI search for the keyword "物流园" within 1000 metres, sorted nearest first.
 * poiListener receives the results and passes them to showInterested, which adds a marker for each
 * result and moves and zooms the map. The MapView lifecycle calls are forwarded from the
 * activity's own, and the PoiSearch is destroyed in onDestroy.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.Utils;

import java.util.List;

public class InterestedInMapActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mapview)
    MapView bmapView;
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;

    private String Longitude;
    private String Latitude;
    private LatLng latLng1;
    private BaiduMap mBaiduMap;
    private MarkerOptions markerOptions;
    private MapStatusUpdate update;
    LatLng latLng;
    private PoiSearch mPoiSearch;
    private String Mobile;
    private String Code;
    private String Address;
    private String name;
    private String Update_address_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interested_in_map);
        ButterKnife.bind(this);
        title.setText("");

        // Both keys must hold numeric strings. With the "" default, Double.parseDouble throws a
        // NumberFormatException in onCreate.
        Longitude = Utils.SPGetString(InterestedInMapActivity.this, "longitude", "");
        Latitude = Utils.SPGetString(InterestedInMapActivity.this, "latitude", "");
        // LatLng takes latitude first, then longitude.
        latLng1 = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
        mBaiduMap = bmapView.getMap();

        mPoiSearch = PoiSearch.newInstance();
        // The listener is registered before searchNearby so the result callback is in place when
        // the search answers.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng1);
        // Moves the camera to the saved location before the search results arrive.
        mBaiduMap.animateMapStatus(update);
        searchOption.location(latLng1);
        searchOption.keyword("物流园");
        // Requests the first, zero-based page of results.
        searchOption.pageNum(0);
        // Radius in metres around latLng1.
        searchOption.radius(1000);
        searchOption.sortType(PoiSortType.distance_from_near_to_far);
        mPoiSearch.searchNearby(searchOption);
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // getAllPoi can be null when nothing matched. showInterested returns early in that
            // case.
            List<PoiInfo> infos = result.getAllPoi();
            showInterested(infos);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    public void
    showInterested(List<PoiInfo> infos) {

        // no results found nearby
        if (infos == null) {
            return;
        }

        // Each pass re-centers the map on that POI. Because results are sorted near to far, the
        // camera ends on the farthest one.
        for (int i=0;i<infos.size();i++){
            PoiInfo info= infos.get(i);
            latLng = info.location;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.pic28);
            // Every marker gets the same title "my_address" and cannot be dragged.
            markerOptions = new MarkerOptions().title("my_address").position(latLng).icon(bitmapDescriptor).draggable(false);
            update = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(update);
            mBaiduMap.addOverlay(markerOptions);
            // Zoom level 18 is reapplied on each pass, so the view ends at that zoom whatever the
            // result count.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super, and destroyed before super below, mirroring resume,
        // where super runs first.
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the POI search before the map view that displayed its results.
        mPoiSearch.destroy();
        bmapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
