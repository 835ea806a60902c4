/*
 * Collects a relocation filing form and submits it through BusinessRequests, with one of two
 * layouts chosen by Flavor. For weiHai and taiAnMedical, setupView shows the ll_wh_medical section
 * and initView sends no request; onNextClick then reads that section through validateWeihaiInput
 * and calls saveArchiveDc (weiHai) or saveArchive (taiAnMedical). For other flavors, initView
 * fetches disease and social card status, and setupDiseaseState turns it into inputState and
 * reveals the form. onNextClick then copies view values into fields through validateInput and
 * builds the request map from those fields. Pickers and activity results fill text views and keep
 * codes in fields or view tags, which the validators read later.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.address.picker.AreaPicker;
import cn.com.solvovex.mhsc.area.select.AreaSelector;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;
import cn.com.solvovex.mhsc.models_rizhao.emergency.activity.SelectHospitalActivity;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyHospital;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.DiseaseInfoBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.AbsBankBaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RelocationRecordInputFragment extends AbsBankBaseFragment implements View.OnClickListener {

    /**
     * Overwritten from the DiseaseInfoBean response in initView; setupDiseaseState combines the
     * two into inputState.
     */
    private boolean hasDisease = false;
    private boolean socialCardPassed = true;
    private boolean diseaseLoaded;
    private String fhsm;
    private String tipText;

    /**
     * Null until setupDiseaseState runs. While it is null, validateInput enters neither the social
     * card bank branch nor the hospital branch, so only the phone check and the dongYingMedical
     * checks apply.
     */
    private InputState inputState;

    private String contactPhone;
    private String currentAddress;
    private String institution;
    private String zydyyReason;
    private String insuranceBank;
    private String insuranceCardNo;
    /**
     * Snapshots taken by validateInput: the three "sw" texts come from text views that
     * onActivityResult fills, and the three "sn" values are typed into edit texts.
     */
    private String ydyjyyswText, ydejyyswText, ydsjyyswText;
    private String ydyjyysn, ydejyysn, ydsjyysn;
    private String ydlwjyName;
    private String ydlwjyCode;
    private String yltclbName;
    private String yltclbCode;
    private String badqName;
    private String whJylbName;
    private String whJylbCode;

    /**
     * Shared by both area pickers (rl_wh_dqbm in onClick and rl_badq in selectArea), so whichever
     * callback fires last supplies badqcode and badqmc.
     */
    private String badqCode;
    private String yybm;
    private String yymc;

    /**
     * Set from the address chosen in onSzdqClick, and forced to true for ziBoMedical inside
     * validateInput; it picks which hospital group the HaveDisease check requires.
     */
    private boolean inProvince;

    @BindView(R.id.et_lxdh)
    EditText etLxdh;

    @BindView(R.id.tv_xjzdz)
    TextView tvXjzdz;

    @BindView(R.id.et_jg)
    EditText etJg;

    @BindView(R.id.et_zydyy)
    EditText etZydyy;

    @BindView(R.id.et_ydyjyysw)
    TextView etYdyjyysw;

    @BindView(R.id.et_ydejyysw)
    TextView etYdejyysw;

    @BindView(R.id.et_ydsjyysw)
    TextView etYdsjyysw;

    @BindView(R.id.et_ydyjyysn)
    EditText etYdyjyysn;

    @BindView(R.id.et_ydejyysn)
    EditText etYdejyysn;

    @BindView(R.id.et_ydsjyysn)
    EditText etYdsjyysn;

    /**
     * Assigned only in onActivityResult, per returned level, and sent as the "sw" code parameters
     * by flavors other than ziBoMedical.
     */
    private String ydyjyyswCode;
    private String ydejyyswCode;
    private String ydsjyyswCode;

    /**
     * Assigned only in validateInput under ziBoMedical, from the tags that setupView puts on the
     * in-province edit texts.
     */
    private String ydyjyysnCode;
    private String ydejyysnCode;
    private String ydsjyysnCode;

    @BindView(R.id.et_sbkyh)
    EditText etSbkyh;

    @BindView(R.id.et_sbkh)
    EditText etSbkh;

    @BindView(R.id.tv_fhsm)
    TextView tvFhsm;

    @BindView(R.id.ll_snyy)
    LinearLayout llSnyy;

    @BindView(R.id.ll_swyy)
    LinearLayout llSwyy;

    @BindView(R.id.ll_zydyy)
    LinearLayout llzydyy;

    @BindView(R.id.ll_jg)
    LinearLayout lljg;

    @BindView(R.id.ll_xjdz)
    LinearLayout llxjdz;

    @BindView(R.id.iv6)
    ImageView im6;

    @BindView(R.id.iv5)
    ImageView im5;

    @BindView(R.id.iv4)
    ImageView im4;

    @BindView(R.id.iv3)
    ImageView im3;

    @BindView(R.id.iv2)
    ImageView im2;

    @BindView(R.id.iv1)
    ImageView im1;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.ll_wdb)
    LinearLayout llWdb;

    @BindView(R.id.ll_ydb)
    LinearLayout llYdb;

    @BindView(R.id.tv_ydjy)
    TextView tv_ydjy;

    @BindView(R.id.tv_yltclb)
    TextView tv_yltclb;

    @BindView(R.id.tv_badq)
    TextView tv_badq;

    @BindView(R.id.ll_dymed_select)
    View ll_dymed_select;

    @BindView(R.id.ll_sfydlwjy)
    View ll_sfydlwjy;

    @BindView(R.id.ll_badq)
    LinearLayout ll_badq;

    @BindView(R.id.tv_yymb)
    TextView tv_yymb;

    @BindView(R.id.tv_yyxzsm)
    TextView sm;

    @BindView(R.id.tv_yyxzsm_wh)
    View tv_yyxzsm_wh;

    @BindView(R.id.ll_wh_medical)
    View ll_wh_medical;

    @BindView(R.id.rl_wh_ydjy)
    RelativeLayout rl_wh_ydjy;

    @BindView(R.id.rl_wh_dqbm)
    RelativeLayout rl_wh_dqbm;

    @BindView(R.id.rl_wh_jylb)
    RelativeLayout rl_wh_jylb;

    @BindView(R.id.rl_wh_qsrq)
    RelativeLayout rl_wh_qsrq;

    @BindView(R.id.tv_wh_ydjy)
    TextView tv_wh_ydjy;

    @BindView(R.id.tv_wh_jylb)
    TextView tv_wh_jylb;

    @BindView(R.id.tv_wh_dqbm)
    TextView tv_wh_dqbm;

    @BindView(R.id.tv_wh_qsrq)
    TextView tv_wh_qsrq;

    @BindView(R.id.tv_sqrq)
    TextView tv_sqrq;

    @BindView(R.id.et_wh_lxdh)
    EditText et_wh_lxdh;

    @BindView(R.id.tv_sn_1)
    TextView tv_sn_1;

    @BindView(R.id.tv_sn_2)
    TextView tv_sn_2;

    @BindView(R.id.tv_sn_3)
    TextView tv_sn_3;

    @BindView(R.id.tv_sw_1)
    TextView tv_sw_1;

    @BindView(R.id.tv_sw_2)
    TextView tv_sw_2;

    @BindView(R.id.tv_sw_3)
    TextView tv_sw_3;

    @BindView(R.id.ll_tayb_badq)
    LinearLayout ll_tayb_badq;

    @BindView(R.id.et_tayb_badq)
    EditText et_tayb_badq;

    @BindView(R.id.ll_lxdz)
    LinearLayout ll_lxdz;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Free text read from et_tayb_badq for taiAnMedical; it is sent as badqmc with an empty
     * badqcode.
     */
    private String tayBadq;

    @Override
    protected boolean isLeftVisible() {
        return true;
    }

    @Override
    protected boolean isRightVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relocation_record_input;
    }

    @Override
    protected String getTitleText() {
        return "异地安置备案";
    }

    @Override
    protected void initView() {
        // Only the default form depends on disease status, so these two flavors return before the
        // request and inputState stays null.
        if (Flavor.weiHai.match() || Flavor.taiAnMedical.match()) {
            return;
        }
        // On error only a dialog is shown; setupDiseaseState does not run, so this code does not
        // make llContainer visible.
        BusinessRequests.ifSeriousDisease(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                diseaseLoaded = false;

                DiseaseInfoBean bean = JsonUtils.fromJson(json, DiseaseInfoBean.class);
                hasDisease = bean.havaDisease();
                socialCardPassed = bean.isSbkjrPassed();
                fhsm = bean.getFhsm();
                tipText = bean.getTsxx();

                // Runs only after every bean field above is copied, because setupDiseaseState
                // reads all four.
                setupDiseaseState();
            }
        });
    }


    @Override
    protected void setupView(View rootView) {
        // Alternate layout: show ll_wh_medical, hide the default sections, wire the three picker
        // rows to onClick, and stamp the application date. The return skips the default wiring
        // below.
        if (Flavor.weiHai.match() || Flavor.taiAnMedical.match()) {
            ll_wh_medical.setVisibility(View.VISIBLE);
            // taiAnMedical swaps the area picker for free text and hides the networked-care row;
            // validateWeihaiInput then checks the typed area and skips the networked-care check
            // for this flavor.
            if (Flavor.taiAnMedical.match()) {
                ll_badq.setVisibility(View.GONE);
                ll_tayb_badq.setVisibility(View.VISIBLE);
                ll_sfydlwjy.setVisibility(View.GONE);
                tv_yyxzsm_wh.setVisibility(View.GONE);
            }
            ll_lxdz.setVisibility(View.GONE);
            llxjdz.setVisibility(View.GONE);
            lljg.setVisibility(View.GONE);
            llzydyy.setVisibility(View.GONE);
            llWdb.setVisibility(View.GONE);
            llYdb.setVisibility(View.GONE);
            ll_dymed_select.setVisibility(View.GONE);
            rl_wh_ydjy.setOnClickListener(this);
            rl_wh_dqbm.setOnClickListener(this);
            rl_wh_jylb.setOnClickListener(this);
            Date date = new Date();
            // Uses the device's default locale and time zone at setup time, giving a four-digit
            // year, month and day joined by hyphens.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String st = sf.format(date);
            tv_sqrq.setText(st);
            return;
        }

        // onClick handles the search for iv4 to iv6, opening the hospital search for levels 1 to
        // 3.
        im6.setOnClickListener(this);
        im5.setOnClickListener(this);
        im4.setOnClickListener(this);
        im3.setOnClickListener(this);
        im2.setOnClickListener(this);
        im1.setOnClickListener(this);


        // The container stays hidden and both status sections stay collapsed until
        // setupDiseaseState picks inputState.
        llContainer.setVisibility(View.INVISIBLE);
        llWdb.setVisibility(View.GONE);
        llYdb.setVisibility(View.GONE);

        if (Flavor.shaoXingMedical.match()) {
            etLxdh.setText(UserManager.getInstance().getCellphone());
        }
        // The tv_sn_* texts set here are replaced by the later ziBoMedical block, so only the
        // tv_sw_* labels keep these texts.
        if (Flavor.ziBoMedical.match()) {
            tv_sw_1.setText("慢性病定点医院（一级）");
            tv_sw_2.setText("慢性病定点医院（二级）");
            tv_sw_3.setText("慢性病定点医院（三级）");
            tv_sn_1.setText("慢性病定点医院（一级）");
            tv_sn_2.setText("慢性病定点医院（二级）");
            tv_sn_3.setText("慢性病定点医院（三级）");
        }
        if (Flavor.dongYingMedical.match()) {
            ll_dymed_select.setVisibility(View.VISIBLE);
        } else {
            ll_dymed_select.setVisibility(View.GONE);
        }
        // ziBoMedical shows only the in-province rows and hides the out-of-province search
        // buttons. Each in-province edit text is seeded with a one-space text and tag, because
        // validateInput calls getTag().toString() on them for this flavor and needs a non-null
        // tag.
        if (Flavor.ziBoMedical.match()) {
            tv_sn_1.setText("一级医院");
            tv_sn_2.setText("二级医院");
            tv_sn_3.setText("三级医院");

            im4.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            llSnyy.setVisibility(View.VISIBLE);
            llSwyy.setVisibility(View.GONE);
            llzydyy.setVisibility(View.GONE);
            lljg.setVisibility(View.GONE);
            llxjdz.setVisibility(View.VISIBLE);
            etYdyjyysn.setText(" ");
            etYdyjyysn.setTag(" ");
            etYdejyysn.setText(" ");
            etYdejyysn.setTag(" ");
            etYdsjyysn.setText(" ");
            etYdsjyysn.setTag(" ");
        }
    }


    @Override
    public void onClick(View v) {
        // Handles clicks registered with this listener in setupView; ButterKnife @OnClick methods
        // below cover the other rows.
        switch (v.getId()) {
            case R.id.iv4:
                //一级医院省外
                openHospitalLevelSearch(etYdyjyysw, "1");
                break;
            case R.id.iv5:
                //二级医院省外
                openHospitalLevelSearch(etYdejyysw, "2");
                break;
            case R.id.iv6:
                //三级医院省外
                openHospitalLevelSearch(etYdsjyysw, "3");
                break;
            case R.id.rl_wh_ydjy:
                showCodePicker("YDLWJY", tv_wh_ydjy);
                break;
            case R.id.rl_wh_dqbm:
                // Writes the same badqCode and badqName fields as selectArea; validateWeihaiInput
                // requires badqName for weiHai.
                AreaPicker.create(activity)
                        .showPicker(tv_wh_dqbm, "", new AreaPicker.OnAreaSelectedListener() {
                            @Override
                            public void onAreaSelected(LocationBean result) {
                                badqCode = result.getXzqhdm();
                                badqName = result.getXzqhmc();
                            }
                        });
                break;
            case R.id.rl_wh_jylb:
                showCodePicker("YDAZBAJYLB", tv_wh_jylb);
                break;
        }
    }

    @OnClick(R.id.tv_xjzdz)
    public void onSzdqClick() {
        // inProvince comes from a substring test on the picked address text, so an address
        // containing "山东省" shows the in-province rows and hides the out-of-province rows.
        AreaSelector.create(activity).showPickerWithListener(tvXjzdz, "请选择现居住地址", new AreaSelector.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(String result) {
                inProvince = result.contains("山东省");
                updateProvinceVisibility();
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void onNextClick() {
        HashMap<String, String> params = new HashMap<>();
        // The alternate flavors build a smaller map from the fields that validateWeihaiInput has
        // just refreshed.
        if (Flavor.weiHai.match() || Flavor.taiAnMedical.match()) {
            if (!validateWeihaiInput()) {
                return;
            }
            params.put("piid", piid);
            params.put("lxdh", contactPhone);
            params.put("ydlwjycode", ydlwjyCode);
            params.put("ydlwjymc", ydlwjyName);
            params.put("jylb", whJylbCode);
            // taiAnMedical has only the typed area name, so badqcode is sent empty.
            if (Flavor.taiAnMedical.match()) {
                params.put("badqcode", "");
                params.put("badqmc", tayBadq);
            } else {
                params.put("badqcode", badqCode);
                params.put("badqmc", badqName);
            }


            // weiHai submits through saveArchiveDc and returns, so saveArchive below is never also
            // called for it.
            if (Flavor.weiHai.match()) {
                BusinessRequests.saveArchiveDc(activity, params, true, new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        activity.dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        goNext();
                    }
                });
                return;
            }
            BusinessRequests.saveArchive(activity, params, true, new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    activity.dialogAlert(msg);
                }

                @Override
                public void onSuccess(String json) {
                    goNext();
                }
            });


            return;
        }

        // 常规校验
        if (!validateInput()) {
            return;
        }

        // These fields were set by validateInput just above; reordering the map building before
        // validation would send stale or null values.
        params.put("piid", piid);
        params.put("lxdh", contactPhone);
        params.put("xjzdz", currentAddress);
        params.put("jg", institution);
        params.put("zydyy", zydyyReason);


        // ziBoMedical hides the out-of-province rows, so their names and codes are left out for
        // it.
        if (!Flavor.ziBoMedical.match()) {
            params.put("ydyjyysw", ydyjyyswText);
            params.put("ydejyysw", ydejyyswText);
            params.put("ydsjyysw", ydsjyyswText);
            params.put("ydyjyyswcode", ydyjyyswCode);
            params.put("ydejyyswcode", ydejyyswCode);
            params.put("ydsjyyswcode", ydsjyyswCode);
        }

        // For ziBoMedical each in-province level sends a fixed code only when its name passes the
        // emptiness check; otherwise that code key is absent from the map.
        if (Flavor.ziBoMedical.match()) {
            params.put("ydyjyysn", ydyjyysn);
            params.put("ydejyysn", ydejyysn);
            params.put("ydsjyysn", ydsjyysn);
            if (!StringUtils.isEmpty(ydyjyysn)) {
                params.put("ydyjyysncode", "990001");
            }
            if (!StringUtils.isEmpty(ydejyysn)) {
                params.put("ydejyysncode", "990002");
            }
            if (!StringUtils.isEmpty(ydsjyysn)) {
                params.put("ydsjyysncode", "990003");
            }
        } else {
            // Other flavors send the in-province codes held in the fields, alongside the typed
            // names.
            params.put("ydyjyysn", ydyjyysn);
            params.put("ydejyysn", ydejyysn);
            params.put("ydsjyysn", ydsjyysn);
            params.put("ydyjyysncode", ydyjyysnCode);
            params.put("ydejyysncode", ydejyysnCode);
            params.put("ydsjyysncode", ydsjyysnCode);
        }

        // Bank and card values are sent in every default-layout state, although validateInput
        // requires them only in NoDiseaseHaveRenzheng.
        params.put("fhzhyh", insuranceBank);
        params.put("fhzhkh", insuranceCardNo);

        // dongYingMedical also sends the networked-care choice, pooling category, area and target
        // hospital; the first three are enforced by validateInput.
        if (Flavor.dongYingMedical.match()) {
            params.put("ydlwjymc", ydlwjyName);
            params.put("ydlwjycode", ydlwjyCode);
            params.put("yltclbmc", yltclbName);
            params.put("yltclbcode", yltclbCode);
            params.put("badqcode", badqCode);
            params.put("badqmc", badqName);
            params.put("yybm", yybm);
            params.put("yymc", yymc);
        }
        // Every save path ends in goNext on success and in an alert dialog on error.
        BusinessRequests.saveArchive(activity, params, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                goNext();
            }
        });
    }

    /**
     * Fetches the code list for the dictionary key, then shows a single-choice picker. The picked
     * label goes into the view's text and its code into the view's tag, where the validators read
     * it as the code. A null response or an empty list returns silently, with no picker and no
     * message.
     */
    private void showCodePicker(String code, final TextView view) {
        BusinessRequests.getCodeByDm(activity, code, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String json) {
                final QueryCode queryCode = JsonUtils.fromJson(json, QueryCode.class);
                if (queryCode == null) {
                    return;
                }
                final List<QueryCode.DsBean> items = queryCode.getDs();
                if (items == null || items.size() <= 0) {
                    return;
                }
                PickerHelper.showQueryCodePicker(activity, items, new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        view.setText(item);
                        // The picker index matches the position in items, so items.get(index) is
                        // the entry for the label the user picked.
                        view.setTag(items.get(index).getCode());
                    }
                });
            }
        });
    }

    /**
     * Copies every view into its field before any check, so even a failed validation refreshes the
     * fields. Checks then run in order, and the first failure shows a toast and returns false.
     */
    private boolean validateInput() {
        contactPhone = etLxdh.getText().toString();
        // Spaces that the area selector puts between segments are removed, so "A B C" is submitted
        // as "ABC".
        currentAddress = tvXjzdz.getText().toString().replace(" ", "");
        institution = etJg.getText().toString();
        zydyyReason = etZydyy.getText().toString();
        insuranceBank = etSbkyh.getText().toString();
        insuranceCardNo = etSbkh.getText().toString();
        ydyjyyswText = etYdyjyysw.getText().toString();
        ydejyyswText = etYdejyysw.getText().toString();
        ydsjyyswText = etYdsjyysw.getText().toString();

        ydyjyysn = etYdyjyysn.getText().toString();
        ydejyysn = etYdejyysn.getText().toString();
        ydsjyysn = etYdsjyysn.getText().toString();
        if (Flavor.ziBoMedical.match()) {
            ydyjyysnCode = etYdyjyysn.getTag().toString();
            ydejyysnCode = etYdejyysn.getTag().toString();
            ydsjyysnCode = etYdsjyysn.getTag().toString();
        }
        ydlwjyName = tv_ydjy.getText().toString();
        // The tag is null until showCodePicker stores a code, so this cast yields null when no
        // option was picked.
        ydlwjyCode = (String) tv_ydjy.getTag();
        yltclbName = tv_yltclb.getText().toString();
        yltclbCode = (String) tv_yltclb.getTag();
        if (StringUtils.isEmpty(contactPhone)) {
            ToastUtils.showToast(activity, "请输入联系电话");
            return false;
        }

        // Bank details are required only in the state that shows llWdb, meaning no disease and a
        // passed social card check.
        if (inputState == InputState.NoDiseaseHaveRenzheng) {
            if (StringUtils.isEmpty(insuranceBank)) {
                ToastUtils.showToast(activity, "请输入社保卡银行");
                return false;
            }
            if (StringUtils.isEmpty(insuranceCardNo)) {
                ToastUtils.showToast(activity, "请输入社保卡号");
                return false;
            }
        }
        // ziBoMedical has only in-province rows, so the hospital check below always uses that
        // group for it.
        if (Flavor.ziBoMedical.match()) {
            inProvince = true;
        }
        //只要求省外或者省内的医院填其中之一
        if (inputState == InputState.HaveDisease) {
            // For example, with HaveDisease, inProvince false and all three "sw" texts empty, the
            // out-of-province toast is shown and false is returned, even if in-province names were
            // typed.
            if (inProvince) {
                if (StringUtils.isEmpty(ydyjyysn)
                        && StringUtils.isEmpty(ydejyysn)
                        && StringUtils.isEmpty(ydsjyysn)) {
                    ToastUtils.showToast(activity, "请至少填写一家省内医院");
                    return false;
                }
            } else {
                if (StringUtils.isEmpty(ydyjyyswText)
                        && StringUtils.isEmpty(ydejyyswText)
                        && StringUtils.isEmpty(ydsjyyswText)) {
                    ToastUtils.showToast(activity, "请至少填写一家省外医院");
                    return false;
                }
            }
        }

        // dongYingMedical requires the networked-care choice, the area and the pooling category,
        // checked in that order.
        if (Flavor.dongYingMedical.match()) {
            if (TextUtils.isEmpty(ydlwjyName)) {
                ToastUtils.toast("请选择是否异地联网就医");
                return false;
            }
            if (TextUtils.isEmpty(badqName)) {
                ToastUtils.toast("请选择备案地区");
                return false;
            }
            TextUtils.isEmpty(yymc);
            if (TextUtils.isEmpty(yltclbName)) {
                ToastUtils.toast("请选择医疗统筹类别");
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the alternate section and checks, in order: networked-care choice (weiHai only),
     * medical category, area (typed for taiAnMedical, picked otherwise), and then the phone. The
     * first failure shows a toast and returns false.
     */
    private boolean validateWeihaiInput() {
        contactPhone = et_wh_lxdh.getText().toString();
        ydlwjyName = tv_wh_ydjy.getText().toString();
        if (Flavor.taiAnMedical.match()) {
            tayBadq = et_tayb_badq.getText().toString().trim();
        }
        // Both tags hold codes only after showCodePicker has run for that row; otherwise the casts
        // give null.
        ydlwjyCode = (String) tv_wh_ydjy.getTag();
        whJylbCode = (String) tv_wh_jylb.getTag();
        whJylbName = tv_wh_jylb.getText().toString();
        if (Flavor.weiHai.match()) {
            if (TextUtils.isEmpty(ydlwjyName)) {
                ToastUtils.toast("请选择是否异地联网就医");
                return false;
            }
        }
        if (TextUtils.isEmpty(whJylbName)) {
            ToastUtils.toast("请选择就医类别");
            return false;
        }
        if (Flavor.taiAnMedical.match()) {
            if (TextUtils.isEmpty(tayBadq)) {
                ToastUtils.toast("请填写备案地区");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(badqName)) {
                ToastUtils.toast("请选择地区编码");
                return false;
            }
        }
        if (StringUtils.isEmpty(contactPhone)) {
            ToastUtils.toast("请输入联系电话");
            return false;
        }
        return true;
    }


    private void setupDiseaseState() {
        // The tip text view is hidden for every flavor except ziBoMedical, but its text is still
        // filled below.
        if (!Flavor.ziBoMedical.match()) {
            sm.setVisibility(View.GONE);
        }
        if (tipText != null) {
            // Markup in the tip is turned into plain text: <holder/> becomes a full-width space,
            // <br/> becomes a newline, and the red font tags are dropped. For example, "a<br/>b"
            // becomes the prefix, a newline, "a", a newline, then "b".
            sm.setText("温馨提示：\n" + tipText.replace("<holder/>", "　")
                    .replaceAll("<br/>", "\n")
                    .replaceAll("<font color=\"red\" size=\"5\">", "")
                    .replaceAll("</font>", ""));
        }
        // The activation reminder is shown whenever the card check failed, except for
        // dongYingMedical, and it does not block the form.
        if (!socialCardPassed && !Flavor.dongYingMedical.match()) {
            activity.dialogAlert("请尽快激活社保卡金融功能，以申请账户返还！");
        }

        // No disease and a passed card check shows the bank section with fhsm. No disease and a
        // failed card check shows neither section. Any disease shows the hospital section,
        // whatever the card status is.
        if (!hasDisease && socialCardPassed) {
            inputState = InputState.NoDiseaseHaveRenzheng;
            tvFhsm.setText(fhsm);
            llWdb.setVisibility(View.VISIBLE);
        } else if (!hasDisease && !socialCardPassed) {
            inputState = InputState.NoDiseaseNoRenzheng;
        } else {
            inputState = InputState.HaveDisease;
            llYdb.setVisibility(View.VISIBLE);
        }

        // Shown only once inputState is set, so the user sees the form only after the state it
        // depends on is known.
        llContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Chosen by setupDiseaseState; it decides which sections validateInput checks.
     */
    private enum InputState {
        NoDiseaseNoRenzheng, NoDiseaseHaveRenzheng, HaveDisease
    }

    private void updateProvinceVisibility() {
        // ziBoMedical keeps the fixed in-province layout from setupView, so an address choice does
        // not toggle its rows.
        if (!Flavor.ziBoMedical.match()) {
            llSnyy.setVisibility(inProvince ? View.VISIBLE : View.GONE);
            llSwyy.setVisibility(inProvince ? View.GONE : View.VISIBLE);
        }
    }

    private void openHospitalLevelSearch(TextView sender, String level) {
        // The level travels in "yyjb", and onActivityResult routes the result by the level that
        // comes back.
        Intent intent = new Intent(activity, SearResultActivity.class);
        intent.putExtra("yyjb", level);
        getActivity();
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data, as when the search is left without a choice, leaves the fields
        // unchanged.
        if (data != null) {
            data.getStringExtra("name");
            data.getStringExtra("code");
            String level = data.getStringExtra("yyjb");
            // Results are routed only by the returned "yyjb" level, not by requestCode or
            // resultCode. Levels "1" to "3" fill the out-of-province field of that level (only
            // its rows, iv4 to iv6, open the search); any other level is ignored.
            switch (level) {
                case "1":
                    etYdyjyysw.setText(data.getStringExtra("name"));
                    ydyjyyswCode = data.getStringExtra("code");
                    break;
                case "2":
                    etYdejyysw.setText(data.getStringExtra("name"));
                    ydejyyswCode = data.getStringExtra("code");
                    break;
                case "3":
                    etYdsjyysw.setText(data.getStringExtra("name"));
                    ydsjyyswCode = data.getStringExtra("code");
                    break;
            }
        }
    }


    @OnClick(R.id.rl_badq)
    public void selectArea() {
        // dongYingMedical area row; it shares badqCode and badqName with the alternate layout's
        // picker, and validateInput requires badqName for dongYingMedical.
        AreaPicker.create(activity)
                .showPicker(tv_badq, "", new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(LocationBean result) {
                        badqCode = result.getXzqhdm();
                        badqName = result.getXzqhmc();
                    }
                });
    }

    @OnClick(R.id.ll_yymb)
    public void selectHospital() {
        // Only a RESULT_OK result carrying a non-null "hospital" parcelable updates tv_yymb, yybm
        // and yymc, which dongYingMedical submits.
        ActivityResultProxy.create(activity)
                .target(SelectHospitalActivity.class)
                .startForResult(999, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            Parcelable po = data.getParcelableExtra("hospital");
                            EmergencyHospital.Hospital hospital = (EmergencyHospital.Hospital) po;
                            if (hospital != null) {
                                tv_yymb.setText(hospital.getYymc());
                                yybm = hospital.getYybm();
                                yymc = hospital.getYymc();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.rl_ydjy, R.id.rl_yltclb})
    public void selectOptions(View view) {
        // Both rows use showCodePicker, so their codes land in the view tags that validateInput
        // reads into ydlwjyCode and yltclbCode.
        switch (view.getId()) {
            case R.id.rl_ydjy:
                showCodePicker("YDLWJY", tv_ydjy);
                break;
            case R.id.rl_yltclb:
                showCodePicker("YLTCLB", tv_yltclb);
                break;
        }
    }
}
