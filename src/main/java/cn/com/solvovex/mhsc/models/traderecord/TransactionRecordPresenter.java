/*
 * Connects a TradeListView to CardTransactionQuery: each method fetches card transactions between
 * two dates and passes the parsed DataObject or the error to the view. loadMoreRecords fetches any
 * page, while refreshRecords always asks for the first page of 20. Errors and results go to
 * different view methods in the two cases, and a cancelled request ends in onRequestDone for both.
 */
package cn.com.solvovex.mhsc.models.traderecord;

import cn.com.solvovex.mhsc.models.cardquery.CardTransactionQuery;
import cn.com.solvovex.mhsc.models.cardquery.ResultCallback;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeListView;
import cn.com.solvovex.mhsc.models.trade_record.activity.TransactionRecordListActivity;

public class TransactionRecordPresenter
{
    private TradeListView view;
    private CardTransactionQuery model;

    /**
     * The view must really be a TransactionRecordListActivity, since it is cast to one to build
     * the query; any other TradeListView throws ClassCastException here.
     */
    public TransactionRecordPresenter(TradeListView view)
    {
        this.view = view;
        model = new CardTransactionQuery((TransactionRecordListActivity) view);
    }

    public void loadMoreRecords(int pageNo, int pageSize, String startDate, String endDate)
    {
        // Errors go to onError and the parsed DataObject to onListLoaded.
        model.queryCardTransactions(pageNo, pageSize, startDate, endDate, new ResultCallback()
        {
            @Override
            public void onError(Object obj)
            {
                view.onError(obj);
            }

            @Override
            public void onCancel(Object obj)
            {
                view.onRequestDone(obj);
            }

            @Override
            public void onSuccess(Object obj)
            {
                view.onListLoaded(obj);
            }
        });
    }

    public void refreshRecords(String startDate, String endDate)
    {
        // Always page 1 with 20 rows; failures go to onLoadFailed and results to onSummaryLoaded
        // rather than onListLoaded.
        model.queryCardTransactions(1, 20, startDate, endDate, new ResultCallback()
        {
            @Override
            public void onError(Object obj)
            {
                view.onLoadFailed(obj);
            }

            @Override
            public void onCancel(Object obj)
            {
                view.onRequestDone(obj);
            }

            @Override
            public void onSuccess(Object obj)
            {
                view.onSummaryLoaded(obj);
            }
        });
    }
}
