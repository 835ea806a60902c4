/*
 * Adds nothing to ScanLoginAction. The constructor only forwards the context, so all behaviour
 * comes from the superclass.
 */
package cn.com.solvovex.mhsc.models_zibo.scan_login;

import android.content.Context;

/**
 * 功能路由使用的电子社保卡扫码登录入口，流程与 ScanLoginAction 相同：
 * 取签名编号、扫码、带上渠道号和签名编号打开扫码登录网页。
 */
public class ScanLoginLauncher extends ScanLoginAction {

    public ScanLoginLauncher(Context context) {
        super(context);
    }
}
