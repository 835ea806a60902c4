/*
 * Holds the voucher as one Base64 string. Decoding it into a PDF is left to the caller.
 */
package cn.com.solvovex.mhsc.models_dongying.age_transfer.entity;

import java.io.Serializable;

/**
 * 养老关系转移详情：printpdfstr 为可打印凭证（Base64 的 PDF）
 */
public class TransferDetail implements Serializable {
    private String printpdfstr;

    public String getPrintpdfstr() {
        return printpdfstr;
    }
}
