/*
 * Keeps the same start and finish bookkeeping as the other recovery host, limited to piid and the
 * step fields. It takes no city or customer snapshot.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

/**
 * 滨州找回密码流程（流程编号 bzzhmm），经身份证照片与短信验证后更换手机号或重设密码。
 * 结束后调用方从静态字段读取流程实例 piid 和结束环节 tpid。
 */
public class GetBackBinZhouActivity extends ProcessHostActivity {
    public static String piid;
    public static String tpid;
    public static String currentTpid;

    @Override
    protected String getProcessId() {
        return "bzzhmm";
    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected void onProcessStarted(String piid, String tpid) {
        GetBackBinZhouActivity.piid = piid;
        currentTpid = tpid;
        // Cleared so that finish() falls back to currentTpid unless a step sets tpid first.
        GetBackBinZhouActivity.tpid = null;
    }

    @Override
    public void finish() {
        if (tpid == null) {
            tpid = currentTpid;
        }
        super.finish();
    }
}
