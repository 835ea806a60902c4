/*
 * Shows one insured person's details from an Intent bean at the top and, below them, a fragment of
 * query results that a four-button RadioGroup selects. onCreate reads the business type ("type"
 * extra), the bean, a person id, range bounds and a title. It then runs bindPersonInfo,
 * initQueryByType and updateRadioButtons, and installs the first fragment. Each radio change runs
 * selectQueryForChecked, selectLayoutForChecked, fillColumnHeaders and showFragment in that order.
 * These share the mutable fields queryUrl, queryCode, layoutResId and columnHeaders, and each step
 * reads what the step before it wrote, so reordering them hands stale values to the fragment.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.personal_interests.bean.PersionInterestBase;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.EmpBearAccountFragment;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.EmpHarmAccountFragment;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.EmpMediAccountFragment;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.JmMediAccountFragment;
import cn.com.solvovex.mhsc.models.personal_interests.list.MyResisentFragmen3701;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.util.ArrayList;

/**
 * Acts as its own RadioGroup listener, which onCreate registers, and as the back-click target for
 * BankBaseFragment via back(View).
 */
public class SelectInsuredInformationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BankBaseFragment.BackClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_provide_status)
    TextView txt_provide_status;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_org)
    TextView txtOrg;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    /**
     * Row holding the insured date; onCreate sets it INVISIBLE for business type "801", which
     * keeps its space in the layout, and VISIBLE for all other types.
     */
    @BindView(R.id.llayout_cbrq)
    LinearLayout llayout_cbrq;
    /**
     * Toggled per business type in bindPersonInfo: hidden for "801", where the type row replaces
     * it, and shown otherwise.
     */
    @BindView(R.id.llayout_status)
    LinearLayout llayout_status;
    @BindView(R.id.llayout_provide_status)
    LinearLayout llayout_provide_status;
    @BindView(R.id.llayout_type)
    LinearLayout llayout_type;
    /**
     * Target of every fragment replace, both the initial one in onCreate and each later one in
     * showFragment.
     */
    @BindView(R.id.llayout_fragment_container)
    LinearLayout llayout_fragment_container;
    @BindView(R.id.txt_month_sum)
    TextView monthSumTxt;
    @BindView(R.id.txt_fee)
    TextView feeTxt;
    @BindView(R.id.txt_interrupt)
    TextView interruptTxt;
    @BindView(R.id.txt_time)
    TextView timeTxt;
    @BindView(R.id.txt_type)
    TextView txt_type;
    /**
     * Assigned in onCreate before the first transaction and before rb2.performClick, so a radio
     * change coming through the listener finds it set.
     */
    private FragmentManager fragmentManager;

    /**
     * Read from the "min" and "max" Intent extras and therefore null when those extras are absent;
     * showFragment copies both onto each new list fragment.
     */
    private String minValue, maxValue;//传递给MyResisentFragmen6105的参数
    /**
     * Comes from the "type" extra and selects the branch in every switch below; onCreate calls
     * equals on it directly, so the launching Intent must supply it.
     */
    private String businessType;//这是上个页面传过来的业务类型，401表示工伤保险的缴费记录等
    /**
     * Filled from the bean's getRydjid when a bean is present, and otherwise from the "rydjid"
     * extra; this class only logs it.
     */
    private String personId;//这是上个页面传过来的人员ID

    /**
     * Applied to the toolbar label at the end of onCreate, so a non-null title replaces the label
     * that bindPersonInfo set.
     */
    private String title;//这是上个页面传过来的标题
    private String logTag = "Debug_" + SelectInsuredInformationActivity.class.getSimpleName();

    /**
     * Built from BaseApplication.mhssUrl plus a fixed path; the path has no leading slash and is
     * appended as is.
     */
    private String queryUrl = "";
    /**
     * These empty arrays are read through codeAt, which returns the current queryCode instead of
     * an entry; their label arrays are empty too, so updateRadioButtons matches none of its cases
     * for these types.
     */
    String[] agedPayCodes = new String[]{};//养老缴费类型
    String[] agedPayLabels = new String[]{};//养老缴费类型
    String[] lostPayCodes = new String[]{};//失业缴费类型
    String[] lostPayLabels = new String[]{};//失业缴费类型

    /**
     * Indexed by button position in selectQueryForChecked, so rb_1 gives "1031" and rb_2 gives
     * "1032"; the labels at the same positions become the button texts.
     */
    String[] mediPayCodes = new String[]{"1031", "1032"};
    String[] mediPayLabels = new String[]{"账户概览", "缴费历史"};
    String[] harmPayCodes = new String[]{"1041", "1042"};
    String[] harmPayLabels = new String[]{"账户概览", "缴费历史"};
    String[] birthPayCodes = new String[]{"1051", "1052"};
    String[] birthPayLabels = new String[]{"账户概览", "缴费历史"};
    /**
     * Empty, so for "601" codeAt keeps the queryCode that initQueryByType set, "1061"; the "701"
     * pair below likewise keeps "1071".
     */
    String[] jmAgeCodes = new String[]{};//居民养老
    String[] jmAgeLabels = new String[]{};//居民养老
    String[] jmAgeAltCodes = new String[]{};//城乡居民养老
    String[] jmAgeAltLabels = new String[]{};//城乡居民养老

    /**
     * For "801", rb_1 gives "1081", which showFragment maps to JmMediAccountFragment, and rb_2
     * gives "1082", which goes to the list fragment.
     */
    String[] jmMediCodes = new String[]{"1081", "1082"};
    String[] jmMediLabels = new String[]{"账户概览", "缴费历史"};
    /**
     * One shared list that fillColumnHeaders clears and refills in place before each showFragment,
     * which passes it to MyResisentFragmen3701.newInstance.
     */
    ArrayList<String> columnHeaders = new ArrayList<>();

    /**
     * Zero until initQueryByType sets it; it reaches the list fragment as a decimal string, so an
     * unknown business type passes "0".
     */
    int layoutResId = 0;//item布局
    /**
     * Code that picks both the header set in fillColumnHeaders and, for rb_1, the account fragment
     * in showFragment; it is written by bindPersonInfo, then by initQueryByType, then by each
     * radio change.
     */
    private String queryCode = "";//缴费历史类型


    /**
     * BackClickListener callback that closes this activity.
     */
    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Returns the code at index, or the current queryCode when the array has no entry there.
     */
    private String codeAt(String[] codes, int index) {
        // Example: for "601", codeAt(jmAgeCodes, 1) finds the array empty and returns "1061"
        // unchanged, whereas codeAt(mediPayCodes, 1) would return "1032".
        return index < codes.length ? codes[index] : queryCode;
    }

    /**
     * 切换radiogroup时更新fragment
     */
    private void showFragment(int checkedId) {
        // A new transaction is opened on every call, so each radio change replaces the container's
        // content rather than stacking fragments.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The list fragment is built on every call from the current queryUrl, layoutResId,
        // columnHeaders and queryCode, even when the rb_1 branch below uses an account fragment
        // instead.
        MyResisentFragmen3701 myResisentFragmen = MyResisentFragmen3701.newInstance(queryUrl, layoutResId + "", columnHeaders, queryCode);
        // The bounds are set as fields on the instance after newInstance returns, rather than
        // passed through it.
        myResisentFragmen.maxValue = maxValue;
        myResisentFragmen.minValue = minValue;
        // On rb_1 the fragment depends on the queryCode that selectQueryForChecked has just set.
        // For "301", rb_1 gives "1031" and EmpMediAccountFragment. For "101", the code stays
        // "1011", none of the four branches match, and the transaction commits with no replace, so
        // the container keeps its current fragment.
        if (checkedId == R.id.rb_1) {
            if (queryCode == "1031") {
                fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpMediAccountFragment());
            } else if (queryCode == "1041") {
                fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpHarmAccountFragment());
            } else if (queryCode == "1051") {
                fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpBearAccountFragment());
            }else if(queryCode == "1081"){
                fragmentTransaction.replace(R.id.llayout_fragment_container,new JmMediAccountFragment());
            }
        } else {
            // Every button other than rb_1 shows the generic list fragment, configured by the
            // fields the selection steps just wrote.
            fragmentTransaction.replace(R.id.llayout_fragment_container, myResisentFragmen);

        }
        // Commits both a filled transaction and one that the rb_1 branch left empty.
        fragmentTransaction.commit();
    }

    /**
     * The first block sets the toolbar label and row visibility from businessType even when bean
     * is null. The queryCode it writes is replaced by initQueryByType, which onCreate calls right
     * after: for "601" this method sets "1071", and initQueryByType then sets "1061".
     */
    private void bindPersonInfo(PersionInterestBase bean) {
        if (businessType != null) {
            switch (businessType) {
                case "601":
                    // Only "601" hides the provide-status row; "701" uses the same label and code
                    // but leaves that row as it is.
                    llayout_provide_status.setVisibility(View.GONE);
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    queryCode = "1071";
                    break;
                case "701":
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    queryCode = "1071";
                    break;
                case "801":
                    labelToolbarCenter.setText("居民医疗查询");
                    llayout_type.setVisibility(View.VISIBLE);
                    llayout_status.setVisibility(View.GONE);
                    llayout_provide_status.setVisibility(View.GONE);
                    queryCode = "1081";
                    break;

            }
        }
        // With no bean, the text views keep whatever the layout defines; only the type-based
        // settings above are applied.
        if (bean == null) {
            return;
        }

        String xm = bean.getXm();
        String csrq = bean.getCsrq();
        String xbmc = bean.getXbmc();
        String mzmc = bean.getMzmc();
        String sfzhm = bean.getSfzhm();
        String cbrylbmc = bean.getCbrylbmc();
        String cbrq = bean.getCbrq();

        LogUtils.log(logTag, "--->bean:" + bean);
        // The "" + prefix turns each value into a String, so a null field from the bean is shown
        // as the text "null".
        txtName.setText("" + xm);
        txtBirthday.setText("" + csrq);
        txtSex.setText("" + xbmc);
        // This method is reached only from onCreate, after businessType.equals has already been
        // called there, so businessType is non-null at this point. For "801" the row shows the
        // bean's getCmcbrylbmc value, and for other types it shows cbrylbmc.
        if (businessType.equals("801")) {

            llayout_status.setVisibility(View.GONE);
            llayout_type.setVisibility(View.VISIBLE);
            txt_type.setText("" + bean.getCmcbrylbmc());
        } else {
            llayout_status.setVisibility(View.VISIBLE);
            llayout_type.setVisibility(View.GONE);
            txtStatus.setText("" + cbrylbmc);
        }

        // The insured date is written only for types other than "801"; for "801" onCreate has made
        // its row invisible.
        if (!businessType.equals("801")) {
            txtDate.setText("" + cbrq);
        }
        // "801" takes the organisation name from getCmjbjgmc and passes it to setText as is; the
        // other types use getJbjgmc with the "" + prefix.
        if (businessType.equals("801")) {
            String cmjbjgmc = bean.getCmjbjgmc();
            txtOrg.setText(cmjbjgmc);
        } else {
            String jbjgmc = bean.getJbjgmc();
            txtOrg.setText("" + jbjgmc);
        }


    }

    /**
     * 根据父页面传递的业务类型设置默认请求url
     */
    private void initQueryByType() {
        // Sets the initial query state for the default selection. A type not listed here leaves
        // queryUrl empty, layoutResId at 0 and queryCode as bindPersonInfo left it. "601" and
        // "701" call the same path but differ in queryCode, "1061" versus "1071".
        switch (businessType) {
            //在职养老
            case "101":
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                layoutResId = R.layout.item_mypasture_yl_jfhz;
                queryCode = "1011";
                break;
            //失业保险
            case "201":
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayHz";
                layoutResId = R.layout.item_mypasture_yl_jfhz;
                queryCode = "1021";

                break;
            //在职医疗保险
            case "301":
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";
                layoutResId = R.layout.item_mypasture_yl_jfhz;
                queryCode = "1031";
                break;
            //工伤保险
            case "401":
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayHz";
                // Types "401" and "501" start with the gs_zdhz item layout, while "101" to "301"
                // start with yl_jfhz.
                layoutResId = R.layout.item_mypasture_gs_zdhz;
                queryCode = "1041";
                break;
            //生育保险
            case "501":
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayHz";
                layoutResId = R.layout.item_mypasture_gs_zdhz;
                queryCode = "1051";
                break;
            //居民养老
            case "601":
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                layoutResId = R.layout.item_mypasture_yl_jfhz;
                queryCode = "1061";
                break;
            //城乡居民养老
            case "701":
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                layoutResId = R.layout.item_mypasture_yl_jfhz;
                queryCode = "1071";
                break;
            case "801":
                // "801" starts on jmMediPayhis with code "1081", the same URL and code that its
                // rb_1 selection sets later.
                queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";
                layoutResId = R.layout.item_myresident_jmyl_jfls;
                queryCode = "1081";
                break;
        }
    }

    /**
     * 当业务类型和radiobutton选项被选中时的布局改变
     */
    private void selectLayoutForChecked(int checkedId, int buttonId) {
        // Changes only layoutResId. checkedId is used just for logging, while buttonId, which
        // comes from getCheckedRadioButtonId, selects the case. An unmatched type or button leaves
        // layoutResId as it was. Example: "401" with rb_2 sets item_mypasture_gs_jfmx.
        switch (businessType) {
            case "101"://在职养老
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                    //费用明细
                    case R.id.rb_2:
                        layoutResId = R.layout.item_mypasture_yl_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutResId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_dyxs;
                        break;
                }
                break;
            case "201"://失业保险
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                    //费用明细
                    case R.id.rb_2:
                        layoutResId = R.layout.item_mypasture_yl_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutResId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_dyxs;
                        break;
                }
                break;
            // The "301" branch is the one type here that does not log before switching.
            case "301"://在职医疗保险
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                    //费用明细
                    case R.id.rb_2:
                        layoutResId = R.layout.item_mypasture_yl_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutResId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    // "301" is the one employee type whose rb_4 uses the yl_dyff layout; "101",
                    // "201" and "401" use dyxs, and "501" uses sy_dyxs.
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_yl_dyff;
                        break;
                }
                break;
            case "401"://工伤保险
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        layoutResId = R.layout.item_mypasture_gs_zdhz;
                        break;
                    //费用明细
                    case R.id.rb_2:
                        layoutResId = R.layout.item_mypasture_gs_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutResId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_dyxs;
                        break;
                }
                break;
            case "501"://生育保险
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        layoutResId = R.layout.item_mypasture_gs_zdhz;
                        break;
                    //费用明细
                    case R.id.rb_2:
                        layoutResId = R.layout.item_mypasture_gs_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutResId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_sy_dyxs;
                        break;
                }
                break;
            case "601"://居民养老
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                    case R.id.rb_2:
                        // On rb_2, "601" uses item_aged_account while "701" below uses
                        // item_myresident_ffls, in step with their different rb_2 URLs.
                        layoutResId = R.layout.item_aged_account;
                        break;
                    case R.id.rb_3:
                        layoutResId = R.layout.item_mypasture_dyxs;
                        break;
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                }
                break;

            case "701"://城乡居民养老
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                    case R.id.rb_2:
                        layoutResId = R.layout.item_myresident_ffls;
                        break;
                    case R.id.rb_3:
                        layoutResId = R.layout.item_mypasture_dyxs;
                        break;
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                }
                break;
            case "801"://居民医疗
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //账户概览
                    case R.id.rb_1:
                        // The tag carries the code and the message is empty, so the entry appears
                        // under a tag such as "debug_radiogroup:1081".
                        LogUtils.log("debug_radiogroup:" + "1081", "");
                        layoutResId = R.layout.item_myresident_jmyl_jfls_6105;
                        break;
                    //缴费历史
                    case R.id.rb_2:
                        LogUtils.log("debug_radiogroup:" + "1082", "");
                        layoutResId = R.layout.item_myresident_jmyl_jfls_6105;
                        break;
                    case R.id.rb_3:
                        LogUtils.log("debug_radiogroup:" + "1083", "");
                        layoutResId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutResId = R.layout.item_mypasture_yl_jfhz;
                        break;
                }
                break;
        }
    }

    /**
     * 当业务类型和radiobutton选项被选中时的参数改变
     */
    private void selectQueryForChecked(int checkedId, int buttonId) {
        // The button position selects the array index: rb_1 uses [0] and rb_4 uses [3]. For
        // example, "301" with rb_2 sets queryCode to mediPayCodes[1], which is "1032". Each code
        // array indexed directly needs an entry at the index of every button that can be checked;
        // arrays read through codeAt keep the current queryCode when they have no entry.
        // updateRadioButtons shows as many buttons as there are labels, so each code array is kept
        // as long as its label array.
        switch (businessType) {
            // Each "101" case goes through codeAt on the empty agedPayCodes, so queryCode keeps
            // "1011" from initQueryByType and fillColumnHeaders keeps the summary columns while
            // the URL changes.
            case "101"://在职养老
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        // This log runs before the assignment below, so it prints the URL left by
                        // the previous selection.
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                        queryCode = codeAt(agedPayCodes, 0);
                        break;
                    //费用明细
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryCode = codeAt(agedPayCodes, 1);
                        break;
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayZdhz";
                        queryCode = codeAt(agedPayCodes, 2);
                        break;
                    //待遇享受信息
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedGivHis";
                        queryCode = codeAt(agedPayCodes, 3);
                        break;
                }
                break;
            case "201"://失业保险
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayHz";
                        queryCode = codeAt(lostPayCodes, 0);
                        break;
                    //费用明细
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryCode = codeAt(lostPayCodes, 1);
                        break;
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayZdhz";
                        queryCode = codeAt(lostPayCodes, 2);
                        break;
                    //待遇享受信息
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostGivHis";
                        queryCode = codeAt(lostPayCodes, 3);
                        break;
                }
                break;
            // Codes here come straight from mediPayCodes: rb_1 gives "1031", which showFragment
            // maps to EmpMediAccountFragment, and rb_2 gives "1032", which selects the five-column
            // detail headers.
            case "301"://在职医疗
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";
                        queryCode = mediPayCodes[0];

                        break;
                    //费用明细
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryCode = mediPayCodes[1];
                        break;
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayZdhz";
                        queryCode = mediPayCodes[2];
                        break;
                    //待遇享受信息
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
                        queryCode = mediPayCodes[3];
                        break;
                }
                break;
            // Example: rb_2 sets "1042", whose headers put the handling date before the personal
            // amount, unlike the "1032" set.
            case "401"://工伤保险
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayHz";
                        queryCode = harmPayCodes[0];
                        break;
                    //费用明细
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryCode = harmPayCodes[1];
                        break;
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayZdhz";
                        queryCode = harmPayCodes[2];
                        break;
                    //待遇享受信息
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmGivHis";
                        queryCode = harmPayCodes[3];
                        break;
                }
                break;
            // rb_1 gives "1051", which showFragment maps to EmpBearAccountFragment; rb_2 gives
            // "1052".
            case "501"://生育保险
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayHz";
                        queryCode = birthPayCodes[0];
                        break;
                    //费用明细
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryCode = birthPayCodes[1];
                        break;
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayZdhz";
                        queryCode = birthPayCodes[2];
                        break;
                    //待遇享受信息
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthGivHis";
                        queryCode = birthPayCodes[3];
                        break;
                }
                break;
            // rb_3 and rb_4 call the same path; with an empty jmAgeCodes both also keep the same
            // queryCode, so they differ only in the layout chosen by selectLayoutForChecked.
            case "601"://居民养老
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                        queryCode = codeAt(jmAgeCodes, 0);
                        break;
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/getJmAccAged";
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryCode = codeAt(jmAgeCodes, 1);
                        break;
                    //待遇享受信息
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        queryCode = codeAt(jmAgeCodes, 2);
                        break;
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        queryCode = codeAt(jmAgeCodes, 3);
                        break;
                }
                break;
            // Like "601", but rb_2 calls queryJmAgeFfls instead of getJmAccAged, and codeAt falls
            // back on the "1071" state.
            case "701"://城乡居民养老
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //费用汇总
                    case R.id.rb_1:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                        queryCode = codeAt(jmAgeAltCodes, 0);
                        break;
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeFfls";
                        LogUtils.log("debug_radiogroup:", "url" + queryUrl);
                        queryCode = codeAt(jmAgeAltCodes, 1);
                        break;
                    //待遇享受信息
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        queryCode = codeAt(jmAgeAltCodes, 2);
                        break;
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        queryCode = codeAt(jmAgeAltCodes, 3);
                        break;
                }
                break;
            // rb_1 and rb_2 call the same path; only queryCode tells them apart, "1081" for the
            // account fragment and "1082" for the list.
            case "801"://居民医疗
                LogUtils.log(logTag, businessType + "checkedId" + checkedId);
                switch (buttonId) {
                    //账户概览
                    case R.id.rb_1:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";
                        queryCode = jmMediCodes[0];

                        break;
                    //缴费历史
                    case R.id.rb_2:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";
                        queryCode = jmMediCodes[1];
                        break;
                    case R.id.rb_3:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayZdhz";
                        queryCode = jmMediCodes[2];
                        break;
                    case R.id.rb_4:
                        queryUrl = BaseApplication.mhssUrl + "secure/businessQuery/getCardTrans";
                        queryCode = jmMediCodes[3];
                        break;
                }
                break;
        }
    }

    /**
     * 根据查询参数的类型填充字段子列名
     */
    public void fillColumnHeaders(String code) {
        // Each matched case clears the list before adding, so headers never pile up across
        // selections. A code not listed, such as "" or an unchanged code, leaves the previous
        // headers in place.
        switch (code) {
            // Summary codes for three types share four columns: start-end month, employer amount,
            // personal amount and cumulative months.
            case "1011":
            case "1021":
            case "1031":
                columnHeaders.clear();
                columnHeaders.add("起止年月");
                columnHeaders.add("单位缴费额");
                columnHeaders.add("个人缴费额");
                columnHeaders.add("累计缴费月数");
                break;
            case "1012":
            case "1022":
            case "1032":
                columnHeaders.clear();
                columnHeaders.add("年月");
                columnHeaders.add("缴费基数");
                columnHeaders.add("单位缴费额");
                columnHeaders.add("个人缴费额");
                columnHeaders.add("经办日期");
                break;
            // Interruption codes, "1053" included, share three columns: interruption start month,
            // end month and total months.
            case "1013":
            case "1023":
            case "1033":
            case "1053":
                columnHeaders.clear();
                columnHeaders.add("中断起始年月");
                columnHeaders.add("中断终止年月");
                columnHeaders.add("累计中断月数");
                break;
            case "1014":
            case "1024":
                columnHeaders.clear();
                columnHeaders.add("发放年月");
                columnHeaders.add("发放金额");
                break;
            case "1054":
                columnHeaders.clear();
                columnHeaders.add("发放年月");
                columnHeaders.add("生育津贴");
                columnHeaders.add("生育医疗费");
                break;
            // "1052" lists the handling date before the personal amount, the same order as "1042"
            // and unlike "1012", "1022" and "1032".
            case "1052":
                columnHeaders.clear();
                columnHeaders.add("年月");
                columnHeaders.add("缴费基数");
                columnHeaders.add("单位缴费额");
                columnHeaders.add("经办日期");
                columnHeaders.add("个人缴费额");
                break;
            // "1041" and "1051" place cumulative months before the personal amount, while "1011",
            // "1021" and "1031" place it last.
            case "1041":
                columnHeaders.clear();
                columnHeaders.add("起止年月");
                columnHeaders.add("单位缴费额");
                columnHeaders.add("累计缴费月数");
                columnHeaders.add("个人缴费额");
                break;
            case "1042":
                columnHeaders.clear();
                columnHeaders.add("年月");
                columnHeaders.add("缴费基数");
                columnHeaders.add("单位缴费额");
                columnHeaders.add("经办日期");
                columnHeaders.add("个人缴费额");
                break;
            case "1043":
                columnHeaders.clear();
                columnHeaders.add("中断起始年月");
                columnHeaders.add("中断终止年月");
                columnHeaders.add("累计中断月数");
                break;
            case "1044":
                columnHeaders.clear();
                columnHeaders.add("发放年月");
                columnHeaders.add("发放金额");
                break;
            case "1051":
                columnHeaders.clear();
                columnHeaders.add("起止年月");
                columnHeaders.add("单位缴费额");
                columnHeaders.add("累计缴费月数");
                columnHeaders.add("个人缴费额");
                break;


            // "1061" and "1071" have identical headers, so the two resident pension types show the
            // same columns for their default code.
            case "1061":
                columnHeaders.clear();
                columnHeaders.add("起始年份");
                columnHeaders.add("缴费日期");
                columnHeaders.add("个人缴费额");
                columnHeaders.add("申报类型");
                break;
            case "1062":
                columnHeaders.clear();
                columnHeaders.add("发生日期");
                columnHeaders.add("年份");
                columnHeaders.add("总金额");
                columnHeaders.add("申报类型");
                break;
            case "1063":
                columnHeaders.clear();
                columnHeaders.add("发放年月");
                columnHeaders.add("发放金额");
                break;
            case "1071":
                columnHeaders.clear();
                columnHeaders.add("起始年份");
                columnHeaders.add("缴费日期");
                columnHeaders.add("个人缴费额");
                columnHeaders.add("申报类型");
                break;
            case "1072":
                columnHeaders.clear();
                columnHeaders.add("发放年月");
                columnHeaders.add("金额");
                break;
            case "1073":
                columnHeaders.clear();
                columnHeaders.add("发放年月");
                columnHeaders.add("发放金额");
                break;
            // "1081" and "1082" share a five-column set whose third header is blank.
            case "1081":
            case "1082":
                columnHeaders.clear();
                columnHeaders.add("缴费年份");
                columnHeaders.add("人员身份");
                columnHeaders.add("");
                columnHeaders.add("个人缴费额");
                columnHeaders.add("缴费日期");
                break;
            // No case in selectQueryForChecked sets "1034"; it is matched here only if queryCode
            // holds it by some other route.
            case "1034":
                columnHeaders.clear();
                columnHeaders.add("结算时间");
                columnHeaders.add("统筹类别");
                columnHeaders.add("自付金额");
                columnHeaders.add("报销金额");
                columnHeaders.add("费用总额");
                columnHeaders.add("医院名称");
                break;
        }
    }

    /**
     * For the current type, each case handles label counts 1 to 4, hides the buttons beyond that
     * count and writes the labels in order. A length outside 1 to 4, as with the empty arrays of
     * "101", "201", "601" and "701", matches no case, so the buttons keep the text and visibility
     * from the layout.
     */
    public void updateRadioButtons() {

        LogUtils.log(logTag, "type" + businessType);

        if (businessType != null) {
            switch (businessType) {
                case "101":
                    // Unlike the other types, the "101" cases only hide buttons and never set any
                    // to VISIBLE.
                    switch (agedPayLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setText(agedPayLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setText(agedPayLabels[1]);
                            rb1.setText(agedPayLabels[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setText(agedPayLabels[2]);
                            rb2.setText(agedPayLabels[1]);
                            rb1.setText(agedPayLabels[0]);
                            break;
                        case 4:
                            rb4.setText(agedPayLabels[3]);
                            rb3.setText(agedPayLabels[2]);
                            rb2.setText(agedPayLabels[1]);
                            rb1.setText(agedPayLabels[0]);
                            break;
                    }
                    break;
                case "201":
                    switch (lostPayLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(lostPayLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(lostPayLabels[1]);
                            rb1.setText(lostPayLabels[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(lostPayLabels[2]);
                            rb2.setText(lostPayLabels[1]);
                            rb1.setText(lostPayLabels[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(lostPayLabels[3]);
                            rb3.setText(lostPayLabels[2]);
                            rb2.setText(lostPayLabels[1]);
                            rb1.setText(lostPayLabels[0]);
                            break;
                    }

                    break;

                case "301":
                    switch (mediPayLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(mediPayLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(mediPayLabels[1]);
                            rb1.setText(mediPayLabels[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(mediPayLabels[2]);
                            rb2.setText(mediPayLabels[1]);
                            rb1.setText(mediPayLabels[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(mediPayLabels[3]);
                            rb3.setText(mediPayLabels[2]);
                            rb2.setText(mediPayLabels[1]);
                            rb1.setText(mediPayLabels[0]);
                            break;
                    }


                    break;
                case "401":
                    switch (harmPayLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(harmPayLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(harmPayLabels[1]);
                            rb1.setText(harmPayLabels[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(harmPayLabels[2]);
                            rb2.setText(harmPayLabels[1]);
                            rb1.setText(harmPayLabels[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(harmPayLabels[3]);
                            rb3.setText(harmPayLabels[2]);
                            rb2.setText(harmPayLabels[1]);
                            rb1.setText(harmPayLabels[0]);
                            break;
                    }


                    break;
                case "501":
                    switch (birthPayLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(birthPayLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(birthPayLabels[1]);
                            rb1.setText(birthPayLabels[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(birthPayLabels[2]);
                            rb2.setText(birthPayLabels[1]);
                            rb1.setText(birthPayLabels[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(birthPayLabels[3]);
                            rb3.setText(birthPayLabels[2]);
                            rb2.setText(birthPayLabels[1]);
                            rb1.setText(birthPayLabels[0]);
                            break;
                    }

                    break;
                case "601":

                    switch (jmAgeLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(jmAgeLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(jmAgeLabels[1]);
                            rb1.setText(jmAgeLabels[0]);
                            break;
                        case 3:

                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmAgeLabels[2]);
                            rb2.setText(jmAgeLabels[1]);
                            rb1.setText(jmAgeLabels[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(jmAgeLabels[3]);
                            rb3.setText(jmAgeLabels[2]);
                            rb2.setText(jmAgeLabels[1]);
                            rb1.setText(jmAgeLabels[0]);
                            break;
                    }
                    break;
                case "701":

                    switch (jmAgeAltLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(jmAgeAltLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(jmAgeAltLabels[1]);
                            rb1.setText(jmAgeAltLabels[0]);
                            break;
                        case 3:

                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmAgeAltLabels[2]);
                            rb2.setText(jmAgeAltLabels[1]);
                            rb1.setText(jmAgeAltLabels[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(jmAgeAltLabels[3]);
                            rb3.setText(jmAgeAltLabels[2]);
                            rb2.setText(jmAgeAltLabels[1]);
                            rb1.setText(jmAgeAltLabels[0]);
                            break;
                    }
                    break;
                case "801":

                    // With the two labels in jmMediLabels, case 2 applies: rb1 is hidden but still
                    // given its text, and rb2 shows payment history. onCreate then clicks rb2 to
                    // load it.
                    switch (jmMediLabels.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.GONE);
                            rb1.setText(jmMediLabels[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.GONE);
                            rb2.setText(jmMediLabels[1]);
                            rb1.setText(jmMediLabels[0]);
                            break;
                        case 3:

                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmMediLabels[2]);
                            rb2.setText(jmMediLabels[1]);
                            rb1.setText(jmMediLabels[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmMediLabels[2]);
                            rb2.setText(jmMediLabels[1]);
                            rb1.setText(jmMediLabels[0]);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtils.log(logTag, "onCheckedChanged:" + businessType);
        int btnId = group.getCheckedRadioButtonId();
        // A null businessType skips the update entirely, so no fragment change happens.
        if (businessType != null) {
            selectQueryForChecked(checkedId, btnId);
            selectLayoutForChecked(checkedId, btnId);
            LogUtils.log(logTag, "onCheckedChanged：" + queryCode + "|type:" + businessType + "|" + layoutResId);
            fillColumnHeaders(queryCode);
            showFragment(checkedId);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist in the view tree.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resident1);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        this.businessType = type;
        // The bean arrives as a Serializable under "value" and may be absent; later steps check it
        // for null before reading from it.
        PersionInterestBase bean = (PersionInterestBase) intent.getSerializableExtra("value");
        if (bean != null) {
            personId = bean.getRydjid();
        }
        // Falls back to the "rydjid" extra when there is no bean or the bean has no id.
        if (personId == null) {
            personId = intent.getStringExtra("rydjid");

        }
        LogUtils.log(logTag, "rydjid;" + personId);

        maxValue = intent.getStringExtra("max");
        minValue = intent.getStringExtra("min");
        title = intent.getStringExtra("title");

        // Dereferences businessType, which is the first point where a missing "type" extra would
        // stop onCreate.
        if (businessType.equals("801")) {
            llayout_cbrq.setVisibility(View.INVISIBLE);

        } else {
            llayout_cbrq.setVisibility(View.VISIBLE);
        }


        // Runs before initQueryByType, so when both set queryCode, the value from initQueryByType
        // remains.
        bindPersonInfo(bean);

        initQueryByType();//设置查询参数
        updateRadioButtons();//设置RADIOBUTTON
        // The listener is attached after the buttons are labelled, and before the rb2 click below
        // that depends on it.
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        // Fills headers for the initial code; the fragments installed below take their state from
        // these fields.
        fillColumnHeaders(queryCode);
        LogUtils.log(logTag, "onCheckedChanged：" + queryCode + "|type:" + businessType + "|" + layoutResId);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The initial fragment follows the default code: account fragments for "1031", "1041" and
        // "1051". For "1081", clicking rb2 fires onCheckedChanged, which commits its own list
        // transaction, and the transaction opened here then commits with no replace. For other
        // codes nothing is placed until a button is checked.
        if (queryCode == "1031") {
            fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpMediAccountFragment());
        } else if (queryCode == "1041") {
            fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpHarmAccountFragment());
        } else if (queryCode == "1051") {
            fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpBearAccountFragment());
        } else if (queryCode == "1081") {
            rb2.performClick();
        }
        fragmentTransaction.commit();
        // Runs last so a supplied title replaces the label that bindPersonInfo set; without the
        // extra, that label stays.
        if (title != null) {
            labelToolbarCenter.setText("" + title);
        }
    }


}
