/*
 * Runs the face-verification step of a registration flow. When the view is created, it loads the
 * user's name and ID number from the server. The next button launches an external face-capture
 * activity. onActivityResult then posts the captured face image and face points, together with the
 * Base64-encoded name and ID, as XML, and reads a score from the XML reply. A score above 0.6
 * shows the success state and advances FlowManager; every other outcome switches the screen to a
 * retry state through showVerifyFailed. userName and idCardNo are shared between the load callback
 * and the result handler, so the verification request relies on the load having succeeded first.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.login_reg.login.bean.UnionPayRegisterInfoBean;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.fingard.app.face.ApiConstants;
import com.fingard.app.face.Base64Utils;
import com.fingard.app.face.XmlToJson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 银联认证-刷脸认证
 */

public class RegUnionPayNewIdentifyFragment extends BankBaseFragment implements
        View.OnClickListener {
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btn_next)
    Button btnNext;

    private FlowManager flowManager;

    /**
     * Set only in the success callback of loadRegisterInfo; they stay null until that callback has
     * run.
     */
    private String userName;
    private String idCardNo;

    /**
     * Target of the face-verification POST built in onActivityResult, which refuses to proceed if
     * this is empty.
     */
    private String requestUrl = "http://203.0.113.10/app/Authentication.do";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils is initialised with the application context here, before onActivityResult calls
        // x.http().
        org.xutils.x.Ext.init(activity.getApplication());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_new_union_pay_identify, container, false);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews() {
        labelToolbarCenter.setText("银联认证");
        flowManager = FlowManager.getInstance(activity);

        SpannableStringBuilder style=new SpannableStringBuilder("点击立即前往按钮将进行银联认证");
        // Colours the characters at indexes 2 through 5 of the text, so "立即前往" appears in the
        // primary colour and the rest keeps the default colour.
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),2,6,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(style);

        ivHome.setText("上一步");
        ivHome.setVisibility(View.VISIBLE);
        ivCancle.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        //加载用户信息
        loadRegisterInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadRegisterInfo() {
        // Fetches the registration details for piid and stores getSfzhm into idCardNo and getXm
        // into userName. On error, a dialog's confirm button disables the next button and returns
        // to the previous flow step.
        BusinessRequests.updateBizPathWx(activity, false, piid, new SimpleDealListener() {
            @Override
            public void onSuccess(String respMsg) {
                UnionPayRegisterInfoBean bean = JsonUtils.fromJson(respMsg, UnionPayRegisterInfoBean.class);
                idCardNo = bean.getSfzhm();
                userName = bean.getXm();
            }

            @Override
            public void onError(String msg) {
                DialogUtil.showDialog(activity, "提示",
                        msg, "确定",
                        new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                btnNext.setEnabled(false);
                                flowManager.previousStep(piid, tpid);
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three toolbar and button views share this listener, so the view id decides the
        // action.
        switch (id) {
            case R.id.iv_home://上一步
                flowManager.previousStep(piid, tpid);
                break;
            case R.id.iv_cancle://取消
                flowManager.cancel(piid, tpid);
                break;
            case R.id.btn_next://开始人脸检测
                startFaceCapture();
                break;
        }
    }

    /**
     * 开始人脸捕捉
     */
    private void startFaceCapture() {
        // Disabling the button while the capture activity is open prevents a second launch. Only
        // showVerifyFailed or showVerifySuccess turns it back on.
        btnNext.setEnabled(false);
        btnNext.setText("请稍等...");

        // The capture activity is addressed by class name, so it must be present in the same app.
        // The request code 1993 must match the case in onActivityResult.
        ComponentName cn = new ComponentName(activity, "com.sgyt.facelibrary.SGFaceActivity");

        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.putExtra("cameraId", 1);
        startActivityForResult(intent, 1993);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than 1993 falls to default and shows the failure state.
        switch (requestCode) {
            case 1993:
                if (data != null) {
                    int code = data.getIntExtra("code", -1);
                    String base64_String = data.getStringExtra("CropedFaceOut");
                    String msg = data.getStringExtra("msg");
                    String facePoints = data.getStringExtra("FacePoints");// 照片点位
                    // An empty address throws instead of falling back to the failure screen.
                    if (TextUtils.isEmpty(requestUrl)) {
                        throw new IllegalArgumentException("请求地址为空：还未设置请求地址");
                    } else if (TextUtils.isEmpty(base64_String)
                            || TextUtils.isEmpty(facePoints)) {
                        showVerifyFailed();
                        tv_title.setText("获取数据为空");
                    } else {
                        RequestParams params = new RequestParams(requestUrl);
                        // The name and ID are Base64-encoded here, while the face image arrives
                        // from the capture activity already as a Base64 string.
                        String requestXML = ApiConstants.getRequestXML(Base64Utils.encodeBase64(userName), Base64Utils.encodeBase64(idCardNo), base64_String,
                                facePoints);

                        params.addBodyParameter("xml", requestXML);
                        String tag = "请求报文：" + requestXML;
                        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    // The XML reply is converted to JSON and read at S3 → RESP.
                                    // With org.json, a missing S3, RESP or field key throws
                                    // JSONException, which the catch below turns into the failure
                                    // state.
                                    XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
                                    // convert to a JSONObject
                                    JSONObject jsonObject = xmlToJson.toJson();
                                    String tag = "返回报文：" + jsonObject.toString();

                                    if (jsonObject != null) {
                                        JSONObject jsonS3 = jsonObject.getJSONObject("S3");
                                        if (jsonS3 != null) {
                                            JSONObject jsonResp = jsonS3.getJSONObject("RESP");
                                            if (jsonResp != null) {
                                                String resultCode = jsonResp.getString("RESULTCODE");
                                                String scoreStr = jsonResp.getString("SCORE");
                                                String resultMsg = jsonResp.getString("RESULTMSG");
                                                // The score defaults to 0 when SCORE is empty. For
                                                // example, "0.75" passes, but "0.6" fails because
                                                // the test is strictly greater than 0.6, and an
                                                // empty value fails at 0.
                                                float score = 0;
                                                if (scoreStr != null && !StringUtils.isEmpty(scoreStr)) {
                                                    score = Float.parseFloat(scoreStr);
                                                }
                                                if (score > 0.6f) {//验证成功
                                                    showVerifySuccess();
                                                } else {
                                                    showVerifyFailed();
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showVerifyFailed();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Network errors and cancellation both end in the retry state,
                                // which re-enables the button.
                                showVerifyFailed();
                            }

                            @Override
                            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                                showVerifyFailed();
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    }
                } else {
                    showVerifyFailed();
                }
                break;
            default:
                showVerifyFailed();
                break;
        }
    }


    /**
     * 认证失败
     */
    private void showVerifyFailed() {
        tv_title.setText("认证失败");

        // As in initViews, indexes 2 through 5 colour "重新认证".
        SpannableStringBuilder style=new SpannableStringBuilder("点击重新认证按钮将再次认证");
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),2,6,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(style);

        btnNext.setEnabled(true);
        btnNext.setText("重新认证");
        ivHome.setVisibility(View.VISIBLE);
        ivCancle.setVisibility(View.VISIBLE);

        imageView.setImageResource(R.mipmap.icon_wx_fail);
    }

    /**
     * 认证成功，进入下一步
     */
    private void showVerifySuccess() {
        tv_title.setText("认证成功");
        tv_title.setTextColor(Color.parseColor("#00E8C9"));
        txtDesc.setText("即将前往注册界面");
        btnNext.setEnabled(true);
        btnNext.setVisibility(View.GONE);

        ivHome.setVisibility(View.GONE);
        ivCancle.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.icon_wx_check_success);

        flowManager.nextStep(piid, tpid);
    }

}
