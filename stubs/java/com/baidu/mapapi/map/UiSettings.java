// Stand-in for com.baidu.mapapi.map.UiSettings (Baidu map SDK): which gestures the map accepts.
package com.baidu.mapapi.map;

/**
 * Gesture switches of a map.
 */
public class UiSettings {

    private boolean overlookingGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
