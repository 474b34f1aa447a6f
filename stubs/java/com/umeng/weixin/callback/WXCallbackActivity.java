// Stand-in for the Umeng share SDK's com.umeng.weixin.callback.WXCallbackActivity (the screen WeChat
// returns a share result to); own code, not the SDK. No WeChat answers here, so it only closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
