// Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK).
package com.baidu.mapapi.map;

/**
 * Something drawn over the map (marker, line).
 */
public abstract class Overlay {

    final BaiduMap map;
    int zIndex;
    boolean removed;

    Overlay(BaiduMap map, int zIndex) {
        this.map = map;
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    /** Takes the overlay off its map. */
    public void remove() {
        if (!removed) {
            removed = true;
            map.remove(this);
        }
    }
}
