package cn.com.solvovex.mhsc.models_heze.resident_payment.bean;

import cn.com.solvovex.mhsc.model.Response;

/**
 * 居民医疗缴费接口的应答外层，data 为业务数据的 JSON 文本
 */
public class PaymentOriginBean extends Response {
}
