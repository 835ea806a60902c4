/*
 * Loads the recommended knowledge list page by page into the list and adapter kept by
 * KnowledgeListBaseFragment, set up as a non-search list on white with dividers. loadInitialPage
 * starts at page 1. Each response either replaces the list (page 1) or extends it (later pages).
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.fragment;

import android.graphics.Color;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultOriginBean;

import java.util.ArrayList;

public class KnowledgeListRecommendFragment extends KnowledgeListBaseFragment {

    @Override
    protected boolean isSearchMode() {
        return false;
    }

    @Override
    protected void loadInitialPage() {
        loadPage(1);
    }

    @Override
    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected boolean showsDivider() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "推荐知识";
    }

    @Override
    protected void loadPage(final int page) {
        BusinessRequests.getRecommendKp(activity, page, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                // Called before the result is parsed, so the loading state ends on every
                // successful response, including empty or unparsable ones.
                onLoadFinished();
                KnowledgeResultOriginBean originBean = JsonUtils.fromJson(result, KnowledgeResultOriginBean.class);
                if(originBean != null && originBean.getDs() != null) {
                    ArrayList<KnowledgeResultBean> ds = originBean.getDs();
                    if(page == 1){
                        // An empty first page only shows an alert and returns, so the rows already
                        // shown stay in place.
                        if(ds.size() == 0) {
                            activity.dialogAlert("获取推荐知识列表为空");
                            return;
                        }
                        // Cleared only once page 1 has data; e.g. page 1 with 10 items leaves 10
                        // rows, then page 2 with 10 more leaves 20.
                        list.clear();
                    }
                    list.addAll(ds);
                    adapter.notifyDataSetChanged();
                } else {
                    activity.dialogAlert("获取推荐知识列表为空");
                }
            }

            @Override
            public void onError(String errorStr) {
                activity.dialogAlert(errorStr);
            }
        });
    }
}
