/*
 * An immutable year value for choosers. getKey appends "年" to the number, and toString returns the
 * same text.
 */
package cn.com.solvovex.mhsc.publicentities;

import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 选择框中的一个年份，显示为“2024年”。
 */
public class Year implements ChooserItem<Integer> {

    private final int value;

    public Year(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String getKey() {
        return value + "年";
    }

    @Override
    public String toString() {
        return getKey();
    }
}
