/*
 * Driving-route overlay: all drawing comes from RouteLineOverlay, using its default start and end
 * icons.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 用于显示一条驾车路线的覆盖物
 */
public class DrivingRouteOverlay extends RouteLineOverlay<DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
