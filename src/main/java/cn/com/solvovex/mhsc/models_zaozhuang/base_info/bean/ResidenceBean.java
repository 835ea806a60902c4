package cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean;

/**
 * 户口性质字典项
 */
public class ResidenceBean extends NationEduBaseBean {
}
