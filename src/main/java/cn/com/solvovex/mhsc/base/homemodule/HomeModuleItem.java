/*
 * Describes one home-page module: a name, the class its data is read as, and a factory for its
 * view. show picks the data by preferring the cached home JSON when shouldRefresh allows it and
 * falling back to getDefaultData. It then creates the module and hands it the data; if neither
 * source gives data, it creates nothing.
 */
package cn.com.solvovex.mhsc.base.homemodule;

import android.view.ViewGroup;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页模块的登记项：模块名、数据类型和模块的创建方法。
 * <p>
 * 需要刷新的模块（shouldRefresh 为 true，默认）从缓存的首页数据（getHomeInfo 应答）中按数据类型
 * 读出自己的字段；不刷新的模块用 getDefaultData。两者都没有数据时不显示该模块。
 *
 * @param <D> 模块数据
 * @param <M> 模块
 */
public abstract class HomeModuleItem<D, M extends BaseViewModule<D, ?>> {

    private final String name;

    public HomeModuleItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected abstract Class<D> getDataClass();

    public abstract M createModule(ViewGroup parent);

    /** 首页数据中没有本模块数据、或本模块不刷新时用的数据；默认没有 */
    protected D getDefaultData() {
        return null;
    }

    /** 是否从首页数据读取本模块数据 */
    protected boolean shouldRefresh() {
        return true;
    }

    /**
     * 在 parent 末尾加入本模块并显示数据。
     *
     * @param homeInfo 缓存的首页数据（JSON），可为 null
     * @return 没有数据、未加入时为 false
     */
    boolean show(ViewGroup parent, String homeInfo) {
        D data = null;
        // The whole home JSON is parsed as D, so D's fields pick out this module's part. A null or
        // empty string skips parsing.
        if (shouldRefresh() && homeInfo != null && !homeInfo.isEmpty()) {
            data = JsonUtils.fromJson(homeInfo, getDataClass());
        }
        if (data == null) {
            data = getDefaultData();
        }
        // Returning before createModule means no view is built for a module without data.
        if (data == null) {
            return false;
        }
        // Whether the new module is attached to parent depends on the subclass's createModule;
        // this line only sets its data.
        createModule(parent).setData(data);
        return true;
    }
}
