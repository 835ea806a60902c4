/*
 * Runs the qualification-certification process inside ProcessHostActivity, which gets the "pdid"
 * extra as the process id and a fixed title. onProcessStarted saves the returned instance and step
 * ids.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import cn.com.solvovex.mhsc.login_reg.login.activity.ProcessHostActivity;

/**
 * 资格认证流程：按 "pdid"（如 whzgrz 资格认证、whdyhf 待遇恢复）启动服务端流程，各环节的页面由流程依次打开。
 * 认证人员为 "id"（身份证号）和 "name"，认证地点 "rzdz"，认证时限 "zgrztesttime"，各环节页面从本界面的 intent 读取。
 */
public class IdentifyProcessActivity extends ProcessHostActivity {
    /** 流程实例 */
    public static String piid;
    /** 流程当前环节 */
    public static String tpid;

    @Override
    protected String getProcessId() {
        return getIntent().getStringExtra("pdid");
    }

    @Override
    protected String getTitleText() {
        return "资格认证";
    }

    @Override
    protected void onProcessStarted(String piid, String tpid) {
        // The fields are static, so the values outlive this activity and each new process start
        // overwrites them.
        IdentifyProcessActivity.piid = piid;
        IdentifyProcessActivity.tpid = tpid;
    }
}
