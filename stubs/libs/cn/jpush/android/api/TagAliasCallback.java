/*
 * Plain stand-in for the JPush client (cn.jpush.android.api), which no registry serves.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
