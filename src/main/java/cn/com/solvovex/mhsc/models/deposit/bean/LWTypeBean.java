package cn.com.solvovex.mhsc.models.deposit.bean;

import cn.com.solvovex.mhsc.model.Response;

/**
 * 缴费基数查询的应答外层，data 为业务数据的 JSON 文本
 */
public class LWTypeBean extends Response {
}
