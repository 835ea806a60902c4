/*
 * Gives screens one place to ask for paged message lists. A caller binds an activity with with(),
 * then asks for personal messages or announcements. Each query passes page, count and callback
 * unchanged to MessageApi, together with that activity.
 */
package cn.com.solvovex.mhsc.models.message;

import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 消息列表请求：个人消息与公告，按页查询
 */
public class MessageRequests {
    private BaseActivity activity;

    private MessageRequests(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new object, so callers share no state.
     */
    public static MessageRequests with(BaseActivity activity) {
        return new MessageRequests(activity);
    }

    /**
     * 个人消息
     */
    public void queryMessages(String page, String count, HttpCallbacks.ResponseCallback callback) {
        MessageApi.loadPerMessageList(activity, page, count, callback);
    }

    /**
     * 公告
     */
    public void queryPublicMessages(String page, String count, HttpCallbacks.ResponseCallback callback) {
        MessageApi.loadMessageList(activity, page, count, callback);
    }
}
