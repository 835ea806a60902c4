/*
 * Asks the server whether a class id has sub-columns and opens one of two list screens based on
 * the answer. loadColumns posts the class id, and the reply is parsed and handed to dispatchList.
 * dispatchList reads the "hasClass" flag and opens either the content-list screen or the
 * article-list screen. Both screens receive the class id and a title from resolveTitle. That
 * method tries, in order, the title field, the segment id in the global function list,
 * columnIndex, and finally a lookup of the class id in the two parallel column tables.
 */
package cn.com.solvovex.mhsc.article.column;

import android.content.Intent;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.view.activity.ArticleActivity;
import cn.com.solvovex.mhsc.models_binzhou.articles.activity.ContentListActivity;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 本类用于检查可用栏目，如果有栏目，则跳转到栏目列表页面，否则跳转到文章列表页面。
 */
public class ArticleNavigator {

    private static final String TAG = "Debug_" + ArticleNavigator.class.getSimpleName();

    /**
     * Parallel to COLUMN_IDS by position, and both hold 21 entries. Names repeat, so a name does
     * not identify a single column.
     */
    public static final String[] COLUMN_NAMES = new String[]{"本地动态", "县区动态", "政策法规",
            "通知公告", "办事指南", "热点问题", "新闻中心", "办事指南","政策法规", "便民问答",
            "通知公告", "政策文件","权威解读", "工作动态", "热点新闻","部门动态",
            "县区快讯", "最新文件", "新闻热点", "扶贫政策", "工作动态"};

    /**
     * Ids repeat, and resolveTitle returns the first exact match. For example, classId "1001"
     * matches index 1 and gives "县区动态", never the "办事指南" at index 7. The entry "1000,1001" is
     * matched only by that exact string.
     */
    public static final String[] COLUMN_IDS = new String[]{"1000,1001", "1001", "1002",
            "1003", "1004", "1005", "1000", "1001", "1002", "1003", "1007", "1010", "1011", "1025"
            , "1047", "1049", "1050", "1051", "1048", "1004", "1005"};

    private BaseActivity activity;

    private String classId;

    /**
     * -1 means no index is chosen. Any other value picks COLUMN_NAMES directly and skips the id
     * lookup, so it must stay below 21.
     */
    private int columnIndex = -1;

    /**
     * A null or empty segment id skips the segment lookup in resolveTitle.
     */
    private String segmentId = null;

    private String title;

    public ArticleNavigator(BaseActivity activity, String classId, String segmentId) {
        this.activity = activity;
        this.classId = classId;
        this.segmentId = segmentId;
    }

    /**
     * 检查当前栏目下是否有文章或目录
     */
    public void loadColumns() {

        // Only page 1 with 20 entries is requested. Only whether the reply parses and its hasClass
        // flag are used, not the listed entries.
        String url = BaseApplication.mhssUrl + "common/articale/getLmInfoList";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("page", "1");
        headers.put("count", "20");
        headers.put("classid", classId);
        HttpClient.getInstance(activity).post(url, headers, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {

                        // Any exception shows the toast and opens no screen, whether it comes from
                        // parsing or from dispatchList (including starting an activity).
                        try{
                            DataObject data = DataObject.parseJSON(result);
                            dispatchList(data);
                        }catch (Exception e) {
                            ToastUtils.with(activity).show("服务器回复的数据有误，获取文章或栏目列表失败！");
                            Logger.error(TAG, "服务器回复的数据有误，获取文章或栏目列表失败！");
                        }

                    }

                    @Override
                    public void onFailure(Response response) {
                        // A failed reply is only logged, and no screen is opened.
                        Logger.error(TAG, "获取文章或栏目列表失败！");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors go to the shared handler with empty callbacks, so nothing is
                // opened afterwards.
                HttpCallbacks.handleError(activity, call, e, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                    }

                    @Override
                    public void onFailure(Response response) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onCancel() {
                Logger.debug(TAG, "User canceled this request");
            }
        });
    }

    private void dispatchList(DataObject data) {

        String hasClass;
        try{
            // The concatenation turns the value into text. A null value becomes "null", which
            // falls into the final branch below, while a lookup that throws yields "-1".
            hasClass = data.get("hasClass") + "";
        }catch (Exception e) {
            hasClass = "-1";
            Logger.error(TAG, "contentList does not exist : "+e);
        }
        // "1" opens the content list. Every other value, "-1" included, opens the article list, and
        // the last branch logs it as well.
        if ("1".equals(hasClass)) {
            openContentList();
        } else if ("-1".equals(hasClass)) {
            openArticleList();
        } else {
            openArticleList();
            Logger.error(TAG, "服务器回复的文章列表和目录列表均为空！");
        }
    }

    private String resolveTitle() {
        if (title != null) {
            return title;
        }

        // Each top-level function is checked before its child segments, and the first matching
        // segid or child id decides the title.
        if (!StringUtils.isEmpty(segmentId)) {
            for (int i = 0; i < ConstantRuningFunction.allfunctionList.size(); i++) {
                AllFunction af = ConstantRuningFunction.allfunctionList.get(i);
                if (segmentId.equals(af.getSegid())) {
                    return af.getSegname();
                }
                List<Commonfunction> segments = af.getSegment();
                for (int j = 0; j < segments.size(); j++) {
                    if (segmentId.equals(segments.get(j).getId())) {
                        return segments.get(j).getName();
                    }
                }
            }
        }

        // Reached only when no segment matched or no segment id was given.
        if (columnIndex != -1) {
            return COLUMN_NAMES[columnIndex];
        }
        for (int i = 0; i < COLUMN_IDS.length; i++) {
            if (COLUMN_IDS[i].equals(classId)) {
                return COLUMN_NAMES[i];
            }
        }

        // With no match anywhere, the screen is opened with an empty title rather than null.
        return "";
    }

    private void openArticleList() {
        Logger.debug(TAG, "startArticleActivity");
        // Both openers send the same two extras and differ only in the target activity.
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("title", resolveTitle());
        activity.startActivity(intent);
    }

    private void openContentList() {
        Logger.debug(TAG, "startContentActivity");
        Intent intent = new Intent(activity, ContentListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("title", resolveTitle());
        activity.startActivity(intent);
    }
}
