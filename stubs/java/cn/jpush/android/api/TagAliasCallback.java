// Stand-in for the JPush SDK's cn.jpush.android.api.TagAliasCallback; own code, not the SDK.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
