package cn.com.solvovex.mhsc.models.baidu.listener;

import com.baidu.mapapi.model.LatLng;

/**
 * 检索位置监听：地图页每次拿到（或退回到默认的）检索中心点时回调
 */
public interface SearchListener {

    /**
     * @param point            检索中心点
     * @param locationFallback true 表示尚未定位成功，point 为城市默认中心点
     */
    void onLocationChanged(LatLng point, boolean locationFallback);
}
