package cn.com.solvovex.mhsc.models.certificationhistory.bean;

import cn.com.solvovex.mhsc.base.view.baselistfragment.ListResponseBean;

/**
 * 认证记录的一页
 */
public class CertificationHistoryBean extends ListResponseBean<CertificationHistoryItemBean> {
}
