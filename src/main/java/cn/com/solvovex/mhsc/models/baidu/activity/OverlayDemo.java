/*
 * Shows a Baidu map with one draggable marker and lets the user act on markers through popup
 * buttons. onCreate hooks up the alpha seek bar, takes the BaiduMap from the MapView, zooms to
 * 14.5, places the marker through initMarkers, and then registers the click and drag listeners.
 * The four Marker fields are state shared across the class. The click listener compares the tapped
 * marker to them by reference, the seek bar changes the alpha of each one that is non-null, and
 * clearOverlay sets them to null after wiping the map. The activity lifecycle calls are passed on
 * to the MapView, and onDestroy recycles the icon bitmaps.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.com.solvovex.mhsc.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 此demo用来展示如何使用自定义图标绘制Marker，并在点击时弹出泡泡
 */
public class OverlayDemo extends Activity {

    private MapView mapView;
    /**
     * Assigned from mapView in onCreate. Listener registration, marker adding and clearing all act
     * on it, so none of them can run before onCreate.
     */
    private BaiduMap baiduMap;

    // 地图上的Marker覆盖物
    private Marker draggableMarker;
    /**
     * These are compared by reference in the click listener to choose a popup. clearOverlay resets
     * them to null.
     */
    private Marker iconMarker;
    private Marker removableMarker;
    private Marker plainMarker;
    /**
     * Holds the most recently built popup. Each matching marker click replaces it, and
     * baiduMap.hideInfoWindow closes whichever popup is showing.
     */
    private InfoWindow infoWindow;

    private SeekBar alphaBar = null;

