/*
 * Shows the user's relocation filing records and drives one button that either creates a filing or
 * asks to cancel one. loadData queries the server: under the weiHai flavor it uses the ID card and
 * user id passed in, otherwise the logged-in user. From the reply it sets hasRunningProcess, piid,
 * hasRecords and ydbaId. onAddClick and onGoExistingClick read these to resume a running flow,
 * start a new one through createRecord, or hand the record id to OnDeleteRecordListener. Every
 * flow call goes through the SecureFlowManager obtained in onCreate, and the query callbacks rely
 * on the adapter and views set up in initViews.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.manager.SecureFlowManager;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.adapter.RelocationRecordRvAdapter;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.RelocationRecordInfoBean;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.RelocationRecordOriginBean;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.Tsxx;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : 异地安置备案，显示异地备案信息主界面
 * </pre>
 */
public class RelocationRecordAddFragment extends AbstractFragment {
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_go)
    LinearLayout llGo;
    @BindView(R.id.rv_info)
    RecyclerView rvList;
    @BindView(R.id.tv_add_or_delete)
    TextView tvAddOrDel;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * built in initViews keeps seeing the same instance.
     */
    private ArrayList<RelocationRecordInfoBean> recordList = new ArrayList<>();
    private RelocationRecordRvAdapter adapter;
    /**
     * True only when the server reports "1" for hasrunningprocess; piid then names the flow to
     * resume.
     */
    private boolean hasRunningProcess = false;
    private String piid = "";
    /**
     * Id of the first returned record, handed to the delete listener.
     */
    private String ydbaId;
    /**
     * Decides what the add/delete button does. It is set when records come back and reset to false
     * by updateReviewStatus after a "success" review, so the button creates again.
     */
    private boolean hasRecords = false;

    private SecureFlowManager secureFlowManager;
    private OnDeleteRecordListener deleteRecordListener;
    //威海：由调用方传入的身份证号和用户id
    private String idCard;
    private String userId;

    /**
     * Implemented by the host to start cancellation of the given record. Without a listener,
     * clicking the button while records exist does nothing.
     */
    public interface OnDeleteRecordListener {
        void onCancelRecord(String ydbaId);
    }

    public void setOnDeleteRecordListener(OnDeleteRecordListener listener) {
        deleteRecordListener = listener;
    }

    /**
     * Resumes an existing flow by its piid instead of starting a new one.
     */
    private void continueProcess(String piid) {
        secureFlowManager.continueFlow(piid);
    }

    /**
     * Runs a server check first and starts the "ydazba" flow only when it succeeds; on error the
     * message is shown in an alert and no flow starts.
     */
    private void createRecord() {
        if (Flavor.weiHai.match()) {
            // weiHai: both the check and the flow use the ID card from the arguments rather than
            // the logged-in user.
            BusinessRequests.checkYbaxxDc(activity, idCard, true, new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    activity.dialogAlert(msg);
                }

                @Override
                public void onSuccess(String result) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sfzhm", idCard);
                    secureFlowManager.startFlowForUser("ydazba", idCard);
                }
            });

        } else {
            BusinessRequests.checkYbaxx(activity, true, new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    activity.dialogAlert(msg);
                }

                @Override
                public void onSuccess(String response) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sfzhm", UserManager.getInstance().getIdcard());
                    // taiAnMedical: the check reply carries a commitment text that is shown first,
                    // and the flow is started from that dialog instead of here.
                    if (Flavor.taiAnMedical.match()) {
                        Tsxx tsxx = JsonUtils.fromJson(response, Tsxx.class);
                        showCommitmentDialog(tsxx.getTsxx());
                    } else {
                        secureFlowManager.startFlow("ydazba");
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_go)
    public void onGoExistingClick() {
        // The go button is enabled only after a running process is reported, and the flag is
        // checked again here before resuming.
        if (hasRunningProcess) {
            continueProcess(piid);
        }
    }

    /**
     * Both branches parse the same RelocationRecordOriginBean and update the screen the same way;
     * only the request, its parameters and the error handling differ.
     */
    @Override
    protected void loadData() {
        if (Flavor.weiHai.match()) {
            BusinessRequests.queryBaxxDc(activity, idCard, userId, true, new SimpleDealListener() {
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onSuccess(String result) {
                    RelocationRecordOriginBean originBean = JsonUtils.fromJson(result, RelocationRecordOriginBean.class);
                    hasRunningProcess = isFlagSet(originBean.getHasrunningprocess());
                    piid = originBean.getPiid();
                    // Enabled only once a reply arrives, so a click cannot act on the default
                    // flags.
                    tvAddOrDel.setEnabled(true);
                    if (hasRunningProcess) {
                        llGo.setVisibility(View.VISIBLE);
                        tvGo.setEnabled(true);
                    }
                    ArrayList<RelocationRecordInfoBean> beans = originBean.getBaxxds();
                    // A null or empty list leaves the no-data view showing and hasRecords false,
                    // so the button creates a record.
                    if (beans != null && beans.size() > 0) {
                        hasRecords = true;
                        // Only the first record sets the button state and ydbaId, even when
                        // several are listed. Example: ajzt "0" with shzt "undo" disables the
                        // button under a pending label; any ajzt other than "0" offers
                        // cancellation.
                        RelocationRecordInfoBean bean = beans.get(0);
                        String ajzt = bean.getAjzt();
                        if ("0".equals(ajzt)) {
                            updateReviewStatus(bean.getShzt());
                        } else {
                            tvAddOrDel.setText("取消备案");
                        }
                        ydbaId = bean.getYdbaid();
                        recordList.clear();
                        recordList.addAll(beans);
                        llNoData.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Same handling as the weiHai branch, but a failed query is shown in an alert.
            BusinessRequests.queryArchiveInfo(activity, true, new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    activity.dialogAlert(msg);
                }

                @Override
                public void onSuccess(String response) {
                    RelocationRecordOriginBean originBean = JsonUtils.fromJson(response, RelocationRecordOriginBean.class);
                    hasRunningProcess = isFlagSet(originBean.getHasrunningprocess());
                    piid = originBean.getPiid();
                    tvAddOrDel.setEnabled(true);
                    if (hasRunningProcess) {
                        llGo.setVisibility(View.VISIBLE);
                        tvGo.setEnabled(true);
                    }
                    ArrayList<RelocationRecordInfoBean> beans = originBean.getBaxxds();
                    if (beans != null && beans.size() > 0) {
                        hasRecords = true;
                        RelocationRecordInfoBean bean = beans.get(0);
                        String ajzt = bean.getAjzt();
                        if ("0".equals(ajzt)) {
                            updateReviewStatus(bean.getShzt());
                        } else {
                            tvAddOrDel.setText("取消备案");
                        }
                        ydbaId = bean.getYdbaid();
                        recordList.clear();
                        recordList.addAll(beans);
                        llNoData.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * With no records, a reported running process is resumed, otherwise a new record is created;
     * with records, cancellation of ydbaId is requested. Example: hasRecords false and
     * hasRunningProcess true leads to continueProcess(piid).
     */
    @OnClick(R.id.tv_add_or_delete)
    public void onAddClick() {
        if (!hasRecords) {
            if (hasRunningProcess) {
                continueProcess(piid);
            } else {
                createRecord();
            }
        } else {
            if (deleteRecordListener != null) {
                deleteRecordListener.onCancelRecord(ydbaId);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // weiHai requires arguments carrying "sfzhm" and "userid"; they feed both the query and
        // the create check.
        if (Flavor.weiHai.match()) {
            Bundle args = getArguments();
            idCard = args.getString("sfzhm");
            userId = args.getString("userid");
        }
        secureFlowManager = SecureFlowManager.getInstance(activity);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relocation_record_add;
    }

    /**
     * Starting state before any reply: nothing clickable, no-data view shown, go row hidden.
     * loadData's success callback changes these.
     */
    @Override
    protected void initViews(View v) {
        tvTitle.setText("异地安置备案");
        llGo.setVisibility(View.GONE);
        tvGo.setEnabled(false);
        tvAddOrDel.setEnabled(false);
        llNoData.setVisibility(View.VISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RelocationRecordRvAdapter(recordList);
        rvList.setAdapter(adapter);
    }

    /**
     * Server flags arrive as strings; only an exact "1" counts, so null or any other value gives
     * false.
     */
    private boolean isFlagSet(String flag){
        return "1".equals(flag);
    }

    /**
     * Called only for a record whose ajzt is "0". "undo" locks the button under a pending-review
     * label, and "success" clears hasRecords so a click creates a new record. Any other value
     * leaves hasRecords true, so a click still goes to the delete listener.
     */
    private void updateReviewStatus(String shzt) {
        if ("undo".equals(shzt)) {
            tvAddOrDel.setEnabled(false);
            tvAddOrDel.setText("取消备案正在审核中");
        } else if ("success".equals(shzt)) {
            hasRecords = false;
        }
    }

    /**
     * The dialog cannot be dismissed without a choice. One listener finishes the host activity and
     * the other starts the "ydazba" flow.
     */
    private void showCommitmentDialog(String commitment) {
        DialogUtil.showDialogNotCancelable(getActivity(), "泰安市基本医疗保险待遇业务承诺书", commitment, "不同意", "同意", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                secureFlowManager.startFlow("ydazba");
            }
        });
    }
}
