/*
 * Shows live question suggestions as an overlay on a translucent black background while the user
 * types. A caller feeds text through searchKnowledge, which fetches matches and replaces the list
 * before refreshing the adapter, and clearResults empties it. Tapping a suggestion opens that
 * knowledge point by id, and a tap on the container around the list goes to an optional
 * BlankClickListener. Nothing loads when the fragment starts.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_weihai.knowledge.adapter.KnowledgeSearchingAdapter;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultBean;
import cn.com.solvovex.mhsc.models_weihai.knowledge.bean.KnowledgeResultOriginBean;
import cn.com.solvovex.mhsc.utils.Logger;

import java.util.ArrayList;

public class KnowledgeListSearchingFragment extends KnowledgeBaseFragment {

    @BindView(R.id.rv_searching)
    RecyclerView rvSearching;

    @BindView(R.id.v_blank)
    View vBlank;

    @BindView(R.id.ll_searching_container)
    LinearLayout llContainer;

    private KnowledgeSearchingAdapter searchingAdapter;

    /**
     * Optional; while it is null, taps on the container are ignored.
     */
    private BlankClickListener blankClickListener;

    public interface BlankClickListener {
        void onBlankClick();
    }

    @Override
    protected void loadInitialPage() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_knowlwdge_list_searching;
    }

    @Override
    protected int getBackgroundColor() {
        // ARGB with alpha 0x55, so the black is about one third opaque and the screen behind stays
        // visible.
        return 0x55000000;
    }

    @Override
    protected void initViews(View view) {
        llContainer.setBackgroundColor(getBackgroundColor());
        initRecyclerView();
    }

    private void initRecyclerView(){
        rvSearching.setLayoutManager(new LinearLayoutManager(activity));
        rvSearching.setHasFixedSize(true);
        // The adapter is built over this fragment's list, and this fragment receives its item
        // clicks through onItemCLick.
        searchingAdapter = new KnowledgeSearchingAdapter(activity, list);
        searchingAdapter.setItemClickListener(this);
        rvSearching.setAdapter(searchingAdapter);
    }
    public void clearResults(){
        list.clear();
        // setKeyword also calls notifyDataSetChanged, which redraws the now empty list.
        searchingAdapter.setKeyword("");
    }

    @Override
    public void onItemCLick(KnowledgeResultBean item, int pos) {
        openKnowledge(item.getKpid());
    }

    public void searchKnowledge(String keyword) {
        BusinessRequests.getQuestionList(activity, keyword, false, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                KnowledgeResultOriginBean originBean = JsonUtils.fromJson(result, KnowledgeResultOriginBean.class);
                // Empty or unparsable responses leave the previous suggestions on screen instead
                // of clearing them.
                if(originBean != null && originBean.getDs() != null && originBean.getDs().size() > 0) {
                    ArrayList<KnowledgeResultBean> ds = originBean.getDs();
                    list.clear();
                    list.addAll(ds);
                    searchingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorStr) {
                // Failures are only logged, and the user sees no dialog, unlike in the paged
                // lists.
                Logger.log("knowledge", errorStr);
            }
        });
    }

    @OnClick(R.id.ll_searching_container)
    public void onContainerClick(){
        if(blankClickListener != null) {
            blankClickListener.onBlankClick();
        }
    }

    public void setOnBlankClickListener(BlankClickListener listener){
        blankClickListener = listener;
    }
}
