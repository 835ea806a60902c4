/*
 * Static access to the home function set, delegating to EditableFunctionData, plus a filtered view
 * of that set.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module;

import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;

import java.util.ArrayList;
import java.util.List;

/**
 * “全部应用”页与首页编辑页用的首页功能集：用户编辑过的优先，否则取服务端默认的。
 * 编辑页保存时写回同一份缓存（CacheUtils.saveHomeFunctions）。
 */
public class MoreFunctionData {

    /** 编号为 more 的是首页的“更多”按钮，不算主要功能 */
    private static final String MORE_ID = "more";

    public static EditableFunctionData get() {
        return EditableFunctionData.get();
    }

    /**
     * 主要功能：首页功能集中除“更多”按钮以外的功能，按保存的顺序
     */
    public static List<AbsFunction> getMainFunctions() {
        // A new list is made on every call, so callers may add or remove entries without changing
        // the stored set; for ids [a, more, b] it returns [a, b].
        List<AbsFunction> mainFunctions = new ArrayList<>();
        for (AbsFunction function : get().getFunctions()) {
            // Calling equals on the constant also keeps a function with a null id instead of
            // failing.
            if (!MORE_ID.equals(function.getFunId())) {
                mainFunctions.add(function);
            }
        }
        return mainFunctions;
    }
}
