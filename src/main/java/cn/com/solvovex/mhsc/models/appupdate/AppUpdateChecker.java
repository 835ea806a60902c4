/*
 * Decides whether to offer an app update and, if so, builds and shows the update dialog. There are
 * two entry points: checkUpdate uses the version and flag cached in the "LauncherFile"
 * preferences, and checkMaxCompatVersion fetches both from the server first. Both pass through
 * isUpdateRequired and then prepareUpdate, which configures a builder, requests the notice text
 * and always ends in showUpdateDialog. The fields onlineVersion, updateFlag and updateContent are
 * shared state that these calls overwrite in turn, while downloadUrl is read only once, in the
 * constructor.
 */
package cn.com.solvovex.mhsc.models.appupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.Toast;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.update.bean.UpdateContentBean;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import k.d;

import l.b;

import okhttp3.Call;

import update.UpdateAppUtils;

/**
 * 软件更新后台请求数据处理
 */
public class AppUpdateChecker {
    final private static String TAG = AppUpdateChecker.class.getSimpleName() + "";
    private SharedPreferences preferences;
    private String downloadUrl;
    private BaseActivity activity;
    private String onlineVersion;
    /**
     * The default is replaced in the constructor by the stored preference value, which is null
     * when the key is absent.
     */
    private String updateFlag = "UPDATE_NO";
    private String appVersion;
    /**
     * Built in prepareUpdate, possibly replaced by the server's notice text, and then rendered as
     * HTML in showUpdateDialog.
     */
    String updateContent = "";

