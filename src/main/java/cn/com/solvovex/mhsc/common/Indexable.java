/*
 * Lets an object expose an integer index that sorting code can order it by.
 */
package cn.com.solvovex.mhsc.common;

/**
 * 可按序号排序的对象（见 SortUtils）。
 */
public interface Indexable {
    int getIndex();
}
