/*
 * Collects a name, ID number, bank card number and phone number, checks that each is filled in,
 * and submits them through BusinessRequests.unionPayElementsIdentify. When the request succeeds,
 * the FlowManager flow moves on. onCreateView binds the views, wires the toolbar's back and cancel
 * buttons to FlowManager, and empties the four inputs. A tap on the commit button then runs
 * checkAndSubmit, and its success callback reaches goNextStep.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

public class RegUnionPayElementsIdentifyFragment extends BankBaseFragment {

    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.tv_name)
    EditText nameEt;
    @BindView(R.id.tv_id_no)
    EditText idNoEt;
    @BindView(R.id.tv_bank_no)
    EditText bankNoEt;
    @BindView(R.id.tv_phone)
    EditText phoneEt;

    /**
     * Assigned in onCreateView, so the toolbar handlers and goNextStep depend on the view having
     * been created first.
     */
    private FlowManager flowManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_union_pay_elements_identify, container, false);
        ButterKnife.bind(this, view);

        labelToolbarCenter.setText("银联四要素认证");
        flowManager = FlowManager.getInstance(activity);
        ivHome.setText("上一步");
        ivHome.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowManager.previousStep(piid, tpid);
            }
        });
        ivCancle.setVisibility(View.VISIBLE);
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow is cancelled before the host activity is closed, so FlowManager records
                // the cancel while the activity still exists.
                flowManager.cancel(piid, tpid);
                activity.finish();
            }
        });

        // Runs on every view creation, so a recreated view starts with four blank fields.
        clearInputs();
        initPlaceholder();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initPlaceholder() {

    }

    @OnClick(R.id.commitBt)
    public void onCommitClick() {
        checkAndSubmit();
    }

    /**
     * Checks the fields in screen order and stops at the first one that is empty after trimming.
     * For example, a phone value of "   " trims to "" and shows the phone prompt, and no request
     * is sent.
     */
    private void checkAndSubmit() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.getInstance(activity).show("请输入姓名");
            return;
        }
        String id = idNoEt.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            ToastUtils.getInstance(activity).show("请输入身份证号");
            return;
        }
        String bankNo = bankNoEt.getText().toString().trim();
        if (TextUtils.isEmpty(bankNo)) {
            ToastUtils.getInstance(activity).show("请输入银行卡号");
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }
        // The flow advances only from onSuccess, so a failed request leaves the user on this
        // screen with the inputs intact.
        BusinessRequests.unionPayElementsIdentify(activity, name, id, bankNo, phone, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String respMsg) {
                goNextStep();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void goNextStep() {
        flowManager.nextStep(piid, tpid);
    }

    /**
     * Called before initPlaceholder in onCreateView.
     */
    private void clearInputs() {
        nameEt.setText("");
        idNoEt.setText("");
        bankNoEt.setText("");
        phoneEt.setText("");
    }

}
