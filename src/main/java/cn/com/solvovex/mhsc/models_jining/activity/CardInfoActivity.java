/*
 * Shows the user's social security card details. onCreate binds the views, sets the title and
 * calls loadCardInfo. That method parses the queryCardInfo reply with Gson into a CardInfo and
 * writes the holder, id number, card number, card type and status name into their text views.
 */
package cn.com.solvovex.mhsc.models_jining.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_jining.bean.CardInfo;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

public class CardInfoActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_ckr)
    TextView tv_ckr;
    @BindView(R.id.tv_sfzhm)
    TextView tv_sfzhm;
    @BindView(R.id.tv_sbkh)
    TextView tv_sbkh;
    @BindView(R.id.tv_kplx)
    TextView tv_kplx;
    @BindView(R.id.tv_kzt)
    TextView tv_kzt;
    @BindView(R.id.tv_kpxx)
    TextView tv_kpxx;

    /**
     * The request takes only this activity. onError does nothing, so after a failure the text
     * views keep their layout content.
     */
    public void loadCardInfo() {
        BusinessRequests.queryCardInfo(this, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                CardInfo cardInfo = new Gson().fromJson(response, CardInfo.class);
                tv_ckr.setText(cardInfo.getXm());
                tv_sfzhm.setText(cardInfo.getSfzhm());
                // The card number comes from getBdkkh, the card type from getBdklx and the status
                // from getBdkztmc.
                tv_sbkh.setText(cardInfo.getBdkkh());
                tv_kplx.setText(cardInfo.getBdklx());
                tv_kzt.setText(cardInfo.getBdkztmc());
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        ButterKnife.bind(this);
        tvTitle.setText("社保卡查询");
        loadCardInfo();
    }
}
