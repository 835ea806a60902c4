/*
 * Shows the user's current resident medical insurance application read-only and lets them withdraw
 * it. onCreate requests the application data and fills the text views from the first record of the
 * response's vds list. If that list is missing or empty, the views keep their layout defaults. The
 * button asks for confirmation, then sends the withdraw request, shows a toast and closes on
 * success. Errors from either request are shown through dialogAlert.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.medical_apply;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.ResidentApplyList;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class ResidentCancelActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sfzhm)
    TextView tvSfzhm;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_lxdh)
    TextView tvLxdh;
    @BindView(R.id.tv_sqlx)
    TextView tvSqlx;
    @BindView(R.id.tv_dwmc)
    TextView tvDwmc;
    @BindView(R.id.tv_rylb)
    TextView tvRylb;
    @BindView(R.id.tv_sbbzdm)
    TextView tvSbbzdm;
    @BindView(R.id.tv_ymgzh)
    TextView tvYmgzh;
    @BindView(R.id.tv_ymgbzmc)
    TextView tvYmgbzmc;
    @BindView(R.id.tv_rylx)
    TextView tvRylx;
    @BindView(R.id.tv_ddyljg)
    TextView tvDdyljg;

    /**
     * Opens the screen with no extras; the record to show comes from the request in onCreate.
     */
    public static void start(Context context) {

        context.startActivity(new Intent(context, ResidentCancelActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zq_resident_cancel);
        ButterKnife.bind(this);
        labelToolbarCenter.setText("居民医保");


        // Runs on every creation, so returning to a recreated screen fetches the data again;
        // nothing but the activity is passed, so the query takes no record id from this screen.
        BusinessRequests.checkZqjmEligibility(this, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String entity) {
                ResidentApplyList residentApplyList = JsonUtils.fromJson(entity,
                        ResidentApplyList.class);
                List<ResidentApplyList.VdsBean> vdsBeans = residentApplyList.getVds();
                // Only the first record is displayed, and any further records in vds are ignored.
                if (vdsBeans != null && vdsBeans.size() > 0) {

                    // Each getter's value is set directly on its view, so a null field shows as
                    // empty text.
                    ResidentApplyList.VdsBean vdsBean = vdsBeans.get(0);
                    tvName.setText(vdsBean.getXm());
                    tvSfzhm.setText(vdsBean.getSfzhm());
                    tvSex.setText(vdsBean.getXb());
                    tvLxdh.setText(vdsBean.getLxdh());
                    tvDwmc.setText(vdsBean.getDwmc());
                    tvSqlx.setText(vdsBean.getSqlx());
                    tvRylb.setText(vdsBean.getRylb());

                    tvDdyljg.setText(vdsBean.getDdyljg());
                    tvSbbzdm.setText(vdsBean.getSbbzdm());
                    tvYmgzh.setText(vdsBean.getYmgzh());
                    tvYmgbzmc.setText(vdsBean.getYmgbzmc());
                    tvRylx.setText(vdsBean.getRylx());

                }
            }
        });
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Withdrawal starts only from the dialog's positive button; the second listener is null.
        DialogUtils.showConfirm(this, "确认撤回?", "撤回后本条申请将作废", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // No identifier of the displayed record is passed; the screen closes only after
                // the request reports success.
                BusinessRequests.uncheckZQJM(context, true, new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        dialogAlert(message);
                    }

                    @Override
                    public void onSuccess(String entity) {
                        ToastUtils.show("撤回成功");
                        finish();
                    }
                });
            }
        }, null);
    }
}
