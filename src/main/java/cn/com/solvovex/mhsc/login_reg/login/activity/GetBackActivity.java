/*
 * Plugs the password-recovery process into ProcessHostActivity and publishes its state through
 * static fields that outlive the activity. On start it records the instance, clears the end step,
 * and snapshots city and customer from CityStore. On finish it fills tpid with the last known step
 * if no step wrote one, then mirrors it into getBackTpid.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.store.CityStore;

/**
 * 找回密码流程（流程编号 zhmm，淄博为 zbzhmm）。结束后调用方从静态字段读取流程实例 piid 和结束环节 tpid。
 */
public class GetBackActivity extends ProcessHostActivity {
    public static String piid;
    public static String tpid;
    public static String currentTpid;
    public static String cityId;
    /** 结束环节编号与流程实例的另一份记录，登录页按它们判断找回结果 */
    public static String getBackTpid;
    public static String getBackPiid2;
    /** 当前客户编号 */
    public static String customerId;
    /** 短信验证步骤查询用户信息所用的键，即客户编号 */
    public static String userQueryKey;

    @Override
    protected String getProcessId() {
        // 淄博的找回密码流程环节以 zbzhmm 开头
        return Flavor.ziBo.match() ? "zbzhmm" : "zhmm";
    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected void onProcessStarted(String piid, String tpid) {
        GetBackActivity.piid = piid;
        getBackPiid2 = piid;
        currentTpid = tpid;
        // Clearing tpid here means a value left from an earlier run is not mistaken for this run's
        // end step.
        GetBackActivity.tpid = null;
        CityStore store = CityStore.getInstance(this);
        cityId = store.getCityId();
        customerId = store.getCustomerId();
        // userQueryKey is a copy taken at start, so it does not follow later changes to
        // customerId.
        userQueryKey = customerId;
    }

    @Override
    public void finish() {
        if (tpid == null) {
            tpid = currentTpid;
        }
        // Copied after the fallback, so getBackTpid always equals tpid when the activity closes,
        // including closes through toolbar back or cancel.
        getBackTpid = tpid;
        super.finish();
    }
}
