// Stand-in only (no counterpart in the Baidu SDK): the small built-in gazetteer that the stand-in
// location, reverse-geocoding and POI search compute their answers from. Own code and own data.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A table of cities (centre point, province, one district and street) and, around each, the same few
 * kinds of place at fixed offsets from its centre. A point belongs to the nearest city within 200 km,
 * or to none; its address is that city's street with a house number that grows with the distance
 * from the centre. Searches answer from these places only, so they may honestly find nothing.
 */
public final class Places {

    /** A point farther than this from every city has no address. */
    private static final double MAX_CITY_DISTANCE = 200000;

    public static final class City {
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        final double latitude;
        final double longitude;

        City(String province, String city, String district, String street, double latitude, double longitude) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        String shortName() {
            return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        }
    }

    private static final City[] CITIES = {
            new City("北京市", "北京市", "东城区", "东长安街", 39.915, 116.404),
            new City("上海市", "上海市", "黄浦区", "南京东路", 31.236, 121.480),
            new City("天津市", "天津市", "和平区", "南京路", 39.123, 117.207),
            new City("重庆市", "重庆市", "渝中区", "民族路", 29.563, 106.581),
            new City("河北省", "石家庄市", "长安区", "中山东路", 38.047, 114.522),
            new City("山东省", "济南市", "历下区", "泉城路", 36.667, 117.027),
            new City("山东省", "青岛市", "市南区", "香港中路", 36.067, 120.390),
            new City("河南省", "郑州市", "二七区", "二七路", 34.754, 113.672),
            new City("江苏省", "南京市", "玄武区", "中山路", 32.047, 118.791),
            new City("江苏省", "苏州市", "姑苏区", "人民路", 31.305, 120.626),
            new City("浙江省", "杭州市", "上城区", "延安路", 30.260, 120.172),
            new City("安徽省", "合肥市", "庐阳区", "长江中路", 31.866, 117.290),
            new City("湖北省", "武汉市", "江汉区", "解放大道", 30.589, 114.277),
            new City("湖南省", "长沙市", "芙蓉区", "五一大道", 28.200, 112.985),
            new City("福建省", "福州市", "鼓楼区", "五四路", 26.085, 119.303),
            new City("广东省", "广州市", "越秀区", "中山五路", 23.131, 113.271),
            new City("广东省", "深圳市", "福田区", "深南大道", 22.547, 114.066),
            new City("四川省", "成都市", "锦江区", "红星路", 30.659, 104.081),
            new City("陕西省", "西安市", "碑林区", "东大街", 34.265, 108.953),
            new City("云南省", "昆明市", "五华区", "东风西路", 25.045, 102.714),
            new City("辽宁省", "沈阳市", "和平区", "中华路", 41.802, 123.416),
            new City("黑龙江省", "哈尔滨市", "道里区", "中央大街", 45.772, 126.623),
    };

    /** The kinds of place around every city: name pattern and offset (degrees) from its centre. */
    private static final Object[][] PLACE_KINDS = {
            {"{street}商务中心", 0.0012, -0.0015},
            {"{city}人民政府", 0.0040, 0.0030},
            {"{short}人民广场", -0.0030, 0.0050},
            {"{district}汽车站", 0.0080, -0.0060},
            {"{short}火车站", 0.0180, -0.0150},
            {"{short}公路港物流园区", -0.0600, 0.0800},
            {"{short}国际物流园区", 0.0900, -0.0700},
            {"{short}农产品物流园区", -0.1200, -0.1000},
    };

    private Places() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The nearest city within 200 km of the point, or null. */
    public static City cityAt(double latitude, double longitude) {
        City best = null;
        double bestDistance = MAX_CITY_DISTANCE;
        for (City city : CITIES) {
            double d = distance(latitude, longitude, city.latitude, city.longitude);
            if (d <= bestDistance) {
                best = city;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The postal address of a point in the given city, e.g. "北京市东城区东长安街12号". */
    public static String address(City city, double latitude, double longitude) {
        long number = 1 + Math.round(distance(latitude, longitude, city.latitude, city.longitude) / 25);
        String head = city.province.equals(city.city) ? city.city : city.province + city.city;
        return head + city.district + city.street + number + "号";
    }

    /**
     * The places within {@code radius} metres of the point whose name contains {@code keyword}
     * (every place for an empty keyword), nearest first.
     */
    public static List<PoiInfo> near(final LatLng point, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        String word = keyword == null ? "" : keyword.trim();
        for (City city : CITIES) {
            if (distance(point.latitude, point.longitude, city.latitude, city.longitude) > radius + 30000) {
                continue;
            }
            for (Object[] kind : PLACE_KINDS) {
                String name = ((String) kind[0]).replace("{street}", city.street).replace("{city}", city.city)
                        .replace("{short}", city.shortName()).replace("{district}", city.district);
                double lat = city.latitude + (Double) kind[1];
                double lng = city.longitude + (Double) kind[2];
                if (!name.contains(word) || distance(point.latitude, point.longitude, lat, lng) > radius) {
                    continue;
                }
                PoiInfo info = new PoiInfo();
                info.name = name;
                info.address = address(city, lat, lng);
                info.location = new LatLng(lat, lng);
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(point.latitude, point.longitude, a.location.latitude, a.location.longitude),
                        distance(point.latitude, point.longitude, b.location.latitude, b.location.longitude));
            }
        });
        return found;
    }
}
