/*
 * Carries a contract query reply in two stages. The outer object holds errorcode, errormsg and
 * data, where data is a JSON string. ContractBeanMiddle is the shape that string is parsed into
 * separately, yielding dzhtds. All fields here are read-only.
 */
package cn.com.solvovex.mhsc.models_zibo.contract_query_download.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 电子劳动合同查询（按个人信息）应答：errorcode 为 "0" 时成功，data 为合同列表的 JSON（ContractBeanMiddle），
 * 否则 errormsg 为出错信息。
 */
public class ContractBean extends JsonUtils {

    private String errorcode;
    private String errormsg;
    private String data;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    /**
     * This is raw JSON text, not an object, and it must be parsed again into ContractBeanMiddle
     * before use.
     */
    public String getData() {
        return data;
    }

    /** 合同列表 */
    public static class ContractBeanMiddle {
        private List<ContractBeanMes> dzhtds;

        public List<ContractBeanMes> getDzhtds() {
            return dzhtds;
        }

        /** 一份电子劳动合同：合同编号、用人单位、合同期限起止 */
        public static class ContractBeanMes {
            private String htid;
            private String dwmc;
            private String htqsrq;
            private String htzzrq;

            public String getHtid() {
                return htid;
            }

            public String getDwmc() {
                return dwmc;
            }

            public String getHtqsrq() {
                return htqsrq;
            }

            public String getHtzzrq() {
                return htzzrq;
            }
        }
    }
}
