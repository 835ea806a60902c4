package cn.com.solvovex.mhsc.base.view.baselistfragment;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * BaseListFragment 一页应答的实体：list 为本页的列表项，没有时为 null。
 *
 * @param <T> 列表项的类型
 */
public class ListResponseBean<T extends JsonUtils> extends JsonUtils {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
