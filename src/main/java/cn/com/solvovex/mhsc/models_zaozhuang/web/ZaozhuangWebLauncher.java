/*
 * Chooses the screen for a web-based function. The constructor looks up fnId once in
 * SegmentManager and keeps that function's web address. The two BaseTask hooks then pick the
 * target class from that address and put the address into the intent as url.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.web;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;

/**
 * 网页功能入口：按编号取服务端给出的网页地址，用网页打开；当前城市没有该功能或没有地址时打开“建设中”页面。
 */
public class ZaozhuangWebLauncher extends BaseTask {

    /**
     * The value is fixed at construction, so later changes to the loaded functions do not affect
     * this launcher.
     */
    private final String url;

    public ZaozhuangWebLauncher(Context context, String fnId) {
        super(context);
        AbsFunction function = SegmentManager.getInstance().findFunction(fnId);
        url = function == null ? null : function.getWeexUrl();
    }

    @Override
    protected Class getTargetClass() {
        // A null or empty url falls back to BuildingActivity. For example, an unknown fnId gives
        // null and a getWeexUrl of "" gives length 0, and both cases open BuildingActivity.
        return url == null || url.length() == 0 ? BuildingActivity.class : WebViewActivity.class;
    }

    @Override
    protected void fillIntentExtras(Intent intent) {
        // The extra is put even when url is null, so BuildingActivity also receives it.
        intent.putExtra("url", url);
    }
}
