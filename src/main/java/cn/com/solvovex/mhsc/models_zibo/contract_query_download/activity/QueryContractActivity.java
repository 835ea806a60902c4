/*
 * Collects an ID card number and a name, runs an Alipay face verification for that person, and
 * asks the server for their electronic labour contracts only after the verification result query
 * succeeds. Control runs from the button click to validateInput, startFaceVerification,
 * verifyFaceToken, queryContracts and finally showContractList, with each step started from the
 * previous step's callback. The entered name and ID number are copied into fields when
 * verification starts, so the later contract query uses what was verified even if the text boxes
 * change. faceVerified and faceToken carry a pending token across the activity being paused, and
 * onResume picks it up to query the result.
 */
package cn.com.solvovex.mhsc.models_zibo.contract_query_download.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_zibo.contract_query_download.adapter.QueryContractListAdapter;
import cn.com.solvovex.mhsc.models_zibo.contract_query_download.bean.ContractBean;
import cn.com.solvovex.mhsc.utils.RecycleViewDivider;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QueryContractActivity extends BaseActivity {
    @BindView(R.id.btn_next)
    Button button;
    @BindView(R.id.label_toolbar_center)
    TextView tv_title;
    @BindView(R.id.idCard)
    EditText et_idCard;
    @BindView(R.id.name)
    EditText et_name;
    @BindView(R.id.layout_no_data)
    RelativeLayout noDataLayout;
    @BindView(R.id.layout_load_fail)
    RelativeLayout loadFailLayout;
    @BindView(R.id.data_scrollView)
    ScrollView scrollView;
    @BindView(R.id.data_list)
    RecyclerView recyclerView;
    QueryContractListAdapter adapter;
    /**
     * Backing list handed to the adapter. queryContracts appends each successful response to it,
     * and the item click handler indexes into the list it was given.
     */
    List<ContractBean.ContractBeanMiddle.ContractBeanMes> contractList = new ArrayList<ContractBean.ContractBeanMiddle.ContractBeanMes>();


    //支付宝认证相关代码
    @BindView(R.id.layout_alisdk)
    LinearLayout layout_alisdk;
    /**
     * Token from a face verification that reported onFailure, kept until onResume passes it to
     * verifyFaceToken.
     */
    private String faceToken;
    private String name, idCard;
    /**
     * Set together with faceToken in onFailure and cleared in onResume before the query, so each
     * stored token is queried once per time it is set.
     */
    private boolean faceVerified = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_contract);
        ButterKnife.bind(QueryContractActivity.this);
        tv_title.setText("电子劳动合同查询");
        button.setOnClickListener(v -> {
            validateInput();
        });
    }


    /**
     * Checks the ID number first, then the name, and stops at the first empty one with a toast.
     * Face verification starts only when both are non-empty. Whitespace-only input counts as
     * non-empty because the text is not trimmed.
     */
    private void validateInput() {
        if (et_idCard.getText().toString().isEmpty()) {
            ToastUtils.showToast("请输入身份证号码!");
            return;
        }
        if (et_name.getText().toString().isEmpty()) {
            ToastUtils.showToast("请输入姓名!");
            return;
        }
        startFaceVerification();
    }

    /**
     * Builds a vertical list with a divider and an adapter over the given list. Tapping an item
     * opens ShowContractListActivity with that contract's htid as the "htid" extra, which that
     * activity reads to load the contract's files.
     */
    private void showContractList(final List<ContractBean.ContractBeanMiddle.ContractBeanMes> contractList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, R.color.divider_dde6e3, 4));
        adapter = new QueryContractListAdapter(contractList, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            String htid = contractList.get(position).getHtid();
            Intent intent = new Intent(QueryContractActivity.this, ShowContractListActivity.class);
            intent.putExtra("htid", htid);
            startActivity(intent);
        });
    }

    /**
     * Sends the stored idCard and name with the current flavour's city ID. The response wrapper is
     * parsed first, and only errorcode "0" counts as success. Its data field is itself a JSON
     * string, which is parsed a second time into the contract list. Any other code shows the
     * server message and the load-fail layout. An empty list shows the no-data layout instead of
     * the scroll view.
     */
    private void queryContracts() {
        BusinessRequests.queryDzhtInfoByGrxx(this, Flavor.current().getCityId(), idCard, name, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String str) {
                ContractBean contractBean = JsonUtils.fromJson(str, ContractBean.class);
                String errorCode = contractBean.getErrorcode();
                if (errorCode.isEmpty() || !errorCode.equals("0")) {
                    dialogAlert(contractBean.getErrormsg());
                    loadFailLayout.setVisibility(View.VISIBLE);
                    return;
                }
                ContractBean.ContractBeanMiddle contractListInfo = JsonUtils.fromJson(contractBean.getData(), ContractBean.ContractBeanMiddle.class);
                List<ContractBean.ContractBeanMiddle.ContractBeanMes> dzhtds = contractListInfo.getDzhtds();
                if (dzhtds.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    contractList.addAll(dzhtds);
                    showContractList(contractList);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                loadFailLayout.setVisibility(View.VISIBLE);
                dialogAlert(msg);
            }
        });

    }

    //支付宝认证相关代码
    private void verifyFaceToken(String faceToken) {
        // Asks Alipay for the outcome of the given token. Only on success is the Alipay section
        // hidden and the contract query sent, so contracts are fetched only after a successful
        // result query.
        AlipayVerifier.getInstance().queryBizResult(QueryContractActivity.this, faceToken, new AlipayVerifier.AlipayQueryListener() {
            @Override
            public void onQueryError(String error) {
                ToastUtils.showToast("人脸认证失败，请重试!");
            }

            @Override
            public void onQuerySuccess(String s) {
                layout_alisdk.setVisibility(View.GONE);
                queryContracts();
            }
        });
    }

    /**
     * Captures the inputs into fields before verifying, so queryContracts later uses the verified
     * values rather than whatever the boxes hold then.
     */
    private void startFaceVerification() {
        name = et_name.getText().toString();
        idCard = et_idCard.getText().toString();

        AlipayVerifier.getInstance()
                .verifyFace(this, getString(R.string.ALIPAY_APPID), idCard, name,
                        new AlipayVerifier.AlipayVerifyListener() {
                            @Override
                            public void onVerifySuccess(String token) {
                                verifyFaceToken(token);
                            }

                            // Nothing is queried here. The token and flag are stored so that
                            // onResume queries the result when the user returns to this screen.
                            @Override
                            public void onFailure(String token) {
                                faceVerified = true;
                                faceToken = token;
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showToast("人脸认证失败，请重试!");
                            }
                        });
    }

    /**
     * Consumes a pending token. The flag is cleared before the query so that a later resume
     * doesn't repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        //回到页面时查询待确认的认证结果
        if (faceVerified) {
            faceVerified = false;
            verifyFaceToken(faceToken);
        }
    }


}
