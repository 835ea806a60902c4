/*
 * Uploads the two ID-card photos in one request and passes the result straight to the listener.
 */
package cn.com.solvovex.mhsc.mvp.presenter.idcard;

import java.util.HashMap;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.CardCaptureListener;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 上传身份证正反面照片（Base64），结果交给 CardCaptureListener。
 */
public class IdCardPresenter {

    private final CardCaptureListener listener;
    private final BaseActivity activity;

    public IdCardPresenter(CardCaptureListener listener, BaseActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Both images must already be Base64 strings. A null argument is still put into the map,
     * because this method does no checks.
     */
    public void uploadIdCard(String frontBase64, String backBase64) {
        HashMap<String, String> params = new HashMap<>();
        params.put("frontphoto", frontBase64);
        params.put("rearphoto", backBase64);
        BusinessRequests.saveIdPhoto(activity, params, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onSuccess(String json) {
                // The raw response text is passed unparsed.
                listener.onSuccess(json);
            }
        });
    }
}
