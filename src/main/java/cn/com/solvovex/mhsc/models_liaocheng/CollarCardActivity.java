/*
 * Shows the user's card pickup outlet and issuing bank from a single server query, under a title
 * taken from the intent or a default. onCreate binds the views, starts loadCard and then sets the
 * title; the response arrives later through the listener. If both returned fields are empty, the
 * content layout is swapped for the no-data layout.
 */
package cn.com.solvovex.mhsc.models_liaocheng;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_liaocheng.bean.CollarCard;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

public class CollarCardActivity extends BaseActivity {
    @BindView(R.id.tv_lkwdxx)
    TextView tvLkwdxx;
    @BindView(R.id.tv_fkyh)
    TextView tvFkyh;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llcotent;
    @BindView(R.id.txt_nodata)
    LinearLayout llnodata;

    public void loadCard() {
        BusinessRequests.queryLkwdInfo(this, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The labels are filled before the empty check, so they hold the returned values
                // even when the content is then hidden.
                CollarCard card = gson.fromJson(result, CollarCard.class);
                tvLkwdxx.setText(card.getLkwdxx());
                tvFkyh.setText(card.getYhmc());
                // The no-data view appears only when both values are empty. If either one is
                // present, the content stays visible.
                if (StringUtils.isEmpty(card.getLkwdxx()) && StringUtils.isEmpty(card.getYhmc())) {
                    llcotent.setVisibility(View.GONE);
                    llnodata.setVisibility(View.VISIBLE);
                }
            }

            // On error the layout keeps its inflated state.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collar_card);
        ButterKnife.bind(this);
        loadCard();
        String titleStr = getIntent().getStringExtra("title");
        // A missing title extra falls back to the default title.
        if (titleStr == null) {
            titleStr = "领卡网点查询";
        }
        tvTitle.setText(titleStr);
    }
}
