/*
 * Shows the user's personal insurance details in a set of text views. On each view creation it
 * sends the user-info query through AppCheckModel and copies each returned value into its view
 * when the value is not empty. Cancel, failure or a parse error leave the layout's own text in
 * place. The query callback is the only writer of the info fields, and it runs after the views are
 * bound in onCreateView.
 */
package cn.com.solvovex.mhsc.models.trust.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.checkapp.AppCheckModel;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;

import com.solvovex.framework.util.DataObject;

/**
 * 默认参保确认页面
 */
public class TrustFragment extends TrustBaseFragment {
    @BindView(R.id.txt_mz)
    TextView txtMz;
    @BindView(R.id.txt_card_info)
    TextView txtCardInfo;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_idCard)
    TextView txtIdCard;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_phone)
    TextView txtPhone;

    /**
     * Read from optional arguments in onCreate; TrustActivity builds this fragment without
     * arguments, so both stay null there.
     */
    private String arg1;
    private String arg2;

    private String userName;//姓名
    private String ethnicity;//民族
    private String cardInfo;//社保卡
    private String phoneNumber;//联系电话
    private String address;//联系地址
    private String idNumber;//身份证号
    private String workerCategory;//人群类别

    public String logTag = "Debug_" + TrustFragment.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, so a fragment built with the plain constructor skips this.
        if (getArguments() != null) {
            arg1 = getArguments().getString("param1");
            arg2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trust, container, false);
        // Binding here makes the text views available before onViewCreated starts the query whose
        // callback fills them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each new view, so when the host replaces this fragment back into view a fresh
        // request is sent; uses the activity held by TrustBaseFragment.
        AppCheckModel.getInstance(activity).queryCheckAppPerInfo(new HttpCallbacks.ResultCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Response response, String data) {
                Logger.debug(logTag, "queryCheckAppPerInfo:" + data);
                try {
                    DataObject resultData = DataObject.parseJSON(data);
                    userName = resultData.getString("xm");
                    ethnicity = resultData.getString("mz");
                    idNumber = resultData.getString("sfzhm");
                    phoneNumber = resultData.getString("lxdh");
                    cardInfo = resultData.getString("sbk");
                    workerCategory = resultData.getString("rqlb");//获取人群类别
                    address = resultData.getString("lxdz");
                    // Values that StringUtils.isEmpty reports as empty are skipped, so the
                    // layout's default text stays for those fields.
                    if (!StringUtils.isEmpty(userName)) {
                        txtName.setText(userName);
                    }
                    if (!StringUtils.isEmpty(ethnicity)) {
                        txtMz.setText(ethnicity);
                    }
                    if (!StringUtils.isEmpty(idNumber)) {
                        txtIdCard.setText(idNumber);
                    }
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        txtPhone.setText(phoneNumber);
                    }
                    if (!StringUtils.isEmpty(address)) {
                        txtAddress.setText(address);
                    }
                    if (!StringUtils.isEmpty(cardInfo)) {
                        txtCardInfo.setText(cardInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure and cancel leave every view showing its layout text.
            @Override
            public void onFailure(Response response) {
            }
        });
    }
}
