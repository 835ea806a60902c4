/*
 * The constructor stores the form activity and the parameter map. submit passes both to
 * BusinessRequests.saveSocialCardApply and reacts through a SimpleDealListener, whose two
 * callbacks choose between a dialog and the next screen. Nothing is kept between calls, so each
 * call to submit sends a new save request.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.submit;

import android.content.Intent;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.activity.UploadSiPhotoActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

/**
 * 提交社保卡申领信息。保存成功后进入社保卡照片上传（申领模式），在那里上传照片并确认申请；
 * 保存失败时提示服务器的错误信息，停留在申请表上。
 */
public class CardApplySubmitter {
    /**
     * Used to send the request, show the error dialog and start the next screen.
     */
    private BaseActivity activity;
    /**
     * Stored without copying, so changes the caller makes to this map before submit are also sent.
     */
    private HashMap<String, String> params;

    /**
     * @param activity 申请表界面
     * @param params   申领信息，原样提交
     */
    public CardApplySubmitter(BaseActivity activity, HashMap<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    /**
     * @param title 业务名称，带到照片上传界面作标题
     */
    public void submit(final String title) {
        BusinessRequests.saveSocialCardApply(activity, true, params, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                activity.dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String responseBody) {
                // The extra keys title and applyMode must match the names that
                // UploadSiPhotoActivity reads.
                Intent intent = new Intent(activity, UploadSiPhotoActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("applyMode", true);
                activity.startActivity(intent);
            }
        });
    }
}
