/*
 * Host supplies device details to Weex pages as a map keyed by name.
 */
package cn.com.solvovex.weex_support.interfaces;

import java.util.Map;

/**
 * Weex 页面取设备信息（型号、系统版本、应用版本等）
 */
public interface IDeviceInfoHandler {
    Map<String, Object> getDeviceInfo();
}
