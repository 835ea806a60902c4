package cn.com.solvovex.mhsc.models.trade_record.activity;

/**
 * 交易记录列表界面，由 TradeListPresenter / TransactionRecordPresenter 回调。
 * 成功时 obj 为解析出的应答（DataObject，行在 "ds" 中），出错时为提示文字或 null。
 */
public interface TradeListView {

    /** 第 1 页已取回（刷新） */
    void onSummaryLoaded(Object obj);

    /** 下一页已取回 */
    void onListLoaded(Object obj);

    /** 第 1 页没有取回 */
    void onLoadFailed(Object obj);

    /** 下一页没有取回 */
    void onError(Object obj);

    /** 请求被取消 */
    void onRequestDone(Object obj);
}
