package cn.com.solvovex.mhsc.models.trade_record.activity;

/**
 * 交易明细界面，由 TradeDetailPresenter 回调。成功时 obj 为明细行（DataStore），
 * 出错时为提示文字或 null。
 */
public interface TradeDetailView {

    /** 第 1 页已取回 */
    void onDetailsRefreshed(Object obj);

    /** 下一页已取回 */
    void onDetailsLoaded(Object obj);

    /** 第 1 页没有取回 */
    void onLoadFailed(Object obj);

    /** 下一页没有取回 */
    void onError(Object obj);

    /** 请求被取消 */
    void onRequestDone(Object obj);
}
