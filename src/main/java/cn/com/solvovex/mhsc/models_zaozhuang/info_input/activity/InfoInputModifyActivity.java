/*
 * Lets the user edit a personal-information record that arrives as a serializable extra under
 * "info", then posts the edited values back through BusinessRequests.savePerInfoByFsp. onCreate
 * binds the views, initView wires click handling, and bindInfo then copies the bean into the
 * widgets and seeds the code fields. Each pick-list row loads a dictionary by key through
 * DictRequest, sorts the entries by the integer before the dot in getXssx, and shows them in a
 * bottom popup. A selection writes both the shown text and the matching code field. The birthday
 * row uses a date picker instead and keeps birthdayCode in compact yyyyMMdd form. submitModify
 * sends the code fields rather than the displayed labels, so each picker must keep its label and
 * its code in step.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.info_input.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zaozhuang.dict.request.DictRequest;
import cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean.InfoNationBean;
import cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean.InfoSexBean;
import cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean.InformationBean;
import cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean.NationItemBean;
import cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean.SexContentBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.popdialog.BottomPopupHelper;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the single click listener for the save button and every pick-list row, dispatching by
 * view id in onClick.
 */
public class InfoInputModifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife fills these views during onCreate; they stay null until ButterKnife.bind runs,
     * so none of the methods below may run before that.
     */
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.btn_save_info)
    TextView btn_save_info;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_card)
    TextView tv_id_card;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.rl_nation)
    RelativeLayout rl_nation;
    @BindView(R.id.tv_nation)
    TextView tv_nation;
    @BindView(R.id.rl_native)
    RelativeLayout rl_native;
    @BindView(R.id.tv_native)
    TextView tv_native;
    @BindView(R.id.et_address)
    TextView et_address;
    @BindView(R.id.rl_education)
    RelativeLayout rl_education;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.et_graduate)
    EditText et_graduate;
    @BindView(R.id.et_major)
    EditText et_major;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.rl_property)
    RelativeLayout rl_property;
    @BindView(R.id.tv_property)
    TextView tv_property;
    @BindView(R.id.et_job)
    EditText et_job;
    @BindView(R.id.et_telephone)
    EditText et_telephone;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.et_we_chat)
    EditText et_we_chat;
    @BindView(R.id.et_qq)
    EditText et_qq;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.rl_query)
    RelativeLayout rl_query;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;

    /**
     * Each code field holds the value sent to the server for one pick-list, kept apart from the
     * label in its TextView; bindInfo seeds them from the bean and the popup listeners overwrite
     * them.
     */
    private String nationCode;
    private String nativeCode;
    /**
     * A detached copy of this screen's layout, inflated once in initView and passed as the anchor
     * view to every BottomPopupHelper.showPopup call.
     */
    private View popupAnchor;
    private String educationCode;
    private String propertyCode;
    private String queryCode;
    /**
     * Birthday in compact eight-character form such as 19900512, without the hyphens shown in
     * tv_birthday.
     */
    private String birthdayCode;
    private String sexCode;

    /**
     * Bean received through the intent; submitModify reads the user id, name, ID-card number and
     * birth value from it, so bindInfo must set it before any save.
     */
    private InformationBean info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks the ids up in
        // the content view that was just set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_input_modify);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Registers this activity for every clickable row, prepares the popup anchor, and then fills
     * the form.
     */
    private void initView() {
        titleTv.setText("个人信息");
        btn_save_info.setOnClickListener(this);
        rl_nation.setOnClickListener(this);
        rl_native.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_property.setOnClickListener(this);
        rl_query.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);

        // Inflated with a null parent, so this view is never attached to the window; it exists
        // only to be handed to the popup helper.
        popupAnchor = LayoutInflater.from(this).inflate(R.layout.activity_info_input_modify, null);

        // bindInfo runs last, after the listeners are in place and all bound views exist.
        bindInfo();
    }

    //填充原信息
    private void bindInfo() {
        // Expects the starting intent to carry an InformationBean under the key "info"; without
        // it, info is null and the next line throws.
        info = (InformationBean) getIntent().getSerializableExtra("info");

        tv_name.setText(info.getXm());
        // Labels go into the TextViews, while the matching codes are stored in the fields below,
        // because submission sends the codes.
        tv_sex.setText(info.getXbmc());
        tv_nation.setText(info.getMzmc());
        nationCode = info.getMz();
        nativeCode = info.getJg();
        educationCode = info.getXl();
        propertyCode = info.getDwxz();
        queryCode = info.getSfkblxcx();
        tv_id_card.setText(info.getGmsfhm());
        tv_native.setText(info.getJgmc());
        et_address.setText(info.getXjzd());
        tv_education.setText(info.getXlmc());
        et_graduate.setText(info.getByyx());
        et_major.setText(info.getSxzy());
        et_company.setText(info.getGzdw());
        tv_property.setText(info.getDwxzmc());
        et_job.setText(info.getZw());
        et_telephone.setText(info.getBgdh());
        et_mobile.setText(info.getYddh());
        et_mail.setText(info.getDzyx());
        et_we_chat.setText(info.getWx());
        et_qq.setText(info.getQq());
        et_contact.setText(info.getZzqylxfs());
        et_remark.setText(info.getBz());
        tv_query.setText(info.getSfkblxcxmc());

        // getCsny must hold at least eight characters; the first eight are taken as yyyyMMdd and
        // anything after them is dropped.
        birthdayCode = info.getCsny().substring(0, 8);
        StringBuilder stringBuilder = new StringBuilder(birthdayCode);
        // Inserting at 6 before 4 keeps both indices valid: 19900512 becomes 199005-12 and then
        // 1990-05-12, whereas inserting at 4 first would shift the second position by one.
        stringBuilder.insert(6, "-");
        stringBuilder.insert(4, "-");
        tv_birthday.setText(stringBuilder.toString());

        // sexCode holds the code while tv_sex shows getXbmc as its label, so the two start out
        // paired.
        sexCode = info.getXb();
    }

    @Override
    public void onClick(View v) {
        // Each of the eight views registered in initView has a case here; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.btn_save_info:
                submitModify();
                break;
            case R.id.rl_nation:
                showNationDialog();
                break;
            case R.id.rl_native:
                showNativeDialog();
                break;
            case R.id.rl_education:
                showEducationDialog();
                break;
            case R.id.rl_property:
                showPropertyDialog();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_query:
                showQueryDialog();
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
        }
    }

    /**
     * Collects the form, checks required values in a fixed order, and sends the request; the first
     * empty value shows a toast and returns, so at most one message appears per tap.
     */
    private void submitModify() {

        // Free-text fields are trimmed, while labels set from pick-lists are read exactly as
        // shown.
        String nation = tv_nation.getText().toString();
        String nativePlace = tv_native.getText().toString();
        String address = et_address.getText().toString().trim();
        String education = tv_education.getText().toString();
        String graduate = et_graduate.getText().toString().trim();
        String major = et_major.getText().toString().trim();
        String company = et_company.getText().toString().trim();
        String property = tv_property.getText().toString();
        String job = et_job.getText().toString().trim();
        String telephone = et_telephone.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String mail = et_mail.getText().toString().trim();
        String weChat = et_we_chat.getText().toString().trim();
        String qq = et_qq.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        String query = tv_query.getText().toString();


        // These checks call isEmpty directly, so the bean values and code fields must be non-null
        // strings by this point; bindInfo gave each code field its starting value from the bean.
        if (info.getYhid().isEmpty()) {
            ToastUtils.show(InfoInputModifyActivity.this, "用户id不能为空");
            return;
        }
        if (info.getGmsfhm().isEmpty()) {
            ToastUtils.show(this, "身份证号码不能为空");
            return;
        }
        // Required pick-lists are checked through their code fields rather than their labels,
        // because the codes are what the request carries.
        if (sexCode.isEmpty()) {
            ToastUtils.show(this, "性别不能为空");
            return;
        }
        if (nationCode.isEmpty()) {
            ToastUtils.show(this, "民族不能为空");
            return;
        }
        if (nativeCode.isEmpty()) {
            ToastUtils.show(this, "籍贯不能为空");
            return;
        }
        // This check reads the birth value from the bean, while the request sends birthdayCode,
        // which bindInfo derived from it and the date picker may since have replaced.
        if (info.getCsny().isEmpty()) {
            ToastUtils.show(this, "出生年月不能为空");
            return;
        }
        if (educationCode.isEmpty()) {
            ToastUtils.show(this, "学历不能为空");
            return;
        }

        // propertyCode has no check here, so the save goes ahead with whatever value it holds,
        // including an empty one.
        if (queryCode.isEmpty()) {
            ToastUtils.show(this, "是否可被老乡查询不能为空");
            return;
        }


        // Arguments are positional and must stay in the order savePerInfoByFsp expects. getXm and
        // getGmsfhm are taken from the received bean because this screen shows them without
        // offering them for editing.
        BusinessRequests.savePerInfoByFsp(this, true, info
                        .getYhid(), info.getXm(),
                info.getGmsfhm(), sexCode, nationCode, nativeCode,
                address, birthdayCode,
                educationCode, graduate,
                major, company,
                propertyCode, job, telephone,
                mobile, mail, weChat,
                qq, contact, remark,
                queryCode, new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        // Server or network errors go to dialogAlert with the message the listener
                        // receives; the screen stays open so the user can tap save again.
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        // The screen closes only after the user confirms this dialog, so the
                        // result is delivered on that tap rather than when the response arrives.
                        DialogUtil.showDialog(InfoInputModifyActivity.this, "提示", "信息修改成功", "确定", new DialogUtil
                                .OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // RESULT_OK tells a caller that started this screen for a result
                                // that the record was saved; no data intent is attached.
                                InfoInputModifyActivity.this.setResult(Activity.RESULT_OK);
                                InfoInputModifyActivity.this.finish();
                            }
                        });

                    }
                });

    }

    //读取籍贯数据
    private void showNativeDialog() {
        // Loads the dictionary for key JG and, on success, offers it in a bottom popup; failure
        // and cancel do nothing, so the row simply shows no popup.
        DictRequest.with(this)
                .loadDict("JG", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onFailure(Response response) {

                    }
                    @Override
                    public void onSuccess(Response response, String json) {
                        // getDs supplies the entry list, which is sorted in place and then shown;
                        // the listener indexes this same list, so positions match the sorted
                        // order.
                        List<NationItemBean> nators = (JsonUtils.fromJson(json, InfoNationBean.class)
                        .getDs());
                        Collections.sort(nators, new Comparator<NationItemBean>() {
                            @Override
                            public int compare(NationItemBean o1, NationItemBean o2) {
                                // getXssx must contain a dot with digits before it, because a
                                // missing dot makes indexOf return -1 and substring throw, and
                                // non-numeric text makes parseInt throw. Example: 3.0 and 10.0
                                // give 3 and 10, so 3 sorts first, where a plain text compare
                                // would put 10 first.
                                int o1_index = o1.getXssx().indexOf(".");
                                int o2_index = o2.getXssx().indexOf(".");
                                int o1_index_num = Integer.parseInt(o1.getXssx().substring
                                        (0, o1_index));
                                int o2_index_num = Integer.parseInt(o2.getXssx().substring
                                        (0, o2_index));
                                return o1_index_num - o2_index_num;
                            }
                        });

                        // The popup receives the sorted list and the detached popupAnchor; the
                        // listener runs later, on selection, and only then changes any state.
                        BottomPopupHelper.create(InfoInputModifyActivity.this)
                                .showPopup(nators, popupAnchor, "选择籍贯", new BottomPopupHelper.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        // Label and code come from the same entry, so the shown
                                        // text and the submitted value stay paired.
                                        tv_native.setText(nators.get(position).getContent());
                                        nativeCode = nators.get(position).getValue();
                                    }
                                });
                    }


                    @Override
                    public void onCancel() {
                    }
                });
    }

    //读取学历数据
    private void showEducationDialog() {
        // Same flow as showNativeDialog with key XL, filling tv_education and educationCode.
        DictRequest.with(this)
                .loadDict("XL", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, String json) {
                        List<NationItemBean> nators = (JsonUtils.fromJson(json, InfoNationBean.class)
                                .getDs());
                        Collections.sort(nators, new Comparator<NationItemBean>() {
                            @Override
                            public int compare(NationItemBean o1, NationItemBean o2) {
                                // Orders entries ascending by the whole-number part of getXssx;
                                // entries with equal parts keep their received order, since
                                // Collections.sort is stable.
                                int o1_index = o1.getXssx().indexOf(".");
                                int o2_index = o2.getXssx().indexOf(".");
                                int o1_index_num = Integer.parseInt(o1.getXssx().substring
                                        (0, o1_index));
                                int o2_index_num = Integer.parseInt(o2.getXssx().substring
                                        (0, o2_index));
                                return o1_index_num - o2_index_num;
                            }
                        });


                        BottomPopupHelper.create(InfoInputModifyActivity.this)
                                .showPopup(nators, popupAnchor, "选择学历", new BottomPopupHelper
                                .ItemSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // A new choice replaces the label and code that bindInfo took from
                                // getXlmc and getXl.
                                tv_education.setText(nators.get(position).getContent());
                                educationCode = nators.get(position).getValue();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    //读取民族数据
    private void showNationDialog() {
        // Same flow with key MZ, filling tv_nation and nationCode.
        DictRequest.with(this)
                .loadDict("MZ", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, String json) {
                        List<NationItemBean> nators = (JsonUtils.fromJson(json, InfoNationBean
                                .class).getDs());
                        Collections.sort(nators, new Comparator<NationItemBean>() {
                            @Override
                            public int compare(NationItemBean o1, NationItemBean o2) {
                                // Same ordering rule as the other pick-lists; each list is sorted
                                // before its popup opens, so the user sees entries in display
                                // order.
                                int o1_index = o1.getXssx().indexOf(".");
                                int o2_index = o2.getXssx().indexOf(".");
                                int o1_index_num = Integer.parseInt(o1.getXssx().substring
                                        (0, o1_index));
                                int o2_index_num = Integer.parseInt(o2.getXssx().substring
                                        (0, o2_index));
                                return o1_index_num - o2_index_num;
                            }
                        });


                        BottomPopupHelper.create(InfoInputModifyActivity.this)
                                .showPopup(nators, popupAnchor, "选择民族", new BottomPopupHelper
                                        .ItemSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // Replaces the values bindInfo took from getMzmc and getMz.
                                tv_nation.setText(nators.get(position).getContent());
                                nationCode = nators.get(position).getValue();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    //选择出生年月日
    private void showBirthdayPicker() {
        // The picker opens on today's date, not on the birthday currently shown; confirming
        // replaces both the label and birthdayCode.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                String monthString, dayString; //因为月份会比实际显示小1，所以要加1；
                // Padding month and day to two digits keeps birthdayCode at eight characters, the
                // same shape bindInfo builds: year 1990, month 4 and day 7 give label 1990-05-07
                // and code 19900507.
                if (month + 1 < 10) {
                    monthString = "0" + (month + 1);
                } else {
                    monthString = (month + 1) + "";
                }
                if (day < 10) {
                    dayString = "0" + day;
                } else {
                    dayString = day + "";
                }
                tv_birthday.setText(year + "-" + monthString + "-" + dayString);
                birthdayCode = year + monthString + dayString;
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar
                .MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The picker is a fragment dialog shown through the support fragment manager under the tag
        // "DatePicker"; cancelling it leaves both values unchanged.
        datePickerDialog.show(getSupportFragmentManager(), "DatePicker");
    }

    //读取是否可被老乡查询数据
    private void showQueryDialog() {
        // Same flow with key SF; the choice sets tv_query and queryCode, a value submitModify
        // requires before saving.
        DictRequest.with(this)
                .loadDict("SF", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, String json) {
                        List<NationItemBean> nators = (JsonUtils.fromJson(json, InfoNationBean.class).getDs());
                        Collections.sort(nators, new Comparator<NationItemBean>() {
                            @Override
                            public int compare(NationItemBean o1, NationItemBean o2) {
                                // Uses the same ordering and the same dot-and-digits precondition
                                // on getXssx as the other lists.
                                int o1_index = o1.getXssx().indexOf(".");
                                int o2_index = o2.getXssx().indexOf(".");
                                int o1_index_num = Integer.parseInt(o1.getXssx().substring(0, o1_index));
                                int o2_index_num = Integer.parseInt(o2.getXssx().substring(0, o2_index));
                                return o1_index_num - o2_index_num;
                            }
                        });

                        BottomPopupHelper.create(InfoInputModifyActivity.this)
                                .showPopup(nators, popupAnchor, "是否可被老乡查询", new BottomPopupHelper.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        // Replaces the label from getSfkblxcxmc and the code from
                                        // getSfkblxcx that bindInfo loaded.
                                        tv_query.setText(nators.get(position).getContent());
                                        queryCode = nators.get(position).getValue();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    //读取单位性质数据
    private void showPropertyDialog() {
        // Same flow with key DWXZ, filling tv_property and propertyCode; unlike the other
        // pick-lists, submitModify does not require this choice.
        DictRequest.with(this)
                .loadDict("DWXZ", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, String json) {
                        List<NationItemBean> nators = (JsonUtils.fromJson(json, InfoNationBean.class).getDs());
                        Collections.sort(nators, new Comparator<NationItemBean>() {
                            @Override
                            public int compare(NationItemBean o1, NationItemBean o2) {
                                // Same comparator as the other lists; an entry whose getXssx lacks
                                // a leading number stops the sort with an exception, and the popup
                                // then does not open.
                                int o1_index = o1.getXssx().indexOf(".");
                                int o2_index = o2.getXssx().indexOf(".");
                                int o1_index_num = Integer.parseInt(o1.getXssx().substring(0, o1_index));
                                int o2_index_num = Integer.parseInt(o2.getXssx().substring(0, o2_index));
                                return o1_index_num - o2_index_num;
                            }
                        });

                        BottomPopupHelper.create(InfoInputModifyActivity.this)
                                .showPopup(nators, popupAnchor, "选择单位性质", new BottomPopupHelper.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        // Overwrites the label from getDwxzmc and propertyCode
                                        // from getDwxz.
                                        tv_property.setText(nators.get(position).getContent());
                                        propertyCode = nators.get(position).getValue();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });


    }

    //读取性别数据
    private void showSexDialog() {
        // Parses into InfoSexBean and SexContentBean instead of the shared item types, but follows
        // the same load, sort and select steps for key XB.
        DictRequest.with(this)
                .loadDict("XB", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onFailure(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, String json) {

                        List<SexContentBean> nators = (JsonUtils.fromJson(json, InfoSexBean.class).getDs());
                        Collections.sort(nators, new Comparator<SexContentBean>() {
                            @Override
                            public int compare(SexContentBean o1, SexContentBean o2) {
                                // The sort rule matches the other lists, with the same
                                // dot-and-digits precondition on getXssx.
                                int o1_index = o1.getXssx().indexOf(".");
                                int o2_index = o2.getXssx().indexOf(".");
                                int o1_index_num = Integer.parseInt(o1.getXssx().substring(0, o1_index));
                                int o2_index_num = Integer.parseInt(o2.getXssx().substring(0, o2_index));
                                return o1_index_num - o2_index_num;
                            }
                        });

                        BottomPopupHelper.create(InfoInputModifyActivity.this)
                                .showPopup(nators, popupAnchor, "选择性别", new BottomPopupHelper.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        // Overwrites both the label and sexCode, replacing the
                                        // values bindInfo took from getXbmc and getXb.
                                        tv_sex.setText(nators.get(position).getContent());
                                        sexCode = nators.get(position).getValue();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
