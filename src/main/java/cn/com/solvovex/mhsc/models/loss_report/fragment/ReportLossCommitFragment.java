/*
 * Shows the user's card details and controls whether a loss report may go ahead. After the view is
 * created, it posts to BaseApplication.getCardUrl and fills the text views from the reply's "data"
 * object. It also sets isLossPermitted and errorMsg from the error code and the "kzt" status.
 * Depending on the package name, pressing the commit button either calls the listener directly or
 * first shows a confirmation dialog. The listener is reached only when the card load allowed it;
 * otherwise the stored errorMsg is toasted.
 */
package cn.com.solvovex.mhsc.models.loss_report.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.loss.listener.LossReportListener;
import cn.com.solvovex.mhsc.models_zaozhuang.map.activity.MechanismListActivity;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

import okhttp3.Call;

public class ReportLossCommitFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in both onCreateView and onViewCreated. The network callbacks check it for null before
     * they touch the UI.
     */
    private Activity activity;
    /**
     * Set through setOnLossReportListener. While it is null, both commit paths fall back to the
     * errorMsg toast.
     */
    private LossReportListener listener;

    private TextView ownerText, remainingText, idNumberText, siNumberText,
            cardTypeText, statusText, descText,tipHeadText,bankText;
    private Button commitButton;
    private LinearLayout ll_bank;
    /**
     * Compared in bindViews, confirmLoss and onClick to select package-specific behaviour, so it
     * must be set before bindViews runs.
     */
    private String packageName;
    /**
     * Card number taken from the "kh" field on a successful load. Only the confirm path for one
     * package passes it on, to lossByCardNo.
     */
    private String cardNo;

    /**
     * Starts false, so a tap before the card load finishes only shows errorMsg. It is set true
     * only when errorCode is "0" and "kzt" is "1".
     */
    private boolean isLossPermitted = false;
    /**
     * Message toasted when loss is not permitted. As the load resolves, it is replaced by the
     * network, card-status or server error text.
     */
    private String errorMsg = "正在获取数据请等待";

    /**
     * Tip text from the "lsgstsxx" field, defaulting to "" when the field is absent.
     */
    private String bankInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loss_report_commit, null);
        // Must come before bindViews, which reads packageName to decide the button text and bank
        // row.
        activity = getActivity();
        packageName = activity.getPackageName();
        bindViews(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        packageName = activity.getPackageName();
        // The load runs each time the view is created, so returning to this fragment fetches the
        // card again.
        loadSocialCard();
    }


    private void bindViews(View rootView) {
        ownerText = rootView.findViewById(R.id.txt_card_owner);
        descText = rootView.findViewById(R.id.txt_desc);
        remainingText = rootView.findViewById(R.id.txt_card_remaining);
        idNumberText = rootView.findViewById(R.id.txt_id_card_number);
        siNumberText = rootView.findViewById(R.id.txt_si_card_number);
        cardTypeText = rootView.findViewById(R.id.card_type);
        statusText = rootView.findViewById(R.id.txt_card_status);
        tipHeadText=rootView.findViewById(R.id.txt_tip_head);
        bankText=rootView.findViewById(R.id.tv_bank);

        commitButton = rootView.findViewById(R.id.btn_commit_loss);
        ll_bank = rootView.findViewById(R.id.ll_bank);
        commitButton.setOnClickListener(this);

        // For this package, the button reads as a temporary loss and the bank row and outlet link
        // become visible. Clicks on the link are handled in onClick.
        if ("cn.com.solvovex.mhsc_taian".equals(packageName)) {
            commitButton.setText("临时挂失");
            ll_bank.setVisibility(View.VISIBLE);
            TextView tv_link = (TextView) rootView.findViewById(R.id.tv_bank_link);
            tv_link.setVisibility(View.VISIBLE);
            tv_link.setOnClickListener(this);
        }

        descText.setText("");
        // These flavors hide the row that shows the "ye" value.
        if (Flavor.dongYing.match()|| Flavor.ziBo.match()||Flavor.weiHai.match()){
           LinearLayout ll_card_remaining= (LinearLayout) rootView.findViewById(R.id.ll_card_remaining);
            ll_card_remaining.setVisibility(View.GONE);
        }
    }


    private void loadSocialCard() {
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.getCardUrl, new HashMap<String, String>(), new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.error("ReportLossCommitFragment", "获取社保卡信息失败" + e.toString());
                if (activity!=null){
                    errorMsg = activity.getResources().getString(R.string.net_err);
                }
                isLossPermitted = false;
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "获取社保卡信息失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onLoginRequired() {
                Logger.debug("ReportLossCommitFragment", "OnErrorStartLoginActivity");
            }

            @Override
            public void onResponse(String response) {
                if (activity != null) {
                    // All parsing and view updates in the reply run on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DataObject result = DataObject.parseJSON(response);
                                Logger.error("ReportLossCommitFragment", response);
                                // The "data" value is turned into text and parsed again. A missing
                                // errorCode becomes the text "null" and falls through to the last
                                // branch.
                                DataObject info = DataObject.parseJSON(result.get("data") + "");
                                String errorCode = result.get("errorCode") + "";

                                bankInfo=info.getString("lsgstsxx","");

                                // Turns literal backslash escapes into real control characters.
                                // For example, text holding a backslash followed by n between "a"
                                // and "b" displays as two lines, "a" and "b".
                                bankInfo=bankInfo.replace("\\n","\n").replace("\\r","\r");

                                // The tip header and description are hidden when there is no tip
                                // text or when the activity was opened with the "lsgs" extra.
                                if(bankInfo.isEmpty()||"lsgs".equals(activity.getIntent().getStringExtra("lsgs"))){
                                    tipHeadText.setVisibility(View.INVISIBLE);
                                    descText.setVisibility(View.INVISIBLE);
                                }else {
                                    tipHeadText.setVisibility(View.VISIBLE);
                                    descText.setText(bankInfo);
                                }


                                Logger.debug("ReportLossCommitFragment", "社保卡信息获取成功" + info.toString());
                                // Branches on errorCode. "0" fills the card and checks its status,
                                // "410" and "411" set fixed resource messages, and any other code
                                // uses the server's "errortext".
                                if ("0".equals(errorCode)) {
                                    //fill card info.
                                    fillCardInfo(info);
                                    cardNo = info.getString("kh");
                                    Logger.error("ReportLossCommitFragment", "卡状态" + info.get("kzt"));
                                    // Only a status whose text is "1" permits loss and makes the
                                    // commit button visible. Any other status leaves the button as
                                    // it is and stores the card-status message.
                                    if ("1".equals(info.get("kzt") + "")) {
                                        isLossPermitted = true;
                                        commitButton.setVisibility(View.VISIBLE);
                                    } else {
                                        isLossPermitted = false;
                                        errorMsg = activity.getResources().getString(R.string.cannt_loss_report_msg_3);
                                    }
                                } else if ("410".equals(errorCode)) {
                                    Toast.makeText(getActivity(), R.string.no_si_card_tip, Toast.LENGTH_SHORT).show();
                                    isLossPermitted = false;
                                    errorMsg = activity.getResources().getString(R.string.cannt_loss_report_msg_1);
                                } else if ("411".equals(errorCode)) {
                                    Toast.makeText(getActivity(), R.string.sys_excption_tip, Toast.LENGTH_SHORT).show();
                                    isLossPermitted = false;
                                    errorMsg = activity.getResources().getString(R.string.cannt_loss_report_msg_2);
                                } else {
                                    isLossPermitted = false;
                                    errorMsg="获取信息社保卡信息失败！"+result.getString("errortext");
                                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                tipHeadText.setVisibility(View.INVISIBLE);
                                Toast.makeText(activity, "获取社保卡信息失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }


            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Each field's value is turned into text by appending "", and an empty result shows the
     * placeholder "暂无数据". One try covers all fields, so an exception stops the fill at that field
     * and leaves the later views unchanged.
     */
    private void fillCardInfo(DataObject info) {
        try {
            String owner = info.get("ye") + "";
            owner = owner != null && !"".equals(owner) ? owner : "暂无数据";
            remainingText.setText(owner);

            owner = info.get("kztmc") + "";
            owner = owner != null && !"".equals(owner) ? owner : "暂无数据";
            statusText.setText(owner);

            owner = info.get("kh") + "";
            owner = owner != null && !"".equals(owner) ? owner : "暂无数据";
            siNumberText.setText(owner);

            owner = info.get("sfzhm") + "";
            // The ID number goes through MaskUtil.mask with 6 and 4 before it is displayed.
            idNumberText.setText(owner != null && !"".equals(owner) ? MaskUtil.mask(owner, 6, 4) : "暂无数据");

            owner = info.get("xm") + "";
            owner = owner != null && !"".equals(owner) ? owner : "暂无数据";
            ownerText.setText(owner);


            owner = info.get("kplxmc") + "";
            cardTypeText.setText(owner != null && !"".equals(owner) ? owner : "暂无数据");

            owner = info.get("ffdmc") + "";
            bankText.setText(owner != null && !"".equals(owner) ? owner : "暂无数据");

        } catch (Exception e) {
            Logger.error("ReportLossCommitFragment", "Exception:" + e);
        }
    }


    /**
     * On the positive button, loss proceeds only when a listener is set and loading permitted it.
     * For one package, cardNo is passed to lossByCardNo; the others call startLoss, which in the
     * host activity either shows the ID-photo step or submits. Otherwise errorMsg is toasted.
     */
    public void confirmLoss() {
        DialogUtils.showConfirmDialog(getActivity(), "请确认操作", "挂失操作无法撤销，请确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && isLossPermitted) {
                            if ("cn.com.solvovex.mhsc_dongying".equals(packageName))
                                listener.lossByCardNo(cardNo);
                            else
                                listener.startLoss();
                        } else {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_loss:
                // For this package, the confirmation dialog is skipped and startLoss is called
                // directly, under the same listener and permission check.
                if ("cn.com.solvovex.mhsc_binzhou".equals(packageName)) {
                    if (listener != null && isLossPermitted) {
                        listener.startLoss();
                    } else {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    confirmLoss();
                }
                break;
            case R.id.tv_bank_link:
                // Opens MechanismListActivity with a title, a "url" request name, a code and a
                // select flag as extras.
                Intent intent = new Intent();
                intent.setClass(activity, MechanismListActivity.class);
                intent.putExtra("title", "即时制卡网点");
                intent.putExtra("url", "queryBankOutletsList");
                intent.putExtra("code", "HELP_JSZKYHWDCX");
                intent.putExtra("select", true);
                activity.startActivity(intent);
                break;
            default:
                break;
        }

    }


    /**
     * The host activity calls this right after creating the fragment. Until then, commit taps only
     * toast errorMsg.
     */
    public void setOnLossReportListener(LossReportListener listener) {
        this.listener = listener;
    }


}
