/*
 * Connects a trade detail view to CardScriptQuery: each method fetches script items for an xflsh
 * and routes the outcome to a view method. loadMoreDetails fetches any page, while refreshDetails
 * always asks for the first page of 20. The two differ in which view methods receive errors and
 * results, and a cancelled request ends in onRequestDone for both.
 */
package cn.com.solvovex.mhsc.models.traderecord;

import cn.com.solvovex.mhsc.models.cardquery.CardScriptQuery;
import cn.com.solvovex.mhsc.models.cardquery.ResultCallback;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeDetailActivity;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeDetailView;

public class TradeDetailPresenter
{
    private TradeDetailView view;
    private CardScriptQuery model;

    /**
     * The view must really be a TradeDetailActivity, since it is cast to one to build the query;
     * any other implementation throws ClassCastException here.
     */
    public TradeDetailPresenter(TradeDetailView view)
    {
        this.view = view;
        model = new CardScriptQuery((TradeDetailActivity) view);
    }

    public void loadMoreDetails(int pageNum, int pageSize, String xflsh)
    {
        // Errors go to onError and results, the DataStore from CardScriptQuery, to
        // onDetailsLoaded.
        model.queryScriptItems(pageNum, pageSize, xflsh, new ResultCallback()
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
                view.onDetailsLoaded(obj);
            }
        });
    }

    public void refreshDetails(String xflsh)
    {
        // Always page 1 with 20 rows; failures go to onLoadFailed instead of onError, results to
        // onDetailsRefreshed.
        model.queryScriptItems(1, 20, xflsh, new ResultCallback()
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
                view.onDetailsRefreshed(obj);
            }
        });
    }
}