    /**
     * Everything read from preferences here is fixed for this instance's lifetime, so the download
     * URL stays at its construction-time value even after a server check.
     */
    public AppUpdateChecker(final BaseActivity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE);
        if (preferences != null) {
            downloadUrl = preferences.getString("downloadUrl", null);
        }
        //获取版本号
        appVersion = NetworkUtils.getVersionName(activity.getPackageName());
        // From here on, updateFlag holds whatever was last saved under "updateFlag".
        // checkMaxCompatVersion can later replace it in memory only, without writing it back.
        updateFlag = preferences.getString("updateFlag", null);
    }

    /**
     * showMiniDialog is true only on the manual path (checkMaxCompatVersion) and false on the
     * cached path (checkUpdate). It selects which of the two builder settings below is applied.
     */
    private void prepareUpdate(final boolean showMiniDialog) {
        final b builder = new b();
        //设置存储路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/files/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        builder.q(path);
        builder.s(257);
        builder.u(true);
        builder.p(true);
        builder.x(true);

        if (showMiniDialog) {
            builder.z(true);
        } else {
            builder.o(false);
        }


        builder.r(true);

        builder.y(true);
        builder.v(R.mipmap.ic_launcher);
        builder.w(onlineVersion);
        //默认Content

        updateContent = "发现新版本，版本号：v" + onlineVersion + "";
        // Only the exact flag "UPDATE_FORCE" selects t(true). "UPDATE_COMMON" and any other value
        // take the else branch.
        if (this.updateFlag.equals("UPDATE_FORCE")) { //强制更新
            builder.t(true);
            updateContent += "";
        } else { //普通更新
            builder.t(false);
        }

        // Both callbacks end in showUpdateDialog, so the dialog appears whether or not the notice
        // arrives. Only the text shown differs.
        BusinessRequests.getUpdateNotice(activity, Flavor.current().getCityId(), appVersion, false, new SimpleDealListener() {
            @Override
            public void onSuccess(String resultJson) {
                UpdateContentBean updateContentBean = JsonUtils.fromJson(resultJson, UpdateContentBean.class);
                boolean success = updateContentBean.isSuccess();
                if (success) {
                    try {
                        // The bean's data field is itself a JSON string and is parsed a second
                        // time. Only the first detail entry is used, and any exception, such as an
                        // empty list, leaves the default text in place.
                        UpdateContentBean.update_ds update_ds = JsonUtils.fromJson(updateContentBean.getData(), UpdateContentBean.update_ds.class);
                        UpdateContentBean.update_ds_detail update_ds_detail = update_ds.getUpdate_ds().get(0);
                        updateContent = update_ds_detail.getContent();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // An unsuccessful result shows the server's error text, but the dialog still
                    // follows with the default content.
                    ToastUtils.showToast(updateContentBean.getErrortext());
                }
                showUpdateDialog(builder);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showToast(errorMessage);
                showUpdateDialog(builder);
            }
        });
    }


    /**
     * 获得是否需要更新
     */
    private boolean isUpdateRequired(boolean checkAskUpdate, String appVersion, String online_Version) {
        //检查是否需要强制更新
        if (updateFlag.equals("UPDATE_FORCE")) {
            // The result depends only on updateFlag: true for "UPDATE_FORCE" or "UPDATE_COMMON",
            // false otherwise. On the true paths the cache is read and written back unchanged
            // before returning.
            String saved_img = CacheUtils.readCache();
            CacheUtils.saveCache(saved_img);
            return true;

        } else if (updateFlag.equals("UPDATE_COMMON")) {
            String saved_img = CacheUtils.readCache();
            CacheUtils.saveCache(saved_img);
            return true;
        }
        return false;

    }

    /**
     * All settings, listeners and the builder are applied to the shared UpdateAppUtils instance
     * first, and m() is called only after them.
     */
    private void showUpdateDialog(b builder) {
        l.a_2 uiConfig = new l.a_2();
        uiConfig.v("SIMPLE");
        uiConfig.x(R.mipmap.icon_update3);
        uiConfig.u(ContextCompat.getColor(activity, R.color.white));
        uiConfig.w(ContextCompat.getColor(activity, R.color.white));
        //获取更新工具的实例
        UpdateAppUtils updateAppUtils = UpdateAppUtils.c();
        //程序下载地址
        updateAppUtils.a(this.downloadUrl);
        //设置更新框标题
        updateAppUtils.p("版本更新啦！");
        //设置更新的内容
        updateAppUtils.o(Html.fromHtml(updateContent));
        updateAppUtils.l(uiConfig);
        updateAppUtils.n(builder);

        updateAppUtils.j(new k.a_2() {
            @Override
            public void a(boolean isMd5Right) {
                // isMd5Right 验证是否成功
                if (isMd5Right) {
                    ToastUtils.showToast("安装包校验成功！");
                } else {
                    ToastUtils.showToast("");
                }
            }
        });

        updateAppUtils.k(new d() {

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast("");

            }

            @Override
            public void onStart() {
            }

            @Override
            public void a(int process) {
            }


            @Override
            public void onFinish() {
                ToastUtils.showToast("");
            }
        });
        // This call comes last so that it runs with every value set above.
        updateAppUtils.m();
    }

    /**
     * 解析sharepreferences 返回值
     */
    public void checkUpdate() {
        // This path reads the online version from preferences and keeps the updateFlag already in
        // memory. Any exception is only logged, and no dialog is shown.
        try {
            onlineVersion = preferences.getString("lastbbh", null);
            LogUtils.d(TAG, "online_version:" + onlineVersion);
            boolean checkNeedUpdate = isUpdateRequired(false, appVersion, onlineVersion);
            if (checkNeedUpdate) {
                LogUtils.d(TAG, "checkNeedUpdate:需要升级");
                prepareUpdate(false);
            } else {
                Logger.info(TAG, "" + appVersion + "" + onlineVersion + "");
            }
        } catch (Exception e) {
            Logger.error(TAG, "" + e.toString());
        }
    }


    /**
     * 检查手动更新
     */
    public void checkMaxCompatVersion() {
        // Posts to getMaxCompatVerInfo. On errorCode "0" it overwrites onlineVersion and
        // updateFlag with the server's values and then runs the same decision as checkUpdate, with
        // the manual dialog variant.
        HashMap<String, String> map = new HashMap<>();
        map.put("", "android");
        String url = BaseApplication.mhssUrl + "common/system/getMaxCompatVerInfo";
        HttpClient.getInstance(activity).post(activity, true, url, map, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.error(TAG, "onError:" + e.toString());
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An empty or null response skips all parsing and falls through to the toast
                    // at the end.
                    if (response != null && !response.isEmpty()) {
                        Response response1 = new Gson().fromJson(response, Response.class);
                        Logger.info(TAG, "" + response1);
                        String errorCode = response1.getErrorCode();
                        if ("0".equals(errorCode)) {
                            // The same raw response is parsed again as a DataObject to read
                            // "lastbbh" and "updateflag".
                            DataObject jo = DataObject.parseJSON(response);

                            onlineVersion = jo.getString("lastbbh");
                            updateFlag = jo.getString("updateflag");
                            boolean updateRequired = isUpdateRequired(true, appVersion, onlineVersion);
                            if (updateRequired) {
                                prepareUpdate(true);
                                // Both branches return early so that the final toast below is
                                // reached only on a non-zero error code, an empty response or an
                                // exception.
                                return;
                            } else {
                                Toast.makeText(activity, "您的应用已经是最新版本", Toast.LENGTH_SHORT).show();
                                Logger.info(TAG, "" + appVersion + "" + onlineVersion + "");
                                return;
                            }
                        } else {
                            Logger.error(TAG, "errorCode:" + response1.getErrorText());
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.toString());
                }
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