    // 图标
    BitmapDescriptor markerIconA = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
    /**
     * All six descriptors are created when the activity instance is constructed and recycled in
     * onDestroy, so none may be used after destruction.
     */
    BitmapDescriptor markerIconB = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
    BitmapDescriptor markerIconC = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);
    BitmapDescriptor markerIconD = BitmapDescriptorFactory.fromResource(R.drawable.icon_markd);
    /**
     * Icon put on a marker when the user taps its "change icon" popup.
     */
    BitmapDescriptor geocodingIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    BitmapDescriptor groundOverlayIcon = BitmapDescriptorFactory.fromResource(R.drawable.ground_overlay);

    /**
     * 为地图添加marker点击、拖拽监听
     */
    private void addMarkerListeners() {
        // Marker拖拽监听
        baiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Reads the marker's final position once the drag ends and shows it as "latitude,
                // longitude" in a long toast.
                Toast.makeText(OverlayDemo.this,
                        "拖拽结束，新位置：" + marker.getPosition().latitude + ", "
                                + marker.getPosition().longitude,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });

        // 地图Marker覆盖物点击事件监听
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A new Button is built for each click and given the popup background. The first
                // branch turns it into a bitmap; the other branches pass it as a live view.
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.drawable.popup);
                InfoWindow.OnInfoWindowClickListener listener;
                LatLng latLng;

                // The branch is chosen by reference equality with the marker fields. Both the
                // draggable marker and plainMarker get the "change position" popup.
                if (marker == draggableMarker || marker == plainMarker) {
                    // 生成一个Button用于在地图中显示InfoWindow
                    button.setText("更改位置");
                    // 点击后移动Marker位置，并隐藏已有的infoWindow
                    listener = new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            LatLng ll = marker.getPosition();
                            // Moves the marker 0.005 degrees north and east. For example,
                            // 37.546502, 122.119752 becomes 37.551502, 122.124752.
                            LatLng llNew = new LatLng(ll.latitude + 0.005,
                                    ll.longitude + 0.005);

                            marker.setPosition(llNew);
                            baiduMap.hideInfoWindow();
                        }
                    };

                    // 从marker中获取经纬度
                    latLng = marker.getPosition();

                    // 为弹出的InfoWindow添加点击事件
                    infoWindow = new InfoWindow(
                            BitmapDescriptorFactory.fromView(button),
                            latLng, -47, listener
                    );

                    // 显示InfoWindow
                    baiduMap.showInfoWindow(infoWindow);
                } else if (marker == iconMarker) {
                    // Here the button is passed as a live view and handles the tap with its own
                    // OnClickListener, instead of an InfoWindow click listener. The -47 is the
                    // same vertical offset used above.
                    button.setText("更改图标");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            marker.setIcon(geocodingIcon);
                            baiduMap.hideInfoWindow();
                        }
                    });
                    latLng = marker.getPosition();
                    infoWindow = new InfoWindow(button, latLng, -47);
                    baiduMap.showInfoWindow(infoWindow);
                } else if (marker == removableMarker) {
                    button.setText("删除");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Takes the marker off the map, then closes its popup.
                            marker.remove();
                            baiduMap.hideInfoWindow();
                        }
                    });
                    latLng = marker.getPosition();
                    infoWindow = new InfoWindow(button, latLng, -47);
                    baiduMap.showInfoWindow(infoWindow);
                }

                // Returning true marks the click as handled for every marker, including one that
                // matches no branch and so shows no popup.
                return true;
            }
        });
    }

    /**
     * 添加一个Marker覆盖物
     * <p>
     * Marker遮盖物需要通过BaiduMap.addOverlay()方法绘制到地图中
     *
     * @param latLng 待添加Marker遮盖物的地理位置
     * @return 返回一个Marker遮盖物
     */
    private Marker addMarker(LatLng latLng) {

        // 构建MarkerOption,用于添加Marker
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(markerIconA)
                .zIndex(9)
                .draggable(true);

        // 在地图中添加Marker，并显示
        draggableMarker = (Marker) baiduMap.addOverlay(options);

        // Every call overwrites draggableMarker, so the returned marker is the one the move popup
        // and the alpha bar act on. A second call drops the reference to the first marker.
        return draggableMarker;
    }

    /**
     * 清除所有Overlay
     *
     * @param view 触发清除的View
     */
    public void clearOverlay(View view) {
        // Removes every overlay from the map. The fields are then set to null so the alpha
        // listener and the click comparisons no longer point at removed markers.
        baiduMap.clear();
        draggableMarker = null;
        iconMarker = null;
        removableMarker = null;
        plainMarker = null;
    }

    /**
     * Applies the seek bar position as alpha to each marker held in the fields.
     */
    private class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int per, boolean fromUser) {

            // 调整遮盖物透明度

            float alpha = seekBar.getProgress() / 10f;
            // Alpha is progress divided by 10, so a progress of 7 gives 0.7. The null checks skip
            // markers that were cleared or never assigned.
            if (draggableMarker != null) {
                draggableMarker.setAlpha(alpha);
            }
            if (iconMarker != null) {
                iconMarker.setAlpha(alpha);
            }
            if (removableMarker != null) {
                removableMarker.setAlpha(alpha);
            }
            if (plainMarker != null) {
                plainMarker.setAlpha(alpha);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Places the draggable marker at llB and centres the map on it. newLatLng changes only the
     * centre, so the zoom set in onCreate stays.
     */
    public void initMarkers() {
        LatLng llA = new LatLng(37.465306, 122.150769);
        LatLng llB = new LatLng(37.546502, 122.119752);

        addMarker(llB);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llB);
        baiduMap.setMapStatus(u);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);

        alphaBar = (SeekBar) findViewById(R.id.alphaBar);
        // The listener is attached before any marker exists; its null checks handle that case.
        alphaBar.setOnSeekBarChangeListener(new AlphaSeekBarListener());
        CheckBox animationCheckBox = (CheckBox) findViewById(R.id.animation);

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        // The zoom is set before initMarkers so the later recentring keeps level 14.5.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.5f);
        baiduMap.setMapStatus(msu);
        initMarkers();

        // 调用BaiduMap对象的setOnMarkerClickListener设置marker覆盖物点击事件监听者
        addMarkerListeners();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed along with the activity before the icon bitmaps are recycled.
        mapView.onDestroy();
        super.onDestroy();
        // 回收 bitmap 资源
        markerIconA.recycle();
        markerIconB.recycle();
        markerIconC.recycle();
        markerIconD.recycle();
        geocodingIcon.recycle();
        groundOverlayIcon.recycle();

    }

    @Override
    protected void onPause() {
        // The map pauses and resumes together with the activity.
        mapView.onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();

    }

    /**
     * Restores the starting state. clearOverlay wipes the overlays and sets the fields to null,
     * then initMarkers adds a new draggable marker at the same point. clearOverlay never reads its
     * view, so passing null is fine.
     */
    public void resetOverlay(View view) {
        clearOverlay(null);
        initMarkers();
    }
}
