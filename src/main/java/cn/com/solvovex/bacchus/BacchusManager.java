package cn.com.solvovex.bacchus;

import android.app.Application;
import android.webkit.CookieManager;

/**
 * Bacchus 混合页面框架的入口，应用启动时初始化一次：页面的登录态放在 Cookie 里，打开 Cookie。
 */
public class BacchusManager {

    public static void init(Application application) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
