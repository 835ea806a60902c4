/*
 * Maps the server's service-area entries to registered AbsFunction objects by fnid through
 * SegmentManager.
 */
package cn.com.solvovex.mhsc.view.viewmodules.person_internet_business;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“服务专区”模块的数据：首页数据中服务专区的功能（fwzqds，服务端的功能）。
 */
public class PersonInternetBusinessData extends JsonUtils {

    private List<Function> fwzqds;

    /** 对应的本地已注册功能，当前城市没有的略去 */
    public List<AbsFunction> getFunctions() {
        List<AbsFunction> list = new ArrayList<>();
        // A missing fwzqds yields an empty list, so getFunctions never returns null. Entries are
        // matched by fnid only, and no other server field is handed to the function.
        if (fwzqds != null) {
            for (Function function : fwzqds) {
                AbsFunction absFunction = SegmentManager.getInstance().findFunction(function.getFnid());
                if (absFunction != null) {
                    list.add(absFunction);
                }
            }
        }
        return list;
    }
}
