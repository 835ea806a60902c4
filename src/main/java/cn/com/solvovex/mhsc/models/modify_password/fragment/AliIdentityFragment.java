/*
 * Runs the Alipay identity step of a process instance (`piid`/`tpid`) and moves the flow on once
 * identity is confirmed. Tapping next asks `IdentifyApi` for an authorization, and
 * `requestCallback` stores `piid` in shared preferences before leaving for Alipay. On the jiNan
 * flavor, `AlipayVerifier` is started with `biz_no` and `url`; on other flavors,
 * `AlipayAuthHelper` is used. A verify result, or a trade number that `onFailure` saved for the
 * next `onResume`, goes through `completeAuthTask`. That method queries the certificate, completes
 * the task with "gonext", and hands the reply to `goNextStep`, which starts the process at the
 * returned tpid. `onCreateView` must run before any tap, since it creates `aliPayService` and
 * `flowManager`.
 */
package cn.com.solvovex.mhsc.models.modify_password.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.request.identify.IdentifyApi;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayAuthHelper;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

public class AliIdentityFragment extends BankBaseFragment {
    /**
     * Tag prefix for every `Logger` call in this class.
     */
    private String logTag = "Debug_" + AliIdentityFragment.class.getSimpleName();

    private FlowManager flowManager;
    private SharedPreferences prefs;

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.iv_cancle)
    TextView ivCancle;

    @BindView(R.id.iv_home)
    TextView ivHome;

    @BindView(R.id.txt_desc)
    TextView txtDesc;

    /**
     * Created in `onCreateView`; `requestAlipayAuth` needs that to have happened first.
     */
    private IdentifyApi aliPayService;

    /**
     * Parses `info` as a `BankBean` and starts the process again for the same `piid` at the tpid
     * found under `data`. Any parse failure or missing `data` ends in the catch, which only prints
     * the trace. Only success is logged; error and cancel do nothing.
     */
    private void goNextStep(String info) {
        try {
            Gson gson = new Gson();
            BankBean bankBean = gson.fromJson(info, BankBean.class);
            String newTpId = bankBean.getData().getTpid();
            FlowManager.getInstance(activity).startProcess(piid, newTpId, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response response, String jsonString) {
                    Logger.log(logTag, "doProcess:onSuccess:" + response);
                }

                @Override
                public void onError(Response response) {
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hand-off between the verifier's `onFailure` and `onResume`: the trade number waits here
     * until the fragment is resumed.
     */
    private String pendingAuthResult;
    /**
     * Cleared in `onResume` before `completeAuthTask` runs, so a later resume does not submit the
     * same result twice.
     */
    private boolean authPending = false;

    /**
     * One shared callback reused by every tap on the next button.
     */
    private HttpCallbacks.ResponseCallback requestCallback = new HttpCallbacks.ResponseCallback() {
        @Override
        public void onSuccess(Response response, String result) {

            try {

                // `piid` is written before Alipay is launched. `commit()` writes synchronously, so
                // the value is stored before the external flow starts.
                prefs = activity.getSharedPreferences(BaseApplication.regIdentifyAlipayKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editChange = prefs.edit();
                editChange.putString(BaseApplication.regIdentifyAlipayPiidKey, piid);
                editChange.commit();

                // The reply is JSON whose `url` is needed by both flavor branches.
                DataObject dataObject = DataObject.parseJSON(result);
                String url = dataObject.getString("url");

                // Only the jiNan flavor also needs `biz_no` and goes through the verifier with
                // result callbacks.
                if (Flavor.jiNan.match()) {
                    String biz_no = dataObject.getString("biz_no");
                    AlipayVerifier.getInstance().startAlipayService(activity, biz_no, url, new AlipayVerifier.AlipayVerifyListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling only shows a toast; the flow stays on this screen.
                            ToastUtils.showToast("认证失败!");
                        }

                        @Override
                        public void onVerifySuccess(String result) {
                            completeAuthTask(result);
                        }

                        @Override
                        public void onFailure(String tradeNo) {
                            // finished later in onResume
                            pendingAuthResult = tradeNo;
                            authPending = true;
                        }
                    });
                } else {
                    // Other flavors hand the URL to `AlipayAuthHelper`; nothing in this class
                    // continues the flow on that path.
                    AlipayAuthHelper.getInstance(activity).auth(url);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Response response) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * The `piid` parameter shadows the field; the caller passes the field. The app id is read from
     * a string resource.
     */
    private void requestAlipayAuth(final String piid) {
        aliPayService.requestAlipayAuth(piid, activity.getString(R.string.ALIPAY_APPID), requestCallback);
    }

    /**
     * Two chained requests: first the certificate query with the verifier result and `piid`, then,
     * only on its success, `completeTask` with "gonext". Errors and cancels at either stage are
     * ignored, so the screen stays as it is.
     */
    private void completeAuthTask(String info) {
        BusinessRequests.queryZhimaCertificate(activity, info, piid, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                Logger.log(logTag, "completeTask:onSuccess:" + result);
                FlowManager.getInstance(activity).completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String jsonString) {
                        Logger.log(logTag, "completeTask:onSuccess:" + response);
                        try {
                            Gson gson = new Gson();
                            // The reply is parsed once here only to check it; `goNextStep` parses
                            // the same string again.
                            BankBean bankBean = gson.fromJson(jsonString, BankBean.class);
                            // throws when the response carries no task data
                            bankBean.getData().getTpid();
                            goNextStep(jsonString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response response) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        aliPayService = new IdentifyApi(activity);
        // Layout must be inflated and bound before the text and listener setup below.
        View view = inflater.inflate(R.layout.fragment_start_identify, container, false);
        ButterKnife.bind(this, view);

        labelToolbarCenter.setText("注册");

        SpannableStringBuilder builder = new SpannableStringBuilder("点击立即前往按钮将进行支付宝认证");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary));
        // Span start 2 and exclusive end 6 colour characters 2 to 5 of the description with
        // `colorPrimary`.
        builder.setSpan(colorSpan, 2, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(builder);
        // Kept for the cancel and home handlers below.
        flowManager = FlowManager.getInstance(activity);

        ivHome.setText("上一步");
        ivHome.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        ivCancle.setVisibility(View.VISIBLE);
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the whole process for this `piid`/`tpid`; the activity is not finished
                // here.
                flowManager.cancelProcess(piid, tpid);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a fresh authorization request for the current `piid`.
                requestAlipayAuth(piid);
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.iv_home)
    public void onHomeClick(View view) {
        // Sends the flow home for this `piid`/`tpid`.
        flowManager.goHome(piid, tpid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after the verifier reported `onFailure`; the stored trade number is then
        // completed when the user returns.
        if (authPending) {
            authPending = false;
            completeAuthTask(pendingAuthResult);
        }
    }
}
