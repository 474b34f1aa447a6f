/*
 * Runs the Baidu location client inside a started service and requests a fix every 30 s with
 * address details. Each fix saves latitude, longitude, the city and a province-city-district
 * string to shared preferences through Utils. When an address is present, it also posts the
 * position with the session id to the server, at most once per half hour counted from the last
 * successful post. When the service is destroyed it stops the client and starts itself again.
 */
package com.altetia.logisticsShipper;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.altetia.logisticsShipper.callback.Callback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 百度地图定位
 */
public class MyLocService extends Service{
    /**
     * Created in onCreate, started in onStartCommand and stopped in onDestroy.
     */
    LocationClient mLocationClient;
    private Activity activity;

    /**
     * The platform creates services through the no-argument constructor below; this one only
     * stores the activity.
     */
    public MyLocService(Activity activity) {
        this.activity = activity;
    }

    public MyLocService() {

    }


    public class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("locationSuccess", "loc = " + location.getLongitude() + "    " + location.getLatitude());
            //获取定位结果
            int code = location.getLocType();
            double latitude =location.getLatitude();
            double longitude =location.getLongitude();
            String addr = location.getAddrStr();    //获取详细地址信息
            Utils.SPutString(MyLocService.this,"latitude",latitude+"");
            Utils.SPutString(MyLocService.this,"longitude",longitude+"");
            // Without a city, the stored local_city is cleared to an empty string and
            // default_auth_addr keeps its previous value.
            if (location.getCity() != null && !"".equals(location.getCity())){
                Utils.SPutString(MyLocService.this,"local_city",location.getCity());
                String addrTemp ;
                // When province and city have the same name the city is left out: province X, city
                // X, district Y gives X-Y instead of X-X-Y.
                if (location.getProvince().equals(location.getCity())){
                    addrTemp = location.getProvince() + "-" + location.getDistrict();
                }else{
                    addrTemp = location.getProvince() + "-" + location.getCity() + "-" + location.getDistrict();
                }
                Utils.SPutString(MyLocService.this,"default_auth_addr",addrTemp);
            }else{
                Utils.SPutString(MyLocService.this,"local_city","");
            }

            if (!TextUtils.isEmpty(addr)){
                // 0.5 * 60 * 60 * 1000 is 1 800 000 ms, half an hour. updataTime is 0 until a post
                // succeeds, so the first fix with an address is always sent, and a failed post
                // leaves the next fix free to try again.
                if (System.currentTimeMillis() - updataTime > 0.5 * 60 * 60 * 1000){
                    commitLoc(latitude,longitude,addr);
                }
            }else{
                //失败了再定位一次
                if (code == 66){
                    mLocationClient.stop();
                    mLocationClient.start();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }


    @Override
    public void onCreate() {

        super.onCreate();

        //初始化定位
        mLocationClient = new LocationClient(this);
        //声明定位回调监听器
        mLocationClient.registerLocationListener(new MyLocationListener());
        initLocation();
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start command calls start again on the same client; the return value is the base
     * Service default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //启动定位
        mLocationClient.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
        // Starting itself from onDestroy brings the service back each time it is destroyed.
        Intent intent = new Intent(MyLocService.this, MyLocService.class);
        startService(intent);
    }

    private void initLocation(){
        // Requests a fix every 30000 ms with GPS enabled and an address. onReceiveLocation depends
        // on the address both for the city fields and for the upload.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(30000);//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息

        option.setOpenGps(true);//可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置描述信息，默认为不需要，即参数为false
//如果设置需要，还需要再设置setIsNeedAddress(boolean  isNeedAddrss)为true

        option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息，默认为不需要，即参数为false
//如果设置需要，还需要再设置setIsNeedAddress(boolean  isNeedAddrss)为true

        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
//收集的Crash信息包括地图本身代码的

        option.setEnableSimulateGps(false);//可选，设置是否过滤掉Gps仿真结果，默认true
        mLocationClient.setLocOption(option);
    }
    long updataTime;
    /**
     * Sends Utils.sessionid with the coordinates and address. Only onSuccess records the time, and
     * that time is what throttles later posts.
     */
    public void commitLoc(double  latitude,double longitude ,String addr){
        PostRequest postRequest = OkGo.post(MyHttp.position);
        postRequest.params("sessionid", Utils.sessionid);
        postRequest.params("longitude", longitude);
        postRequest.params("latitude", latitude);
        postRequest.params("address", addr);
        postRequest.execute(new Callback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                updataTime = System.currentTimeMillis();
                Log.d("locationSuccess", "loc = " + s);
            }
        });
    }
}
