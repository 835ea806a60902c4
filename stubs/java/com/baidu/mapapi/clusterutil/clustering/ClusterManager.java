// Stand-in for com.baidu.mapapi.clusterutil.clustering.ClusterManager (Baidu map clustering utility):
// the map is not drawn, so every item gets a marker of its own; marker taps reach the item listener
// and map status changes reach the MapStatusListener.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the items and their markers on one map.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapStatusChangeListener {

    public interface MapStatusListener {
        void setMapStatus(MapStatus mapStatus);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, T> markers = new LinkedHashMap<>();
    private MapStatusListener mapStatusListener;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    /** Takes the old markers off the map and puts one marker per item. */
    public void cluster() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        // Every item gets a marker of its own here, while the real ClusterManager groups nearby
        // items into shared cluster markers.
        for (T item : items) {
            Marker marker = (Marker) map.addOverlay(new MarkerOptions()
                    .position(item.getPosition())
                    .icon(item.getBitmapDescriptor()));
            markers.put(marker, item);
        }
    }

    public void setMapStatusListener(MapStatusListener listener) {
        mapStatusListener = listener;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only single-item markers are looked up here, so the cluster click listener is never
        // called in this stub, unlike the real manager, which reports taps on grouped markers to
        // it.
        T item = markers.get(marker);
        return item != null && clusterItemClickListener != null
                && clusterItemClickListener.onClusterItemClick(item);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (mapStatusListener != null) {
            mapStatusListener.setMapStatus(status);
        }
    }
}
