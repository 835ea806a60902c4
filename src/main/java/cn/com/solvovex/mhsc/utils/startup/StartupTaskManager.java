/*
 * Runs one-time startup work: creating the AppConfig and CityStore singletons early so screens can
 * read them later. The synchronized init with its flag means only the first call does anything.
 */
package cn.com.solvovex.mhsc.utils.startup;

import android.content.Context;

import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.store.CityStore;

/**
 * 应用启动时的一次性任务：预先打开配置和地市存储，之后各界面直接读取。
 */
public class StartupTaskManager {

    private static final StartupTaskManager INSTANCE = new StartupTaskManager();
    private boolean initialized;

    private StartupTaskManager() {
    }

    public static StartupTaskManager getInstance() {
        return INSTANCE;
    }

    /** 只在第一次调用时执行 */
    public synchronized void init(Context application) {
        if (initialized) {
            return;
        }
        // The flag is set before the work runs, so if either call throws, later calls still return
        // early and do not retry.
        initialized = true;
        AppConfig.getInstance();
        // The application context passed here becomes the context CityStore keeps, because its
        // first getInstance call wins.
        CityStore.getInstance(application);
    }
}
