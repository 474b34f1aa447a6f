/*
 * Empty subclass that takes all of its behaviour from Umeng's WeChat callback activity.
 */
package com.altetia.logisticsShipper.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
