/*
 * Queries article categories and the articles within them. Both methods build a parameter map,
 * send it through the shared HttpClient, and pass errors and responses to HttpCallbacks with the
 * stored context, while cancellation goes straight to the caller.
 */
package cn.com.solvovex.mhsc.navigation;

import android.content.Context;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 资讯栏目与文章的查询。应答交给 HttpCallbacks，错误信息以构造时给的 context 提示。
 */
public class ClassInfoLoader {
    /**
     * Used both to get the HttpClient and to show error messages, so it must stay valid until the
     * request completes.
     */
    private Context context;

    public ClassInfoLoader(Context context) {
        this.context = context;
    }

    /**
     * 分页查询一个栏目下的文章，应答的 data 为本页文章（xh、title、articleid、updatetime、url、uploadfiles）。
     *
     * @param showLoading 是否显示加载框
     * @param classId     栏目编号
     * @param title       标题关键字，空串表示不限
     * @param page        页码，从 1 开始
     * @param count       每页条数
     */
    public void queryArticles(boolean showLoading, String classId, String title, String page, String count,
                              final HttpCallbacks.ResponseCallback callback) {
        // All four parameters are sent as given, including an empty title.
        String url = BaseApplication.mhssUrl + "common/articale/getArticleList";
        HashMap<String, String> params = new HashMap<>();
        params.put("classid", classId);
        params.put("title", title);
        params.put("page", page);
        params.put("count", count);
        HttpClient.getInstance(context).request(context, showLoading, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(context, response, callback);
            }

            // Nothing extra runs on completion; success, error and cancel are handled in their own
            // callbacks.
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 查询一个栏目下的子栏目，应答的 ds_class 为子栏目（classid、classname、menu、xh）；"00" 为顶层栏目。
     */
    public void load(String classId, final HttpCallbacks.ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/articale/getLmInfoList";
        HashMap<String, String> params = new HashMap<>();
        params.put("classid", classId);
        // Always sent without a loading dialog, unlike queryArticles, where the caller chooses.
        HttpClient.getInstance(context).request(context, false, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
                // As in queryArticles, cancellation bypasses HttpCallbacks.
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(context, response, callback);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
