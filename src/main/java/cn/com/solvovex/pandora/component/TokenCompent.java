/*
 * Declares what the host app supplies to Pandora pages. PandoraWebActivity calls the getter
 * methods on the main thread, and each listener's onSuccess sends the result to the page's named
 * callback. The open and share methods take a string map flattened from the page's JSON and send
 * nothing back.
 */
package cn.com.solvovex.pandora.component;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 宿主应用提供给 Pandora 网页的能力：令牌、用户信息、应用配置、打开新页面和文件分享。
 * 网页经 PandoraWebActivity 的脚本接口调用，结果经各 Listener 回给网页。
 */
public interface TokenCompent {

    void getAppConfig(AppConfigListener listener);

    void getParaForView(getParaForViewListener listener);

    /**
     * The listener may be called later or on another thread; delivery is moved to the main thread
     * by PandoraWebActivity.
     */
    void getToken(TokenListener listener);

    void getUserInfo(UserInfoListener listener);

    /**
     * para 里 url 为要打开的地址
     */
    void openNewView(HashMap<String, String> para);

    void shareDownLoadFile(HashMap<String, String> para);

    void shareFile(HashMap<String, String> para);

    void shareFileByRequestInterface(HashMap<String, String> para);

    interface AppConfigListener {
        void onSuccess(JSONObject config);
    }

    /**
     * Lower-case name as declared; it carries the parameters for the current view.
     */
    interface getParaForViewListener {
        void onSuccess(JSONObject para);
    }

    interface TokenListener {
        void onSuccess(String token);
    }

    interface UserInfoListener {
        void onSuccess(JSONObject userInfo);
    }
}
