/*
 * Answers one Weex location request with one Baidu location fix. getCurrentLocation stores the JS
 * callback and starts a new bd09ll-configured LocationClient. The inner listener writes latitude
 * and longitude into the shared map, invokes the stored callback, then stops that client.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;

import cn.com.solvovex.weex_support.interfaces.ILocationHandler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;

public class BaiduLocationHandler implements ILocationHandler {

    private Context context;
    private JSCallback callback;
    private LocationClient locationClient;
    /**
     * One map is reused across requests, so each fix overwrites the same two keys before the map
     * is sent to script.
     */
    private HashMap<String, Double> locationValues = new HashMap<>();

    public BaiduLocationHandler(Context context) {
        this.context = context;
    }

    private void startLocating() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new LocationReceiver());
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void getCurrentLocation(JSCallback callback) {
        // The field holds only the latest callback, and the listener reads it when a fix arrives.
        this.callback = callback;
        startLocating();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            locationValues.put("platitude", location.getLatitude());
            locationValues.put("plongitude", location.getLongitude());
            callback.invoke(locationValues);
            // Stopping right after the first fix makes each request deliver one result instead of
            // a stream of updates.
            locationClient.stop();
        }
    }
}
