package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean;

import cn.com.solvovex.mhsc.base.view.baselistfragment.ListResponseBean;

/**
 * 社保卡刷卡记录查询的一页：list 为本页记录。
 */
public class SiCardRecordResponse extends ListResponseBean<SICardRecordBean> {
}
