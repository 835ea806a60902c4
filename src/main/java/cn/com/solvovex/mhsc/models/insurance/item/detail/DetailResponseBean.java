/*
 * getList returns the ds field itself, so it is null when the response carried no ds. T fixes the
 * record type of each element.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail;

import java.util.List;

/**
 * 明细查询的应答：一页记录（ds）和服务端的提示文字（tips）
 *
 * @param <T> 一条记录的类型
 */
public class DetailResponseBean<T extends DetailDataBase> {
    private List<T> ds;
    private String tips;

    public List<T> getList() {
        return ds;
    }

    public String getTips() {
        return tips;
    }
}
