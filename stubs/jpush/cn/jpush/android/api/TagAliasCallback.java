/* Stand-in for the JPush push SDK's tag result callback (cn.jpush.android.api): see JPushInterface. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
