/*
 * Shows and edits the employment part of a graduate's record with the same flow as the basic-info
 * form: newInstance stores the GraduateInfo under "info", onCreateView binds views and calls
 * bindData, and collectInfo copies widget values into the host GraduateInfoActivity's record.
 * Single-choice fields use a code picker that keeps only the display text. Multi-choice fields use
 * MultiSelectFragment and keep two parallel comma-joined strings, names in the text and codes in
 * the view tag. The sfjy value decides which of the sections ll_jy and ll_wjy is visible, both on
 * load and whenever it is picked again.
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
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.CodeList;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.GraduateInfo;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.Option;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.GraduateInfoActivity;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.UploadImageActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be both a GraduateInfoActivity and a BaseActivity, since getActivity() is
 * cast to each for saving, code requests and error alerts.
 */
public class EmployInfoFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.tv_is_employ)
    TextView tv_is_employ;
    @BindView(R.id.tv_no_employ_type)
    TextView tv_no_employ_type;
    @BindView(R.id.tv_employ_address)
    TextView tv_employ_address;
    @BindView(R.id.tv_employ_want)
    TextView tv_employ_want;
    @BindView(R.id.tv_employ_require)
    TextView tv_employ_require;
    @BindView(R.id.tv_employ_quxiang)
    TextView tv_employ_quxiang;
    @BindView(R.id.et_employ_company)
    EditText et_employ_company;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_enjoy_type)
    TextView tv_enjoy_type;
    @BindView(R.id.tv_accept_type)
    TextView tv_accept_type;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * ll_wjy and ll_jy are shown or hidden as a pair by the sfjy value, with the same rule in
     * bindData and in showCodePicker.
     */
    @BindView(R.id.ll_wjy)
    View ll_wjy;
    @BindView(R.id.ll_jy)
    View ll_jy;

    /**
     * Record read from the arguments in bindData; only onClick uses it afterwards, for the upload
     * keys.
     */
    private GraduateInfo graduateInfo;

    /**
     * 递归，获取所有EditText、View（延伸至所有子孙控件）
     */
    private List<View> getAllChildViews(View view) {
        // Pre-order depth-first walk that adds each child before its descendants and never the
        // root itself; a non-group view yields an empty list.
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {//是ViewGroup
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i); //view的子view
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Fetches the code list for dmbh and, when it is non-empty, opens MultiSelectFragment with it;
     * the listener is set after show, and the result is written into tv as names with the matching
     * codes as its tag.
     */
    private void showMultiSelect(final String dmbh, final TextView tv){
        BusinessRequests.getCodeListByDmbh((BaseActivity) getActivity(), dmbh, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonString) {
                CodeList list = JsonUtils.fromJson(jsonString,CodeList.class);
                final ArrayList<Option> options = list.getCodelist();
                if(options != null && options.size() > 0){
                    MultiSelectFragment fragment = MultiSelectFragment.newInstance(options);
                    fragment.show(getActivity().getSupportFragmentManager(),"MultiSelectFragment");
                    fragment.setListener(new MultiSelectFragment.OnMultiSelectListener() {
                        @Override
                        public void onMultiSelected(List<Option> selectedOptions) {
                            // sb collects names and sb1 codes in selection order, with a comma
                            // between items but none after the last. Selecting (A, 01) and (B, 02)
                            // gives text "A,B" and tag "01,02"; an empty selection sets both to
                            // empty strings.
                            StringBuilder sb = new StringBuilder();
                            StringBuilder sb1 = new StringBuilder();
                            if(selectedOptions.size() > 0){
                                for (int i = 0; i < selectedOptions.size(); i++) {
                                    if(i == selectedOptions.size() -1){
                                        sb.append(selectedOptions.get(i).getContent());
                                        sb1.append(selectedOptions.get(i).getCode());
                                    }else {
                                        sb.append(selectedOptions.get(i).getContent()).append(",");
                                        sb1.append(selectedOptions.get(i).getCode()).append(",");
                                    }
                                }
                            }
                            tv.setText(sb.toString());
                            tv.setTag(sb1.toString());
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                ((BaseActivity) getActivity()).dialogAlert(msg);
            }
        });
    }

    /**
     * Single-choice variant: the picked text goes into tv, and no code is stored for these fields.
     */
    private void showCodePicker(final String dmbh, final TextView tv){
        BusinessRequests.getCodeListByDmbh((BaseActivity) getActivity(), dmbh, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonString) {
                CodeList list = JsonUtils.fromJson(jsonString,CodeList.class);
                final List<Option> options = list.getCodelist();
                if(options != null && options.size() > 0){
                    PickerHelper.showOptionPicker(getActivity(), options, new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            tv.setText(item);
                            //选择就业
                            if(dmbh.equals("sfjy")){
                                // Only for the sfjy picker: the literal "是" shows ll_jy and hides
                                // ll_wjy, "否" does the reverse, and any other text shows both.
                                if("是".equals(item)){
                                    ll_wjy.setVisibility(View.GONE);
                                    ll_jy.setVisibility(View.VISIBLE);
                                }else if("否".equals(item)){
                                    ll_wjy.setVisibility(View.VISIBLE);
                                    ll_jy.setVisibility(View.GONE);
                                }else {
                                    ll_wjy.setVisibility(View.VISIBLE);
                                    ll_jy.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });


                }
            }

            @Override
            public void onError(String msg) {
                ((BaseActivity) getActivity()).dialogAlert(msg);
            }
        });
    }

    private void bindData(){
        // Needs arguments from newInstance; with no record nothing is filled, both sections keep
        // their layout visibility and no lock is applied.
        graduateInfo = getArguments().getParcelable("info");
        if(graduateInfo != null){
            tv_is_employ.setText(graduateInfo.getSfjy());
            tv_no_employ_type.setText(graduateInfo.getByswjylx());
            tv_employ_address.setText(graduateInfo.getBysjydyx());
            tv_employ_want.setText(graduateInfo.getBysjyyx());
            tv_employ_require.setText(graduateInfo.getBysjyfwxq());
            tv_employ_quxiang.setText(graduateInfo.getBysjylx());
            et_employ_company.setText(graduateInfo.getJyqx());
            et_remark.setText(graduateInfo.getBz());
            et_money.setText(graduateInfo.getYxyq());
            tv_enjoy_type.setText(graduateInfo.getXsjycyfczc());
            tv_accept_type.setText(graduateInfo.getJsjycyfw());

            // Tags are seeded with the stored code strings, so collectInfo returns the existing
            // codes for multi-choice fields the user never reopens.
            tv_employ_want.setTag(graduateInfo.getBysjyyxcode());
            tv_employ_require.setTag(graduateInfo.getBysjyfwxqcode());
            tv_enjoy_type.setTag(graduateInfo.getXsjycyfczccode());
            tv_accept_type.setTag(graduateInfo.getJsjycyfwcode());

            // An empty getShzt or the value "2" leaves the form editable; any other value disables
            // every descendant of ll_content.
            if (graduateInfo.getShzt() == null || "2".equals(graduateInfo.getShzt())) {
                setAllEnabled(true);
            } else {
                setAllEnabled(false);
            }

            // Any sfjy value other than the two literals, null included, leaves both sections
            // visible.
            if("是".equals(graduateInfo.getSfjy())){
                ll_wjy.setVisibility(View.GONE);
                ll_jy.setVisibility(View.VISIBLE);
            }else if("否".equals(graduateInfo.getSfjy())){
                ll_wjy.setVisibility(View.VISIBLE);
                ll_jy.setVisibility(View.GONE);
            }else {
                ll_wjy.setVisibility(View.VISIBLE);
                ll_jy.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are attached after the enable pass; setOnClickListener makes a view clickable
        // again, so on a locked record the disabled state is what blocks taps.
        tv_is_employ.setOnClickListener(this);
        tv_no_employ_type.setOnClickListener(this);
        tv_employ_address.setOnClickListener(this);
        tv_employ_want.setOnClickListener(this);
        tv_employ_require.setOnClickListener(this);
        tv_employ_quxiang.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        tv_enjoy_type.setOnClickListener(this);
        tv_accept_type.setOnClickListener(this);
    }

    public static EmployInfoFragment newInstance(GraduateInfo info){
        Bundle bundle = new Bundle();
        bundle.putParcelable("info",info);
        EmployInfoFragment fragment = new EmployInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies the flag to every descendant of ll_content but not to ll_content itself.
     */
    public void setAllEnabled(boolean enabled) {
        List<View> views = getAllChildViews(ll_content);
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setEnabled(enabled);
            views.get(i).setClickable(enabled);
        }
    }

    /**
     * Copies into the activity's shared record; the four multi-choice fields take the comma-joined
     * codes from their tags rather than the displayed names, and a tag that was never set passes
     * null. Typed fields are trimmed, picker texts are copied unchanged.
     */
    public void collectInfo(){
        GraduateInfo info = ((GraduateInfoActivity)getActivity()).getGraduateInfo();
        info.setSfjy(tv_is_employ.getText().toString());
        info.setByswjylx(tv_no_employ_type.getText().toString());
        info.setBysjydyx(tv_employ_address.getText().toString());
        info.setBysjyyx((String) tv_employ_want.getTag());
        info.setBysjyfwxq((String) tv_employ_require.getTag());
        info.setBysjylx(tv_employ_quxiang.getText().toString());
        info.setJyqx(et_employ_company.getText().toString().trim());
        info.setBz(et_remark.getText().toString().trim());
        info.setYxyq(et_money.getText().toString().trim());
        info.setXsjycyfczc((String) tv_enjoy_type.getTag());
        info.setJsjycyfw((String) tv_accept_type.getTag());
    }

    @Override
    public void onClick(View v) {
        // Single-choice fields go through showCodePicker and multi-choice fields through
        // showMultiSelect, each with the dmbh naming its code list; tv_upload opens the upload
        // screen with the argument record's getBdlsh and getJbjgbh.
        switch (v.getId()){
            case R.id.tv_is_employ:
                showCodePicker("sfjy",tv_is_employ);
                break;
            case R.id.tv_no_employ_type:
                showCodePicker("byswjylx",tv_no_employ_type);
                break;
            case R.id.tv_employ_address:
                showCodePicker("bysjydyx",tv_employ_address);
                break;
            case R.id.tv_employ_want:
                showMultiSelect("bysjyyx",tv_employ_want);
                break;
            case R.id.tv_employ_require:
                showMultiSelect("bysjyfwxq",tv_employ_require);
                break;
            case R.id.tv_employ_quxiang:
                showCodePicker("bysjylx",tv_employ_quxiang);
                break;
            case R.id.tv_enjoy_type:
                showMultiSelect("xsjycyfczc",tv_enjoy_type);
                break;
            case R.id.tv_accept_type:
                showMultiSelect("jsjycyfw",tv_accept_type);
                break;
            case R.id.tv_upload:
                UploadImageActivity.start(getActivity(),graduateInfo.getBdlsh(),graduateInfo.getJbjgbh());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employ_info,container,false);
        ButterKnife.bind(this,view);
        // bindData writes to the bound views, so it must follow ButterKnife.bind.
        bindData();
        return view;
    }
}
