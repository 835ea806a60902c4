/*
 * Generic callback reporting an item inserted at, or removed from, a given position.
 */
package cn.com.solvovex.mhsc.models.callback;

public interface ItemChangeListener<T> {

  void onItemInserted(T item, int position);

  void onItemRemoved(T item, int position);
}
