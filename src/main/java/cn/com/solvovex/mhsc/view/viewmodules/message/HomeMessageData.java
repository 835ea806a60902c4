/*
 * Wrapper whose only field, ds, may be null when the JSON lacks it; HomeMessageModule checks for
 * that.
 */
package cn.com.solvovex.mhsc.view.viewmodules.message;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页消息模块的数据：各类别的最新消息。作为 EventBus 事件发出时，首页清空缓存后重新加载各模块。
 */
public class HomeMessageData extends JsonUtils {

    private List<HomeMessageBean> ds;

    public List<HomeMessageBean> getDs() {
        return ds;
    }
}
