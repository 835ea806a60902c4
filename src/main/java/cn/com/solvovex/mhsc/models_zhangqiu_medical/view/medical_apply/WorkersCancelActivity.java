/*
 * Shows the user's current employee medical insurance application read-only and lets the user
 * withdraw it. onCreate sets the title, then calls checkZqzgEligibility; on success it parses a
 * WorkerApplyList and fills the labels from the first getVds entry. A null or empty list leaves
 * every label blank. The button asks for confirmation, then calls cancelZQZG, which on success
 * shows a toast and closes the screen.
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
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.WorkerApplyList;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class WorkersCancelActivity extends BaseActivity {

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
    @BindView(R.id.tv_dwmc)
    TextView tvDwmc;
    @BindView(R.id.tv_sqlx)
    TextView tvSqlx;
    @BindView(R.id.tv_sfyd)
    TextView tvSfyd;
    @BindView(R.id.tv_rylb)
    TextView tvRylb;
    @BindView(R.id.tv_ddyljg)
    TextView tvDdyljg;
    @BindView(R.id.tv_sbbzdm)
    TextView tvSbbzdm;
    @BindView(R.id.tv_ymgzh)
    TextView tvYmgzh;
    @BindView(R.id.tv_ymgbzmc)
    TextView tvYmgbzmc;

    @OnClick(R.id.btn)
    public void onViewClicked() {
        //确认撤回
        DialogUtils.showConfirm(this, "确认撤回?", "撤回后本条申请将作废", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The withdraw request passes no field from the displayed record, only the
                // context, so it does not depend on the load having filled the labels.
                BusinessRequests.cancelZQZG(context, true, new SimpleDealListener() {
                    @Override
                    public void onError(String e) {
                        dialogAlert(e);
                    }

                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show("撤回成功");
                        finish();
                    }
                });
            }
        }, null);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkersCancelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zq_workers_cancel);
        ButterKnife.bind(this);

        labelToolbarCenter.setText("职工医保");

        // The loaded data is used only for display; nothing from it is kept in a field.
        BusinessRequests.checkZqzgEligibility(WorkersCancelActivity.this, true, new SimpleDealListener() {
            @Override
            public void onError(String e) {
                dialogAlert(e);
            }

            @Override
            public void onSuccess(String result) {
                List<WorkerApplyList.VdsBean> data = JsonUtils.fromJson(result, WorkerApplyList.class).getVds();
                // Only the first record is shown; any further entries are ignored.
                if (data != null && data.size() > 0) {
                    WorkerApplyList.VdsBean vdsBean = data.get(0);
                    tvName.setText(vdsBean.getXm());
                    tvSfzhm.setText(vdsBean.getSfzhm());
                    tvSex.setText(vdsBean.getXb());
                    tvLxdh.setText(vdsBean.getLxdh());
                    tvDwmc.setText(vdsBean.getDwmc());
                    tvSqlx.setText(vdsBean.getSqlx());
                    tvSfyd.setText(vdsBean.getSfyd());
                    tvRylb.setText(vdsBean.getRylb());
                    tvDdyljg.setText(vdsBean.getDdyljg());
                    tvSbbzdm.setText(vdsBean.getSbbzdm());
                    tvYmgzh.setText(vdsBean.getYmgzh());
                    tvYmgbzmc.setText(vdsBean.getYmgbzmc());
                }
            }
        });
    }
}
