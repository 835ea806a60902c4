/*
 * Fetches the audit result for the current process instance (piid), shows its dates, type,
 * hospital and status, then moves the workflow on. onCreateView binds the views and calls
 * initViews, which creates the flow handler and starts loadAuditResult. That callback fills the
 * fields and uses the status value to choose the message, the icon and which extra views are
 * visible. A "success" status calls goNext at once, while "fail" shows the reason and a finish
 * button whose click calls goNext. goNext completes the current task with a transition chosen by
 * flavor and, when the stored status is "fail", passes the next task id to processOnly.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.AuditResultBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

public class ArtificialAuditFragment extends BankBaseFragment implements View.OnClickListener {
    /**
     * Status from the last audit response, expected to be "undo", "success" or "fail". goNext
     * reads it later to decide whether to call processOnly.
     */
    private String auditStatus;
    @BindView(R.id.iv_home)
    TextView HomeTv;

    @BindView(R.id.tv_end_date)
    TextView endDateTv;

    @BindView(R.id.rl_finish)
    RelativeLayout finishRl;

    @BindView(R.id.tv_finish)
    TextView finishTv;

    @BindView(R.id.tv_hospital)
    TextView hospitalTv;

    @BindView(R.id.tv_reason)
    TextView reasonTv;

    @BindView(R.id.iv_result)
    ImageView resultIv;

    @BindView(R.id.tv_result)
    TextView resultTv;

    @BindView(R.id.tv_start_date)
    TextView startDateTv;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    /**
     * Workflow handler created in initViews and used by goNext to complete tasks.
     */
    private BankFlowHandler auditManager;

    @BindView(R.id.tv_label_hos)
    TextView tvLabelHos;

    @BindView(R.id.tv_type)
    TextView typeTv;

    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_label1)
    TextView tv_label1;

    @BindView(R.id.ll_ksrq)
    View ll_ksrq;
    @BindView(R.id.ll_zzrq)
    View ll_zzrq;

    private void initViews() {
        titleTv.setText("");
        HomeTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        // Must be created before loadAuditResult starts, because a "success" response calls
        // goNext, which uses auditManager.
        auditManager = BankFlowHandler.create(activity);

        if (Flavor.taiAnMedical.match()) {
            tv_label.setText("本次备案信息");
            tv_label1.setText("");
        }
        loadAuditResult();
    }

    private void loadAuditResult() {
        // On error, only a dialog is shown and none of the fields are filled.
        BusinessRequests.queryAuditResult(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                DialogUtil.showDialog(activity, "", msg, "", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                LogHelper.Logger.log("", msg);
                AuditResultBean auditResultBean = JsonUtils.fromJson(msg, AuditResultBean.class);
                // dates arrive as yyyyMMdd and are shown as yyyy.MM.dd
                String startDate = auditResultBean.getQsrq();
                // A null or empty date skips the formatting and leaves the text view as laid out.
                if (!TextUtils.isEmpty(startDate)) {
                    StringBuilder sb = new StringBuilder(startDate);
                    // The dot at 6 is inserted first so it does not shift position 4. For example,
                    // "12345678" becomes "123456.78", then "1234.56.78". The value must have at
                    // least six characters.
                    sb.insert(6, ".");
                    sb.insert(4, ".");
                    startDate = sb.toString();
                    startDateTv.setText(startDate);
                }
                String endDate = auditResultBean.getZzrq();
                if (!TextUtils.isEmpty(endDate)) {
                    StringBuilder sb = new StringBuilder(endDate);
                    sb.insert(6, ".");
                    sb.insert(4, ".");
                    endDate = sb.toString();
                    endDateTv.setText(endDate);
                }
                typeTv.setText(auditResultBean.getJylbmc());
                // The taiAn flavor with jylb "12" clears the hospital label and shows szyymc.
                // Every other case shows zcyymc.
                if (Flavor.taiAn.match() && "12".equals(auditResultBean.getJylb())) {
                    tvLabelHos.setText("");
                    hospitalTv.setText(auditResultBean.getSzyymc());
                } else {
                    hospitalTv.setText(auditResultBean.getZcyymc());
                }
                // Stored in a field so that goNext, which runs later and possibly from a click,
                // can read it.
                auditStatus = auditResultBean.getShzt();

                // Any status other than the three handled here leaves the result text, icon and
                // visibility as laid out.
                if ("undo".equals(auditStatus)) {
                    resultTv.setText("您的异地备案正在审核中，\n请耐心等待！");
                    reasonTv.setVisibility(View.GONE);
                    finishRl.setVisibility(View.GONE);
                    resultIv.setImageResource(R.mipmap.icon_ydjy_undo);
                    if (Flavor.taiAnMedical.match()) {
                        ll_ksrq.setVisibility(View.GONE);
                        ll_zzrq.setVisibility(View.GONE);
                    }
                } else if ("success".equals(auditStatus)) {
                    resultTv.setText("您的异地备案申请已通过！");
                    reasonTv.setVisibility(View.GONE);
                    finishRl.setVisibility(View.GONE);
                    resultIv.setImageResource(R.mipmap.icon_ydjy_success);
                    // Approval moves the flow on without any user action. On this path auditStatus
                    // is "success", so goNext only completes the task.
                    goNext();
                } else if ("fail".equals(auditStatus)) {
                    resultTv.setText("您的异地备案申请未通过！");
                    reasonTv.setVisibility(View.VISIBLE);
                    finishRl.setVisibility(View.VISIBLE);
                    // Only the "fail" branch shows the reason text and the finish button that
                    // leads back into goNext.
                    reasonTv.setText(auditResultBean.getShsm() + "");
                    resultIv.setImageResource(R.mipmap.icon_ydjy_fail);
                    if (Flavor.taiAnMedical.match()) {
                        ll_ksrq.setVisibility(View.GONE);
                        ll_zzrq.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private void goNext() {
        String transitionId;
        // The taiAn flavor takes the "goabort" transition, and every other flavor takes "gonext".
        if (Flavor.taiAn.match()) {
            transitionId = "goabort";
        } else {
            transitionId = "gonext";
        }
        auditManager.completeTask(piid, tpid, transitionId, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response resp, String content) {
                String task_id = null;
                // Reads the id of the next task (tpid) from the completion response's data.
                task_id = new Gson().fromJson(content, BankBean.class).getData().getTpid();

                // processOnly is called only after a failed audit, which reaches here through the
                // finish button.
                if ("fail".equals(auditStatus)) {
                    auditManager.processOnly(piid, task_id);
                }
            }

            @Override
            public void onFailure(Response resp) {
                return;
            }

            @Override
            public void onCancel() {
                return;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                // Closes the hosting activity rather than only this fragment.
                activity.finish();
                break;
            case R.id.tv_finish:
                // Reachable only when tv_finish is visible, which the "fail" branch of
                // loadAuditResult sets.
                goNext();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_artificial_audit, container, false);
        ButterKnife.bind(this, root);

        initViews();

        return root;
    }
}
