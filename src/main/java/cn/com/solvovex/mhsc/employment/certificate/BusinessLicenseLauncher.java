/*
 * Overrides three BaseTask hooks: login is required, WeexActivity is the target, and startTarget
 * fills the inherited intent with a page name, a page URI and a JSON options string before
 * starting it through WeexSupport. The page URL is looked up by the function id given through
 * setFunId.
 */
package cn.com.solvovex.mhsc.employment.certificate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;

/**
 * 电子就业创业证：需要登录，打开该功能编号对应的 weex 页面，选项中带上服务地址、功能编号
 * 和当前用户的身份证号、姓名。功能编号须在启动前用 setFunId 设好。
 */
public class BusinessLicenseLauncher extends BaseTask {

    private String funId;

    public BusinessLicenseLauncher(Context context) {
        super(context);
    }

    public void setFunId(String funId) {
        this.funId = funId;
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
        UserManager userManager = UserManager.getInstance();
        intent.putExtra("pageName", title);
        // The URL comes from FunctionCache's in-memory map, so a funId that was never registered
        // there gives the intent an empty data URI.
        intent.setData(Uri.parse(FunctionCache.buildWeexUrl(funId)));
        // The options hold the base URL, funId, and the current user's getIdcard and getName
        // values, all read at the moment of launch.
        JSONObject options = new JSONObject();
        options.put("serveraddress", BaseApplication.baseUrl);
        options.put("fnid", funId);
        options.put("sfzhm", userManager.getIdcard());
        options.put("xm", userManager.getName());
        Bundle bundle = new Bundle();
        // A String is Serializable, so the JSON text is stored under "options" exactly as built.
        bundle.putSerializable("options", options.toJSONString());
        intent.putExtras(bundle);
        WeexSupport.startWeexActivity(context, intent);
    }
}
