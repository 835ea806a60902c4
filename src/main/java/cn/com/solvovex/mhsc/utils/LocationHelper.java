/*
 * Asks for fine-location permission, then runs the Baidu location client until one usable fix
 * arrives. It stores that fix's latitude and longitude as strings in shared preferences and
 * reports the outcome to an optional callback. requestPermissionAndLocate() starts startLocation()
 * only on a grant. The LocationReceiver then handles each fix: on a failure code it reports and
 * keeps listening, and on a good fix it saves, stops the client and reports success. setCallback
 * must be called before locating for results to reach a callback.
 */
package cn.com.solvovex.mhsc.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.Logger;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class LocationHelper {
    private Context context;
    private LocationClient locationClient;
    private LocationReceiver receiver;

    private String tag = "Debug_" + LocationHelper.class.getSimpleName();
    /**
     * Preferences file under the application's location key; it holds the last saved coordinates.
     */
    private SharedPreferences sp;

    /**
     * Optional; every use is null-checked, so locating without a callback still saves coordinates.
     */
    private LocationCallback callback;

    private LocationHelper(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(BaseApplication.locationSpKey, Context.MODE_PRIVATE);
    }

    public static LocationHelper create(Context context) {
        return new LocationHelper(context);
    }

    /**
     * Each call makes a new client and receiver and overwrites the fields, so stopLocation()
     * reaches only the latest pair.
     */
    private void startLocation() {
        locationClient = new LocationClient(context);
        Logger.debug(tag, "mLocClient:" + locationClient);
        receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Requests a new fix every 2000 ms until the client is stopped.
        option.setScanSpan(2000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public void stopLocation() {
        // Does nothing before startLocation() has run, so it can be called at any time.
        if (locationClient != null && receiver != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(receiver);
        }
    }


    public void requestPermissionAndLocate() {
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startLocation();
                        } else {
                            // 无法获取位置
                            ToastUtils.show("获取位置失败");
                            if (null != callback) {
                                callback.onLocationFailure();
                            }
                        }
                    }
                });
    }


    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int errorCode = location.getLocType();
            Logger.debug(tag, "onReceiveLocation: \n" +
                    "       latitude:" + location.getLatitude() + "\n" +
                    "     longitude:" + location.getLongitude() + "\n" +
                    "     City:" + location.getCity() + "\n" +
                    "     AddrStr:" + location.getAddrStr());
            // 62、63、67 及 162~167 为定位失败
            if (errorCode == 62
                    || errorCode == 63
                    || errorCode == 67
                    || (errorCode > 161
                    && errorCode < 168)) {
                // On a failure code the client keeps running, so the next scan can still succeed
                // and call onLocationSuccess later.
                if (null != callback)
                    callback.onLocationFailure();
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(BaseApplication.locationLaKey, "" + location.getLatitude());
                editor.putString(BaseApplication.locationLoKey, "" + location.getLongitude());
                // commit() writes synchronously, so the values are stored before the success
                // callback runs.
                editor.commit();
                // Stopping after the first good fix prevents later scans from overwriting the
                // stored values or firing the callback again.
                if (locationClient != null && receiver != null) {
                    locationClient.stop();
                    locationClient.unRegisterLocationListener(receiver);
                }
                if (null != callback)
                    callback.onLocationSuccess();
            }
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {
        void onLocationSuccess();

        void onLocationFailure();
    }
}
