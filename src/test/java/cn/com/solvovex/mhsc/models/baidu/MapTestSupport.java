package cn.com.solvovex.mhsc.models.baidu;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the map part's tests: the device position the location stand-in reports, and the
 * texts of the latest dialog and toast.
 */
public final class MapTestSupport {

    private MapTestSupport() {
    }

    /** Grants location and makes the last known GPS fix the given point. */
    public static void placeDevice(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The message of the latest dialog, or null. */
    public static String latestDialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Closes the latest dialog, as its button would. */
    public static void dismissDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The markers on a map, in the order they were added. */
    public static List<Marker> markers(BaiduMap map) throws Exception {
        List<Marker> out = new ArrayList<>();
        for (Object overlay : (List<?>) field(map, "overlays")) {
            if (overlay instanceof Marker) {
                out.add((Marker) overlay);
            }
        }
        return out;
    }

    /** Taps a marker: the map hands it to the marker click listener the screen set. */
    public static boolean tap(BaiduMap map, Marker marker) throws Exception {
        return ((BaiduMap.OnMarkerClickListener) field(map, "markerClickListener")).onMarkerClick(marker);
    }

    /** Pans the map, as a drag would: the status listener hears the new centre. */
    public static void pan(BaiduMap map, double latitude, double longitude) {
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /** The info window the map shows, or null. */
    public static com.baidu.mapapi.map.InfoWindow infoWindow(BaiduMap map) throws Exception {
        return (com.baidu.mapapi.map.InfoWindow) field(map, "infoWindow");
    }

    /** Taps the info window, as the map hands a tap to its listener. */
    public static void tapInfoWindow(BaiduMap map) throws Exception {
        com.baidu.mapapi.map.InfoWindow window = infoWindow(map);
        ((com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener) field(window, "listener")).onInfoWindowClick();
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * ToastUtils keeps the last context it was given in a static; each test has an Application of
     * its own, so a test that showed a toast lets it go again.
     */
    public static void forgetToastContext() throws Exception {
        Field field = cn.com.solvovex.mhsc.utils.ToastUtils.class.getDeclaredField("lastContext");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
