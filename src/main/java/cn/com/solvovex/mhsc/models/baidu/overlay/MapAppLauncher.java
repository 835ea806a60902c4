/*
 * Helpers that hand a location to external map apps through URI intents, plus a check of whether a
 * package is installed.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.mapapi.map.MarkerOptions;

public class MapAppLauncher {


    public static boolean isAppInstalled(Context ctx,String packageName){

        PackageInfo info = null;
        try {
            // The package manager throws when the package is absent, and any exception here is
            // treated as not installed.
            info = ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info != null;

    }

    public static void openBaiduMap(Context ctx, MarkerOptions targetPoint) {
        Intent intent = new Intent();
        // The marker position is converted to BD-09 before it is placed in the URI, as latitude
        // then longitude.
        double[] latLngBD = CoordinateConverter.gcjToBd09(
                targetPoint.getPosition().latitude,
                targetPoint.getPosition().longitude);

        intent.setData(Uri.parse("baidumap://map/geocoder?location="+latLngBD[0]+","+latLngBD[1]));
        ctx.startActivity(intent);
    }

    public static void navigateWithAmap(Context ctx, double latBD, double lngBD) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("androidamap://navi?sourceApplication=mhsc&lat="+latBD+"&lon="+lngBD+"&dev=" + 0));
        // Setting the package sends the intent only to that app. If the app is not installed,
        // startActivity throws, so callers can check isAppInstalled first.
        intent.setPackage("com.autonavi.minimap");
        ctx.startActivity(intent);
    }


}
