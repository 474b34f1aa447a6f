/*
 * Static string constants for the app's server endpoints. Almost all are SERVER_IP_ADDRESS
 * followed by a path, mostly under "consignor/app/" and a few under "portConsignor/trmlApp/" or
 * directly on the server root. All are computed once during class initialization, in declaration
 * order. Most fields are not final, so any single one can be reassigned at runtime, while the
 * final ones cannot.
 */
package com.altetia.logisticsShipper.http;

/**
 * 所有的网络接口的地址
 */

public class MyHttp {


    /**
     * Path prefix joined to the server address to form BASE_URL; with a server of "S/", BASE_URL
     * becomes "S/consignor/app/".
     */
    public static final String POSTION = "consignor/app/";//是什么接口+地址

    /**
     * The system property shipper.server (ending with "/"), when set before this class loads,
     * replaces the default. Not final, but every URL below is built from it once, during class
     * initialization. Reassigning it later changes none of them.
     */
    public static String SERVER_IP_ADDRESS = System.getProperty("shipper.server", "https://www.freight.example/");
    /**
     * Built without SERVER_IP_ADDRESS, so the shipper.server property has no effect on it. It ends
     * with "&" so that further query parameters can be appended directly.
     */
    public static String URL_INSURANCE = "https://api.saleins.com/Order/OrderMenuList.aspx?user=YOUR_USER&pwd=YOUR_PASSWORD&key=YOUR_API_KEY&"; //保险

    /**
     * Declared after SERVER_IP_ADDRESS because static initializers run from top to bottom and this
     * one reads that field.
     */
    public static final String BASE_URL = SERVER_IP_ADDRESS + POSTION;


    /**
     * Spells out "consignor/app/" instead of using BASE_URL; with the same server the result is
     * the same.
     */
    public static String getRegisterVerifyCode = SERVER_IP_ADDRESS + "consignor/app/common/getRegisterVerifyCode";//获取手机验证码

    public static String register = SERVER_IP_ADDRESS + "consignor/app/user/register";//注册

    public static String login = SERVER_IP_ADDRESS + "consignor/app/user/login";//登录

    public static String forgetPassword = SERVER_IP_ADDRESS + "consignor/app/user/forgetPassword";//修改密码

    public static String getForgetPasswordVerifyCode = SERVER_IP_ADDRESS + "consignor/app/common/getForgetPasswordVerifyCode";//修改密码时，获取验证码

    /**
     * Uses the "portConsignor/trmlApp/" prefix, so it does not sit under BASE_URL.
     */
    public static String getRealNameInfo = SERVER_IP_ADDRESS + "portConsignor/trmlApp/user/getRealNameInfo";//获取实名认证信息

    public static String getQualificationInfo = SERVER_IP_ADDRESS + "portConsignor/trmlApp/user/getQualificationInfo";//获取具名审核认证信息

    public static String realName = SERVER_IP_ADDRESS + "consignor/app/user/realName";//提交实名认证信息

    public static String qualification = SERVER_IP_ADDRESS + "consignor/app/user/qualification";//提交具名信息

    /**
     * Sits beside realName; the path differs only by the "new_" prefix.
     */
    public static String realNameAuthfication = SERVER_IP_ADDRESS + "consignor/app/user/new_realName";//新版本提交实名认证信息

    public static String newgetQualificationInfo = SERVER_IP_ADDRESS + "portConsignor/trmlApp/user/new_getQualificationInfo";//新版本获取具名审核信息

    public static String getParam = SERVER_IP_ADDRESS + "consignor/app/goods/getParam";//发布货源

    public static String save = SERVER_IP_ADDRESS + "consignor/app/goods/save";//保存发布货源

    public static String getInfo = SERVER_IP_ADDRESS + "consignor/app/goods/getInfo";//货源详情

    public static String getuserInfo = SERVER_IP_ADDRESS + "consignor/app/user/getInfo";//用户详情

    public static String getList = SERVER_IP_ADDRESS + "consignor/app/goods/getList";//获取货源列表

    /**
     * 获取全国省份
     */
    public static String getProvince = SERVER_IP_ADDRESS + "consignor/app/common/getProvince";

    /**
     * 获取全国城市
     */
    public static String getCitiesByProvinceId = SERVER_IP_ADDRESS + "consignor/app/common/getCitiesByProvinceId";

    /**
     * 获取全国州县
     */
    public static String getCountyByCityId = SERVER_IP_ADDRESS + "consignor/app/common/getCountyByCityId";


