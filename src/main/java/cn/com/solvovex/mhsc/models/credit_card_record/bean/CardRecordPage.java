/*
 * Inner page of CardRecordBean; its data list holds the CardRecordData entries.
 */
package cn.com.solvovex.mhsc.models.credit_card_record.bean;

import java.util.List;

/**
 * 社保信用卡消费记录的一页：记录列表 data
 */
public class CardRecordPage {
    private List<CardRecordData> data;

    public List<CardRecordData> getData() {
        return data;
    }
}
