// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface; own code, not the SDK. Push is an
// outside service: nothing is received here. The stand-in keeps the push state and the device alias
// and answers setAlias through its callback on the main thread; without a network connection the push
// server can't be reached, and setAlias answers 6002 (timeout).
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

/**
 * setAlias answers 0 and keeps the alias when it is valid: at most 40 bytes (UTF-8) of letters,
 * digits, Chinese characters and _ @ ! # $ & * + = . | (an empty alias clears it); otherwise 6003
 * (invalid alias) and the old alias stays; 6002 (timeout) while the device has no connected network.
 */
public class JPushInterface {

    private static final int OK = 0;
    private static final int TIMEOUT = 6002;
    private static final int INVALID_ALIAS = 6003;

    private static boolean pushStopped;
    private static String alias;

    private JPushInterface() {
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            code = TIMEOUT;
        } else if (newAlias != null && newAlias.getBytes(Charset.forName("UTF-8")).length <= 40
                && newAlias.matches("[A-Za-z0-9_@!#$&*+=.|\\u4e00-\\u9fa5]*")) {
            alias = newAlias;
            code = OK;
        } else {
            code = INVALID_ALIAS;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, null);
                }
            });
        }
    }
}