    public static String publish = SERVER_IP_ADDRESS + "consignor/app/goods/publish";//货源发布

    /**
     * The two car list constants differ only in the "car" and "broker" path segments.
     */
    public static String getCarList = SERVER_IP_ADDRESS + "consignor/app/car/getList";//车源列表

    public static String getCarList2 = SERVER_IP_ADDRESS + "consignor/app/broker/getList";//经济人车源列表

    public static String seachParam = SERVER_IP_ADDRESS + "consignor/app/car/seachParam";//车源搜索条件

    public static String selectHotciy = SERVER_IP_ADDRESS + "consignor/app/pei/gethotcity";//选择热门城市接口

    public static String portrait = SERVER_IP_ADDRESS + "consignor/app/user/portrait";//用户头像修改

    public static String password = SERVER_IP_ADDRESS + "consignor/app/user/password";//修改密码

    public static String position = SERVER_IP_ADDRESS + "consignor/app/user/position";//修改用户位置

    public static String getCarInfoDetail = SERVER_IP_ADDRESS + "consignor/app/car/getInfo";//车源详情

    public static String getCarInfoDetail1 = SERVER_IP_ADDRESS + "consignor/app/broker/getInfo";//经济人详情


    public static String getAdvertList = SERVER_IP_ADDRESS + "consignor/app/common/getAdvertList";//获取广告

    public static String getCustomerPhone = SERVER_IP_ADDRESS + "consignor/app/common/getCustomerPhone";//获取客服号码

    public static String delete = SERVER_IP_ADDRESS + "consignor/app/goods/delete";//删除

    /**
     * The "Goods" segment is kept with a capital G as written, unlike the other goods paths.
     */
    public static String cancel = SERVER_IP_ADDRESS + "consignor/app/Goods/cancel";//取消

    public static String getQuotationCarAndBroderList = SERVER_IP_ADDRESS + "consignor/app/goods/getQuotationCarAndBroderList";//查看报价

    public static String confirmQuotation = SERVER_IP_ADDRESS + "consignor/app/goods/confirmQuotation";//确认报价,在线支付

    public static String confirmQuotationNow = SERVER_IP_ADDRESS + "consignor/app/goods/confirmQuotationNow";//确认报价服务费第三方支付

    public static String add = SERVER_IP_ADDRESS + "consignor/app/comment/add";//评论

    /**
     * Same URL as getMyMessageList below; both names resolve to the same string.
     */
    public static String getMessageList = SERVER_IP_ADDRESS + "consignor/app/message/getList";//消息列表

    public static String getMessageInfo = SERVER_IP_ADDRESS + "consignor/app/message/getInfo";//消息详情

    public static String getPostionList = SERVER_IP_ADDRESS + "consignor/app/car/getPostionList";//车源car_id提交

    public static String getPostionList1 = SERVER_IP_ADDRESS + "consignor/app/broker/getPostionList";//经济人订单car_id提交

    public static String inviteQuotation = SERVER_IP_ADDRESS + "consignor/app/goods/inviteQuotation";//邀请报价

    public static String getMyMessage = SERVER_IP_ADDRESS + "consignor/app/common/getMyMessage";//我的消息

    /**
     * The "LogisticsMessage" segment is used for list, delete and viewed alike.
     */
    public static String getLogisticsList = SERVER_IP_ADDRESS + "consignor/app/LogisticsMessage/getList";//物流消息列表

    public static String getMyMessageList = SERVER_IP_ADDRESS + "consignor/app/message/getList";//获取我的消息列表

    public static String deleteLogisticsMessage = SERVER_IP_ADDRESS + "consignor/app/LogisticsMessage/delete";//删除物流消息

    public static String deletemessage = SERVER_IP_ADDRESS + "consignor/app/message/delete";//删除消息

    public static String getMessageviewed = SERVER_IP_ADDRESS + "consignor/app/message/viewed";//将我的消息置于已查看状态

    public static String getlogisticsMessageviewed = SERVER_IP_ADDRESS + "consignor/app/LogisticsMessage/viewed";//将物流消息置于已查看状态

    public static String getfeedbackList = SERVER_IP_ADDRESS + "consignor/app/feedback/getList";//获取反馈列表

    public static String addfeedback = SERVER_IP_ADDRESS + "consignor/app/Feedback/add";//提交反馈信息

