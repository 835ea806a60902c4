/*
 * Marker item for the Baidu cluster utility. getPosition places it, and getBitmapDescriptor builds
 * a bitmap from the stored resource id. An optional MapInfo, which stays null until setMapInfo,
 * carries the outlet details.
 */
package cn.com.solvovex.mhsc.models.baidu.bean;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 聚合图钉：位置、图标资源和对应的网点信息
 */
public class ClusterBean implements ClusterItem {
    private LatLng position;
    /** 图标的 drawable/mipmap 资源 id */
    private int iconRes;
    private MapInfo mapInfo;

    public ClusterBean(LatLng position, int iconRes) {
        this.position = position;
        this.iconRes = iconRes;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Creates a new descriptor on every call instead of caching one.
        return BitmapDescriptorFactory.fromResource(iconRes);
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }
}
