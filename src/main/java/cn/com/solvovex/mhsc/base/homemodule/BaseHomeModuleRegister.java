/*
 * Base for a channel's home-module register, keeping one module list for logged-in users and one
 * for users who are not logged in, each in the order the subclass registers its modules. The
 * constructor fills both lists by calling the two abstract hooks, and getItems picks one of them
 * by the login flag.
 */
package cn.com.solvovex.mhsc.base.homemodule;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块登记的基类：各渠道的 HomeModuleRegister 按显示顺序分别登记登录后和未登录时的模块。
 */
public abstract class BaseHomeModuleRegister {

    private final List<HomeModuleItem> loginItems = new ArrayList<>();
    private final List<HomeModuleItem> notLoginItems = new ArrayList<>();

    public BaseHomeModuleRegister() {
        // This is called from the base constructor, so subclass fields are not yet initialized.
        // Login modules are registered before not-logged-in ones.
        registerLoginModules();
        registerNotLoginModules();
    }

    protected abstract void registerLoginModules();

    protected abstract void registerNotLoginModules();

    protected void registerLogin(HomeModuleItem item) {
        loginItems.add(item);
    }

    protected void registerNotLogin(HomeModuleItem item) {
        notLoginItems.add(item);
    }

    public List<HomeModuleItem> getItems(boolean login) {
        // Returns the live list, not a copy.
        return login ? loginItems : notLoginItems;
    }
}
