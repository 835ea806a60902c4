package cn.com.solvovex.mhsc.models_zibo.resident_pension_payment.bean;

import cn.com.solvovex.mhsc.model.Response;

/**
 * 居民养老缴费档次查询的应答外层，data 为 LevelBean 的 JSON 文本
 */
public class LevelOriginBean extends Response {
}
