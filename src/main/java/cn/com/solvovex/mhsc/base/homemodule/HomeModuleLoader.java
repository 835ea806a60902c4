/*
 * Rebuilds the home-page module container for the current login state. A lazily created singleton
 * holds the login flag and a register found by reflection from Flavor's package name. load clears
 * the container, reads the cached home JSON once, and shows each registered item in order. login
 * starts false, so setLogin(true) must come before load to get the logged-in modules.
 */
package cn.com.solvovex.mhsc.base.homemodule;

import android.widget.LinearLayout;

import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.CacheUtils;

/**
 * 首页模块的载入：按当前渠道的模块登记（渠道包下的 base.homemodule.HomeModuleRegister）
 * 和登录状态，把各模块依次加入首页容器，数据取自缓存的首页数据（见 HomeModuleLoader2）。
 * <p>
 * 渠道没有模块登记时首页没有模块。每次 load 都先清空容器再重建。
 */
public class HomeModuleLoader {

    private static HomeModuleLoader instance;

    private BaseHomeModuleRegister register;
    private boolean login;

    private HomeModuleLoader() {
    }

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HomeModuleLoader getInstance() {
        if (instance == null) {
            instance = new HomeModuleLoader();
        }
        return instance;
    }

    /** 按登录后还是未登录时的模块列表载入 */
    public void setLogin(boolean login) {
        this.login = login;
    }

    public void load(LinearLayout container) {
        // The container is cleared first, so a channel with no register ends up with an empty
        // container.
        container.removeAllViews();
        BaseHomeModuleRegister moduleRegister = getRegister();
        if (moduleRegister == null) {
            return;
        }
        String homeInfo = CacheUtils.getCachedHomeInfo();
        for (HomeModuleItem item : moduleRegister.getItems(login)) {
            // The boolean result is ignored. Items without data are skipped, and the rest keep
            // their registration order.
            item.show(container, homeInfo);
        }
    }

    /** 当前渠道的模块登记，没有时为 null */
    private BaseHomeModuleRegister getRegister() {
        // A register that is found is cached for the life of the singleton. A missing class is not
        // cached, so each load tries the lookup again.
        if (register == null) {
            String name = Flavor.getPackageName() + ".base.homemodule.HomeModuleRegister";
            try {
                register = (BaseHomeModuleRegister) Class.forName(name).newInstance();
            } catch (ClassNotFoundException e) {
                return null;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("无法创建 " + name, e);
            }
        }
        return register;
    }
}
