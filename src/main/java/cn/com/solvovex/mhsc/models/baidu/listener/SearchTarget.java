/*
 * Implemented by map screens that report their search center through a registered SearchListener.
 */
package cn.com.solvovex.mhsc.models.baidu.listener;

/**
 * 可被检索的地图页：持有定位结果，并把检索中心点交给注册的 SearchListener
 */
public interface SearchTarget {

    void setOnSearchListener(SearchListener listener);
}
