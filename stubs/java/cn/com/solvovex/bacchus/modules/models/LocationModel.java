// Stand-in for cn.com.solvovex.bacchus.modules.models.LocationModel (the Bacchus hybrid-page library).
package cn.com.solvovex.bacchus.modules.models;

import cn.com.solvovex.bacchus.BaseEvent;

/**
 * 定位结果事件：经纬度和页面要回调的方法名。
 */
public class LocationModel extends BaseEvent {
    private double longitude;
    private double latitude;
    private String callback;

    public LocationModel(String name, double longitude, double latitude, String callback) {
        super(name);
        this.longitude = longitude;
        this.latitude = latitude;
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }
}
