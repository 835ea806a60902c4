/*
 * Riding-route overlay: all drawing comes from RouteLineOverlay, using its default start and end
 * icons.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * 用于显示一条骑行路线的覆盖物
 */
public class BikingRouteOverlay extends RouteLineOverlay<BikingRouteLine> {

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
