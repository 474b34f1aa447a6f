/*
 * Lets the user pick a place on a Baidu map and returns the chosen nearby point of interest to the
 * caller. The map starts either at a preset coordinate or at the device's current fix from the
 * location client. Each time the map stops moving, its center is reverse-geocoded and the returned
 * points of interest replace the list contents. Tapping an entry sends its name and address back
 * with RESULT_OK and closes the screen. The fields lat, lng, latlng and addr are shared: the map
 * listener, the geocoder callbacks and the location listener all overwrite them, so they hold
 * whatever was reported last.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.ChoiceAddrAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressPointActivity extends BaseActivity implements OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.addressList)
    ListView addressList;
    @BindView(R.id.title)
    TextView title;
    private Context context;
    /**
     * Map center as "lat,lng" text, e.g. latitude 31.2 and longitude 121.4 give "31.2,121.4"; it
     * is rebuilt whenever lat and lng change.
     */
    private String latlng;
    private String addr;
    private double lat;
    private double lng;

    BaiduMap baiduMap;
    // 定位相关
    LocationClient mLocationClient = null;
    BDLocationListener myListener = new MyLocationListener();
    /**
     * Set true after a successful forward geocode and false when one fails.
     */
    private boolean isLoca=false;
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    private ArrayAdapter<String> sugAdapter = null;
    private SuggestionSearch mSuggestionSearch = null; //搜索建议地址，就是带模糊匹配的那种
    private List<String> suggest;
    Intent intent;
    private ChoiceAddrAdapter adapter;
    String address;
    /**
     * Preset start coordinate; initView uses it only when both values are greater than zero,
     * otherwise it asks the location client for a fix.
     */
    private double lats;
    private double lngs;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_choice);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The geocoder and location client are created before the map listener is attached and before
     * any request is started, because the callbacks call into both.
     */
    protected void initView() {
        title.setText("选择位置");

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        baiduMap = mapView.getMap();
        // Zoom level 18 is close to street level, so the reverse-geocode results around the center
        // are nearby places.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f));
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Log.i("AddressPointActivity", "initView1111: ");
                LatLng target = mapStatus.target;
                lat = target.latitude;
                lng = target.longitude;
                latlng = lat + "," + lng;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(target));
            }
        });

        // The adapter is backed by the shared field list, which onGetReverseGeoCodeResult refills
        // in place before calling notifyDataSetChanged.
        adapter = new ChoiceAddrAdapter(this, list);
        addressList.setAdapter(adapter);
        addressList.setOnItemClickListener(onItemClickListener);
        // The strict positive test means a zero, unset or negative coordinate falls through to the
        // device location instead.
        if (lats > 0 && lngs > 0) {
            Log.i("AddressPointActivity", "initView1000: ");
            LatLng latLng = new LatLng(lats, lngs);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        } else {
            // start() connects the client and requestLocation() asks for a fix right away; the
            // result arrives in MyLocationListener.
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

    }

    /**
     * Uses bd09ll coordinates to match the Baidu map. The 1000 ms scan span would repeat fixes
     * every second, but MyLocationListener stops the client after its first result.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        option.setProdName("www.dingwei.com." + "tianma");

        mLocationClient.setLocOption(option);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            isLoca=false;
            mLocationClient.start();
            mLocationClient.requestLocation();
            Log.i("AddressPointActivity", "initView33333: ");
        } else {
            Log.i("AddressPointActivity", "initView444444: ");
            lat = geoCodeResult.getLocation().latitude;
            lng = geoCodeResult.getLocation().longitude;
            latlng = lat + "," + lng;
            isLoca=true;
            addr=geoCodeResult.getAddress();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        Log.i("AddressPointActivity", "initView55555: ");
        addr = reverseGeoCodeResult.getAddress();
        list.clear();
        if (reverseGeoCodeResult.getPoiList() != null) {
            list.addAll(reverseGeoCodeResult.getPoiList());
        }
        adapter.notifyDataSetChanged();
    }

    //监听
    ArrayList<PoiInfo> list = new ArrayList<PoiInfo>();
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PoiInfo poiInfo = (PoiInfo) parent.getItemAtPosition(position);
            Intent in = new Intent();

            in.putExtra("name", poiInfo.name);
            in.putExtra("address", poiInfo.address);
            AddressPointActivity.this.setResult(RESULT_OK,  in);
            AddressPointActivity.this.finish();

        }
    };


    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {


    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        mLocationClient.stop();
        mSuggestionSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    //百度地图sdk
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            addr = bdLocation.getAddress().address;
            lat = bdLocation.getLatitude();
            lng = bdLocation.getLongitude();
            LatLng latLng = new LatLng(lat, lng);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            // Saves a non-empty city name under key cityName in the "city" preferences file,
            // overwriting any earlier value.
            if (!TextUtils.isEmpty(bdLocation.getCity()))
                getSharedPreferences("city", MODE_PRIVATE).edit().putString("cityName", bdLocation.getCity()).commit();
            if (mLocationClient != null) {
                // Stopping after the first fix keeps the 1000 ms scan span from re-centering the
                // map every second while the user drags it.
                if (mLocationClient.isStarted()) mLocationClient.stop();
                Log.i("AddressPointActivity", "initView66666: ");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent in = new Intent();
            in.putExtra("lat", data.getDoubleExtra("lat", 0));
            in.putExtra("lng", data.getDoubleExtra("lng", 0));
            in.putExtra("name", data.getStringExtra("name"));
            in.putExtra("address", data.getStringExtra("address"));
            AddressPointActivity.this.setResult(RESULT_OK,  in);
            finish();
        }

    }
}
