/*
 * Outer response that holds a status string and a list of agencies of the nested type. Each
 * agency's toString returns its name, so a chooser that prints its items shows dfjgmc while dfjgid
 * stays available on the chosen object.
 */
package cn.com.solvovex.mhsc.models_taian.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 代发机构列表应答：errorcode 为 "0" 时 dfjgds 为可选的代发机构
 */
public class IssuingAgencyList extends JsonUtils {
    private String errorcode;
    private List<IssuingAgencyListBean> dfjgds;

    public String getErrorcode() {
        return errorcode;
    }

    public List<IssuingAgencyListBean> getDfjgds() {
        return dfjgds;
    }

    /**
     * 一个代发机构：dfjgid 编号，dfjgmc 名称（选择器中显示名称）
     */
    public static class IssuingAgencyListBean extends JsonUtils {
        private String dfjgid;
        private String dfjgmc;

        public String getDfjgid() {
            return dfjgid;
        }

        public String getDfjgmc() {
            return dfjgmc;
        }

        /**
         * Returns null if dfjgmc was never set.
         */
        @Override
        public String toString() {
            return dfjgmc;
        }
    }
}