    public static String getNoViewMessageQuantity = SERVER_IP_ADDRESS + "consignor/app/common/getNoViewMessageQuantity";//获取未读消息数量

    public static String getContactList = SERVER_IP_ADDRESS + "consignor/app/user/getContactList";//获取联系人列表

    public static String getStatusCount = SERVER_IP_ADDRESS + "consignor/app/goods/getStatusCount";//订单数量

    public static String getStatusCountNew = SERVER_IP_ADDRESS + "consignor/app/goods/getStatusCountNew";//新版本订单各状态订单数量及消息未读数量接口

    public static String getshareInfo = SERVER_IP_ADDRESS + "consignor/app/common/share";//分享

    public static String addPayCard = SERVER_IP_ADDRESS + "consignor/app/user/addPayCard";//添加银行卡

    public static String getBankList = SERVER_IP_ADDRESS + "consignor/app/common/getBankList";//银行列表

    public static String getCardList = SERVER_IP_ADDRESS + "consignor/app/User/getCardList";//支付银行卡列表

    public static String confirmPayCard = SERVER_IP_ADDRESS + "consignor/app/user/confirmPayCard";//银行卡确认支付

    public static String delPayCard = SERVER_IP_ADDRESS + "consignor/app/user/delPayCard";//删除银行卡

    public static String addRechargeOrder = SERVER_IP_ADDRESS + "consignor/app/user/addRechargeOrder";//添加充值订单

    public static String getAccountRecordList = SERVER_IP_ADDRESS + "consignor/app/User/getAccountRecordList";//获取账户记录列表

    public static String getEnchashment = SERVER_IP_ADDRESS + "consignor/app/common/getEnchashment";//获取余额数字

    public static String applyEnchashment = SERVER_IP_ADDRESS + "consignor/app/User/applyEnchashment";//申请提现

    public static String confirmPayment = SERVER_IP_ADDRESS + "consignor/app/user/confirmPayment";//余额支付

    public static String getCommonLanguage = SERVER_IP_ADDRESS + "consignor/app/common/getCommonLanguage";//货源的常用语

    public static String scanCode = SERVER_IP_ADDRESS + "consignor/app/user/scanCode";//扫码

    public static String getCollectPaymentList = SERVER_IP_ADDRESS + "consignor/app/goods/getCollectPaymentList";//查询代收货款订单列表

    public static String getCollectPaymentInfo = SERVER_IP_ADDRESS + "consignor/app/goods/getCollectPaymentInfo";//查询代收货款订单详情

    public static String collectPaymentDelete = SERVER_IP_ADDRESS + "consignor/app/test/collectPaymentDelete";//删除代收货款订单

    public static String getInquiryFee = SERVER_IP_ADDRESS + "consignor/app/goods/getInquiryFee";//获取询价费

    public static String collectPaymentApplyEnchashment = SERVER_IP_ADDRESS + "consignor/app/User/collectPaymentApplyEnchashment";//代收货款余额提现

    public static String getPayOrder = SERVER_IP_ADDRESS + "consignor/app/user/getPayOrder";//余额支付获取数据

    /**
     * Shares its last segment with getPayOrder but sits under "goods" rather than "user".
     */
    public static String getPayOrder1 = SERVER_IP_ADDRESS + "consignor/app/goods/getPayOrder";

    public static String goodsChoiceCar = SERVER_IP_ADDRESS + "consignor/app/goods/goodsChoiceCar";//发出邀请加入车队

    public static String getRoalDetail = SERVER_IP_ADDRESS + "consignor/app/pei/getpeinfo";//获取规定路线详情


    /**
     * Built from BASE_URL, so with a server of "S/" it reads
     * "S/consignor/app/common/updateVersion".
     */
    public static final String GET_UPDATE = BASE_URL + "common/updateVersion";//检查更新
    /**
     * Sits directly on the server root, outside the "consignor/app/" prefix.
     */
    public static final String CAR_INVITE = SERVER_IP_ADDRESS + "car/invite";//邀请好友

    /**
     * Already carries the fixed query "id=2", so any extra parameters must be appended with "&".
     */
    public static final String SEND_HELP = BASE_URL + "common/help?id=2";//帮助详情
    /**
     * Relative to BASE_URL, like the two constants around it.
     */
    public static final String SEND_SET_PWD_CODE = BASE_URL + "common/getpayCode";
    public static final String SEND_RESET_PWD_CODE = BASE_URL + "common/getCode";


}
