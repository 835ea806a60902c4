package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean;

import cn.com.solvovex.mhsc.base.view.baselistfragment.ListResponseBean;

/**
 * 交易明细查询的一页：list 为本页明细。
 */
public class SiTradeDetailResponse extends ListResponseBean<SiTradeDetailBean> {
}
