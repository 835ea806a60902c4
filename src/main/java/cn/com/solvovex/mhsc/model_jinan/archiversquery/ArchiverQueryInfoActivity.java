/*
 * Collects a name, ID card number and phone number, validates them, and runs one of three query
 * flows chosen by the "type" extra read in initView. Types "1" and "2" post the fields through
 * BusinessRequests.getArchiveInfo, then either show the returned record in
 * ArchiverQueryResultActivity or open the Base64 document it carries in PdfViewerActivity. Type
 * "3" fetches an electronic labour contract URL, runs face verification through AlipayVerifier,
 * confirms the result with queryBizResult and only then opens the URL in WebViewActivity. The
 * input fields, archiveType, contractUrl and the pending-verification pair are shared across these
 * asynchronous callbacks.
 */
package cn.com.solvovex.mhsc.model_jinan.archiversquery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model_jinan.archiversquery.bean.ArchiverData;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 档案查询条件录入界面
 */
public class ArchiverQueryInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_sfz)
    EditText etSfz;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.btn_archives_search)
    Button btnArchivesSearch;

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives_info);
        // Binding has to come after setContentView because the @BindView fields are looked up in
        // the inflated layout, and initView uses them straight away.
        ButterKnife.bind(this);
        initView();
    }

    private String archiveType;


    private void initView() {
        Intent intent = getIntent();
        // The caller must supply the "type" extra, since it is compared with equals here and in
        // later callbacks; a value other than "1", "2" or "3" leaves the title unset and makes a
        // valid search do nothing.
        archiveType = intent.getStringExtra("type");
        if (archiveType.equals("1")) {
            labelToolbarCenter.setText("档案查询");
        } else if (archiveType.equals("2")) {
            labelToolbarCenter.setText("出具存档证明查询");
        } else if (archiveType.equals("3")) {
            labelToolbarCenter.setText("电子劳动合同查询");
        }
        backIv.setOnClickListener(this);
        btnArchivesSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_archives_search://查询档案

                // The trimmed values are stored in fields rather than locals because the request
                // methods and the verification callbacks read them later.
                userName = etName.getText().toString().trim();
                idCardNumber = etSfz.getText().toString().trim();
                phoneNumber = etPhone.getText().toString().trim();

                // All three emptiness checks run before any format check, so with name and ID card
                // both blank only the name prompt appears; each failed check shows a toast and
                // stops the search.
                if (StringUtils.isEmpty(userName)) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (StringUtils.isEmpty(idCardNumber)) {
                    ToastUtils.show("请输入身份证");
                    return;
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                // The shared patterns in BaseApplication are applied only once every field is
                // known to be non-empty.
                if (!idCardNumber.matches(BaseApplication.idCardRegex)) {
                    ToastUtils.show("身份证格式不正确");
                    return;
                }
                if (!phoneNumber.matches(BaseApplication.phoneRegex)) {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }
                if (archiveType.equals("1")||archiveType.equals("2")){
                    queryArchiveInfo();
                }else if (archiveType.equals("3")){
                    queryContractId();
                }
                break;
            case R.id.iv_back://返回
                finish();
                break;
        }
    }

    /**
     * Written by queryContractId when the server returns a non-empty url and read by
     * startSignature once verification is confirmed, so it is always set before startAlipayAuth
     * runs.
     */
    private String contractUrl = "";

    /**
     * 打开合同地址
     */
    private void openContractPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "电子劳动合同");
        intent.putExtra("url", url);
        intent.putExtra("needTitle", true);
        startActivity(intent);
    }

    private String userName;
    private String idCardNumber;
    private String phoneNumber;


    public void queryArchiveInfo() {
        // Name, ID card number and phone go under the keys xm, sfzhm and lxdh; queryContractId
        // sends the phone under sjhm instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("xm", userName);
        params.put("sfzhm", idCardNumber);
        params.put("lxdh", phoneNumber);
        BusinessRequests.getArchiveInfo(context, true, params, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String result) {
                // An errorcode of "0" marks success; any other code shows the server's errortext
                // in a dialog, while a failed request reaches onError with its message.
                ArchiverData archiver = JSON.parseObject(result, ArchiverData.class);
                if (archiver.getErrorcode().equals("0")) {
                    if (archiveType.equals("1")){
                        Intent intent = new Intent(context, ArchiverQueryResultActivity.class);
                        // The whole parsed record travels as an intent extra, so ArchiverData has
                        // to be Serializable or Parcelable.
                        intent.putExtra("archiver", archiver);
                        startActivity(intent);
                    }else if(archiveType.equals("2")){
                        Intent intent = new Intent(context, PdfViewerActivity.class);
                        intent.putExtra("title", archiver.getPersonname()+"的出具存档证明");
                        intent.putExtra("isBase64", true);
                        // For type "2" the msg field carries the document as Base64 text; it is
                        // decoded here so the viewer receives raw bytes, with isBase64 set to
                        // true.
                        intent.putExtra("base64", Base64.decode(archiver.getMsg(), Base64.DEFAULT));
                        startActivity(intent);
                    }
                } else {
                    dialogAlert(archiver.getErrortext());
                }
            }
        });
    }

    /**
     * 获取合同ID
     */
    public void queryContractId() {
        // Unlike the archive query, this request goes directly through HttpClient to a fixed path
        // under BaseApplication.mhssUrl.
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryDzldhtId";
        HashMap<String, String> params = new HashMap<>();
        params.put("xm", userName);
        params.put("sfzhm", idCardNumber);
        params.put("sjhm", phoneNumber);
        HttpClient.getInstance(this).request(url, params,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        DataObject retobj;
                        try {
                            retobj = DataObject.parseJSON(data);
                            String errorcode = retobj.getString("errorcode");
                            // Only a success code with a non-empty url starts verification; a
                            // success with an empty url does nothing, and a non-zero code shows
                            // errortext in a long toast.
                            if (errorcode.equals("0")) {
                                String url = retobj.getString("url");
                                if (!url.isEmpty()) {
                                    contractUrl = url;
                                    startAlipayAuth();
                                }
                            } else {
                                String message = retobj.getString("errortext");
                                Toast.makeText(ArchiverQueryInfoActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (AppException e) {
                            // A response that fails to parse is only printed as a stack trace, and
                            // the user sees no message.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 启动支付宝认证
     */
    private void startAlipayAuth() {
        // The app id comes from string resources and is passed with the ID card number and name
        // entered on this screen, tying the face check to that person.
        String appId = context.getString(R.string.ALIPAY_APPID);
        AlipayVerifier.getInstance().verifyFace(context, appId, idCardNumber, userName, new AlipayVerifier.AlipayVerifyListener() {
            @Override
            public void onFailure(String result) {
                // On failure, the verification result is kept and the query is deferred until this
                // activity resumes. onVerifySuccess queries straight away instead.
                authResult = result;
                pendingAuth = true;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onVerifySuccess(String s) {
                // On direct success the verification result goes straight to startSignature, which
                // still asks AlipayVerifier to confirm it before the contract opens.
                startSignature(s);
            }

        });
    }

    /**
     * authResult and pendingAuth carry a failed verification's result from the listener to
     * onResume; pendingAuth is true only between that failure and the next resume.
     */
    private String authResult;
    private boolean pendingAuth = false;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingAuth) {
            // The flag is cleared before querying so that a later resume does not query the same
            // result a second time.
            pendingAuth = false;
            startSignature(authResult);
        }
    }

    /**
     * 查询认证结果，成功后打开合同页面
     *
     * @param authResult 认证结果
     */
    private void startSignature(String authResult) {

        // The contract opens only when queryBizResult reports success, and the amount argument of
        // that callback goes unused; a query error is shown as a toast.
        AlipayVerifier.getInstance().queryBizResult(context, authResult,
                new AlipayVerifier.AlipayQueryListener() {
                    @Override
                    public void onQuerySuccess(String amount) {
                        openContractPage(contractUrl);
                    }

                    @Override
                    public void onQueryError(String message) {
                        ToastUtils.show(message);
                    }

                });
    }
}
