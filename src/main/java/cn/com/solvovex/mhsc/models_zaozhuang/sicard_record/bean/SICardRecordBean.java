package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 社保卡刷卡记录的一条。各列表子类的条目按自己需要读取其字段。
 */
public class SICardRecordBean extends JsonUtils {
}
