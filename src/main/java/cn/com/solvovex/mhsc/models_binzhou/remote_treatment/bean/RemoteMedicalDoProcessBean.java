package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 异地就医备案发起流程的应答：data 是一段 JSON 文本，内含流程实例 piid 和第一个环节 tpid（见 DoProcessDataBean）
 */
public class RemoteMedicalDoProcessBean extends JsonUtils {
    private String data;

    public String getData() {
        return data;
    }
}
