package cn.com.solvovex.mhsc.models.accumulatefund.bean;

import cn.com.solvovex.mhsc.base.view.baselistfragment.ListResponseBean;
import cn.com.solvovex.mhsc.models.accumulatefund.item.AccumulateAccountDetailItem;

/**
 * 公积金收支明细的一页
 */
public class AccumulateAccountDetailBean extends ListResponseBean<AccumulateAccountDetailItem.AccountDetail> {
}
