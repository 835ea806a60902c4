/*
 * Shows up to two authentication options fetched from the server and reacts when the user taps
 * one. The tapped option's code is saved against the flow's piid through AccountApi.updateBizPath.
 * Only when that call returns error code "0" is the current flow task completed with "gonext". The
 * completion response is then parsed for the next task id (tpid), and FlowManager.processTask is
 * asked to process that task. onAttach must store the host activity before onCreateView runs,
 * because loadAuthTypes passes that activity to the request.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is the click listener for both option rows, and each row carries the code of the
 * option it shows as its tag.
 */
public class RegIdentityTypeFragment extends LoginBaseFragment implements View.OnClickListener {
    public static final String TAG = "Debug_" + RegIdentityTypeFragment.class.getSimpleName();
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.rl_type1)
    RelativeLayout rl1;
    @BindView(R.id.rl_type2)
    RelativeLayout rl2;
    @BindView(R.id.tv_type1)
    TextView type1;
    @BindView(R.id.tv_type2)
    TextView type2;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    @BindView(R.id.iv_type2)
    ImageView ivType2;

    /**
     * The host activity, cast in onAttach. It is assigned only while still null, so a later attach
     * keeps the first host.
     */
    BaseActivity activity;

    /**
     * 认证方式选择
     *
     * @param saving 认证方式编号（rzfsbh），如 "yzrl"、"yzsjh"
     */
    private void verifyByType(String saving) {
        // The chosen code is sent together with piid. The flow advances only if the server's error
        // code is "0". Any other code, a failure or a cancel leaves the user on this screen with
        // no message.
        AccountApi.getInstance(getBaseActivity()).updateBizPath(piid, saving, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onSuccess(Response response, String responsedata) {
                if (response.getErrorcode().equals("0")) {
                    completeTask("gonext");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * result is the outcome string passed to FlowManager.completeTask, for example "gonext" from
     * verifyByType. It is sent with the current piid and taskId.
     */
    private void completeTask(String result) {
        FlowManager.getInstance(getBaseActivity()).completeTask(piid, taskId, result, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onSuccess(Response response, String responsedata) {
                LogHelper.debug(TAG, "completeTask:onSuccess:" + response);
                try {
                    Gson gson = new Gson();
                    // The response is parsed into BankBean only to reach data.tpid. If parsing
                    // fails or data is absent, the exception is caught here and doProcess is never
                    // reached.
                    BankBean getProcessBean = gson.fromJson(responsedata, BankBean.class);
                    String tpid = getProcessBean.getData().getTpid();
                    // The raw response string is passed on, and doProcess parses it again itself.
                    doProcess(responsedata);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 查询流程引擎，决定跳转到哪个页面
     *
     * @param responsedata
     */
    private void doProcess(String responsedata) {
        try {
            Gson gson = new Gson();
            // The tpid taken from the completion response names the task that processTask handles,
            // and the third argument is sent empty. The callbacks here only log success and ignore
            // failure and cancel.
            BankBean getProcessBean = gson.fromJson(responsedata, BankBean.class);
            String tpid = getProcessBean.getData().getTpid();
            FlowManager.getInstance(getBaseActivity()).processTask(piid, tpid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response response, String responsedata) {
                    LogHelper.debug(TAG, "doProcess:onSuccess:" + response);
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

    private void loadAuthTypes() {
        // The request returns JSON whose "ds" array holds one map per option. Each map carries
        // "rzfsmc", the text shown on a row, and "rzfsbh", the option code.
        BusinessRequests.getRzfs(activity, "DYZCYZFS", true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                HashMap map = JSON.parseObject(data, HashMap.class);
                ArrayList<HashMap> datalist = (ArrayList<HashMap>) JSON.parseArray(map.get("ds").toString(), HashMap.class);
                final ArrayList<HashMap> usetypeList = (ArrayList<HashMap>) JSON.parseArray(map.get("ds").toString(), HashMap.class);

                // The first entry fills row 1: its text goes on the label, and its code becomes
                // the tag of both the label and the row. onClick reads the row's tag. An icon is
                // set only for the codes "yzrl" and "yzsjh"; any other code leaves the icon as the
                // layout has it.
                if (usetypeList.size() > 0 && usetypeList.get(0) != null) {
                    rl1.setVisibility(View.VISIBLE);
                    type1.setText(usetypeList.get(0).get("rzfsmc").toString());
                    type1.setTag(usetypeList.get(0).get("rzfsbh").toString());
                    rl1.setTag(usetypeList.get(0).get("rzfsbh").toString());

                    if (usetypeList.get(0).get("rzfsbh").toString().equals("yzrl")) {
                        ivType1.setImageResource(R.mipmap.dy_zhifubao);
                        ivType1.setVisibility(View.VISIBLE);
                    } else if (usetypeList.get(0).get("rzfsbh").toString().equals("yzsjh")) {
                        ivType1.setVisibility(View.VISIBLE);
                        ivType1.setImageResource(R.mipmap.dy_phone);
                    }
                }
                // Only the first two entries are used. With three options the third is not shown,
                // and with one option row 2 is left untouched.
                if (usetypeList.size() > 1 && usetypeList.get(1) != null) {
                    if (usetypeList.get(1).get("rzfsbh").toString().equals("yzrl")) {
                        ivType2.setVisibility(View.VISIBLE);
                        ivType2.setImageResource(R.mipmap.dy_zhifubao);
                    } else if (usetypeList.get(1).get("rzfsbh").toString().equals("yzsjh")) {
                        ivType2.setVisibility(View.VISIBLE);
                        ivType2.setImageResource(R.mipmap.dy_phone);
                    }
                    rl2.setVisibility(View.VISIBLE);
                    type2.setText(usetypeList.get(1).get("rzfsmc").toString());
                    type2.setTag(usetypeList.get(1).get("rzfsbh").toString());
                    rl2.setTag(usetypeList.get(1).get("rzfsbh").toString());
                }

            }

            @Override
            public void onError(String errMsg) {
                // On error, the server's message is shown as a toast.
                ToastUtils.getInstance(getBaseActivity()).show(errMsg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_fertility, container, false);
        ButterKnife.bind(this, view);
        // The rows are filled asynchronously by loadAuthTypes after the view is returned, so a
        // row's tag exists only once that request has succeeded.
        labelToolbarCenter.setText("请选择认证方式");
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        loadAuthTypes();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast without a check, so this fragment expects to be attached to a
        // BaseActivity.
        if (activity == null)
            activity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_type1:
                // The tag is the option code that loadAuthTypes stored on the row.
                String type = v.getTag().toString();
                verifyByType(type);
                break;
            case R.id.rl_type2:
                String type2 = v.getTag().toString();
                verifyByType(type2);
                break;
        }
    }
}
