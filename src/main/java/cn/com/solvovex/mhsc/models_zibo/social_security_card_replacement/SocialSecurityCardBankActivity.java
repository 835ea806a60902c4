/*
 * Collects the bank and branch through which a replacement social security card should be issued,
 * then submits the request. Two fields link the steps: bankCode, set by the bank picker, and
 * branchCode, set by the branch picker. Choosing a bank clears the branch, and the branch list can
 * only load once a bank has been chosen. onClick routes taps on the bank name, the branch name and
 * the confirm button. Confirm submits only when both codes are non-empty, and a reply with
 * errorcode "0" shows a success dialog that closes the screen when acknowledged.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社保卡补卡银行信息页面
 */

public class SocialSecurityCardBankActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.rl_branches)
    RelativeLayout rlBranches;
    @BindView(R.id.tv_branches_name)
    TextView tvBranchesName;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * An empty value means no bank has been chosen yet; loadBranches and the confirm button both
     * call isEmpty on it, so it must stay non-null.
     */
    private String bankCode = "";
    private String branchCode = "";
    /**
     * Holds the branches fetched most recently; it is cleared whenever a new bank is picked.
     */
    List<BankBean> branchList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_bank);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        labelToolbarCenter.setText("社保卡补卡银行");
        // All three listeners go through onClick, which switches on the view id.
        btnSure.setOnClickListener(this);
        tvBankName.setOnClickListener(this);
        tvBranchesName.setOnClickListener(this);
    }

    private void loadBanks() {
        // The bank list is fetched again on every tap of the bank name, and the picker opens only
        // once the reply arrives.
        BusinessRequests.getCodeZkyh(this, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String json) {
                BankInfo bankInfo = JsonUtils.fromJson(json, BankInfo.class);
                final List<BankInfo.DsBean> bankList = bankInfo.getDs();
                PickerHelper.showItemPicker(SocialSecurityCardBankActivity.this, bankList, new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // The listener receives only the display text, so the picked index is
                        // mapped back to bankList to read the bank code.
                        BankInfo.DsBean bean = bankList.get(index);
                        tvBankName.setText(item);
                        bankCode = bean.getCode();
                        // Branches belong to one bank, so picking a bank discards the old branch
                        // list, code and label; otherwise a branch of the previous bank could be
                        // submitted together with the new bank code.
                        branchList.clear();
                        branchCode = "";
                        tvBranchesName.setText("");
                    }
                });
            }

            @Override
            public void onError(String error) {
                dialogAlert(error);
            }
        });
    }

    private void loadBranches() {
        // Branches are queried by bankCode, so without a bank the user is asked to choose one
        // first and no request is sent.
        if (bankCode.isEmpty()) {
            dialogAlert("请先选择银行，再进行网点选择");
            return;
        }
        BusinessRequests.getPersonBankInfo(this, bankCode, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String json) {
                BankData bankData = JsonUtils.fromJson(json, BankData.class);
                final List<BankBean> branches = bankData.getBranchds();
                // An empty branch list opens no picker and shows a no-branch alert instead,
                // leaving branchCode unchanged.
                if (branches.size() > 0) {
                    branchList.clear();
                    branchList.addAll(branches);

                    PickerHelper.showItemPicker(SocialSecurityCardBankActivity.this, branchList, new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            // Indexes into branches, the reply's own list, which holds the same
                            // items in the same order as branchList, the list the picker was
                            // given.
                            BankBean bean = branches.get(index);
                            tvBranchesName.setText(item);
                            // The branch number from getWdbh is what the confirm step later sends
                            // as yhwdbh.
                            branchCode = bean.getWdbh();
                        }
                    });
                } else {
                    dialogAlert("该银行没有网点");
                }
            }

            @Override
            public void onError(String error) {
                dialogAlert(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The checks run in order, so a missing bank is reported before a missing branch.
                if (bankCode.isEmpty()) {
                    dialogAlert("请选择银行");
                    return;
                }
                if (branchCode.isEmpty()) {
                    dialogAlert("请选择网点");
                    return;
                }
                // The request sends the bank code as yhbh and the branch code as yhwdbh.
                final HashMap<String, String> params = new HashMap<>();
                params.put("yhbh", bankCode);
                params.put("yhwdbh", branchCode);
                BusinessRequests.chkForCardReissue(SocialSecurityCardBankActivity.this, true, params, new ResponseDealer.DealResponseListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            if (json != null) {
                                DataObject o = DataObject.parseJSON(json);
                                String errorcode = o.getString("errorcode");
                                // Only errorcode "0" shows the success dialog. Any other code, a
                                // null json, or an AppException while parsing (which is only
                                // printed) shows no dialog and leaves the screen open.
                                if (errorcode.equals("0")) {
                                    dialogAlert("补卡申请成功", new DialogUtil.OnPositiveClickedListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // finish runs only after the user confirms the dialog,
                                            // which closes this screen.
                                            finish();
                                        }
                                    });
                                }
                            }
                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error, String errorCode) {
                        // Server errors are shown in an alert; onCancel and onException do
                        // nothing.
                        dialogAlert(error);
                    }

                    @Override
                    public void onException(@Nullable Exception e, String errorCode, @Nullable String error) {

                    }
                });
                break;
            case R.id.tv_bank_name:
                loadBanks();
                break;
            case R.id.tv_branches_name:
                loadBranches();
                break;
            default:
                break;
        }
    }
}
