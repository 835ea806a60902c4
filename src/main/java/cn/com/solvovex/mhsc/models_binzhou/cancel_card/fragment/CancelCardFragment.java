/*
 * Loads the user's card from getCardUrl in initData and fills the labels; only after that does the
 * cancel button go ahead. A press checks that the card loaded and that a listener is set, asks for
 * confirmation, then passes piid, bmiid and card details to CancelCardListener in one of three
 * ways chosen by Flavor. For zaoZhuang a reason must be picked from the ZXYY code list, which is
 * fetched once and cached; the host receives it through CancelReasonCallback before
 * onCancelWithReason runs.
 */
package cn.com.solvovex.mhsc.models_binzhou.cancel_card.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.function.card.contract.CancelCardListener;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.List;

/**
 * 社保卡注销填写页：显示本人社保卡信息，确认后按城市走不同的注销方式。
 * 滨州先做人脸比对；枣庄须选择注销原因（选“其他”等需要说明时填写原因说明）；其他城市直接注销。
 * 宿主须实现 CancelReasonCallback，并通过 setOnCancelCardListener 接收注销操作。
 */
public class CancelCardFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * 注销原因由宿主保存，在 onCancelWithReason 之前提交
     */
    public interface CancelReasonCallback {
        /**
         * Receives the chosen ZXYY code and the trimmed free-text explanation, which may be empty.
         */
        void submitCancelReason(String reasonCode, String reasonInput);
    }

    @BindView(R.id.txt_card_owner)
    TextView ownerText;
    @BindView(R.id.txt_id_card_number)
    TextView idNumberText;
    @BindView(R.id.txt_si_card_number)
    TextView cardNoText;
    @BindView(R.id.txt_card_status)
    TextView statusText;
    @BindView(R.id.txt_card_remaining)
    TextView balanceText;
    @BindView(R.id.ll_cancel_reason)
    View reasonLayout;
    @BindView(R.id.tv_cancel_reason)
    TextView reasonText;
    @BindView(R.id.et_cancel_reason)
    EditText reasonInputEt;
    @BindView(R.id.btn_cancel_card)
    Button cancelButton;

    /**
     * Null until setOnCancelCardListener is called; confirmCancel refuses to continue without it.
     */
    private CancelCardListener listener;
    private String piid;
    private String bmiid;
    private String cardNo;
    /**
     * Kept as the text the server sent and passed on only in the binZhou face-verification path.
     */
    private String cardBalance;
    /**
     * 社保卡信息取到之前不能注销，点击时提示 errorMsg
     */
    private boolean cardLoaded = false;
    /**
     * Shown when the button is pressed too early; a failed load replaces it with the failure text,
     * so later presses repeat that reason instead of the waiting note.
     */
    private String errorMsg = "正在获取数据请等待";
    /**
     * Cache of the reason code table; it stays null until a fetch returns at least one entry.
     */
    private List<QueryCode.DsBean> reasons;
    private String reasonCode;

    public void setOnCancelCardListener(CancelCardListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_card;
    }

    @Override
    protected void initViews(View rootView) {
        // 只有枣庄需要填写注销原因
        reasonLayout.setVisibility(Flavor.zaoZhuang.match() ? View.VISIBLE : View.GONE);
        reasonText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadCard();
    }

    private void loadCard() {
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(true);
        // An empty parameter map is sent; the reply is parsed in onSuccess below.
        client.request(BaseApplication.getCardUrl, new HashMap<String, String>(), new SimpleDealListener() {
            @Override
            public void onError(String message) {
                // The message is saved as well as shown, so later button presses report the same
                // failure.
                errorMsg = "获取社保卡信息失败！" + message;
                ToastUtils.showToast(activity, errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // data 可能是对象，也可能是 JSON 文本，转成文本后再解析一次
                    DataObject info = DataObject.parseJSON(DataObject.parseJSON(response).get("data") + "");
                    // piid, bmiid, card number and balance are kept for the listener calls made in
                    // confirmCancel.
                    piid = info.getString("piid", "");
                    bmiid = info.getString("bmiid", "");
                    cardNo = info.getString("kh", "");
                    cardBalance = info.getString("ye", "");
                    ownerText.setText(orNone(info.getString("xm", "")));
                    String idNumber = info.getString("sfzhm", "");
                    // An empty number shows the placeholder and skips masking.
                    idNumberText.setText("".equals(idNumber) ? "暂无数据" : MaskUtil.mask(idNumber, 6, 4));
                    cardNoText.setText(orNone(cardNo));
                    statusText.setText(orNone(info.getString("kztmc", "")));
                    balanceText.setText(orNone(cardBalance));
                    // Set only after every label is filled; any exception above leaves it false,
                    // so the button keeps refusing.
                    cardLoaded = true;
                } catch (Exception e) {
                    // Replaces the waiting text so the button now reports the failure.
                    errorMsg = "获取社保卡信息失败";
                    ToastUtils.showToast(activity, errorMsg);
                }
            }
        });
    }

    /**
     * Only the empty string is replaced; a null value passes through unchanged.
     */
    private String orNone(String value) {
        return "".equals(value) ? "暂无数据" : value;
    }

    /**
     * 注销原因来自代码表 ZXYY
     */
    private void selectReason() {
        // After one successful fetch, later taps reuse the cached list without asking the server.
        if (reasons != null) {
            showReasons();
            return;
        }
        BusinessRequests.getCode(activity, "ZXYY", true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                ToastUtils.showToast(activity, message);
            }

            @Override
            public void onSuccess(String response) {
                QueryCode code = JsonUtils.fromJson(response, QueryCode.class);
                // A null or empty table leaves reasons null, so the next tap asks the server
                // again.
                if (code == null || code.getDs() == null || code.getDs().isEmpty()) {
                    ToastUtils.showToast(activity, "没有可选择的注销原因");
                    return;
                }
                reasons = code.getDs();
                showReasons();
            }
        });
    }

    private void showReasons() {
        // Dialog entries follow the list order, so which indexes straight back into reasons;
        // tapping the third entry picks reasons.get(2).
        String[] items = new String[reasons.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = reasons.get(i).getContent();
        }
        DialogUtils.createItemsDialog(activity, "请选择注销原因", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // reasonCode stays null until a pick is made, and confirmCancel checks it only for
                // zaoZhuang.
                reasonCode = reasons.get(which).getCode();
                reasonText.setText(reasons.get(which).getContent());
            }
        }).show();
    }

    private void confirmCancel() {
        // Blocks a press both before the card loads and when no listener was set, showing errorMsg
        // either way.
        if (!cardLoaded || listener == null) {
            ToastUtils.showToast(activity, errorMsg);
            return;
        }
        // Only the code is required; the free-text explanation may be left empty.
        if (Flavor.zaoZhuang.match() && reasonCode == null) {
            ToastUtils.showToast(activity, "请选择注销原因");
            return;
        }
        // 注销无法撤销，先确认
        DialogUtils.showConfirmDialog(activity, "请确认操作", "注销后社保卡将不能再使用，请确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // binZhou also passes the balance and goes to face verification; cities
                        // other than binZhou and zaoZhuang cancel with only piid and bmiid.
                        if (Flavor.binZhou.match()) {
                            listener.onCancelWithFaceVerify(piid, bmiid, cardNo, cardBalance);
                        } else if (Flavor.zaoZhuang.match()) {
                            ((CancelReasonCallback) activity).submitCancelReason(reasonCode,
                                    reasonInputEt.getText().toString().trim());
                            // Runs after submitCancelReason above, so the host already holds the
                            // reason; a host that does not implement CancelReasonCallback fails at
                            // that cast with ClassCastException.
                            listener.onCancelWithReason(piid, bmiid, cardNo);
                        } else {
                            listener.onCancelDirectly(piid, bmiid);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling the dialog changes nothing, so the user can press the button
                        // again.
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.tv_cancel_reason:
                selectReason();
                break;
            case R.id.btn_cancel_card:
                confirmCancel();
                break;
        }
    }
}
