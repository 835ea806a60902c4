/*
 * Both results arrive as Object, so a receiver casts them to the type it expects.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

/**
 * 身份证照片上传的结果，由 IdCardPresenter 回调。
 */
public interface CardCaptureListener {
    void onSuccess(Object o);

    /** 参数为错误文字 */
    void onError(Object msg);
}
