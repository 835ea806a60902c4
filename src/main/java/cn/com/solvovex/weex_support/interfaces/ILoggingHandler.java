/*
 * Host sink that receives tagged log messages sent by Weex pages.
 */
package cn.com.solvovex.weex_support.interfaces;

/**
 * Weex 页面写日志
 */
public interface ILoggingHandler {
    void log(String tag, String message);
}
