/*
 * Base for every detail record. The fee list has no setter here, and getDetail returns the list
 * itself rather than a copy.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail;

import java.util.ArrayList;

/**
 * 明细列表的一条记录；detail 是该条的费用明细，没有明细时为 null
 */
public class DetailDataBase {
    private ArrayList<FeeDetail> detail;

    public ArrayList<FeeDetail> getDetail() {
        return detail;
    }
}
