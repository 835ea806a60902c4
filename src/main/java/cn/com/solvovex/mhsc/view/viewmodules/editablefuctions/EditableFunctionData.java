/*
 * Stores the home-page function selection as a list of server Function entries, serialized with
 * Gson for the cache. get picks the edited list when it is non-empty, otherwise the default one.
 * getFunctions maps the entries to registered AbsFunction objects through SegmentManager.
 */
package cn.com.solvovex.mhsc.view.viewmodules.editablefuctions;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.utils.CacheUtils;

/**
 * 首页“添加/移除”模块的数据：用户选到首页的功能（服务端的 Function 列表）。
 * <p>
 * 以 JSON 存在缓存里：用户编辑过的存为 edited_functions，服务端默认的存为 default_functions。
 * 编辑后作为 EventBus 事件发出，首页收到后刷新。
 */
public class EditableFunctionData extends JsonUtils {

    private List<Function> functions;

    public EditableFunctionData(List<Function> functions) {
        this.functions = functions;
    }

    /** 服务端的功能数据，没有时为空列表 */
    public List<Function> getOriginalFunctions() {
        // Replaces a null list, for example after Gson parsed JSON without the field, with an
        // empty one and keeps it, so later calls return that same list.
        if (functions == null) {
            functions = new ArrayList<>();
        }
        return functions;
    }

    /**
     * 对应的已注册功能（可点击打开），当前城市没有的功能略去
     */
    public List<AbsFunction> getFunctions() {
        List<AbsFunction> list = new ArrayList<>();
        for (Function function : getOriginalFunctions()) {
            AbsFunction absFunction = SegmentManager.getInstance().findFunction(function.getFnid());
            if (absFunction != null) {
                // Hands the server entry to the registered function before adding it to the
                // result.
                absFunction.read(function);
                list.add(absFunction);
            }
        }
        return list;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * 用户编辑过的功能；没有编辑过（缓存为 "none" 或空）时功能列表为空
     */
    public static EditableFunctionData getEdited() {
        return parse(CacheUtils.getEditedFunctions());
    }

    /**
     * 首页显示的功能：用户编辑过的优先，否则取服务端默认的
     */
    public static EditableFunctionData get() {
        EditableFunctionData edited = getEdited();
        // An edited cache that parses to an empty list, for example the value "none", falls
        // through to default_functions.
        if (!edited.getOriginalFunctions().isEmpty()) {
            return edited;
        }
        return parse(CacheUtils.getString("default_functions"));
    }

    private static EditableFunctionData parse(String json) {
        EditableFunctionData data = null;
        // Empty and "none" skip parsing, and a null result from fromJson also falls back to an
        // empty object, so callers never get null.
        if (!TextUtils.isEmpty(json) && !"none".equals(json)) {
            data = fromJson(json, EditableFunctionData.class);
        }
        return data != null ? data : new EditableFunctionData(new ArrayList<Function>());
    }
}
