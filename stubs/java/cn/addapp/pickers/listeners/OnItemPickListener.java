// Stand-in for cn.addapp.pickers.listeners.OnItemPickListener (AndroidPicker by addapp).
package cn.addapp.pickers.listeners;

/**
 * Told the row a picker's user chose.
 */
public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
