// Stand-in for com.baidu.mapapi.clusterutil.clustering.ClusterItem (Baidu map clustering utility).
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * A point that the cluster manager puts on the map.
 */
public interface ClusterItem {
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
