/*
 * Runs the face-verification step of registration inside a flow. Tapping next asks for camera and
 * storage permission; when both are granted, startFaceVerify reads xm and sfzhm for piid, requests
 * a certification and launches the Alipay verify service with the returned url and biz_no. A
 * "9000" result makes completeFaceCheck query the certificate, complete the task with "gonext" and
 * pass the reply to startProcess, which runs the next task by its tpid. The toolbar's back text
 * steps to the previous task, and cancel ends the flow and closes the activity.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RegCheckFaceFragment extends LoginBaseFragment implements View.OnClickListener {
    /**
     * getSimpleName gives just the class name, so the tag reads "Debug_RegCheckFaceFragment".
     */
    public static final String logTag = "Debug_" + RegCheckFaceFragment.class.getSimpleName();

    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.btn_next)
    Button next;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    /**
     * Fetched in onCreate and again in onCreateView; the cancel and back handlers both use it.
     */
    private FlowManager flowManager;

    /**
     * Reads tpid from the reply's data object and runs that task under piid; any exception, such
     * as a malformed reply, is printed and the flow stays on this step.
     */
    private void startProcess(String response) {
        try {
            Gson gson = new Gson();
            BankBean bankBean = gson.fromJson(response, BankBean.class);
            String taskPiid = bankBean.getData().getTpid();
            FlowManager.getInstance(getBaseActivity()).doProcess(piid, taskPiid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response response, String data) {
                    Logger.debug(logTag, "doProcess:onSuccess:" + response);
                }

                @Override
                public void onFailure(Response response) {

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
     * Runs only after the verify service reports success; bizNo is the biz_no from the
     * certification request. The certificate query must succeed before the task is completed, and
     * its error and cancel paths take no further step.
     */
    private void completeFaceCheck(String bizNo) {
        BusinessRequests.queryZhimaCertificate(getBaseActivity(), bizNo,
                piid, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {

                        Logger.debug(logTag, "completeTask:onSuccess:" + result);

                        FlowManager.getInstance(getBaseActivity()).completeTask(piid,
                                flowCode, "gonext", new HttpCallbacks.ResponseCallback() {
                                    @Override
                                    public void onSuccess(Response response, String data) {
                                        Logger.debug(logTag, "completeTask:onSuccess:" + response);
                                        // A parse failure here means startProcess is never called;
                                        // startProcess parses the same data again.
                                        try {
                                            Gson gson = new Gson();
                                            BankBean bankBean = gson.fromJson(data, BankBean.class);
                                            String taskPiid = bankBean.getData().getTpid();
                                            startProcess(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Response response) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * Requests and the SDK use activity, which is set in onAttach. Replies and alerts go through
     * getBaseActivity(), the same host.
     */
    private void startFaceVerify() {
        BusinessRequests.queryPerInfoByPiid(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                ToastUtils.getInstance(getBaseActivity()).show(message);
            }

            @Override
            public void onSuccess(String result) {
                // Values arrive untyped; a missing xm or sfzhm becomes null and is passed on as it
                // is.
                Map<String, Object> map = JSON.parseObject(result, HashMap.class);
                // The id sent to the certification request comes from the ALIPAY_APPID string
                // resource, not from the reply.
                String pid = getBaseActivity().getString(R.string.ALIPAY_APPID);
                String name = (String) map.get("xm");
                String idNo = (String) map.get("sfzhm");


                BusinessRequests.certifyZhimaCertCommon(getBaseActivity(), pid, idNo,
                        name, true, new SimpleDealListener() {
                            @Override
                            public void onError(String message) {
                                RegCheckFaceFragment.this.getBaseActivity().dialogAlert(message);
                            }

                            @Override
                            public void onSuccess(String result) {
                                final AlipayInfoBean alipayInfo = JsonUtils.fromJson(result, AlipayInfoBean.class);

                                // appId holds the reply's biz_no; it is sent as certifyId and
                                // later passed to completeFaceCheck.
                                String appId = alipayInfo.getBiz_no();
                                String url = alipayInfo.getUrl();


                                JSONObject data = new JSONObject();
                                data.put("url", url);
                                data.put("certifyId", appId);
                                ServiceFactory.build().startService(activity, data, new ICallback() {
                                    @Override
                                    public void onResponse(Map<String, String> map) {
                                        // Any other status, including a missing one, shows the
                                        // failure toast and stays on this step.
                                        String resultStatus = map.get("resultStatus");

                                        if ("9000".equals(resultStatus)) {
                                            //9000-认证成功
                                            completeFaceCheck(appId);
                                        } else {
                                            ToastUtils.showText("认证失败");
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }


    /**
     * Set only from the first context this fragment attaches to, and a host that is not a
     * BaseActivity fails the cast. Permission requests, the personal-info query and the verify
     * service use it.
     */
    BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // RxPermissions emits one Boolean that is true only when both permissions are
                // granted, so a single denial blocks verification.
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    startFaceVerify();
                                } else {
                                    ToastUtils.showText("请在设置中开启权限");
                                }
                            }
                        });

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flowManager = FlowManager.getInstance(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_start_identify, container, false);
        ButterKnife.bind(this, view);
        next.setOnClickListener(RegCheckFaceFragment.this);
        labelToolbarCenter.setText("开始人脸认证");

        SpannableStringBuilder ssb = new SpannableStringBuilder("点击立即前往按钮将进行支付宝认证");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getBaseActivity().getResources().getColor(R.color.colorPrimary));
        // Colours characters 2 to 5 of the description, the four after the first two, in the
        // primary colour.
        ssb.setSpan(colorSpan, 2, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        txtDesc.setText(ssb);

        flowManager = FlowManager.getInstance(getBaseActivity());
        //返回键
        ivHome.setText("上一步");
        ivHome.setVisibility(View.VISIBLE);
        //取消键
        ivCancle.setVisibility(View.VISIBLE);
        // Cancel asks the flow manager to end the flow, then closes the activity at once.
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowManager.cancelFlow(piid, flowCode);
                getBaseActivity().finish();
            }
        });
        return view;
    }

    /**
     * Wired by ButterKnife.bind, not through onClick, whose switch only handles btn_next.
     */
    @OnClick(R.id.iv_home)
    public void onHomeClick(View v) {
        flowManager.backToPrevious(piid, flowCode);
    }
}
