/*
 * Shows the review status of a remote relocation filing. setupView shows or hides detail rows by
 * build flavor, and initView then fetches the review record for piid with queryShjg. The success
 * callback parses a ReviewInfoBean, formats the application date, fills the text rows and picks
 * one of three status layouts from shzt. An approved status calls goNext at once. The finish row
 * appears for approved and rejected results and hands off to performRightAction.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.ReviewInfoBean;
import cn.com.solvovex.mhsc.view.fragment.AbsBankBaseFragment;

public class RelocationRecordReviewFragment extends AbsBankBaseFragment {

    @BindView(R.id.rl_finish)
    RelativeLayout finishRl;
    @BindView(R.id.tv_finish)
    TextView finishTv;

    @BindView(R.id.tv_sqsj)
    TextView tvSqsj;
    @BindView(R.id.tv_lxdh)
    TextView tvLxdh;
    @BindView(R.id.tv_badq)
    TextView tv_badq;
    @BindView(R.id.tv_sfydjy)
    TextView tv_sfydjy;
    @BindView(R.id.ll_xjzdz)
    LinearLayout ll_xjzdz;
    @BindView(R.id.tv_xjzdz)
    TextView tvXjzdz;
    @BindView(R.id.ll_jg)
    LinearLayout ll_jg;
    @BindView(R.id.tv_jg)
    TextView tvJg;

    @BindView(R.id.tv_zydyy)
    TextView tvZydyy;
    @BindView(R.id.ll_zydyy)
    LinearLayout llzydyy;

    @BindView(R.id.tv_bayy)
    TextView tv_bayy;
    @BindView(R.id.ll_bayy)
    LinearLayout ll_bayy;
    @BindView(R.id.tv_yllclb)
    TextView tv_yllclb;
    @BindView(R.id.ll_yltclb)
    LinearLayout ll_yltclb;
    @BindView(R.id.tv_result)
    TextView resultTv;
    @BindView(R.id.tv_reason)
    TextView reasonTv;
    @BindView(R.id.iv_result)
    ImageView resultIv;
    /**
     * Declared as a plain View; setupView shows it for the dongYing, weiHai and taiAn flavors and
     * hides it for all others.
     */
    @BindView(R.id.ll_dy)
    View ll_dy;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relocation_record_review;
    }

    @Override
    protected String getTitleText() {
        return "异地安置备案";
    }

    @Override
    protected boolean isLeftVisible() {
        return true;
    }

    @Override
    protected boolean isRightVisible() {
        return false;
    }

    @Override
    protected void setupView(View layout) {
        // The flavor checks run in sequence and are not exclusive, so a later block can override
        // an earlier one. For weiHai or taiAn, the first block hides ll_dy and the last block
        // makes it visible again.
        if (Flavor.dongYingMedical.match()) {
            ll_dy.setVisibility(View.VISIBLE);

        } else {
            ll_dy.setVisibility(View.GONE);
        }
        if (Flavor.ziBoMedical.match()) {
            llzydyy.setVisibility(View.GONE);
            ll_jg.setVisibility(View.GONE);
            ll_xjzdz.setVisibility(View.GONE);

        }
        // For weiHai and taiAn this hides the xjzdz, jg, zydyy, bayy and yltclb rows, leaving
        // ll_dy and the rows this method does not touch.
        if (Flavor.weiHai.match() || Flavor.taiAnMedical.match()) {
            ll_dy.setVisibility(View.VISIBLE);
            ll_xjzdz.setVisibility(View.GONE);
            ll_jg.setVisibility(View.GONE);

            llzydyy.setVisibility(View.GONE);

            ll_bayy.setVisibility(View.GONE);
            ll_yltclb.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        // On error the message is shown in a dialog and every field keeps its layout default.
        BusinessRequests.queryShjg(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                activity.dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                ReviewInfoBean reviewInfoBean = JsonUtils.fromJson(data, ReviewInfoBean.class);
                String sqsj = reviewInfoBean.getQsrq();
                // yyyyMMdd -> yyyy.MM.dd
                StringBuilder s = new StringBuilder(sqsj);
                // Inserting at 6 before 4 keeps the offsets valid: "12345678" becomes "123456.78"
                // and then "1234.56.78", while inserting at 4 first would shift the second dot. A
                // null qsrq throws in the StringBuilder constructor, and one shorter than six
                // characters throws on insert.
                s.insert(6, ".");
                s.insert(4, ".");
                tvSqsj.setText(s.toString());
                tvLxdh.setText(reviewInfoBean.getLxdh());

                // True for every flavor except weiHai, and also for taiAn. These five rows are
                // filled even where setupView has hidden them, for example under taiAn or ziBo.
                if (!Flavor.weiHai.match() || Flavor.taiAnMedical.match()) {
                    tvXjzdz.setText(reviewInfoBean.getXjzdz());
                    tvJg.setText(reviewInfoBean.getJg());
                    tvZydyy.setText(reviewInfoBean.getZydyy());
                    tv_bayy.setText(reviewInfoBean.getYymc());
                    tv_yllclb.setText(reviewInfoBean.getYltclbmc());
                }

                tv_sfydjy.setText(reviewInfoBean.getYdlwjymc());
                tv_badq.setText(reviewInfoBean.getDqmc());
                // Only the exact values undo, success and fail change the status area. Any other
                // value, including null, leaves the layout's default result text, image and
                // visibility.
                String shzt = reviewInfoBean.getShzt();
                if ("undo".equals(shzt)) {
                    resultTv.setText("您的异地备案正在审核中，\n请耐心等待！");
                    reasonTv.setVisibility(View.GONE);
                    // While the review is pending the finish row is hidden, so onFinishClick
                    // cannot fire.
                    finishRl.setVisibility(View.GONE);
                    resultIv.setImageResource(R.mipmap.icon_ydjy_undo);

                } else if ("success".equals(shzt)) {
                    resultTv.setText("您的异地备案申请已通过！");
                    reasonTv.setVisibility(View.GONE);
                    finishRl.setVisibility(View.VISIBLE);
                    resultIv.setImageResource(R.mipmap.icon_ydjy_success);

                    // Approval moves the flow on right away, in addition to showing the finish
                    // row.
                    goNext();
                } else if ("fail".equals(shzt)) {
                    resultTv.setText("您的异地备案申请未通过！");
                    reasonTv.setVisibility(View.VISIBLE);
                    finishRl.setVisibility(View.VISIBLE);
                    // Java string concatenation shows a null shsm as the text null after the
                    // prefix.
                    reasonTv.setText("原因：" + reviewInfoBean.getShsm());
                    resultIv.setImageResource(R.mipmap.icon_ydjy_fail);
                }

            }
        });
    }

    /**
     * Reachable only after a success or fail status has made rl_finish visible.
     */
    @OnClick(R.id.rl_finish)
    public void onFinishClick() {
        performRightAction();
    }
}
