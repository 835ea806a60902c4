/*
 * Shows one walking route on a BaiduMap by reusing the generic route-line overlay, bound to the
 * given map.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * 用于显示一条步行路线的覆盖物
 */
public class WalkingRouteOverlay extends RouteLineOverlay<WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
