// Stand-in for cn.com.solvovex.bacchus.BacchusManager (the Bacchus hybrid-page library): init turns
// cookies on; register keeps the app's page components by their @ComponentController name, and
// BacchusWebView hands them the page's calls.
package cn.com.solvovex.bacchus;

import android.app.Application;
import android.webkit.CookieManager;

import cn.com.solvovex.bacchus.modules.annotation.ComponentController;

import java.util.HashMap;
import java.util.Map;

/**
 * Bacchus 混合页面框架的入口，应用启动时初始化一次：页面的登录态放在 Cookie 里，打开 Cookie。
 */
public class BacchusManager {
    private static final Map<String, Object> controllers = new HashMap<>();

    public static void init(Application application) {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * 登记页面可调用的原生组件，按其 @ComponentController 名保存
     */
    public static void register(Object... components) {
        for (Object component : components) {
            controllers.put(component.getClass().getAnnotation(ComponentController.class).value(), component);
        }
    }

    public static Object getController(String name) {
        return controllers.get(name);
    }
}
