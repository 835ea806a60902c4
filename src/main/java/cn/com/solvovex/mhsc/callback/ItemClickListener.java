package cn.com.solvovex.mhsc.callback;

/**
 * 列表条目点击监听。
 *
 * @param <T> 条目数据的类型
 */
public interface ItemClickListener<T> {

    void onItemCLick(T item, int position);
}
