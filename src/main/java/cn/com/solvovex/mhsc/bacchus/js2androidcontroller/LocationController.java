/*
 * Starts Baidu location tracking when a web page asks for it, and relays each location fix as a
 * LocationModel event on the default EventBus. locationPosition reads the callback name, stops any
 * previous LocationClient and builds a new one with a listener bound to that name. It starts the
 * client when phone-state permission is granted. The listener then posts longitude, latitude and
 * the callback name for every fix it receives.
 */
package cn.com.solvovex.mhsc.bacchus.js2androidcontroller;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.com.solvovex.bacchus.BaseEvent;
import cn.com.solvovex.bacchus.ResponeEvent;
import cn.com.solvovex.bacchus.modules.annotation.ComponentController;
import cn.com.solvovex.bacchus.modules.models.LocationModel;
import cn.com.solvovex.mhsc.BaseApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@ComponentController("location")
public class LocationController {
    private String TAG = LocationController.class.getSimpleName();

    /**
     * Holds the client from the latest locationPosition call; the next call stops it before
     * creating a replacement.
     */
    public LocationClient mlocationclient = null;

    /**
     * Callback name from the latest request. Each listener captures its own copy when it is
     * created, so later requests do not change where earlier listeners report.
     */
    public String CallbackMethod = "";

    public LocationController() {
    }

    /**
     * Posts a ResponeEvent with code 1 that wraps a plain BaseEvent named "location", with no
     * coordinates, and returns an empty object. Neither argument is read.
     */
    public JSONObject TestLocation(JSONObject jsonObject, Context mContext) {
        ResponeEvent<BaseEvent> responeEvent = new ResponeEvent<>(1);
        responeEvent.setEvent(new BaseEvent("location"));
        EventBus.getDefault().post(responeEvent);
        return new JSONObject();
    }

    // bacchus 里面调用百度地图的方法
    public JSONObject locationPosition(JSONObject jsonObject, Context mContext) throws JSONException {
        // 回调方法名
        CallbackMethod = jsonObject.getString("callback");
        // Throws JSONException before any client work if the request has no "callback" string. The
        // returned object is always empty; results arrive later as events posted by the listener.
        LocationClientOption option;
        // 声明LocationClient类
        if (mlocationclient != null) {
            mlocationclient.stop();
        }
        mlocationclient = new LocationClient(BaseApplication.getInstance());
        // 注册监听函数
        MyLocationListener listener = new MyLocationListener(CallbackMethod);
        mlocationclient.registerLocationListener(listener);
        option = new LocationClientOption();
        // 打开Gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 定位间隔1000毫秒
        option.setScanSpan(1000);
        // With a 1000 ms span the client keeps reporting, so the listener posts an event roughly
        // every second until the client is stopped.
        mlocationclient.setLocOption(option);
        List<String> permissionList = new ArrayList<String>();
        // Each missing permission shows the same toast. Only the phone-state check below decides
        // whether tracking starts, so a missing fine-location or storage permission on its own
        // does not block the start call.
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(BaseApplication.getInstance(), "必须同意所有权限才能使用本程序", Toast.LENGTH_SHORT).show();
        }
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(BaseApplication.getInstance(), "必须同意所有权限才能使用本程序", Toast.LENGTH_SHORT).show();
        }
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(BaseApplication.getInstance(), "必须同意所有权限才能使用本程序", Toast.LENGTH_SHORT).show();
        } else {
            requestLocation();
        }
        return new JSONObject();
    }

    // 开始定位
    public void requestLocation() {
        // Needs locationPosition to have created the client first; before that mlocationclient is
        // null.
        mlocationclient.start();
    }

    // 百度地图回调函数
    public class MyLocationListener implements BDLocationListener {
        private String CallbackMethod;

        public MyLocationListener(String callbackMethod) {
            CallbackMethod = callbackMethod;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            String device_info = Build.MODEL;
            String device_brand = Build.MANUFACTURER;
            String lat = String.valueOf(location.getLatitude());

            JSONObject result;
            try {
                result = new JSONObject();
                result.put("IMEI", device_id);
                result.put("carrier", device_brand);
                result.put("model", device_info);
                result.put("latitude", location.getLatitude());
                result.put("longitude", location.getLongitude());
                ResponeEvent<LocationModel> responeEvent
                        = new ResponeEvent<LocationModel>(1);
                // The model carries longitude before latitude, then the callback name this
                // listener captured.
                LocationModel mode = new LocationModel("location"
                        , location.getLongitude()
                        , location.getLatitude()
                        , CallbackMethod);
                responeEvent.setEvent(mode
                );
                EventBus.getDefault().post(responeEvent);

            } catch (Exception e) {
                // Any failure, including reading the device ID, is only printed, and no event is
                // posted for that fix.
                e.printStackTrace();
            }
        }
    }
}
