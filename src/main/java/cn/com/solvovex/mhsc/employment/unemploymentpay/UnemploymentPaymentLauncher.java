/*
 * Launches a weex page whose URL is set beforehand. It requires login and targets WeexActivity,
 * and startTarget either opens the page with user options or falls back to BuildingActivity when
 * no URL is set. Unlike BusinessLicenseLauncher, it puts no function id in the options and uses
 * the URL exactly as given instead of looking it up.
 */
package cn.com.solvovex.mhsc.employment.unemploymentpay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;

/**
 * 失业支付申请：需要登录，打开申领的 weex 页面（材料上传等由页面再调起原生界面）。
 * 页面地址须在启动前用 setWeexUrl 或 setUrl 设好；没有地址时打开“建设中”页面。
 */
public class UnemploymentPaymentLauncher extends BaseTask {

    private String weexUrl;

    public UnemploymentPaymentLauncher(Context context) {
        super(context);
    }

    public void setWeexUrl(String weexUrl) {
        this.weexUrl = weexUrl;
    }

    /**
     * 与 setWeexUrl 相同
     */
    public void setUrl(String url) {
        setWeexUrl(url);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return WeexActivity.class;
    }

    @Override
    protected void startTarget() {
        // A null or empty URL starts a separate intent to BuildingActivity through
        // context.startActivity and returns before any weex setup.
        if (TextUtils.isEmpty(weexUrl)) {
            Intent building = new Intent(context, BuildingActivity.class);
            // A null title falls back to the fixed label, and pageName below uses the same
            // fallback, so both screens show the same name.
            building.putExtra("title", title == null ? "失业支付申请" : title);
            context.startActivity(building);
            return;
        }
        UserManager userManager = UserManager.getInstance();
        intent.putExtra("pageName", title == null ? "失业支付申请" : title);
        // Uri.parse does no validation, so a malformed weexUrl is passed on unchanged.
        intent.setData(Uri.parse(weexUrl));
        // The options carry the base URL and the user's getIdcard and getName values, turned into
        // one JSON string under "options".
        JSONObject options = new JSONObject();
        options.put("serveraddress", BaseApplication.baseUrl);
        options.put("sfzhm", userManager.getIdcard());
        options.put("xm", userManager.getName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("options", options.toJSONString());
        intent.putExtras(bundle);
        WeexSupport.startWeexActivity(context, intent);
    }
}
