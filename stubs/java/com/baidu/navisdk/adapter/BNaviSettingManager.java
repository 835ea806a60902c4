// Stand-in for com.baidu.navisdk.adapter.BNaviSettingManager (Baidu navigation SDK): keeps the settings.
package com.baidu.navisdk.adapter;

/**
 * Navigation settings: road condition bar, voice mode, real-time road conditions.
 */
public class BNaviSettingManager {
    private static int showTotalRoadConditionBar;
    private static int voiceMode;
    private static int realRoadCondition;

    public static void setShowTotalRoadConditionBar(int mode) {
        showTotalRoadConditionBar = mode;
    }

    public static void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public static void setRealRoadCondition(int mode) {
        realRoadCondition = mode;
    }
}
