/*
 * Carries a contract file reply in two stages: the outer object holds errorcode, errormsg and data
 * as a JSON string, and ContractFileMiddle is the shape that string is parsed into, yielding fjds.
 * All fields are read-only.
 */
package cn.com.solvovex.mhsc.models_zibo.contract_query_download.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 电子劳动合同文件查询（按合同编号）应答：errorcode 为 "0" 时成功，data 为文件列表的 JSON（ContractFileMiddle），
 * 否则 errormsg 为出错信息。
 */
public class ContractFileBean extends JsonUtils {

    private String errorcode;
    private String errormsg;
    private String data;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getData() {
        return data;
    }

    /** 合同的文件列表 */
    public static class ContractFileMiddle {
        private List<ContractFile> fjds;

        public List<ContractFile> getFjds() {
            return fjds;
        }

        /** 一个合同文件：文件名称和文件内容（Base64 的 PDF） */
        public static class ContractFile {
            private String fjmc;
            private String fjnr;

            public String getFjmc() {
                return fjmc;
            }

            /**
             * Base64 text: ContractDownloadActivity decodes it into PDF bytes and treats an empty
             * value as no data.
             */
            public String getFjnr() {
                return fjnr;
            }
        }
    }
}
