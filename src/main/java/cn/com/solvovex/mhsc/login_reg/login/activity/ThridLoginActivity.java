/*
 * Third-party login host. It reads the platform type from the launch intent and keeps the same
 * static piid, step, city and customer fields as the registration host, with the same finish
 * fallback.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.solvovex.mhsc.utils.store.CityStore;

/**
 * 第三方登录流程（流程编号 dsfdl）。打开时 extra "thirdpartType" 给出平台（Wechat、QQ）。
 * 结束后调用方从静态字段读取流程实例 piid、结束环节 tpid 和所在城市。
 */
public class ThridLoginActivity extends ProcessHostActivity {
    public static String piid;
    public static String tpid;
    public static String currentTpid;
    public static String cityId;
    public static String thirdTpid;
    /** 第三方平台类型，如 Wechat、QQ */
    public static String thirdpartType;
    /** 已注册客户编号，短信验证步骤用它查询客户信息 */
    public static String customerId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, because that call starts the process at once. This way the
        // static field is already set when the first step page opens.
        thirdpartType = getIntent().getStringExtra("thirdpartType");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getProcessId() {
        return "dsfdl";
    }

    @Override
    protected String getTitleText() {
        return "第三方登录";
    }

    @Override
    protected void onProcessStarted(String piid, String tpid) {
        ThridLoginActivity.piid = piid;
        currentTpid = tpid;
        CityStore store = CityStore.getInstance(this);
        cityId = store.getCityId();
        // thirdTpid receives the city id copied from cityId, not a step id.
        thirdTpid = cityId;
        customerId = store.getCustomerId();
    }

    @Override
    public void finish() {
        // tpid is not cleared on start, so this fallback only applies while tpid is still null.
        if (tpid == null) {
            tpid = currentTpid;
        }
        super.finish();
    }
}
