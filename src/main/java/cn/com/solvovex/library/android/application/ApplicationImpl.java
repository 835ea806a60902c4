package cn.com.solvovex.library.android.application;

import android.app.Application;

/**
 * 可选模块的初始化入口：宿主 Application 在 onCreate 中按类名加载模块的实现并调用 onCreate。
 */
public interface ApplicationImpl {

    void onCreate(Application application);
}
