/*
 * Shows the signed-in user's card-making progress as a list of steps, one of which is marked as
 * the current one. When the activity is created, the layout is bound and initView runs. initView
 * starts the progress query for the user's ID card number and wires the adapter to the vdsList
 * field. The success callback then sorts the returned steps, works out the current step index and,
 * if the index is in range, copies the steps into that same field list. Two other cases show a
 * dialog: a failed request, and an index that falls outside the steps.
 */
package cn.com.solvovex.mhsc.models_weihai.cardprocess.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.adapter.ZaoZhuangMakeCardProcessAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean.MakeCardVdsBean;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean.MakeCardZaoBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeiHaiMakeCardProcessActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter: the adapter is built on this instance, so the success
     * callback must add to it rather than replace it.
     */
    private List<MakeCardVdsBean> vdsList;
    private ZaoZhuangMakeCardProcessAdapter adapter;
    @BindView(R.id.rv_process)
    RecyclerView processRv;
    @BindView(R.id.tv_remind)
    TextView remindTv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_tsxx)
    TextView tsxx;
    @BindView(R.id.tv_yjxx)
    TextView tv_yjxx;
    @BindView(R.id.tv_yjxx_ts)
    TextView tv_yjxx_ts;

    public WeiHaiMakeCardProcessActivity() {
        vdsList = new ArrayList<>();
    }

    private void initView() {
        loadProcessData();
        String title;
        // A missing or empty "title" extra falls back to the default heading below.
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "制卡进度查询";
        }
        titleTv.setText(title);
        // The adapter holds the field list, which is still empty here and is filled later by the
        // success callback.
        adapter = new ZaoZhuangMakeCardProcessAdapter(vdsList);
        processRv.setLayoutManager(new LinearLayoutManager(this));
        processRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadProcessData() {
        // The query is keyed by the ID card number held by UserManager for this activity.
        String idcardNow = new UserManager(this).getIdcard();
        BusinessRequests.queryCardProgressSecure(this, true, idcardNow, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                DialogUtil.showDialog(WeiHaiMakeCardProcessActivity.this, "提示", message, "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                MakeCardZaoBean card = JsonUtils.fromJson(data, MakeCardZaoBean.class);

                // The reminder text is set even when empty; only the separate tsxx label is hidden
                // in that case.
                remindTv.setText(card.getTsxx());
                if (card.getTsxx() == null || "".equals(card.getTsxx())) {
                    tsxx.setVisibility(View.GONE);
                }
                // This local list shadows the vdsList field, which the adapter shows, until it is
                // copied across after validation.
                List<MakeCardVdsBean> vdsList = card.getVds();

                // Sorts ascending by sxh: for sxh 3 and 1 the difference is 2 (positive), so the
                // step with 3 goes after the step with 1.
                Collections.sort(vdsList, new Comparator<MakeCardVdsBean>() {
                    @Override
                    public int compare(MakeCardVdsBean o1, MakeCardVdsBean o2) {
                        return o1.getSxh() - o2.getSxh();
                    }
                });

                // The current step comes from dqjd as a string, and Integer.parseInt throws
                // NumberFormatException if it is not numeric.
                int index = Integer.parseInt(card.getDqjd());

                //滨州
                if (Flavor.binZhou.match()) {
                    index = Integer.parseInt(card.getZkjd());
                    if (!TextUtils.isEmpty(card.getYjxx())) {
                        tv_yjxx.setVisibility(View.VISIBLE);
                        tv_yjxx_ts.setVisibility(View.VISIBLE);
                        tv_yjxx.setText(card.getYjxx());
                    }
                }

                // The index must point into the sorted list: with 4 steps, 0 to 3 are shown and 4
                // or -1 gives the "错误的进度" dialog, leaving the list empty.
                if (index < 0 || index >= vdsList.size()) {
                    DialogUtil.showDialog(WeiHaiMakeCardProcessActivity.this, "提示", "错误的进度" + index, "确定", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else {
                    // Fills the list the adapter was given; setCurrentProgress then marks the step
                    // at the index, counted in sxh order.
                    WeiHaiMakeCardProcessActivity.this.vdsList.addAll(vdsList);
                    adapter.setCurrentProgress(index);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaozhuang_make_card_process);
        ButterKnife.bind(this);
        initView();
    }
}
