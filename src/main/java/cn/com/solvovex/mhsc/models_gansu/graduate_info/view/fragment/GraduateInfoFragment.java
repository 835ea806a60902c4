/*
 * Shows one graduate-information record as a form, lets the user fill fields from server code
 * lists, date pickers or a keyword search dialog, and copies the form back into the host
 * activity's record. newInstance packs the record into the arguments, and onCreateView binds the
 * views and then calls bindInfo. bindInfo fills the form, locks it unless getShzt() is null or
 * "2", and registers this fragment as the click handler. onClick sends each clickable view to
 * showCodePicker, DatePickerHelper or a QueryCodeFragment dialog, and each of these writes the
 * chosen value straight into a view. The host must be a BaseActivity for the pickers and a
 * GraduateInfoActivity for saveInfo.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.CodeList;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.GraduateInfo;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.Option;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.GraduateInfoActivity;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.UploadImageActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GraduateInfoFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.et_school_code)
    TextView et_school_code;
    @BindView(R.id.et_school)
    TextView et_school;
    @BindView(R.id.tv_school_address)
    TextView tv_school_address;
    @BindView(R.id.et_graduate_date)
    TextView et_graduate_date;
    @BindView(R.id.et_study_code)
    TextView et_study_code;
    @BindView(R.id.tv_computer_level)
    TextView tv_computer_level;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.et_study)
    EditText et_study;
    @BindView(R.id.tv_english_level)
    TextView tv_english_level;
    @BindView(R.id.et_graduate_no)
    EditText et_graduate_no;
    @BindView(R.id.et_report_no)
    EditText et_report_no;
    @BindView(R.id.et_report_time)
    TextView et_report_time;
    @BindView(R.id.et_study_time)
    EditText et_study_time;
    @BindView(R.id.tv_second_language)
    TextView tv_second_language;
    @BindView(R.id.et_second_language_level)
    EditText et_second_language_level;
    @BindView(R.id.et_study_name)
    TextView et_study_name;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    /**
     * Root whose descendants setFormEnabled toggles; the root itself is not changed.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Record read from the arguments in bindInfo; onClick reads it for the upload screen, while
     * saveInfo writes to the activity's record instead.
     */
    private GraduateInfo info;

    /**
     * Collects every descendant of view in depth-first pre-order, leaving out view itself; a view
     * that is not a ViewGroup yields an empty list. For a layout holding A and group B, where B
     * holds C, the result is [A, B, C].
     */
    private List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                allChildren.add(child);
                //再次 调用本身（递归）
                allChildren.addAll(getAllChildViews(child));
            }
        }
        return allChildren;
    }

    /**
     * Fetches the code list for category dmbh and, on success, shows its names in a single-choice
     * picker whose chosen string replaces target's text. The host must be a BaseActivity, since
     * both the request and the error dialog cast to it.
     */
    private void showCodePicker(String dmbh, final TextView target) {
        BusinessRequests.getCodeListByDmbh((BaseActivity) getActivity(), dmbh, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                ((BaseActivity) getActivity()).dialogAlert(msg);
            }

            @Override
            public void onSuccess(String data) {
                List<String> codes = JsonUtils.fromJson(data, CodeList.class).getCodelistNames();
                // An empty or missing list ends here with no picker and no message, so the click
                // appears to do nothing.
                if (codes == null || codes.size() <= 0) {
                    return;
                }
                PickerHelper.showOptionPicker(getActivity(), codes, new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        target.setText(item);
                    }
                });
            }
        });
    }

    private void bindInfo() {
        // Reads the key that newInstance wrote; without an info record the form stays empty, but
        // the listeners below are still set.
        info = getArguments().getParcelable("info");
        if (info != null) {
            et_school_code.setText(info.getByyxdm());
            et_school.setText(info.getByyx());
            tv_school_address.setText(info.getSydlx());
            et_graduate_date.setText(info.getByrq());
            et_study_code.setText(info.getSxzydm());
            tv_computer_level.setText(info.getJsjsp());
            tv_education.setText(info.getXl());
            et_study.setText(info.getJtzy());
            tv_english_level.setText(info.getYysp());
            et_graduate_no.setText(info.getByzh());
            et_report_no.setText(info.getBdzh());
            et_report_time.setText(info.getBdsj());
            et_study_time.setText(info.getXynx());
            tv_second_language.setText(info.getDewy());
            et_second_language_level.setText(info.getDewydj());
            et_study_name.setText(info.getZy());
            // Only a null status or "2" leaves the form editable; any other value disables every
            // view under ll_content.
            if (info.getShzt() == null || "2".equals(info.getShzt())) {
                setFormEnabled(true);
            } else {
                setFormEnabled(false);
            }
        }

        // These run after setFormEnabled. setOnClickListener makes a view clickable again, but a
        // disabled view still delivers no clicks, so a locked form stays locked.
        tv_school_address.setOnClickListener(this);
        tv_computer_level.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        tv_english_level.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        et_graduate_date.setOnClickListener(this);
        et_report_time.setOnClickListener(this);
        tv_second_language.setOnClickListener(this);

        et_school.setOnClickListener(this);
        et_study_name.setOnClickListener(this);
    }

    public static GraduateInfoFragment newInstance(GraduateInfo info) {

        Bundle args = new Bundle();
        args.putParcelable("info", info);
        GraduateInfoFragment fragment = new GraduateInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets enabled and clickable on each descendant of ll_content, so the views must already be
     * bound; passing true undoes an earlier lock.
     */
    public void setFormEnabled(boolean enabled) {
        List<View> allViews = getAllChildViews(ll_content);
        for (int i = 0; i < allViews.size(); i++) {
            allViews.get(i).setEnabled(enabled);
            allViews.get(i).setClickable(enabled);
        }
    }

    /**
     * Copies each form view into the GraduateInfo owned by the host activity, not into info, so
     * the host must be a GraduateInfoActivity and the views must exist. A view left untouched
     * gives an empty string rather than null.
     */
    public void saveInfo() {
        GraduateInfo graduateInfo = ((GraduateInfoActivity) getActivity()).getGraduateInfo();
        graduateInfo.setByyxdm(et_school_code.getText().toString().trim());
        graduateInfo.setByyx(et_school.getText().toString().trim());
        graduateInfo.setSydlx(tv_school_address.getText().toString().trim());
        graduateInfo.setByrq(et_graduate_date.getText().toString().trim());
        graduateInfo.setSxzydm(et_study_code.getText().toString().trim());
        graduateInfo.setJsjsp(tv_computer_level.getText().toString().trim());
        graduateInfo.setXl(tv_education.getText().toString().trim());
        graduateInfo.setJtzy(et_study.getText().toString().trim());
        graduateInfo.setYysp(tv_english_level.getText().toString().trim());
        graduateInfo.setByzh(et_graduate_no.getText().toString().trim());
        graduateInfo.setBdzh(et_report_no.getText().toString().trim());
        graduateInfo.setBdsj(et_report_time.getText().toString().trim());
        graduateInfo.setXynx(et_study_time.getText().toString().trim());
        graduateInfo.setDewy(tv_second_language.getText().toString());
        graduateInfo.setDewydj(et_second_language_level.getText().toString().trim());
        graduateInfo.setZy(et_study_name.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload:
                // Passes two values from the bundled record to the upload screen.
                UploadImageActivity.start(getActivity(), info.getBdlsh(), info.getJbjgbh());
                break;
            case R.id.tv_school_address:
                // Each code picker passes its category to showCodePicker and writes into the same
                // view it was opened from.
                showCodePicker("sydlx", tv_school_address);
                break;
            case R.id.tv_computer_level:
                showCodePicker("jsjsp", tv_computer_level);
                break;
            case R.id.tv_education:
                showCodePicker("xl", tv_education);
                break;
            case R.id.tv_english_level:
                showCodePicker("yysp", tv_english_level);
                break;
            case R.id.tv_second_language:
                showCodePicker("dewy", tv_second_language);
                break;
            // Both date fields hand their own view to the date picker, which fills it with the
            // chosen date.
            case R.id.et_graduate_date:
                DatePickerHelper.showDatePicker(getActivity(), et_graduate_date);
                break;
            case R.id.et_report_time:
                DatePickerHelper.showDatePicker(getActivity(), et_report_time);
                break;
            case R.id.et_school:
                // The search dialog returns an Option that fills both the name view and its paired
                // code view. The listener is set after show, but it is read only when a row is
                // tapped.
                QueryCodeFragment fragment1 = QueryCodeFragment.newInstance("毕业院校", "byyx");
                fragment1.show(getActivity().getSupportFragmentManager(), "query");
                fragment1.setListener(new QueryCodeFragment.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(Option option) {
                        et_school.setText(option.getContent());
                        et_school_code.setText(option.getCode());
                    }
                });
                break;
            case R.id.et_study_name:
                // Same pattern for the subject: the result fills et_study_name and et_study_code.
                QueryCodeFragment fragment2 = QueryCodeFragment.newInstance("所学专业", "zy");
                fragment2.show(getActivity().getSupportFragmentManager(), "query");
                fragment2.setListener(new QueryCodeFragment.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(Option option) {
                        et_study_name.setText(option.getContent());
                        et_study_code.setText(option.getCode());
                    }
                });
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_graduate_info, container, false);
        // Binding must come before bindInfo, which reads and writes the bound views.
        ButterKnife.bind(this, view);

        bindInfo();

        return view;
    }
}
