/*
 * Collects a flavor's AbsFunction instances and gives subclasses the launch helpers that their
 * onClick code uses. Registration happens once, during construction, and getAllFunctionList
 * exposes the collected list. The helpers build intents for the weex container, the web view, a
 * given activity, a Pandora web page or the under-construction page. When a weex or web address is
 * missing, the under-construction page is shown instead.
 */
package cn.com.solvovex.mhsc.base.function.register.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.pandora.view.PandoraWebActivity;
import cn.com.solvovex.weex_support.WeexSupport;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能注册基类：子类在 {@link #registerFunctions()} 中逐个 registerFunction，
 * 并提供打开 weex、网页、普通界面和“建设中”页面的公共方法。
 */
public abstract class BaseFunctionRegister {

    /**
     * Holds functions in registration order; the getter returns this list itself, not a copy.
     */
    private final List<AbsFunction> allFunctionList = new ArrayList<>();

    public BaseFunctionRegister() {
        // Runs during the base constructor, before the subclass's field initializers, so
        // registerFunctions must not depend on the subclass's own instance fields.
        registerFunctions();
    }

    protected abstract void registerFunctions();

    protected void registerFunction(AbsFunction function) {
        allFunctionList.add(function);
    }

    public List<AbsFunction> getAllFunctionList() {
        return allFunctionList;
    }

    /**
     * isWeex 为 "true" 且有地址时打开 weex 页面（地址为 data，选项带服务地址和功能编号），
     * 否则打开“建设中”页面。
     */
    protected void startWeexActivity(String isWeex, Context context, String funName, String weexUrl, String funId) {
        startWeexActivity(isWeex, context, funName, weexUrl, funId, null);
    }

    /**
     * 同上，hideNavigationBar 为 "true" 时 weex 页面不显示原生标题栏（由页面自己绘制），
     * 放在选项的 hidenavigationbar 中。
     */
    protected void startWeexActivity(String isWeex, Context context, String funName, String weexUrl, String funId,
                                     String hideNavigationBar) {
        // The comparison is case-sensitive: "TRUE" or "1" also leads to the under-construction
        // page, titled with funName.
        if (!"true".equals(isWeex) || weexUrl == null || weexUrl.length() == 0) {
            startBuilding(context, funName);
            return;
        }
        Intent intent = new Intent(context, WeexActivity.class);
        intent.putExtra("pageName", funName);
        // The weex address travels as the intent's data URI, not as an extra.
        intent.setData(Uri.parse(weexUrl));
        // The fastjson object is turned into a string below; when hideNavigationBar is null, the
        // key is left out entirely.
        JSONObject options = new JSONObject();
        options.put("serveraddress", BaseApplication.baseUrl);
        options.put("fnid", funId);
        if (hideNavigationBar != null) {
            options.put("hidenavigationbar", hideNavigationBar);
        }
        Bundle bundle = new Bundle();
        // Stored as a String under "options" through putSerializable.
        bundle.putSerializable("options", options.toJSONString());
        intent.putExtras(bundle);
        // Started through WeexSupport rather than context.startActivity.
        WeexSupport.startWeexActivity(context, intent);
    }

    /** 打开指定界面，标题为功能名称 */
    protected void startActivity(Context context, AbsFunction function, Class<?> activityClass) {
        // Starts with the given context as it is; no NEW_TASK flag is added here.
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("title", function.getFunName());
        context.startActivity(intent);
    }

    /** 用网页打开功能的地址 */
    protected void startWebActivity(AbsFunction function, Context context) {
        startWebActivity(function, context, null);
    }

    /** 用网页打开功能的地址，args 作为查询参数附加在地址后 */
    protected void startWebActivity(AbsFunction function, Context context, Map<String, String> args) {
        // The web address is the function's weexUrl field, which AbsFunction.read sets from the
        // server.
        String url = function.getWeexUrl();
        if (url == null || url.length() == 0) {
            showBuildingPage(context, function);
            return;
        }
        if (args != null && !args.isEmpty()) {
            // Each entry is appended with encoding, so "page?a=1" with {b: "x y"} gives
            // "page?a=1&b=x%20y"; entries follow the map's iteration order.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : args.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.build().toString();
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", function.getFunName());
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** “建设中”页面 */
    protected void showBuildingPage(Context context, AbsFunction function) {
        startBuilding(context, function.getFunName());
    }

    /**
     * Shared by both building-page paths, so the title is either funName or the function's name.
     */
    private static void startBuilding(Context context, String title) {
        Intent intent = new Intent(context, BuildingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /** 用 Pandora 网页容器打开地址 */
    public static void startPandoraWebActivity(String url, BaseActivity activity) {
        // Static, so callers can use it without a register instance; only the "url" extra is set,
        // with no title.
        Intent intent = new Intent(activity, PandoraWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
