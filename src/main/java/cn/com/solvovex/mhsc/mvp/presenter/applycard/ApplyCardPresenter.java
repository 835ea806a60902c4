/*
 * Loads and submits the social-security card application form for one screen. The constructor
 * starts the base-info request at once, and the parsed DataObject or an error message goes to the
 * callback. submit maps the positional form array to named parameters through FORM_KEYS and
 * reports the outcome to the same callback. The callback must therefore be ready to receive
 * results before the constructor returns.
 */
package cn.com.solvovex.mhsc.mvp.presenter.applycard;

import java.util.HashMap;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardCallback;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

/**
 * 社保卡申领基础信息：创建时即查询申领人的基础信息及各代码表（mzds、whcdds、hkxzds、hyzkds、yhds），
 * 结果交给 onDataLoaded / onDataFailed；submit 提交表单，结果交给 onSubmitSuccess / onSubmitFailed。
 */
public class ApplyCardPresenter {

    /**
     * 表单各槽位提交时的字段名，顺序与 ApplyCardBasicInfoFragment 的 formValues 一致：
     * 0 民族 1 文化程度 2 户口性质 3 婚姻状况 4 制卡银行 5 邮寄方式 6 制卡网点 7 手机号码 8 邮政编码 9 通讯地址
     * 10 收件人 11 收件人电话 12 收件人邮编 13 收件地址 14 领卡点
     */
    private static final String[] FORM_KEYS = {"mz", "whcd", "hkxz", "hyzk", "yhbh", "yjfs", "zkwd",
            "sjhm", "yzbm", "txdz", "yjskr", "yjsjhm", "yjyzbm", "yjdz", "lkdid"};

    private final ApplyCardCallback callback;
    private final BaseActivity activity;

    public ApplyCardPresenter(ApplyCardCallback callback, BaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
        // The request is sent during construction, so any result may arrive once the presenter
        // exists.
        loadBaseInfo();
    }

    private void loadBaseInfo() {
        // Sent with an empty parameter map; the server identifies the applicant without extra
        // fields.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getBaseInfo";
        HttpClient client = HttpClient.getInstance(activity);
        // Set on the shared client instance, not per request.
        client.setShowLoading(true);
        client.request(url, new HashMap<String, String>(), new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                callback.onDataFailed(msg);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Parse failures are reported through onDataFailed with a fixed message, so
                    // the callback gets the same failure path as a network error.
                    callback.onDataLoaded(DataObject.parseJSON(json));
                } catch (AppException e) {
                    callback.onDataFailed("基础信息解析失败");
                }
            }
        });
    }

    /** 槽位为 null 的字段不提交 */
    public void submit(String[] formValues) {
        HashMap<String, String> params = new HashMap<>();
        // Stops at the shorter of the two arrays. A 10-element array fills keys mz through txdz
        // only, and entries past index 14 are ignored.
        for (int i = 0; i < formValues.length && i < FORM_KEYS.length; i++) {
            // Only null skips a slot; an empty string is still sent.
            if (formValues[i] != null) {
                params.put(FORM_KEYS[i], formValues[i]);
            }
        }
        BusinessRequests.saveSocialCardApply(activity, true, params, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                callback.onSubmitFailed(msg);
            }

            @Override
            public void onSuccess(String json) {
                // The raw response text is handed over unparsed.
                callback.onSubmitSuccess(json);
            }
        });
    }
}
