/*
 * Shows keyword search results page by page, using the list, adapter, page counter and keyword
 * held by KnowledgeListBaseFragment. The first keyword comes from the "keywords" argument, and
 * search starts a new query later. Both paths go through applyKeyword, which stores the keyword
 * before loadPage reads it for the request. Responses are merged as in the recommend list: page 1
 * replaces the rows and later pages append.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.fragment;

import android.graphics.Color;
import android.os.Bundle;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultOriginBean;
import cn.com.solvovex.mhsc.utils.Logger;

import java.util.ArrayList;

public class KnowledgeListSearchResultFragment extends KnowledgeListBaseFragment {

    public void search(String keywords) {
        // Resets the base fragment's page counter to match the first page loaded below.
        page = 1;
        applyKeyword(keywords);
    }

    @Override
    protected void loadInitialPage() {
        Bundle bundle = getArguments();
        String keywords = bundle.getString("keywords");
        Logger.log("keywords", keywords);
        applyKeyword(keywords);
    }

    @Override
    protected boolean isSearchMode() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected boolean showsDivider() {
        return false;
    }

    private void applyKeyword(String keyword) {
        // Must come first, because loadPage reads this field, not a parameter, when it builds the
        // request.
        this.keyword = keyword;
        loadPage(1);
    }

    @Override
    protected void loadPage(final int page) {
        BusinessRequests.queryKpByKeyWords(activity, keyword, page, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                onLoadFinished();
                KnowledgeResultOriginBean originBean = JsonUtils.fromJson(result, KnowledgeResultOriginBean.class);
                if(originBean != null && originBean.getDs() != null) {
                    ArrayList<KnowledgeResultBean> ds = originBean.getDs();
                    if(page == 1){
                        // No hits on page 1 shows an alert and keeps the rows of the previous
                        // query.
                        if(ds.size() == 0) {
                            activity.dialogAlert("获取搜索结果为空");
                            return;
                        }
                        list.clear();
                    }
                    list.addAll(ds);
                    adapter.notifyDataSetChanged();
                } else {
                    activity.dialogAlert("获取搜索结果为空");
                }
            }

            @Override
            public void onError(String errorStr) {
                activity.dialogAlert(errorStr);
            }
        });
    }

    @Override
    protected String getTitle() {
        return "检索结果";
    }
}
