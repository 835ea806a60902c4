// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush push SDK).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the result of setting a push alias or tags: code 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
