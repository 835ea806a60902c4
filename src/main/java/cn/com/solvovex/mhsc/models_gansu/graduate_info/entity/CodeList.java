/*
 * Holds a code table as Option items and can derive the matching list of display names.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按代码编号查询的代码表
 */
public class CodeList implements Serializable {
    private ArrayList<Option> codelist;

    public ArrayList<Option> getCodelist() {
        return codelist;
    }

    /** 各代码项的名称，按列表顺序；没有代码表时为 null */
    public ArrayList<String> getCodelistNames() {
        // An empty table gives an empty list rather than null, and an Option with no content adds
        // a null entry at its index, so names stay aligned with codelist.
        if (codelist == null) {
            return null;
        }
        ArrayList<String> names = new ArrayList<>();
        for (Option option : codelist) {
            names.add(option.getContent());
        }
        return names;
    }
}
