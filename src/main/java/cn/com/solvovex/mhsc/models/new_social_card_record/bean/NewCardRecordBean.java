package cn.com.solvovex.mhsc.models.new_social_card_record.bean;

/**
 * 社保卡交易记录查询应答：卡余额 ye，以及本页交易 data（JSON 数组文本，由界面再解析）。
 */
public class NewCardRecordBean {
    /** 社保卡余额 */
    private String ye;
    /** 本页交易的 JSON 数组文本 */
    private String data;

    public String getYe() {
        return ye;
    }

    public String getData() {
        return data;
    }
}
