package cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean;

/**
 * 文化程度字典项
 */
public class EducationBean extends NationEduBaseBean {
}
