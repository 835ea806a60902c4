/*
 * Base class for one SimpleAdapter row that holds a data object. fromBeans wraps a plain list by
 * reflectively creating one item per element and handing each item its element.
 */
package cn.com.solvovex.mhsc.base.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * SimpleAdapter 的列表条目：包着一条数据，给出条目布局，并把数据填进条目视图。
 * 子类须有无参构造方法（fromBeans 用它逐条包装数据）。
 *
 * @param <T> 条目数据的类型
 */
public abstract class SimpleRvItem<T> {

    protected T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** 条目布局 */
    @LayoutRes
    public abstract int getLayoutId();

    /** 把数据填进条目视图 */
    public abstract void bindView(View itemView, int position);

    /**
     * 把一组数据逐条包装成条目；beans 为 null 时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static <I extends SimpleRvItem> List<I> fromBeans(List<?> beans, Class<I> itemClass) {
        if (beans == null) {
            return null;
        }
        // An empty beans list gives an empty list, not null.
        List<I> items = new ArrayList<>();
        for (Object bean : beans) {
            try {
                I item = itemClass.newInstance();
                // setData gets the bean unchecked: its type is never compared with T here, so a
                // mismatch shows up only when the item reads data.
                item.setData(bean);
                items.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(itemClass.getName() + " 须有公开的无参构造方法", e);
            }
        }
        return items;
    }
}
