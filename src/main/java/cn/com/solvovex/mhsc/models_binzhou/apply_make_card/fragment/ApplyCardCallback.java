package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

/**
 * 申领基础信息的加载与提交结果，由 ApplyCardPresenter 回调。
 */
public interface ApplyCardCallback {
    /** 基础信息加载成功，参数为应答里的 DataObject */
    void onDataLoaded(Object object);

    /** 基础信息加载失败，参数为错误文字 */
    void onDataFailed(Object object);

    /** 申领信息提交成功 */
    void onSubmitSuccess(Object object);

    /** 申领信息提交失败，参数为错误文字 */
    void onSubmitFailed(Object object);
}
