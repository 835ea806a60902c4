/*
 * Collects a letter (name, query code, contact details, a type, a department, a title and content)
 * and submits it through BusinessRequests.saveWstsMessage. onCreateView binds the views and calls
 * initView. initView pre-fills the name, makes this fragment the click listener for the type,
 * department and submit views, and starts loadTips. Type and department options are fetched by
 * loadCodes on first tap, cached in typeList and departmentList, and offered in single-choice
 * dialogs that store the chosen code. submit checks the fields in order, sends them, and clears
 * the form on success.
 */
package cn.com.solvovex.mhsc.models_taian.consultation.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 写信
 */
public class WriteLetterFragment extends Fragment implements View.OnClickListener {

    private String userName;
    private String queryCode;
    private String phone;
    private String email;
    private String address;
    private String company;
    private String title;
    private String content;
    /**
     * Selected codes, set only by the choice dialogs and reset to null by clearForm; submit checks
     * these codes rather than the text shown in tvType or tvDepartment.
     */
    private String typeCode;
    private String departmentCode;

    /**
     * Caches of the fetched code lists. An empty list means not loaded yet, so the next tap
     * fetches again; loadCodes appends entries and this class never removes them.
     */
    private List<QueryCode.DsBean> typeList = new ArrayList<>();
    private List<QueryCode.DsBean> departmentList = new ArrayList<>();

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    public static WriteLetterFragment newInstance() {
        return new WriteLetterFragment();
    }

    private boolean isTextEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Fetches template text under the key mbbh and shows it in tv_tips. Errors are ignored, so the
     * tips view keeps its current text.
     */
    private void loadTips() {
        HashMap<String, String> m = new HashMap<>();
        m.put("mbbh", "wtzxwxts");
        BusinessRequests.queryWxtsByTemplate((BaseActivity) getActivity(), m, false, new SimpleDealListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    // parseJSON and getString can throw AppException; it is only printed, so a
                    // malformed response leaves the tips unchanged.
                    String s = DataObject.parseJSON(data).getString("mbnr");
                    if (!TextUtils.isEmpty(s)) {
                        // Each <holder/> becomes a full-width space and each <br/> a newline, so
                        // the template renders as plain text; for example "A<br/>B" shows as two
                        // lines.
                        String content = s.replace("<holder/>", "　").replace("<br/>", "\n");
                        tv_tips.setText("温馨提示:" + content);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initView() {
        et_name.setText(UserManager.getInstance().getName());
        tvType.setOnClickListener(this);
        tvDepartment.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        loadTips();
    }

    /**
     * Runs after a successful submit. The name is cleared too, not refilled from UserManager, and
     * the cached code lists are kept so later taps need no new request.
     */
    private void clearForm() {
        et_name.setText("");
        et_code.setText("");
        et_phone.setText("");
        et_email.setText("");
        et_address.setText("");
        et_company.setText("");
        tvType.setText("");
        tvDepartment.setText("");
        et_title.setText("");
        et_content.setText("");
        typeCode = null;
        departmentCode = null;
    }

    private String readText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type: {
                // An empty cache starts a fetch whose success callback opens the dialog; otherwise
                // the cached list is shown at once. The number passed to loadCodes tells its
                // callback which list to fill.
                if (typeList.size() == 0) {
                    loadCodes("tslx", 1);
                } else {
                    showTypeDialog();
                }

                break;
            }

            case R.id.tv_department: {
                if (departmentList.size() == 0) {
                    loadCodes("zxks", 2);
                } else {
                    showDepartmentDialog();
                }
                break;
            }

            case R.id.tv_submit: {
                submit();
                break;
            }
        }
    }

    private void showTypeDialog() {
        // which indexes straight into typeList because toContentArray builds the labels in the
        // same order; picking the second label stores the code of typeList.get(1).
        DialogUtils.createSingleChoiceDialog(getActivity(), toContentArray(typeList), -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvType.setText(typeList.get(which).getContent());
                        typeCode = typeList.get(which).getCode();
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showDepartmentDialog() {
        DialogUtils.createSingleChoiceDialog(getActivity(), toContentArray(departmentList), -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvDepartment.setText(departmentList.get(which).getContent());
                        departmentCode = departmentList.get(which).getCode();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds the dialog labels from getContent in list order, so a dialog position equals a list
     * index; an empty list gives an empty array.
     */
    private String[] toContentArray(List<QueryCode.DsBean> list) {
        List<String> listTemp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listTemp.add(list.get(i).getContent());
        }
        return listTemp.toArray(new String[listTemp.size()]);
    }

    /**
     * dm names the code list to request and type picks where the result goes. With 1 it fills
     * typeList and opens the type dialog, with 2 it fills departmentList and opens the department
     * dialog, and any other value drops the result.
     */
    private void loadCodes(final String dm, final int type) {
        BusinessRequests.getCodeByDm((BaseActivity) getActivity(), dm, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(getActivity(), msg);
            }

            @Override
            public void onSuccess(String data) {
                QueryCode queryCode = JsonUtils.fromJson(data, QueryCode.class);
                if (queryCode != null) {
                    List<QueryCode.DsBean> list = queryCode.getDs();
                    // A null parse or an empty list leaves the cache empty and opens no dialog, so
                    // the next tap retries the fetch.
                    if (list != null && list.size() > 0) {
                        if (type == 1) {
                            typeList.addAll(list);
                            showTypeDialog();
                        } else if (type == 2) {
                            departmentList.addAll(list);
                            showDepartmentDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks run in form order and stop at the first failure, so each tap shows at most one
     * prompt. Email, address and company are optional and may be sent as empty strings.
     */
    private void submit() {
        userName = readText(et_name);
        if (isTextEmpty(userName)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }

        queryCode = readText(et_code);
        if (isTextEmpty(queryCode)) {
            ToastUtils.showToast("请输入查询码");
            return;
        }

        phone = readText(et_phone);
        if (isTextEmpty(phone)) {
            ToastUtils.showToast("请输入联系电话");
            return;
        }

        email = readText(et_email);
        address = readText(et_address);
        company = readText(et_company);

        if (isTextEmpty(typeCode)) {
            ToastUtils.showToast("请选择类型");
            return;
        }

        if (isTextEmpty(departmentCode)) {
            ToastUtils.showToast("请选择咨询科室");
            return;
        }

        title = readText(et_title);
        if (isTextEmpty(title)) {
            ToastUtils.showToast("请输入标题");
            return;
        }

        content = readText(et_content);
        if (isTextEmpty(content)) {
            ToastUtils.showToast("请输入内容");
            return;
        }

        // The query code goes under cxm, the key QueryLetterFragment uses when looking letters up.
        HashMap<String, String> m = new HashMap<>();
        m.put("name", userName);
        m.put("cxm", queryCode);
        m.put("phone", phone);
        m.put("mail", email);
        m.put("lxdz", address);
        m.put("dwmc", company);
        m.put("type", typeCode);
        m.put("zxks", departmentCode);
        m.put("title", title);
        m.put("content", content);

        BusinessRequests.saveWstsMessage((BaseActivity) getActivity(), m, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast("提交成功");
                // The form is cleared only on success, so after an error the user can resend
                // without retyping.
                clearForm();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_letter, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
