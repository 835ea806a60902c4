package cn.com.solvovex.mhsc.view.viewmodules.service;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“便民服务快捷”模块的数据：段取自 SegmentManager 的首页段。
 */
public class ServiceData extends JsonUtils {
}
