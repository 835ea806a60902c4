package cn.com.solvovex.mhsc.router.callback;

/**
 * 主界面页签的回调：要求页签重新载入数据。
 * <p>
 * 同一事件有几个名字：onReload 转到 onRefresh，onRefresh 转到 onDataRefresh，页签覆写其中任一个即可。
 */
public interface FragmentCallback {

    /** 重新载入页签数据 */
    default void onDataRefresh() {
    }

    default void onRefresh() {
        onDataRefresh();
    }

    default void onReload() {
        onRefresh();
    }
}
