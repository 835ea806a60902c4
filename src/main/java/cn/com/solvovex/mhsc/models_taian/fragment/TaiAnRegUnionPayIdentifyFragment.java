/*
 * Runs one identity step of a flow: the user verifies, and on success the FlowManager is told
 * "gonext" for the inherited piid and tpid. The build flavor picks the path. The taiAn and
 * taiAnMedical flavors use an Alipay certification whose result is saved by a server query, and
 * the others use FaceAliveVerifier and handleCheckResult. Both paths start from btn_next once the
 * camera and storage permissions are granted. The Alipay path can end in onResume, because a
 * failure callback from the verifier sets resumeCertify and the save is retried when the screen
 * returns. The home and cancel labels move the flow back or cancel it.
 */
package cn.com.solvovex.mhsc.models_taian.fragment;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.models.identify.FaceAliveVerifier;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.xutils.x;

public class TaiAnRegUnionPayIdentifyFragment extends BankBaseFragment {
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;

    private FlowManager flowManager;

    /**
     * Set by the Alipay onFailure callback and cleared either by onCancel or by onResume, which
     * then saves the result once.
     */
    private boolean resumeCertify = false;

    /**
     * First holds the id from the server request, then the one the verifier reports;
     * saveCertifyResult queries with whichever value is current.
     */
    private String bizNo;
    private String certifyUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the xUtils library with the application before any view is built.
        x.Ext.init(activity.getApplication());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_taian_unionpay_identify, container, false);
        ButterKnife.bind(this, layout);
        // setupView needs the bound views and assigns flowManager, so every click handler relies
        // on it having run here.
        setupView();
        return layout;
    }

    private void startCertify() {
        String appId = activity.getString(R.string.ALIPAY_APPID);
        BusinessRequests.getAlipayFaceCompareRequest(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String info) {
                // On error the button is re-enabled and reset to its start label so the user can
                // try again.
                activity.dialogAlert(info);
                btnNext.setEnabled(true);
                btnNext.setText("开始认证");
            }

            @Override
            public void onSuccess(String result) {
                AlipayInfoBean infoBean = JsonUtils.fromJson(result, AlipayInfoBean.class);
                bizNo = infoBean.getBiz_no();
                certifyUrl = infoBean.getUrl();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", certifyUrl);
                jsonObject.put("certifyId", bizNo);

                // The three verifier outcomes differ: cancel shows the failure view at once,
                // success saves immediately, and failure only records bizNo and waits for
                // onResume.
                AlipayVerifier.getInstance().startAlipayService(activity, bizNo, certifyUrl, new AlipayVerifier.AlipayVerifyListener() {
                    @Override
                    public void onCancel() {
                        resumeCertify = false;
                        showVerifyFailure("");
                    }

                    @Override
                    public void onVerifySuccess(String bizNo) {
                        TaiAnRegUnionPayIdentifyFragment.this.bizNo = bizNo;
                        saveCertifyResult();
                    }

                    @Override
                    public void onFailure(String bizNo) {
                        TaiAnRegUnionPayIdentifyFragment.this.bizNo = bizNo;
                        resumeCertify = true;
                    }
                });
            }
        });
    }

    private void checkIdentity() {
        // Clicks are blocked while face verification runs; handleCheckResult makes the button
        // clickable again only on failure.
        btnNext.setClickable(false);
        FaceAliveVerifier.create(activity).startFaceAliveWith("tazcylrz", piid, new FaceAliveVerifier.VerifyCallback() {
            @Override
            public void onFailure(String code, String msg) {
                // The code and msg are dropped. RESULT_CANCELED selects the failure branch.
                handleCheckResult(Activity.RESULT_CANCELED);
            }

            @Override
            public void onSuccess() {
                handleCheckResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled, and any other code changes nothing.
     */
    private void handleCheckResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            //认证通过,去往下一节点
            flowManager.doAction(piid, tpid, "gonext");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            tv_title.setText("认证失败");
            highlightHint("重新认证", "点击重新认证按钮将再次认证");
            btnNext.setText("重新认证");
            btnNext.setClickable(true);
        }
    }

    private void setupView() {
        // Both branches assign flowManager and show the back and cancel labels; only the taiAn and
        // taiAnMedical flavors also set the Alipay title and image.
        if (Flavor.taiAn.match() || Flavor.taiAnMedical.match()) {
            labelToolbarCenter.setText("支付宝认证");
            tv_title.setText("支付宝认证");

            flowManager = FlowManager.getInstance(activity);

            highlightHint("立即前往", "点击立即前往按钮将进行支付宝认证");

            ivHome.setText("上一步");
            ivHome.setVisibility(View.VISIBLE);
            ivCancle.setVisibility(View.VISIBLE);

            imageView.setImageResource(R.mipmap.icon_identify_ali);
        } else {
            labelToolbarCenter.setText("银联认证");

            flowManager = FlowManager.getInstance(activity);

            highlightHint("立即前往", "点击立即前往按钮将进行银联认证");

            ivHome.setText("上一步");
            ivHome.setVisibility(View.VISIBLE);
            ivCancle.setVisibility(View.VISIBLE);
        }
    }

    private void saveCertifyResult() {
        // The button and description switch to waiting texts while the server records the
        // certification. Success shows the success view and advances the flow; an error shows the
        // failure view with the server text.
        btnNext.setText("请稍等");
        txtDesc.setText("正在保存认证结果");
        BusinessRequests.queryAlipayCert(activity, bizNo, piid, false, new SimpleDealListener() {
            @Override
            public void onError(String info) {
                showVerifyFailure(info);
            }

            @Override
            public void onSuccess(String result) {
                tv_title.setText("认证成功");
                tv_title.setTextColor(Color.parseColor("#00E8C9"));
                txtDesc.setText("下一步");
                btnNext.setVisibility(View.GONE);

                ivCancle.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.icon_wx_check_success);
                flowManager.doAction(piid, tpid, "gonext");
            }
        });
    }

    /**
     * 高亮显示注释里的某段文字
     */
    private void highlightHint(String keyword, String hintStr) {
        // keyword must occur in hintStr, since the span starts at its first index. Example: "立即前往"
        // in "点击立即前往按钮将进行支付宝认证" starts at 2, so characters 2 up to 6, end exclusive, are coloured.
        int keywordStartIndex = hintStr.indexOf(keyword);
        int keywordEndIndex = keywordStartIndex + keyword.length();

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hintStr);
        stringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                keywordStartIndex, keywordEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        txtDesc.setText(stringBuilder);
    }

    private void showVerifyFailure(String tips) {
        tv_title.setText("认证失败");
        // An empty message gives the fixed sentence with the keyword at 2 to 6. A two-character
        // message gets the full-width comma and the sentence appended, which moves the keyword to
        // 5 to 9. If the message itself contains the keyword, that first occurrence is coloured
        // instead.
        if (StringUtils.isEmpty(tips)) {
            tips = "点击重新认证按钮将再次认证";
        } else {
            tips += "，点击重新认证按钮将再次认证";
        }
        int keywordStartIndex = tips.indexOf("重新认证");
        int keywordEndIndex = keywordStartIndex + "重新认证".length();

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tips);
        stringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                keywordStartIndex, keywordEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        txtDesc.setText(stringBuilder);
        btnNext.setText("重新认证");
        // setEnabled(true) matches startCertify's error path, so the next tap restarts the
        // flavor's verification.
        btnNext.setEnabled(true);

        ivCancle.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.icon_wx_fail);
    }

    @OnClick(R.id.btn_next)
    @Nullable
    public void onBtnNextClick() {
        // Both branches request the same two permissions and differ only in the action taken once
        // they are granted; a denial shows a message and starts nothing.
        if (Flavor.taiAn.match() || Flavor.taiAnMedical.match()) {
            new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) startCertify();
                    else ToastUtils.showMessage("请在设置中开启权限");
                }
            });
        } else {
            new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) checkIdentity();
                    else ToastUtils.showMessage("请在设置中开启权限");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before saving, so one Alipay failure leads to one save attempt even if the
        // screen resumes again.
        if (resumeCertify) {
            resumeCertify = false;
            saveCertifyResult();
        }
    }

    @OnClick(R.id.iv_home)
    @Nullable
    public void onIvHomeClick() {
        // Back and cancel both act on the flow for the inherited piid and tpid, using the
        // flowManager assigned in setupView.
        flowManager.previousStep(piid, tpid);
    }

    @OnClick(R.id.iv_cancle)
    @Nullable
    public void onIvCancelClick() {
        flowManager.cancel(piid, tpid);
    }

}
