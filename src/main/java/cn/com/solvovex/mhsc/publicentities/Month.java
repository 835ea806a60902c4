/*
 * An immutable month value for choosers. getList builds a fresh list of twelve entries, one to
 * twelve, on each call.
 */
package cn.com.solvovex.mhsc.publicentities;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 选择框中的一个月份（1 到 12），显示为“1月”，提交时为两位数字“01”。
 */
public class Month implements ChooserItem<Integer> {

    private final int value;

    public Month(int value) {
        this.value = value;
    }

    /** 一月到十二月 */
    public static List<Month> getList() {
        List<Month> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(new Month(i));
        }
        return list;
    }

    public int getValue() {
        return value;
    }

    /** 两位数字，如 "01"、"12" */
    public String getFormattedValue() {
        // 3 gives "03", and any value of 10 or more is printed as it is, so 11 gives "11".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public String getKey() {
        return value + "月";
    }

    @Override
    public String toString() {
        // Returns the same text as getKey, so list adapters that call toString show the chooser
        // label.
        return getKey();
    }
}
