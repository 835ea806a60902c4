/*
 * Summary from the card-transaction query: five amount strings plus the record list ds. Each
 * amount getter substitutes "0.00" when the value is missing or blank.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.bean;

import java.util.ArrayList;

/**
 * 社保卡消费记录查询应答：余额、累计收入、累计支出、本月收入、本月支出和记录列表 ds。
 * 金额没有返回时显示为 0.00。
 */
public class SicardRecordsInfoBean {
    private String sbkye;
    private String srze;
    private String zcze;
    private String bysr;
    private String byzc;
    private ArrayList<SicardRecordBean> ds;

    /**
     * Null, "" and "   " all become "0.00"; any other value, such as "15.3", is returned
     * unchanged, not reformatted.
     */
    private static String amount(String value) {
        return value == null || value.trim().isEmpty() ? "0.00" : value;
    }

    public String getSbkyeStr() {
        return amount(sbkye);
    }

    public String getSrzeStr() {
        return amount(srze);
    }

    public String getZczeStr() {
        return amount(zcze);
    }

    public String getBysrStr() {
        return amount(bysr);
    }

    public String getByzcStr() {
        return amount(byzc);
    }

    /**
     * Unlike the amounts, the list has no default and is null when absent.
     */
    public ArrayList<SicardRecordBean> getDs() {
        return ds;
    }
}
