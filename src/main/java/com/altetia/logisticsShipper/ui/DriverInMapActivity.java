/*
 * Shows a single location on a Baidu map from coordinates passed as strings in the Intent. It adds
 * a marker and an info window with the name, an optional code, the address, the update time, a
 * dial action and a navigation action. Whether a Code extra is present decides both the marker
 * icon and whether the code rows show. Navigation hands off to the Baidu Map app through an intent
 * URI only when isAvilible finds that package installed. The MapView is destroyed along with the
 * activity.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class DriverInMapActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mapview)
    MapView bmapView;
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    private BaiduMap mBaiduMap;
    private String name;
    private String Mobile;
    private String Longitude;
    private String Latitude;
    private String Address;
    private String Update_address_time;
    /**
     * Stays null unless the Intent has a Code extra. Null selects the agent icon and hides the
     * code rows in the info window.
     */
    private String Code;

    LatLng latLng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_in_map);
        ButterKnife.bind(this);
        title.setText("司机位置");

        Intent intent = getIntent();
        name = intent.getStringExtra("Name");
        Mobile = intent.getStringExtra("Mobile");
        Longitude = intent.getStringExtra("Longitude");
        Latitude = intent.getStringExtra("Latitude");
        Address = intent.getStringExtra("Address");
        // The bottom line naming the driver is made visible only when isShowBottom is passed as
        // true.
        if (intent.getBooleanExtra("isShowBottom", false)) {
            bottom_tv.setVisibility(View.VISIBLE);
            bottom_tv.setText("您的运单由" + name + "司机配送");
        }
        Update_address_time = intent.getStringExtra("Update_address_time");
        if (intent.hasExtra("Code")) {
            Code = intent.getStringExtra("Code");
        }
        // Both coordinates are parsed from strings, with latitude first. Example: Latitude "31.2"
        // and Longitude "121.5" give LatLng(31.2, 121.5).
        latLng= new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));

        mBaiduMap = bmapView.getMap();
        BitmapDescriptor bitmap;
        if (Code == null)
            bitmap=BitmapDescriptorFactory
                    .fromResource(R.drawable.agent_icon);
        else
            bitmap=BitmapDescriptorFactory
                .fromResource(R.drawable.pic28);
        // Adds a fixed, non-draggable marker at the parsed point, using the icon chosen by the
        // Code check above.
        MarkerOptions options = new MarkerOptions().title("my_address").position(latLng).icon(bitmap).draggable(false);
        mBaiduMap.addOverlay(options);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        // The map first animates to centre on the point, then zooms to level 18.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f));


        //创建InfoWindow展示的view
        View v = LayoutInflater.from(this).inflate(R.layout.infowindow_test, null);

        TextView name_tv = (TextView) v.findViewById(R.id.name);
        TextView text2 = (TextView) v.findViewById(R.id.text2);

        TextView code_tv = (TextView) v.findViewById(R.id.code);
        TextView address_tv = (TextView) v.findViewById(R.id.address);
        TextView update_address_time_tv = (TextView) v.findViewById(R.id.update_address_time);
        // The dial and navigation actions live inside the info window view, so their listeners are
        // set on this inflated layout.
        TextView callphone = (TextView) v.findViewById(R.id.callphone);

        name_tv.setText(name);
        // With no code, both the value and its label text2 are hidden, so no empty row remains.
        if (Code == null){
            code_tv.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
        }else
            code_tv.setText(Code);

        address_tv.setText(Address);
        // The update time is shown as given, after a fixed prefix.
        update_address_time_tv.setText("更新时间: " + Update_address_time);

        callphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + Mobile);
                intent2.setData(data);
                startActivity(intent2);
            }

        });
        //导航
        v.findViewById(R.id.daohang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when the Baidu Map package is installed; otherwise the
                // tap does nothing.
                if (isAvilible(DriverInMapActivity.this.getApplicationContext(), "com.baidu.BaiduMap")) {//传入指定应用包名


                    try {
                        // Parses an intent URI that sets the destination as latitude,longitude and
                        // a name taken from the URI-encoded address, in driving mode.
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" + Latitude + "," + Longitude + "|name:" + Uri.encode(Address) +        //终点
                                "&mode=driving&&src=示例商城#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {

                    }

                }
            }
        });

        // The window is anchored at the marker's point with a vertical offset of -100 and is shown
        // as soon as the screen opens.
        InfoWindow infoWindow = new InfoWindow(v, latLng, -100);
        //将InfoWindow添加到地图上
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /*
	 * 判断是否安装目标应用
	 * @param packageName 目标应用安装后的包名
	 */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects the names of all installed packages, then checks whether the target is
            // among them. A null package list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    @OnClick(R.id.back)
    public void onClick() {
        // Closes the map screen without setting a result.
        finish();
    }

    @Override
    protected void onDestroy() {
        // MapView has its own lifecycle, and its onDestroy is called here so the map releases its
        // resources along with the activity.
        bmapView.onDestroy();
        super.onDestroy();
    }
}
