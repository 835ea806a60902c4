package cn.com.solvovex.mhsc.base.view.baselistfragment;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;

/**
 * BaseListFragment 列表中的一个条目：包着一条列表项数据，子类给出条目布局并填入视图。
 *
 * @param <T> 列表项的类型
 */
public abstract class ListItemBase<T extends JsonUtils> extends SimpleRvItem<T> {
}
