/*
 * A click callback for list rows that reports only the row position.
 */
package cn.com.solvovex.mhsc.base;

/**
 * 列表行点击监听，只给出被点的行号。
 */
public interface ItemClickListener {

    void onItemClick(int position);
}
