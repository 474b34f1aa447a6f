/*
 * Declares the shop's remote calls as a Retrofit interface, each a POST to a path under
 * consignor/app, reached by callers through STBRetrofitUtils.getMyService() as TabContentFragment
 * does. Methods taking @Field arguments are marked @FormUrlEncoded and send them as form fields,
 * while methods without arguments carry no body annotation, since Retrofit rejects a form-encoded
 * method that has no fields. Each returns an RxJava Observable, so no request goes out until
 * something subscribes. Most replies are parsed into BaseCallModel typed with the expected data,
 * but selectPay and delPurchaseOrder hand back the raw ResponseBody for the caller to read.
 */
package com.altetia.stb.http;

import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.model.AllIndustryModel;
import com.altetia.stb.model.AllIndustryRightModel;
import com.altetia.stb.model.CateGoodsModel;
import com.altetia.stb.model.CateModel;
import com.altetia.stb.model.CollectionModel;
import com.altetia.stb.model.ComfireOrderModel;
import com.altetia.stb.model.CompletePublishModel;
import com.altetia.stb.model.FirstPageModel;
import com.altetia.stb.model.GoodsDetailModel;
import com.altetia.stb.model.MessageBean;
import com.altetia.stb.model.MyInfoModel;
import com.altetia.stb.model.MyOrderNumModel;
import com.altetia.stb.model.OrderDetailsModel;
import com.altetia.stb.model.OrderListModel;
import com.altetia.stb.model.ProcurementDetailModel;
import com.altetia.stb.model.PruchaseModel;
import com.altetia.stb.model.StbPurchaseOrderModel;
import com.altetia.stb.model.StbSearchResultModel;
import com.altetia.stb.model.UserAddress;
import com.altetia.stb.model.finalComfirmModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface STBMyService {

    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/index")
    Observable<BaseCallModel<FirstPageModel>> getFirstPageData(@Field("page") int page);

    /**
     * 查询商品
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/search")
    Observable<BaseCallModel<List<StbSearchResultModel>>> getSearchGoods(@Field("page") int page, @Field("keywords") String keywords, @Field("province") String province, @Field("city") String city, @Field("volume") String left, @Field("price") String center);

    /**
     * 获取所有行业数据
     */
    @POST("consignor/app/shop/home/getPartnerCate")
    Observable<BaseCallModel<List<AllIndustryModel>>> getAllIndustryData();
    /**
     * 获取供应分类
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/getCate")
    Observable<BaseCallModel<AllIndustryRightModel>> getIndustryRightData(@Field("id") String id, @Field("type") String type);
    /**
     * 获取供应分类
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/getCate")
    Observable<BaseCallModel<CateModel.DataBean>> getCate(@Field("id") String id, @Field("type") int type);
    /**
     * 获取供应分类商品
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/getgoods")
    Observable<BaseCallModel<List<CateGoodsModel>>> getCateGoods(@Field("partner_id") String partner_id, @Field("id") String cate_id, @Field("page") int page);
    /**
     * 获取采购列表
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/getpurchaseList")
    Observable<BaseCallModel<PruchaseModel>> getPurchaseList(@Field("page") int page);
    /**
     * 获取我的采购列表
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/getpurchaseList")
    Observable<BaseCallModel<PruchaseModel>> getMyPurchaseList(@Field("page") int page, @Field("type") int type);

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/collect")
    Observable<BaseCallModel> collectionGoods(@Field("goods_id") String goods_id, @Field("type") int type);

    /**
     * Retrofit does not care about the order of these two annotations, so this is a form post
     * carrying a single id field like the others. It and the other methods returning a bare
     * BaseCallModel leave the data part untyped, so a caller can rely only on what BaseCallModel
     * itself exposes, such as the status that TabContentFragment compares against 1.
     */
    @POST("consignor/app/shop/home/del_purchase")
    @FormUrlEncoded
    Observable<BaseCallModel> deletePruchase(@Field("id") String id);

    /**
     * 取消、再次发布
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/cancel_purchase")
    Observable<BaseCallModel> getCancelRelease(@Field("id") String id, @Field("act") String act);

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/getGoodsInfo")
    Observable<BaseCallModel<GoodsDetailModel>> getGoodesDetial(@Field("goods_id") String goods_id);

    /**
     * 获取收藏
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/collectList")
    Observable<BaseCallModel<List<CollectionModel>>> getCollectionListData(@Field("type") int type, @Field("page") int page);
    // 删除采购订单数据
    @POST("consignor/app/shop/home/del_cartlist")
    Observable<ResponseBody> delPurchaseOrder();
    /**
     * 获取采购订单
     */
    @POST("consignor/app/shop/home/getcartlist")
    @FormUrlEncoded
    Observable<BaseCallModel<StbPurchaseOrderModel>> getPurchaseOrder(@Field("event") String changeState, @Field("partner_id") String partner_id, @Field("goods_id") String goods_id, @Field("goods_num") String goods_num);
    /**
     * 获取我的信息
     */
    @POST("consignor/app//user/getInfo ")
    Observable<BaseCallModel<MyInfoModel>> getMyInfo();

    /**
     * Quantities travel as strings here and in getPurchaseOrder and getOnceComfirmData, so the
     * caller is the one that formats the number. Further down, commitOrder takes a whole map whose
     * keys become the form field names, and sendPublish is multipart, sending each RequestBody as
     * a named part and turning every key of its image map into the name of an extra part.
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/addCart")
    Observable<BaseCallModel> addCart(@Field("goods_id") String goods_id, @Field("goods_num") String goods_num);
    /**
     * 结算
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/get_cart_goods")
    Observable<BaseCallModel<ComfireOrderModel>> getComfirmData(@Field("status") String status);
    /**
     * 我的订单数量
     */
    @POST("consignor/app/shop/ShopOrder/order_count")
    Observable<BaseCallModel<MyOrderNumModel>> getMyOrderNum();

    /**
     * 获取地址
     */
    @POST("consignor/app/shop/shopUser/user_address_list")
    Observable<BaseCallModel<List<UserAddress>>> getUserAddress();
    /**
     * 单个商品结算
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/get_cart_goods")
    Observable<BaseCallModel<ComfireOrderModel>> getOnceComfirmData(@Field("goods_id") String goods_id, @Field("goods_num") String goods_num, @Field("status") String status);
    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/order_list")
    Observable<BaseCallModel<List<OrderListModel>>> getOrderListData(@Field("state") String state, @Field("page") int page);

    /**
     * 编辑地址
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/shopUser/user_address_edit")
    Observable<BaseCallModel> getEditAddress(@Field("user_id") String user_id, @Field("id") String id, @Field("user_name") String user_name, @Field("user_telephone") String user_telephone, @Field("province") String province, @Field("city") String city, @Field("county") String area, @Field("address") String address);
    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/shopUser/user_address_del")
    Observable<BaseCallModel> getAddressDel(@Field("user_id") String user_id, @Field("id") String id);
    /**
     * 设为默认地址
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/shopUser/user_address_default")
    Observable<BaseCallModel> getAddressDefault(@Field("user_id") String user_id, @Field("id") String id);
    /**
     * 添加地址
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/shopUser/user_address_add")
    Observable<BaseCallModel> addAddress(@Field("user_name") String user_name, @Field("user_telephone") String user_telephone, @Field("province") String province, @Field("city") String city, @Field("county") String area, @Field("address") String address);
    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/add_user_order")
    Observable<BaseCallModel<List<finalComfirmModel>>> commitOrder(@FieldMap Map<String, String> data);
    /**
     * 选择支付方式
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/payment_order")
    Observable<ResponseBody> selectPay(@Field("order_id") String order_id, @Field("state") int state);
    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/order_cancel")
    Observable<BaseCallModel> cancleOrder(@Field("order_id") String order_id);
    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/order_del")
    Observable<BaseCallModel> deleteOrder(@Field("order_id") String order_id);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/order_goods_receipt")
    Observable<BaseCallModel> sureOrder(@Field("order_id") String order_id);
    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopOrder/get_order_count")
    Observable<BaseCallModel<OrderDetailsModel>> getOrderDetailsData(@Field("order_id") String order_id);
    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/ShopUser/news")
    Observable<BaseCallModel<List<MessageBean>>> messageList(@Field("type") String type);
    /**
     * 发布采购
     */
    @Multipart
    @POST("consignor/app/shop/home/save_purchase")
    Observable<BaseCallModel<CompletePublishModel>> sendPublish(@Part("id") RequestBody id,@Part("name") RequestBody name, @Part("purchase_name") RequestBody goodsName, @Part("purchase_budget") RequestBody purchase_budget, @Part("purchase_num") RequestBody purchase_num, @Part("user_telephone") RequestBody user_phone, @Part("on_province") RequestBody on_province, @Part("on_city") RequestBody on_city, @Part("unit") RequestBody unit, @Part("content") RequestBody description, @PartMap Map<String, RequestBody> image);
    /**
     * 查询采购详情
     */
    @FormUrlEncoded
    @POST("consignor/app/shop/home/getpurchaseinfo")
    Observable<BaseCallModel<ProcurementDetailModel>> getProcurementDetailData(@Field("id") String id, @Field("type") String type);

}
