package cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean;

/**
 * 民族字典项
 */
public class NationBean extends NationEduBaseBean {
}
