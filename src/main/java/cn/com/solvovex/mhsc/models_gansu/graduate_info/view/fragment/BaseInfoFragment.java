/*
 * Shows one graduate's basic personal and contact details from the GraduateInfo passed in the
 * arguments, lets the user edit them, and copies them back into the host activity's record when
 * asked. newInstance stores the record under "info"; onCreateView inflates the layout, binds views
 * with ButterKnife and then calls bindData, which fills the fields, locks or unlocks the form by
 * getShzt and registers this fragment as click listener. Tapping a coded field fetches a code list
 * by dmbh and shows a single-choice picker, or a QueryCodeFragment search dialog for the residence
 * field. collectInfo reads the bound widgets, so it needs the view to exist.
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
 * The host activity must be both a GraduateInfoActivity, for collectInfo, and a BaseActivity, for
 * code requests and error alerts, because getActivity() is cast to each.
 */
public class BaseInfoFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.tv_id_no)
    TextView tv_id_no;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_nation)
    TextView tv_nation;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_home_phone)
    EditText et_home_phone;
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.et_wechat)
    EditText et_wechat;
    @BindView(R.id.et_other)
    EditText et_other;
    @BindView(R.id.et_postcode)
    EditText et_postcode;
    /**
     * Holds the code of the chosen residence; it is filled together with tv_address_name by the
     * QueryCodeFragment callback and saved by collectInfo through setSyd.
     */
    @BindView(R.id.et_address_code)
    TextView et_address_code;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_condition)
    TextView tv_condition;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Record read from the arguments in bindData; onClick takes the upload keys from it, while
     * collectInfo writes to the activity's record instead.
     */
    private GraduateInfo graduateInfo;

    /**
     * 递归，获取所有EditText、View（延伸至所有子孙控件）
     */
    private List<View> getAllChildViews(View view) {
        // Pre-order depth-first walk: each child is added before its own descendants, the root
        // itself is never included, and a view that is not a ViewGroup yields an empty list. For
        // ll_content holding group A (a1, a2) and view B the result is [A, a1, a2, B].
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
     * Requests the code list for dmbh through the host BaseActivity; on success a non-empty list
     * opens a single-choice picker whose chosen text goes into tv, while a null or empty list
     * shows nothing. Only the display text is kept, never a code.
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
                        }
                    });
                }
            }

            // Request failures are shown as an alert on the host activity.
            @Override
            public void onError(String msg) {
                ((BaseActivity) getActivity()).dialogAlert(msg);
            }
        });
    }

    private void bindData(){
        // Arguments must have been set through newInstance; without an "info" record every field
        // keeps its layout default and no enable/disable pass runs.
        graduateInfo = getArguments().getParcelable("info");
        if(graduateInfo != null){
            tv_id_no.setText(graduateInfo.getSfzhm());
            tv_name.setText(graduateInfo.getXm());
            tv_sex.setText(graduateInfo.getXb());
            tv_nation.setText(graduateInfo.getMz());
            et_address.setText(graduateInfo.getJtzz());
            et_phone.setText(graduateInfo.getSj());
            et_home_phone.setText(graduateInfo.getJtdh());
            et_mail.setText(graduateInfo.getDzyx());
            et_wechat.setText(graduateInfo.getWxh());
            et_other.setText(graduateInfo.getQtlxfs());
            et_postcode.setText(graduateInfo.getYzbm());
            et_address_code.setText(graduateInfo.getSyd());
            tv_condition.setText(graduateInfo.getBysknzk());
            tv_address_name.setText(graduateInfo.getSydmc());

            //审核状态为空或为"2"时可编辑，否则全部禁用
            if (graduateInfo.getShzt() == null || "2".equals(graduateInfo.getShzt())) {
                setAllEnabled(true);
            } else {
                setAllEnabled(false);
            }


        }

        // Listeners are attached after the enable pass, and setOnClickListener marks a view
        // clickable again, so on a locked record it is the disabled state that keeps these views
        // from opening pickers.
        tv_sex.setOnClickListener(this);
        tv_nation.setOnClickListener(this);
        tv_condition.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        tv_address_name.setOnClickListener(this);
    }

    public static BaseInfoFragment newInstance(GraduateInfo info){
        Bundle bundle = new Bundle();
        bundle.putParcelable("info",info);
        BaseInfoFragment fragment = new BaseInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies the flag to every descendant of ll_content, but not to ll_content itself, switching
     * both editing and taps in one pass.
     */
    public void setAllEnabled(boolean enabled) {
        List<View> views = getAllChildViews(ll_content);
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setEnabled(enabled);
            views.get(i).setClickable(enabled);
        }
    }
    /**
     * Writes the current widget values into the activity's shared GraduateInfo, not the argument
     * record; typed fields are trimmed, picker and code fields are copied as shown, and tv_id_no
     * and tv_name are not written back.
     */
    public void collectInfo(){
        GraduateInfo info = ((GraduateInfoActivity)getActivity()).getGraduateInfo();
        info.setXb(tv_sex.getText().toString());
        info.setMz(tv_nation.getText().toString());
        info.setJtzz(et_address.getText().toString().trim());
        info.setSj(et_phone.getText().toString().trim());
        info.setJtdh(et_home_phone.getText().toString().trim());
        info.setDzyx(et_mail.getText().toString().trim());
        info.setWxh(et_wechat.getText().toString().trim());
        info.setQtlxfs(et_other.getText().toString().trim());
        info.setYzbm(et_postcode.getText().toString().trim());
        info.setSyd(et_address_code.getText().toString());
        info.setBysknzk(tv_condition.getText().toString());
        info.setSydmc(tv_address_name.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sex:
                showCodePicker("xb",tv_sex);
                break;
            case R.id.tv_nation:
                showCodePicker("mz",tv_nation);
                break;
            case R.id.tv_condition:
                showCodePicker("bysknzk",tv_condition);
                break;
            case R.id.tv_upload:
                UploadImageActivity.start(getActivity(),graduateInfo.getBdlsh(),graduateInfo.getJbjgbh());
                break;
            case R.id.tv_address_name:
                // Opens a search dialog over codes of kind sydmc; the listener is set right after
                // show, and the chosen option fills both the displayed name and its code.
                QueryCodeFragment queryCodeFragment = QueryCodeFragment.newInstance("入学前户口所在地","sydmc");
                queryCodeFragment.show(getActivity().getSupportFragmentManager(),"query");
                queryCodeFragment.setListener(new QueryCodeFragment.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(Option option) {
                        tv_address_name.setText(option.getContent());
                        et_address_code.setText(option.getCode());
                    }
                });
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_info,container,false);
        ButterKnife.bind(this,view);
        // bindData writes to the bound views, so it must run after ButterKnife.bind.
        bindData();
        return view;
    }
}
