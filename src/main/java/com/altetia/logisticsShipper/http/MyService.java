/*
 * Declares the shipper app's HTTP endpoints as a Retrofit interface: each method maps to one
 * relative URL under consignor/app, and Retrofit builds the request from the annotations at
 * runtime. Methods marked @FormUrlEncoded send their @Field arguments as a form body keyed by the
 * annotation string, not by the Java parameter name, and the two differ in several places
 * (getCarList sends start_city as star_city and sort as is_kong). Most calls return an rx
 * Observable of a BaseCallModel envelope wrapping typed data. A few return raw ResponseBody for
 * the caller to parse, and the APK download returns a plain Call. No request is made until the
 * Observable is subscribed or the Call is executed.
 */
package com.altetia.logisticsShipper.http;

import com.altetia.logisticsShipper.model.AdvertModel;
import com.altetia.logisticsShipper.model.BannerBean;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.CarDetailBean;
import com.altetia.logisticsShipper.model.CarTypeAndLengthModel;
import com.altetia.logisticsShipper.model.CommonLanguage;
import com.altetia.logisticsShipper.model.DefualtContact;
import com.altetia.logisticsShipper.model.DigitalReceiptModel;
import com.altetia.logisticsShipper.model.DriverLineDetailData;
import com.altetia.logisticsShipper.model.FindCarData;
import com.altetia.logisticsShipper.model.GoodsParamData;
import com.altetia.logisticsShipper.model.HistoryUserData;
import com.altetia.logisticsShipper.model.LogisticParkData;
import com.altetia.logisticsShipper.model.MapPointBean;
import com.altetia.logisticsShipper.model.PeiDataModel;
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.model.ServiceDetailBean;
import com.altetia.logisticsShipper.model.WaiBillBean;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface MyService {
    /**
     * Has no parameters, so the POST goes out with no form fields; unlike the region lookups
     * below, it sends no sessionid field.
     */
    @POST("consignor/app/user/getDefault")
    Observable<BaseCallModel<DefualtContact.DataBean>> getDefaultContact();

    /**
     * The three region calls chain: a province id from this list is sent as province_id to
     * getCityByProvinceId, whose city ids are sent as city_id to getDistrictByCityId. All three
     * decode into the same ProvinceBean element type, and each sends sessionid explicitly as a
     * form field.
     */
    @FormUrlEncoded
    @POST("consignor/app/common/getProvince")
    Observable<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>> getAllList(@Field("sessionid") String sessionid);

    //根据省获取城市
    @FormUrlEncoded
    @POST("consignor/app/common/getCitiesByProvinceId")
    Observable<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>> getCityByProvinceId(@Field("sessionid") String sessionid, @Field("province_id") String province_id);

    //根据市获取区县
    @FormUrlEncoded
    @POST("consignor/app/common/getCountyByCityId")
    Observable<BaseCallModel<List<SearchParmBean.DataBean.ProvinceBean>>> getDistrictByCityId(@Field("sessionid") String sessionid, @Field("city_id") String city_id);

    //首页轮播
    @POST("consignor/app/common/getAdvertList")
    Observable<BaseCallModel<List<BannerBean>>> getBannerList();

    //司机列表
    @FormUrlEncoded
    @POST("consignor/app/car/getList")
    Observable<BaseCallModel<FindCarData>> getCarList(@Field("page") int i, @Field("used") int used, @Field("star_city") String start_city, @Field("end_city") String end_city,
                                                      @Field("star_province") String start_province, @Field("end_province") String end_province, @Field("star_county") String sstart_district,
                                                      @Field("end_county") String end_district, @Field("length") String length, @Field("type") String type, @Field("is_kong") String sort);
    //车源线路货源
    @FormUrlEncoded
    @POST("consignor/app/{path}/getListy")
    Observable<BaseCallModel<FindCarData>> getCarOrLineList(@Path("path") String path, @Field("page") int i, @Field("used") int used, @Field("star_province") String start_province, @Field("end_province") String end_province,
                                                      @Field("star_city") String start_city, @Field("end_city") String end_city, @Field("star_county") String sstart_district,
                                                      @Field("end_county") String end_district, @Field("length") String length, @Field("type") String type, @Field("is_kong") String sort, @Field("goods_id") int goods_id);

    //司机详细
    @FormUrlEncoded
    @POST("consignor/app/car/getInfo")
    Observable<BaseCallModel<CarDetailBean>> getCarDetail(@Field("id") String id);

    //车源搜索参数
    @POST("consignor/app/car/seachParam")
    Observable<BaseCallModel<CarTypeAndLengthModel>> getCarTypeAndLengthData();

    //线路列表
    @FormUrlEncoded
    @POST("consignor/app/broker/getList")
    Observable<BaseCallModel<FindCarData>> getLineList(@Field("page") int i, @Field("used") int used, @Field("star_city") String start_city, @Field("end_city") String end_city,
                                                       @Field("star_province") String start_province, @Field("end_province") String end_province, @Field("star_county") String sstart_district,
                                                       @Field("end_county") String end_district, @Field("sort") String sort);

    /**
     * Besides the line id, the start and end province and city go out as star_province, star_city,
     * end_province and end_city, the same route field names the list calls use; the reply decodes
     * into DriverLineDetailData rather than the FindCarData used by the list endpoints.
     */
    @FormUrlEncoded
    @POST("consignor/app/broker/getInfo")
    Observable<BaseCallModel<DriverLineDetailData>> getLineDetailsInfo(@Field("id") String id, @Field("star_province") String star_province,
                                                                       @Field("star_city") String star_city, @Field("end_province") String end_province, @Field("end_city") String end_city);

    //地图物流园区
    @FormUrlEncoded
    @POST("consignor/app/common/getdistance")
    Observable<BaseCallModel<List<LogisticParkData>>> getMapLogisticPark(@Field("lng1") String lng1, @Field("lat1") String lat1);

    /**
     * Coordinates are passed as strings and sent under longitude and latitude even though the
     * parameters are named lng1 and lat1; getMapLogisticPark, by contrast, sends its values under
     * the literal field names lng1 and lat1.
     */
    @FormUrlEncoded
    @POST("consignor/app/car/getCarlist")
    Observable<BaseCallModel<MapPointBean>> getMapCarList(@Field("longitude") String lng1, @Field("latitude") String lat1);

    //下载安装包
    @GET("download/jmhshipper.apk")
    Call<ResponseBody> getAPKFile();


    @POST("consignor/app/goods/getParam")
    Observable<BaseCallModel<GoodsParamData.Param>> getPublishhuoType();

    /**
     * The int type field is also the first field of the add, edit, delete and set-default contact
     * calls below; the edit call sends the same fields as the add call plus the id of the existing
     * entry, while delete and set-default send only type and id.
     */
    @FormUrlEncoded
    @POST("consignor/app/user/getContactList")
    Observable<BaseCallModel<List<HistoryUserData.HistoryUser>>> getreceiverPublishContact(@Field("type") int type);

    /**
     * 发布运单
     */
    @FormUrlEncoded
    @POST("consignor/app/goods/saves")
    Observable<BaseCallModel> publishGood(@Field("payment_type") String payment_type, @Field("collect_payment") String collect_payment, @Field("collect_price") String collect_price,
                                          @Field("ship_type") String ship_type, @Field("type_id") String type_id, @Field("property") String property, @Field("number") String number,
                                          @Field("unit") String unit, @Field("coach_type") String coach_type, @Field("car_length") String car_length, @Field("expect_end") String expect_end,
                                          @Field("car_remarks") String car_remarks, @Field("send_user") String send_user, @Field("send_tel") String send_tel, @Field("send_address") String send_address,
                                          @Field("receipt_user") String receipt_user, @Field("receipt_tel") String receipt_tel, @Field("receipt_address") String receipt_address,
                                          @Field("estimated_cost") String estimated_cost, @Field("save_type") String save_type, @Field("id") String id, @Field("send_province_id") String send_province_id,
                                          @Field("send_city_id") String send_city_id, @Field("send_county_id") String send_county_id,
                                          @Field("receipt_province_id") String receipt_province_id, @Field("receipt_city_id") String receipt_city_id,
                                          @Field("receipt_county_id") String receipt_county_id);
    //添加常用联系人

    @FormUrlEncoded
    @POST("consignor/app/user/addContactList")
    Observable<BaseCallModel> AddPublishContact(@Field("type") int type, @Field("send_user") String send_user, @Field("send_tel") String send_tel,
                                                @Field("send_province_id") String send_province_id, @Field("send_city_id") String send_city_id,
                                                @Field("send_county_id") String send_county_id, @Field("send_address") String send_address);

    //编辑常用联系人
    @FormUrlEncoded
    @POST("consignor/app/user/updateContact")
    Observable<BaseCallModel> EditPublishContact(@Field("type") int type, @Field("send_user") String send_user, @Field("send_tel") String send_tel,
                                                 @Field("send_province_id") String send_province_id, @Field("send_city_id") String send_city_id,
                                                 @Field("send_county_id") String send_county_id, @Field("send_address") String send_address, @Field("id") String id);

    //删除
    @FormUrlEncoded
    @POST("consignor/app/user/deleteContact")
    Observable<BaseCallModel> deletePublishContact(@Field("type") int type, @Field("id") String id);

    //设为默认联系人
    @FormUrlEncoded
    @POST("consignor/app/user/editContact")
    Observable<BaseCallModel> setPublishContactIsDefualt(@Field("type") int type, @Field("id") String id);
    //修改货源
    @FormUrlEncoded
    @POST("consignor/app/goods/getInfo")
    Observable<BaseCallModel<WaiBillBean>> getEditPublish(@Field("id") String id, @Field("own") String own);
    //联盟

    @FormUrlEncoded
    @POST("consignor/app/common/addPartner")
    Observable<BaseCallModel> addPartner(@Field("contacts") String contacts, @Field("telephone") String telephone,
                                         @Field("apply_address") String apply_address, @Field("apply_detailed") String apply_detailed);

    //常用语
    @POST("consignor/app/common/getCommonLanguage")
    Observable<BaseCallModel<CommonLanguage.DataEntity>> getCommonexpression();

    //设置支付密码
    @FormUrlEncoded
    @POST("consignor/app/user/setPaypassword")
    Observable<BaseCallModel> setPwdRequest(@Field("mobile") String mobile, @Field("code") String code, @Field("pay_password") String pay_password, @Field("re_password") String re_password);

    //获取消息角标
    @POST("consignor/app/common/getNoViewMessageQuantity")
    Observable<ResponseBody> getMsgBage();

    //获取电子合同
    @FormUrlEncoded
    @POST("consignor/app/common/get_contract")
    Observable<ResponseBody> getElectronicDetail(@Field("id") String id);
    //获取电子凭证
    @FormUrlEncoded
    @POST("consignor/app/common/electronicReceipt")
    Observable<ResponseBody> getDigitalReceiptDetail(@Field("id") String id);
    //获取电子运单列表
    @FormUrlEncoded
    @POST("consignor/app/goods/getList")
    Observable<BaseCallModel<DigitalReceiptModel>> getDigitalReceiptLIst(@Field("page") int page, @Field("status") String status);

    //首页广告
    @POST("consignor/app/common/getAdvertLists")
    Observable<BaseCallModel<AdvertModel>> getAdvertLists();

    //地图服务区列表
    @FormUrlEncoded
    @POST("consignor/app/pei/getpeiList")
    Observable<BaseCallModel<PeiDataModel>> getPeiList(@Field("page") int page, @Field("city") String city,
                                                       @Field("longitude") String longitude, @Field("latitude") String latitude);


    /**
     * The numeric id goes out as a form field holding its decimal text, alongside an explicit
     * sessionid and an int type; the result decodes into ServiceDetailBean, whereas the list calls
     * return PeiDataModel.
     */
    @FormUrlEncoded
    @POST("consignor/app/pei/getpeinfo")
    Observable<BaseCallModel<ServiceDetailBean>> getPeiDetailList(@Field("id") int id, @Field("sessionid") String sessionid, @Field("type") int type);

    /**
     * Returns the raw ResponseBody rather than a BaseCallModel, so the caller reads and parses the
     * body itself and must close it once done; both arguments are strings sent as goods_id and
     * type.
     */
    @FormUrlEncoded
    @POST("consignor/app/pei/goodsLike")
    Observable<ResponseBody> shipGoodlove(@Field("goods_id") String goods_id, @Field("type") String type);

    /**
     * Posts to the same getpeiList endpoint as getPeiList with the same four fields plus keywords,
     * so search and plain listing differ only by that extra field and share the PeiDataModel
     * result and page numbering.
     */
    @FormUrlEncoded
    @POST("consignor/app/pei/getpeiList")
    Observable<BaseCallModel<PeiDataModel>> searchPeiList(@Field("page") int page,
                                                          @Field("city") String city, @Field("longitude") String longitude,
                                                          @Field("latitude") String latitude, @Field("keywords") String keywords);

    //获取支付密码状态
    @POST("consignor/app/common/getpaypassword")
    Observable<ResponseBody> getIsHavePayPwd();
    //修改支付密码
    @FormUrlEncoded
    @POST("consignor/app/user/updatePaypassword")
    Observable<BaseCallModel> updatePwdRequest(@Field("old_password")String old_password, @Field("pay_password")String pay_password, @Field("re_password")String re_password);
}
