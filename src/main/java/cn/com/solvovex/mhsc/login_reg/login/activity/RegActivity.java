/*
 * Registration host. On start it records the instance and current step and copies city and
 * customer from CityStore into static fields. On finish it falls back to the current step for
 * tpid.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

import cn.com.solvovex.mhsc.utils.store.CityStore;

/**
 * 注册流程（流程编号 zc）。结束后调用方从静态字段读取流程实例 piid、结束环节 tpid 和注册城市。
 */
public class RegActivity extends ProcessHostActivity {
    public static String piid;
    /** 流程结束时的环节编号 */
    public static String tpid;
    /** 流程运转中的当前环节编号，由 ProcessNavigator 写入 */
    public static String currentTpid;
    /** 注册时所在城市 */
    public static String cityId;
    public static String regTpid;
    /** 当前客户编号，短信验证步骤用它查询客户信息 */
    public static String customerId;

    @Override
    protected String getProcessId() {
        return "zc";
    }

    @Override
    protected String getTitleText() {
        return "注册";
    }

    @Override
    protected void onProcessStarted(String piid, String tpid) {
        RegActivity.piid = piid;
        RegActivity.currentTpid = tpid;
        CityStore store = CityStore.getInstance(this);
        cityId = store.getCityId();
        // regTpid receives the city id, not a step id.
        regTpid = cityId;
        customerId = store.getCustomerId();
    }

    @Override
    public void finish() {
        // onProcessStarted does not clear tpid here, so this fallback applies only while tpid is
        // still null.
        if (tpid == null) {
            tpid = currentTpid;
        }
        super.finish();
    }
}
