/*
 * Holds the EventBus message strings that posting and receiving code share, so each stays unique.
 */
package com.altetia.stb.util;

// 所有传递消息都要设置在这里，防止重复
public interface MsgStaticString {
    String EVENTBUS_MSG_ALLORDER_REFRESH_DATA = "ALLORDER_REFRESH_DATA";
    String EVENTBUS_MSG_PURCHASE_REFRESH_DATA = "PURCHASE_REFRESH_DATA";
    String EVENTBUS_MSG_MYPURCHASELIST_REFRESH_DATA = "MYPURCHASELIST_REFRESH_DATA";
}
