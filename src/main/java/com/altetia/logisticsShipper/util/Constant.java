/*
 * Shared string constants: lookup keys, two order endpoint addresses, the multipart content type
 * for uploads, and the message shown to users whose account is not yet verified.
 */
package com.altetia.logisticsShipper.util;

public class Constant {

    public static final String KEY_SEARCH_HISTORY = "search_history";
    /**
     * These are not final, so any code can reassign them.
     */
    public static String START_APPLICATION = "START_APPLICATION";

    public static String CLOSE_FLAG = "CLOSE_FLAG";

    public static String CREATE_SECURE = "http://testapi.example/Order/OrderMenuList.aspx";
    public static String QUERY_SECURE = "http://testapi.example/Order/OrderListType.aspx";

    public static String CONTENT_TYPE_FILE = "multipart/form-data";
    public static final String user_not_auth = "您的账户未认证，请您先认证";

}
