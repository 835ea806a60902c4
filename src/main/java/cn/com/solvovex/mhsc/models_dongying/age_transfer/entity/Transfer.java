/*
 * Transfer query result. It is Serializable, so it can travel in an Intent extra or Bundle.
 * dsmoveinfo is null when the response omits it.
 */
package cn.com.solvovex.mhsc.models_dongying.age_transfer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 养老关系转移查询结果：提示信息 tsxx、转移记录 dsmoveinfo
 */
public class Transfer implements Serializable {
    private String tsxx;
    private List<TransferItem> dsmoveinfo;

    public String getTsxx() {
        return tsxx;
    }

    public List<TransferItem> getDsmoveinfo() {
        return dsmoveinfo;
    }
}
