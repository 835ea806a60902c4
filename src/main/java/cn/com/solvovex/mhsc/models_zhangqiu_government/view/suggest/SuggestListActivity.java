/*
 * Shows a paged list of suggestions from the server, filtered by a channel and a type picked in a
 * popup under the toolbar. initView reads the starting type from the intent and makes the toolbar
 * icon build the popup on the first tap, then toggle it on later taps, each time syncing the
 * popup's selection with the current indices. When the popup reports a choice, both indices are
 * stored and onRefresh is called. loadData turns the page, count and both indices into request
 * parameters and hands the parsed result to showList or the error to showError.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.SuggestListAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.SuggestList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestListActivity extends BaseListActivity<Suggest> implements OptionsPopView.OnOptionsSelectedListener {
    @BindView(R.id.rl_toobar)
    RelativeLayout rl_toobar;
    /**
     * Built on the first icon tap and reused afterwards, so optionsPopView keeps the same host and
     * listener.
     */
    private BasePopupView popupView;
    private OptionsPopView optionsPopView;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivRight;
    /**
     * 0 means no type filter and is sent as an empty string by loadData, while any other value is
     * sent as its number.
     */
    private int typeIndex;
    private int channelIndex;
    /**
     * Indexed by channelIndex in loadData: 1 sends "wechat", 2 sends "app", and 0 sends an empty
     * string; an index outside 0..2 would throw IndexOutOfBoundsException there.
     */
    private List<String> channels = new ArrayList<String>() {{
        add("");add("wechat"); add("app");
    }};

    public static void start(Context activity, String title) {
        Intent starter = new Intent(activity, SuggestListActivity.class);
        starter.putExtra("title", title);
        activity.startActivity(starter);
    }
    /**
     * The type extra becomes typeIndex in initView, and start omits it, so that path defaults to
     * 0.
     */
    public static void startWithType(Context activity, String title, int type) {
        Intent starter = new Intent(activity, SuggestListActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("type", type);
        activity.startActivity(starter);
    }

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        super.initView();
        typeIndex = getIntent().getIntExtra("type",0);
        ivRight.setImageResource(R.mipmap.ic_shaixuan);
        optionsPopView = new OptionsPopView(activity);
        optionsPopView.setListener(this);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible popup is dismissed and a fully dismissed one is shown; if neither flag
                // holds, visibility is left alone, but the selection is still resynced.
                if (popupView!=null){
                    if (popupView.isShow()){
                        popupView.dismiss();
                    }else if (popupView.isDismiss()){
                        popupView.show();
                    }
                    optionsPopView.updateSelection(channelIndex, typeIndex);
                }else {
                    // Anchored to the toolbar layout and closed on an outside touch.
                    popupView = new XPopup.Builder(activity)
                            .atView(rl_toobar)
                            .dismissOnTouchOutside(true)
                            .asCustom(optionsPopView);
                    popupView.show();
                    optionsPopView.updateSelection(channelIndex, typeIndex);
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter<Suggest, BaseViewHolder> createAdapter() {
        return new SuggestListAdapter(R.layout.item_suggest_list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Suggest suggest=listAdapter.getItem(position);
        // The null check means a position with no item opens nothing.
        if (suggest!=null){
            SuggestDetailActivity.start(activity,suggest);
        }
    }

    @Override
    public void onOptionsSelected(int channel, int type) {
        this.channelIndex=channel;
        this.typeIndex=type;
        onRefresh();
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("count", pageCount + "");
        params.put("channel", channels.get(channelIndex));
        // Example: typeIndex 0 sends type "", and typeIndex 4 sends "4".
        if (typeIndex==0){
            params.put("type", "");
        }else {
            params.put("type", typeIndex+"");
        }
        BusinessRequests.querySuggestion(activity, params, new SimpleDealListener() {
            @Override
            public void onError(String err) {
                showError(err);
            }

            @Override
            public void onSuccess(String vdsRaw) {
                // Only the vds entries of the parsed SuggestList reach showList.
                SuggestList list = JsonUtils.fromJson(vdsRaw, SuggestList.class);
                showList(list.getVds());
            }
        });
    }


}
