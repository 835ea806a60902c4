// Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu map SDK).
package com.baidu.mapapi.map;

/**
 * Describes an overlay to add to a map.
 */
public abstract class OverlayOptions {

    abstract Overlay build(BaiduMap map);
}
