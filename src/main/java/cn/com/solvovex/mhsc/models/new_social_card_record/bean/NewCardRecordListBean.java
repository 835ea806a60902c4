package cn.com.solvovex.mhsc.models.new_social_card_record.bean;

import java.util.List;

/**
 * 把 NewCardRecordBean 的 data 文本包成 {data:[...]} 后解析出的交易列表。
 */
public class NewCardRecordListBean {
    private List<NewCardItemBean> data;

    public List<NewCardItemBean> getData() {
        return data;
    }
}
