package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean;

import cn.com.solvovex.mhsc.model.Response;

/**
 * 居民养老缴费信息查询的应答外层，data 为 PaymentBaseBean 的 JSON 文本
 */
public class PaymentBaseOriginBean extends Response {
}
