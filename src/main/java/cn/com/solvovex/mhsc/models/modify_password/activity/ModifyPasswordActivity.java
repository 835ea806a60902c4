/*
 * Runs the change-password process in two modes, chosen by whether the launching intent's data URI
 * carries a piid query parameter. Without one, it asks ProcessNavigator to start process "xgmm",
 * stores the returned piid in currentPiid and hands piid and tpid to doProcess. With one, it shows
 * the waiting layout, and verifyIdentity compares that piid with the one saved in
 * SharedPreferences. On a match it fetches the current tpid, completes that task with "gonext" and
 * loads the fragment class named in the reply into the container. onNewIntent repeats the
 * verification for a later intent delivered to the same instance.
 */
package cn.com.solvovex.mhsc.models.modify_password.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.modify_password.fragment.IdentityResultFragment;
import cn.com.solvovex.mhsc.models.process.service.ProcessNavigator;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.llaout_waitting)
    LinearLayout llaoutWaitting;
    @BindView(R.id.llayout_container)
    LinearLayout llayoutContainer;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    private String TAG = "Debug_" + ModifyPasswordActivity.class.getSimpleName();
    /**
     * Static, so the value is shared across instances; it is set only after startNewProcess
     * returns error code "0".
     */
    public static String currentPiid;
    /**
     * Obtained through ProcessNavigator.getInstance in both onCreate branches; verifyIdentity
     * relies on it being set before it runs, including when reached from onNewIntent.
     */
    public ProcessNavigator processor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        Uri uri = intent.getData();
        SharedPreferences sharedPreferences =
                getSharedPreferences(BaseApplication.regIdentifyAlipayKey, Activity.MODE_PRIVATE);
        // Defaults to an empty string when nothing was saved, which verifyIdentity treats as a
        // failure.
        String currentPiidTemp = sharedPreferences.getString(BaseApplication.regIdentifyAlipayPiidKey, "");
        String piid = "";
        // A plain launch with no data URI leaves piid empty and takes the new-process branch.
        if (null != uri) {
            piid = uri.getQueryParameter("piid");
        }
        if (StringUtils.isEmpty(piid)) {
            llayoutContainer.setVisibility(View.VISIBLE);
            llaoutWaitting.setVisibility(View.GONE);
            // 将Activity添加到访问栈
            BaseApplication.activityStack.add(this);

            // The reply body is parsed into a BankBean from the result string, not read from the
            // Response object.
            this.processor = ProcessNavigator.getInstance(this);
            this.processor.startNewProcess("xgmm", new HttpCallbacks.ResponseCallback() {
                @Override
                public void onSuccess(Response response, String result) {
                    Logger.log(TAG, "doNewProcess:onSuccess:" + result);
                    try {
                        LogUtils.log(TAG, "doNewProcess:onResponse:" + response);
                        Gson gson = new Gson();
                        BankBean bankBean = gson.fromJson(result, BankBean.class);
                        LogUtils.log(TAG, "doNewProcess:onResponse:BankBean:" + bankBean);
                        if (null == bankBean) {
                            return;
                        }
                        String errorCode = bankBean.getErrorCode();
                        BankBase bankBase = bankBean.getData();
                        LogUtils.log(TAG, "doNewProcess:onResponse:BankBase:" + bankBase);
                        // A null error code or any code other than "0" shows the server's error
                        // text; only "0" goes on to read piid and tpid. A null data object throws
                        // here and is caught below as a parse error.
                        if (null != errorCode && errorCode.equals("0")) {
                            String piid = bankBase.getPiid();
                            String tpid = bankBase.getTpid();
                            currentPiid = piid;
                            // These callbacks only log, so this activity takes no further action
                            // on the outcome of doProcess.
                            ModifyPasswordActivity.this.processor.doProcess(piid, tpid, new ProcessNavigator.ProcessCallback() {
                                @Override
                                public void onFailure(Response response) {
                                    LogUtils.log(TAG, "doProcess:onError:response:" + response);
                                }

                                @Override
                                public void onSuccess(Response response, String result) {
                                    LogUtils.log(TAG, "doProcess:onSuccess:response:" + response);
                                }

                                @Override
                                public void onCancel() {
                                    LogUtils.log(TAG, "doProcess:onCancel:");
                                }
                            });

                        } else {
                            ToastUtils.get(ModifyPasswordActivity.this).show(response.getErrorText() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log(TAG, "doNewProcess:Exception" + e);
                        ToastUtils.get(ModifyPasswordActivity.this).show("数据解析异常");
                    }
                }

                // A failed or cancelled start closes the activity, whereas a parse failure only
                // shows a toast and keeps it open.
                @Override
                public void onError(Response response) {
                    ModifyPasswordActivity.this.finish();
                }

                @Override
                public void onCancel() {
                    ModifyPasswordActivity.this.finish();
                }
            });

        } else {
            // Return from the external step: the container stays hidden behind the waiting layout
            // until verifyIdentity succeeds, and ivHome takes the place of ivCancle and simply
            // finishes.
            labelToolbarCenter.setText("修改密码");
            this.processor = ProcessNavigator.getInstance(this);
            llayoutContainer.setVisibility(View.GONE);
            llaoutWaitting.setVisibility(View.VISIBLE);
            ivCancle.setVisibility(View.GONE);
            ivHome.setVisibility(View.VISIBLE);
            ivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            verifyIdentity(currentPiidTemp, piid);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        SharedPreferences sharedPreferences =
                getSharedPreferences(BaseApplication.regIdentifyAlipayKey, Activity.MODE_PRIVATE);
        String currentPiidTemp = sharedPreferences.getString(BaseApplication.regIdentifyAlipayPiidKey, "");
        // Uses the same sources as onCreate; a missing URI gives an empty piid and so leads to the
        // failure display.
        String piid = null != uri ? uri.getQueryParameter("piid") : "";
        verifyIdentity(currentPiidTemp, piid);
    }

    /**
     * Three guards show the same failure text and icon: an empty saved piid, an empty URI piid, or
     * two values that differ. Example: a saved "A" with a URI "B" fails on the third guard without
     * sending any request. Only matching values reach getCurrentTpid.
     */
    private void verifyIdentity(final String currentPiid, String uriPiid) {
        if (StringUtils.isEmpty(currentPiid)) {
            txtDesc.setText("开启流程失败,请重新开始认证");
            imageView.setImageResource(R.mipmap.icon_identify_failed);
            return;
        }
        if (StringUtils.isEmpty(uriPiid)) {
            txtDesc.setText("开启流程失败,请重新开始认证");
            imageView.setImageResource(R.mipmap.icon_identify_failed);
            return;
        }
        if (!uriPiid.equals(currentPiid)) {
            txtDesc.setText("开启流程失败,请重新开始认证");
            imageView.setImageResource(R.mipmap.icon_identify_failed);
            return;
        }
        this.processor.getCurrentTpid(currentPiid, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // The container is made visible before parsing, so it is already showing when
                    // the fragment is added.
                    llayoutContainer.setVisibility(View.VISIBLE);
                    llaoutWaitting.setVisibility(View.GONE);
                    DataObject dataObject = DataObject.parseJSON(result);
                    String data = dataObject.getString("data");
                    DataObject dataObject2 = DataObject.parseJSON(data);
                    // Both replies wrap their fields in a "data" string, which is parsed a second
                    // time.
                    String tpid = dataObject2.getString("tpid");
                    // Completes the current task with the action "gonext"; the reply names the
                    // next task's tpid and the UI class to show.
                    processor.completeTask(currentPiid,
                            tpid,
                            "gonext",
                            new HttpCallbacks.ResponseCallback() {
                                @Override
                                public void onSuccess(Response response, String result) {
                                    try {
                                        DataObject dataObject = DataObject.parseJSON(result);
                                        String data = dataObject.getString("data");
                                        DataObject dataObject2 = DataObject.parseJSON(data);
                                        String androiduiclass = dataObject2.getString("androiduiclass");
                                        String tpid = dataObject2.getString("tpid");
                                        // androiduiclass must be a fully qualified class name with
                                        // a no-argument constructor, and the cast requires an
                                        // IdentityResultFragment; a lookup, creation or cast
                                        // failure throws and shows the failure text.
                                        Class localClass = Class.forName(androiduiclass);
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        BankBaseFragment bankBaseFragment =
                                                (IdentityResultFragment) localClass.newInstance();
                                        // piid and tpid are assigned before the transaction, so
                                        // the fragment already holds them when it is attached.
                                        bankBaseFragment.piid = currentPiid;
                                        bankBaseFragment.tpid = tpid;

                                        // replace removes any fragment already in the container,
                                        // so a repeated verification swaps in a new one instead of
                                        // stacking it.
                                        transaction.replace(R.id.llayout_container, bankBaseFragment);
                                        transaction.commit();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        txtDesc.setText("开启流程失败,请重新开始认证");
                                        imageView.setImageResource(R.mipmap.icon_identify_failed);
                                    }
                                }

                                @Override
                                public void onError(Response response) {
                                    txtDesc.setText("开启流程失败,请重新开始认证");
                                    imageView.setImageResource(R.mipmap.icon_identify_failed);
                                }

                                @Override
                                public void onCancel() {
                                    txtDesc.setText("开启流程失败,请重新开始认证");
                                    imageView.setImageResource(R.mipmap.icon_identify_failed);
                                }
                            });
                } catch (Exception e) {
                    // A failure while parsing the tpid reply only prints the stack trace; this
                    // path sets no failure text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                txtDesc.setText("开启流程失败,请重新开始认证");
                imageView.setImageResource(R.mipmap.icon_identify_failed);
            }

            @Override
            public void onCancel() {
                txtDesc.setText("开启流程失败,请重新开始认证");
                imageView.setImageResource(R.mipmap.icon_identify_failed);
            }
        });
    }
}
