/*
 * Shows one insured person's basic details above a tabbed set of query tables. The string extra
 * "type" chooses which family of server endpoints, row layouts and column headings applies.
 * onCreate reads the intent extras, fills the header with showBaseInfo, picks the opening table
 * with selectQueryConfig, labels the radio tabs and commits a first table fragment into the
 * container. Each later tab change goes through onCheckedChanged, which runs setUrlForChecked,
 * setLayoutForChecked and setColumnTitles in that order before swapping the fragment. The fields
 * url, currentCode, layoutId and columnTitles are shared state that these helpers write and that
 * is read when each fragment is built, so the helpers must run before every newInstance call.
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
import cn.com.solvovex.mhsc.models.personal_interests.fragment.JmAgedAccountFragment371721;
import cn.com.solvovex.mhsc.models.personal_interests.list.MyResisentFragmen371721;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.util.ArrayList;

/**
 * Acts as its own RadioGroup listener, so every tab change arrives in onCheckedChanged. It also
 * implements BankBaseFragment.BackClickListener, whose back method simply finishes the activity.
 */
public class MyResident1Activity371721 extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BankBaseFragment.BackClickListener {
    /**
     * Header rows whose visibility showBaseInfo switches. The status row and the type row trade
     * places depending on whether typeCode is 801, and the provide-status row is hidden for 601
     * and 801.
     */
    @BindView(R.id.llayout_status)
    LinearLayout llayout_status;
    @BindView(R.id.llayout_provide_status)
    LinearLayout llayout_provide_status;
    @BindView(R.id.llayout_type)
    LinearLayout llayout_type;

    /**
     * Host for the table fragment. Every transaction in this class calls replace on this id, so
     * only the most recently committed fragment stays inside it.
     */
    @BindView(R.id.llayout_fragment_container)
    LinearLayout llayout_fragment_container;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * For type 801 onCreate makes this row INVISIBLE rather than GONE, so it keeps its space in
     * the layout while its date text stays unset.
     */
    @BindView(R.id.llayout_cbrq)
    LinearLayout llayout_cbrq;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_org)
    TextView txtOrg;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.txt_provide_status)
    TextView txt_provide_status;
    /**
     * The four tabs map by position to index 0 to 3 of the active code and label arrays.
     * setUrlForChecked and setLayoutForChecked identify them by these view ids.
     */
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    /**
     * Written first by showBaseInfo for types 601, 701 and 801. onCreate overwrites it later
     * whenever a title extra is present.
     */
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_fee)
    TextView feeTxt;
    @BindView(R.id.txt_time)
    TextView timeTxt;
    @BindView(R.id.txt_month_sum)
    TextView monthSumTxt;
    @BindView(R.id.txt_interrupt)
    TextView interruptTxt;



    /**
     * Assigned in onCreate only after the listener is registered. onCheckedChanged dereferences
     * it, so it must be set before the first tab change is delivered.
     */
    private FragmentManager fragmentManager;
    /**
     * Package name of the running app, read in onCreate. setRadioLabels compares it with two fixed
     * package names to decide whether the fourth tab shows for type 201.
     */
    private String channel;
    /**
     * maxValue and minValue come from the max and min extras as strings and are copied unchanged
     * onto each list fragment's max and min fields. They are null when the extras are absent.
     */
    private String minValue;
    private String maxValue;
    /**
     * The type extra. Every switch in this class keys on it; a value matching no case leaves url
     * empty, layoutId at zero and the tabs as the layout defines them.
     */
    private String typeCode;
    private String title;
    /**
     * Taken from the bean's getRydjid, with the rydjid extra as a fallback when that is null. It
     * is handed to the fragment only when currentCode is 1081.
     */
    private String residentId;
    private String debugTag="Debug_"+ MyResident1Activity371721.class.getSimpleName();
    /**
     * Endpoint of the current table, built by appending a path to BaseApplication.mhssUrl. It
     * stays empty until selectQueryConfig or setUrlForChecked matches typeCode.
     */
    private String url = "";//默认
    /**
     * Each code array runs parallel to its label array and to rb1..rb4 by index. For type 101,
     * rb_2 gives codesAged[1], which is 1012, under the label 缴费明细, and setColumnTitles then keys
     * on that code.
     */
    String [] codesAged = {"1011","1012","1013","1014"};
    String [] labelsAged = { "缴费汇总","缴费明细","中断汇总","待遇享受"};
    String [] codesLost = {"1021","1022","1023","1024"};
    String [] labelsLost = { "缴费汇总","缴费明细","中断汇总","待遇享受"};
    String [] codesMedi = {"1031","1032","1033","1034"};
    String [] labelsMedi = { "缴费汇总","缴费明细","中断汇总","就医记录"};
    String [] codesHarm = {"1041","1042","1043","1044"};
    String [] labelsHarm = { "缴费汇总","缴费明细","中断汇总","待遇享受"};
    String [] codesBirth = {"1051","1052","1053","1054"};
    String [] labelsBirth = { "缴费汇总","缴费明细","中断汇总","待遇享受"};

    /**
     * The JmAge, JmAgeFfls and MediHis sets have three, three and two entries. Because of that,
     * setRadioLabels takes its shorter-length branches for types 601, 701 and 801.
     */
    String [] codesJmAge = {"1061","1062","1063"};
    String [] labelsJmAge = { "账号概览","缴费历史","待遇享受"};
    String [] codesJmAgeFfls = {"1071","1072","1073"};
    String [] labelsJmAgeFfls = { "缴费历史","发放历史","待遇享受"};
    String [] codesMediHis = {"1081","1082"};
    String [] labelsMediHis = { "缴费历史","就医记录"};
    /**
     * One list reused across all tab changes. setColumnTitles clears and refills it for a known
     * code, and the same instance is passed to newInstance.
     */
    ArrayList<String> columnTitles = new ArrayList<>();
    /**
     * Row layout resource of the current table. It is passed to the fragment as a decimal string,
     * so it arrives as "0" when no case matched.
     */
    int layoutId = 0;
    /**
     * Code of the selected table, such as 1011 for the first tab of type 101. It drives
     * setColumnTitles and the special handling of 1061 and 1081 in onCheckedChanged and onCreate.
     */
    private String currentCode = "";


    /**
     * 根据类型加载个人信息
     * @param bean 信息格式
     */
    private void showBaseInfo(PersionInterestBase bean) {

        // The toolbar text and row visibility are set before bean is checked for null, so they
        // take effect even when no bean was passed.
        if (typeCode != null){
            switch (typeCode){
                case "701":
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    // onCreate calls selectQueryConfig after this method, and that call reassigns
                    // currentCode for 601, 701 and 801. The values set in this switch therefore do
                    // not survive onCreate.
                    currentCode = "1071";//居民养老
                    break;
                // 601 matches 701 except that it also hides the provide-status row.
                case "601":
                    llayout_provide_status.setVisibility(View.GONE);
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    currentCode = "1071";//居民养老
                    break;
                // 801 shows the type row and hides both status rows, the reverse of the
                // arrangement used for the other types further down.
                case "801":
                    labelToolbarCenter.setText("居民医疗查询");
                    llayout_type.setVisibility(View.VISIBLE);
                    llayout_status.setVisibility(View.GONE);
                    llayout_provide_status.setVisibility(View.GONE);
                    currentCode = "1081";//缴费历史

                    break;
            }
        }
        // With no bean, the name, birthday, sex, status, date and org views keep whatever text the
        // layout gives them.
        if (bean == null)
            return;


        String xm = bean.getXm();
        String csrq = bean.getCsrq();
        String xbmc = bean.getXbmc();
        bean.getMzmc();
        bean.getSfzhm();
        String cbrylbmc = bean.getCbrylbmc();

        String cbrq = bean.getCbrq();

        LogUtils.debug(debugTag,"--->bean:"+bean);

        // Concatenating with an empty string turns a null field into the literal text null instead
        // of passing null to setText.
        txtName.setText("" + xm);
        txtBirthday.setText("" + csrq);
        txtSex.setText("" + xbmc);

        //居民医疗
        if (typeCode.equals("801")) {
            // For 801 the type row shows getCmcbrylbmc; otherwise the status row shows cbrylbmc.
            // After this block exactly one of the two rows is visible.
            llayout_status.setVisibility(View.GONE);
            llayout_type.setVisibility(View.VISIBLE);
            txt_type.setText("" + bean.getCmcbrylbmc());
        }else {
            llayout_status.setVisibility(View.VISIBLE);
            llayout_type.setVisibility(View.GONE);
            txtStatus.setText("" + cbrylbmc);
        }
        // cbrq is written only outside 801, which matches onCreate making its row invisible for
        // that type.
        if (!this.typeCode.equals("801")) {
            txtDate.setText("" + cbrq);
        }
        // The org text comes from getCmjbjgmc for 801 and from getJbjgmc for every other type.
        if (this.typeCode.equals("801")) {
            String cmjbjgmc = bean.getCmjbjgmc();
            txtOrg.setText(cmjbjgmc);
        } else {
            String jbjgmc = bean.getJbjgmc();
            txtOrg.setText("" + jbjgmc);
        }
    }

    @Override
    public void back(View view) {
        // Finishing the activity returns the user to whatever screen launched it.
        finish();
    }

    /**
     * 选择查询哪个表格
     */
    private void selectQueryConfig() {

        // Sets the opening table for each type. The url and currentCode equal what tapping rb_1
        // picks in setUrlForChecked, and layoutId equals what setLayoutForChecked picks for rb_1.
        // For example, 401 gives queryEmpHarmPayHz, code 1041 and item_mypasture_yl_zdhz.
        switch (typeCode) {
            case "101":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";//选项1
                currentCode = "1011";//默认汇总
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "201":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayHz";//选项1
                currentCode = "1021";//默认汇总
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "301":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";//选项1
                currentCode = "1031";//默认汇总
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "401":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayHz";//选项1
                currentCode = "1041";//默认汇总
                layoutId = R.layout.item_mypasture_yl_zdhz;
                break;
            case "501":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayHz";//选项1
                currentCode = "1051";//默认汇总
                layoutId = R.layout.item_mypasture_yl_zdhz;
                break;
            // 601 and 701 share the queryJmAgeJfls path but get different codes, 1061 and 1071.
            // Only 1061 later replaces the list with the account overview fragment.
            case "601":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";//选项1
                currentCode = "1061";
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "701":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";//选项1
                currentCode = "1071";
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "801":
                url = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";//选项1
                currentCode = "1081";
                layoutId = R.layout.item_mypasture_yl_jmyl;
                break;
        }

    }

    /**
     * 根据选择返回地址
     * @param checkedId
     */
    private void setUrlForChecked(int checkedId,int RadioId) {
        // Switches first on typeCode and then on RadioId, the id read back from the group;
        // checkedId is only logged. An id matching no inner case, such as -1 when nothing is
        // checked, leaves url and currentCode as they were.
        switch (typeCode) {
            case "101":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                // For 101 the tabs rb_1 to rb_4 step through the PayHz, PayMx, PayZdhz and GivHis
                // paths, with codes 1011 to 1014 from codesAged.
                switch (RadioId) {
                    case R.id.rb_1:
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                        currentCode = codesAged[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayMx";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesAged[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayZdhz";
                        currentCode = codesAged[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedGivHis";
                        currentCode = codesAged[3];
                        break;
                }
                break;
            case "201":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                // Same pattern as 101, using the Lost paths and codes 1021 to 1024.
                switch (RadioId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayHz";
                        currentCode = codesLost[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayMx";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesLost[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayZdhz";
                        currentCode = codesLost[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostGivHis";
                        currentCode = codesLost[3];
                        break;
                }
                break;
            case "301":
                // Same pattern using the Medi paths and codes 1031 to 1034. This branch logs
                // nothing before its inner switch.
                switch (RadioId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";//选项1
                        currentCode = codesMedi[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayMx";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesMedi[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayZdhz";//选项3
                        currentCode = codesMedi[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
                        currentCode = codesMedi[3];
                        break;
                }
                break;
            case "401":

                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                switch (RadioId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayHz";//选项1
                        currentCode = codesHarm[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayMx";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesHarm[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayZdhz";
                        currentCode = codesHarm[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmGivHis";//选项4
                        currentCode = codesHarm[3];
                        break;
                }
                break;
            case "501":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                switch (RadioId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayHz";//选项1
                        currentCode = codesBirth[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayMx";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesBirth[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayZdhz";//选项3
                        currentCode = codesBirth[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthGivHis";
                        currentCode = codesBirth[3];
                        break;
                }
                break;
            case "601":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);
                // rb_1 and rb_2 use the same queryJmAgeJfls path and differ only in currentCode,
                // 1061 versus 1062. With 1061, onCheckedChanged shows the account overview instead
                // of a list.
                switch (RadioId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";//选项1
                        currentCode = codesJmAge[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesJmAge[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        currentCode = codesJmAge[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        currentCode = codesJmAge[3];
                        break;
                }
                break;
            case "701":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);
                // rb_2 is the only tab here that uses queryJmAgeFfls. With the labels as defined,
                // setRadioLabels hides rb2 for this type, so the visible tabs are rb_1 and rb_3.
                switch (RadioId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";//选项1
                        currentCode = codesJmAgeFfls[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeFfls";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesJmAgeFfls[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmagedGivHis";
                        currentCode = codesJmAgeFfls[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        currentCode = codesJmAgeFfls[3];
                        break;
                }
                break;
            case "801":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                // rb_1 and rb_2 give codes 1081 and 1082. With its two labels, setRadioLabels
                // shows only those two tabs for this type.
                switch (RadioId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";//选项1
                        currentCode = codesMediHis[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/getGivMedi";//选项2
                        LogUtils.debug("debug_radiogroup:", "url" + url);
                        currentCode = codesMediHis[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayZdhz";
                        currentCode = codesMediHis[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/getCardTrans";
                        currentCode = codesMediHis[3];
                        break;
                }
                break;
        }
    }

    /**
     * 两张不同的表，布局为不同的
     * @param checkedId
     * @param RadioId
     */
    private void setLayoutForChecked(int checkedId,int RadioId) {
        // Mirrors setUrlForChecked with the same two-level switch but chooses only the row layout.
        // It must receive the same RadioId, so the layout stays in step with the url and code
        // chosen there. Layouts are shared between tables: for 401, both rb_1 and rb_3 use
        // item_mypasture_yl_zdhz.
        switch (typeCode) {
            case "101":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                // 101, 201 and 301 use gs_jfmx3710, yl_jfmx and yl_zdhz for the first three tabs.
                // On the fourth tab 301 differs, using yl_dyff3701 where the other two use
                // yl_zdhz3701.
                switch (RadioId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_yl_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701;
                        break;
                }
                break;
            case "201":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                switch (RadioId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_yl_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701;
                        break;
                }
                break;
            case "301":
                switch (RadioId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_yl_jfmx;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_dyff3701;
                        break;
                }
                break;
            case "401":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                // 401 and 501 put item_mypasture_yl_zdhz on rb_1 and item_mypasture_gs_jfmx3710 on
                // rb_2, the reverse order of how 101 to 301 use those layouts.
                switch (RadioId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701;
                        break;
                }
                break;
            case "501":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                switch (RadioId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                }
                break;
            case "601":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);

                // For 601, rb_1 gets a layout even though code 1061 leads to the account overview,
                // which receives no layoutId. The list layout matters here only for rb_2.
                switch (RadioId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_dyxs;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_jfhz;
                        break;
                }
                break;
            case "701":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);
                // For 701, rb_2 and rb_3 share item_mypasture_yl_zdhz3701. That fits their
                // two-column tables, 1072 and 1073, in setColumnTitles.
                switch (RadioId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_jfhz;
                        break;
                }
                break;

            case "801":
                LogUtils.debug("Debug_MyResident1Activity", typeCode + "checkedId" + checkedId);
                // For 801, rb_1 pairs item_mypasture_yl_jmyl with the five 1081 columns, and rb_2
                // pairs yl_dyff3701 with the six 1082 columns.
                switch (RadioId) {
                    case R.id.rb_1:
                        LogUtils.debug("debug_radiogroup:1081","");
                        layoutId = R.layout.item_mypasture_yl_jmyl;
                        break;
                    case R.id.rb_2:
                        LogUtils.debug("debug_radiogroup:1082","");
                        layoutId = R.layout.item_mypasture_yl_dyff3701;
                        break;
                    case R.id.rb_3:
                        LogUtils.debug("debug_radiogroup:1083","");
                        layoutId = R.layout.item_mypasture_yl_zdhz;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_jfhz;
                        break;
                }
                break;
        }
    }

    /**
     * 设置栏目
     * @param code
     */
    public void setColumnTitles(String code) {
        // Rebuilds columnTitles for a table code; the list order is the column order the fragment
        // receives. Codes with no case, including 1061 and the empty string, leave the list
        // untouched, so it keeps the previous table's titles, or stays empty on the first call.
        switch (code) {
            case "1011":
                columnTitles.clear();
                columnTitles.add("起止年月");
                columnTitles.add("单位缴费额");
                columnTitles.add("个人缴费额");
                columnTitles.add("累计缴费月数");
                break;
            // The detail tables 1012, 1022 and 1032 get five columns. 1042 and 1052 carry the same
            // five titles but with 经办日期 before 个人缴费额.
            case "1012":
                columnTitles.clear();
                columnTitles.add("年月");
                columnTitles.add("缴费基数");
                columnTitles.add("单位缴费额");
                columnTitles.add("个人缴费额");
                columnTitles.add("经办日期");
                break;
            case "1013":
                columnTitles.clear();
                columnTitles.add("中断起始年月");
                columnTitles.add("中断终止年月");
                columnTitles.add("累计中断月数");
                break;
            case "1014":
                columnTitles.clear();
                columnTitles.add("发放年月");
                columnTitles.add("发放金额");
                break;

            case "1021":
                columnTitles.clear();
                columnTitles.add("起止年月");
                columnTitles.add("单位缴费额");
                columnTitles.add("个人缴费额");
                columnTitles.add("累计缴费月数");
                break;
            case "1022":
                columnTitles.clear();
                columnTitles.add("年月");
                columnTitles.add("缴费基数");
                columnTitles.add("单位缴费额");
                columnTitles.add("个人缴费额");
                columnTitles.add("经办日期");
                break;
            case "1023":
                columnTitles.clear();
                columnTitles.add("中断起始年月");
                columnTitles.add("中断终止年月");
                columnTitles.add("累计中断月数");
                break;
            case "1024":
                columnTitles.clear();
                columnTitles.add("发放年月");
                columnTitles.add("发放金额");
                break;


            case "1031":
                columnTitles.clear();
                columnTitles.add("起止年月");
                columnTitles.add("单位缴费额");
                columnTitles.add("个人缴费额");
                columnTitles.add("累计缴费月数");
                break;
            case "1032":
                columnTitles.clear();
                columnTitles.add("年月");
                columnTitles.add("缴费基数");
                columnTitles.add("单位缴费额");
                columnTitles.add("个人缴费额");
                columnTitles.add("经办日期");
                break;
            case "1033":
                columnTitles.clear();
                columnTitles.add("中断起始年月");
                columnTitles.add("中断终止年月");
                columnTitles.add("累计中断月数");
                break;
            // 1034 has six columns, whereas the fourth tab of 101, 201 and 401 (codes 1014, 1024
            // and 1044) has only two.
            case "1034":
                columnTitles.clear();
                columnTitles.add("结算时间");
                columnTitles.add("统筹类别");
                columnTitles.add("自付金额");
                columnTitles.add("报销金额");
                columnTitles.add("费用总额");
                columnTitles.add("医院名称");
                break;


            // The 1041 and 1051 summaries list 累计缴费月数 before 个人缴费额, the reverse of the order used
            // by 1011 to 1031.
            case "1041":
                columnTitles.clear();
                columnTitles.add("起止年月");
                columnTitles.add("单位缴费额");
                columnTitles.add("累计缴费月数");
                columnTitles.add("个人缴费额");
                break;
            case "1042":
                columnTitles.clear();
                columnTitles.add("年月");
                columnTitles.add("缴费基数");
                columnTitles.add("单位缴费额");
                columnTitles.add("经办日期");
                columnTitles.add("个人缴费额");
                break;
            case "1043":
                columnTitles.clear();
                columnTitles.add("中断起始年月");
                columnTitles.add("中断终止年月");
                columnTitles.add("累计中断月数");
                break;
            case "1044":
                columnTitles.clear();
                columnTitles.add("发放年月");
                columnTitles.add("发放金额");
                break;


            case "1051":
                columnTitles.clear();
                columnTitles.add("起止年月");
                columnTitles.add("单位缴费额");
                columnTitles.add("累计缴费月数");
                columnTitles.add("个人缴费额");
                break;
            case "1052":
                columnTitles.clear();
                columnTitles.add("年月");
                columnTitles.add("缴费基数");
                columnTitles.add("单位缴费额");
                columnTitles.add("经办日期");
                columnTitles.add("个人缴费额");
                break;
            case "1053":
                columnTitles.clear();
                columnTitles.add("中断起始年月");
                columnTitles.add("中断终止年月");
                columnTitles.add("累计中断月数");
                break;
            // 1054 has three columns, because its payout is split into two amount columns.
            case "1054":
                columnTitles.clear();
                columnTitles.add("发放年月");
                columnTitles.add("生育津贴");
                columnTitles.add("生育医疗费");
                break;



            // There is no case for 1061: that tab shows the account overview fragment, which takes
            // no titles.
            case "1062":
                columnTitles.clear();
                columnTitles.add("起始年份");
                columnTitles.add("缴费日期");
                columnTitles.add("个人缴费额");
                columnTitles.add("申报类型");
                break;
            case "1063":
                //待遇享受
                columnTitles.clear();
                columnTitles.add("发放年月");
                columnTitles.add("发放金额");
                break;

            // 1071 repeats the four 1062 titles, so 601's second tab and 701's first tab show the
            // same headings.
            case "1071":
                columnTitles.clear();

                columnTitles.add("起始年份");
                columnTitles.add("缴费日期");
                columnTitles.add("个人缴费额");
                columnTitles.add("申报类型");
                break;
            case "1072":
                columnTitles.clear();
                columnTitles.add("发放年月");
                columnTitles.add("金额");
                break;
            case "1073":
                //待遇享受
                columnTitles.clear();
                columnTitles.add("发放年月");
                columnTitles.add("发放金额");
                break;

            // 1081 has five columns, and 1082 below has six, matching the two tabs that
            // setRadioLabels shows for 801.
            case "1081":
                columnTitles.clear();

                columnTitles.add("起止年月");
                columnTitles.add("个人缴费额");
                columnTitles.add("申报类别");
                columnTitles.add("缴费人员类别");
                columnTitles.add("经办时间");
                break;
            case "1082":
                columnTitles.clear();
                columnTitles.add("结算日期");
                columnTitles.add("医疗统筹类别");
                columnTitles.add("费用总额");
                columnTitles.add("报销金额");
                columnTitles.add("自负金额");
                columnTitles.add("医院");
                break;
        }
    }


    /**
     * 设置radio标签
     */
    public void setRadioLabels() {
        // Each branch switches on the length of that type's label array, which is fixed by the
        // field initializers. So only one branch runs per type: length 4 for 101 to 501, 3 for 601
        // and 701, and 2 for 801. A null typeCode skips everything.
        LogUtils.debug("Debug_MyResident1Activity", "type" + typeCode);
        if (typeCode != null)
            switch (typeCode) {
                case "101":

                    // The 101 branches only ever hide tabs and never set any to VISIBLE. With its
                    // four labels, the branch that runs sets text only, so visibility stays as the
                    // layout defines it.
                    switch (labelsAged.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setText(labelsAged[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setText(labelsAged[1]);
                            rb1.setText(labelsAged[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setText(labelsAged[2]);
                            rb2.setText(labelsAged[1]);
                            rb1.setText(labelsAged[0]);
                            break;
                        case 4:
                            rb4.setText(labelsAged[3]);
                            rb3.setText(labelsAged[2]);
                            rb2.setText(labelsAged[1]);
                            rb1.setText(labelsAged[0]);
                            break;
                    }
                    break;
                case "401":
                    // Unlike 101, these branches set every tab explicitly to VISIBLE or GONE, so
                    // hidden tabs are shown again when the length allows.
                    switch (labelsHarm.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsHarm[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(labelsHarm[1]);
                            rb1.setText(labelsHarm[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsHarm[2]);
                            rb2.setText(labelsHarm[1]);
                            rb1.setText(labelsHarm[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(labelsHarm[3]);
                            rb3.setText(labelsHarm[2]);
                            rb2.setText(labelsHarm[1]);
                            rb1.setText(labelsHarm[0]);
                            break;
                    }
                    break;
                case "301":
                    switch (labelsMedi.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsMedi[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(labelsMedi[1]);
                            rb1.setText(labelsMedi[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsMedi[2]);
                            rb2.setText(labelsMedi[1]);
                            rb1.setText(labelsMedi[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(labelsMedi[3]);
                            rb3.setText(labelsMedi[2]);
                            rb2.setText(labelsMedi[1]);
                            rb1.setText(labelsMedi[0]);
                            break;
                    }
                    break;
                case "201":
                    switch (labelsLost.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsLost[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(labelsLost[1]);
                            rb1.setText(labelsLost[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsLost[2]);
                            rb2.setText(labelsLost[1]);
                            rb1.setText(labelsLost[0]);
                            break;
                        case 4:
                            // With four labels, rb4 is hidden when channel equals either of the
                            // two listed package names. It is shown otherwise, including when
                            // channel is empty.
                            if (StringUtils.isEmpty(channel) || !(channel.equals("cn.com.solvovex.mhsc")||channel.equals("cn.com.solvovex.mhsc_yantai"))) {
                                rb4.setVisibility(View.VISIBLE);
                            } else {
                                rb4.setVisibility(View.GONE);
                            }

                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(labelsLost[3]);
                            rb3.setText(labelsLost[2]);
                            rb2.setText(labelsLost[1]);
                            rb1.setText(labelsLost[0]);
                            break;
                    }
                    break;
                case "501":
                    switch (labelsBirth.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsBirth[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(labelsBirth[1]);
                            rb1.setText(labelsBirth[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsBirth[2]);
                            rb2.setText(labelsBirth[1]);
                            rb1.setText(labelsBirth[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(labelsBirth[3]);
                            rb3.setText(labelsBirth[2]);
                            rb2.setText(labelsBirth[1]);
                            rb1.setText(labelsBirth[0]);
                            break;
                    }
                    break;
                case "601":
                    // For 601 the length-3 branch keeps only rb1 and rb2 visible. rb3 still
                    // receives the third label but is not shown, so the tabs are labelled 账号概览 and
                    // 缴费历史.
                    switch (labelsJmAge.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsJmAge[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsJmAge[1]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsJmAge[2]);
                            rb2.setText(labelsJmAge[1]);
                            rb1.setText(labelsJmAge[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(labelsJmAge[3]);
                            rb3.setText(labelsJmAge[2]);
                            rb2.setText(labelsJmAge[1]);
                            rb1.setText(labelsJmAge[0]);
                            break;
                    }
                    break;
                case "701":
                    // For 701 the length-3 branch shows rb1 and rb3, labelled 缴费历史 and 待遇享受, and
                    // hides rb2. Tapping rb_3 therefore selects codesJmAgeFfls[2], which is 1073.
                    switch (labelsJmAgeFfls.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsJmAgeFfls[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(labelsJmAgeFfls[1]);
                            rb1.setText(labelsJmAgeFfls[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsJmAgeFfls[2]);
                            rb2.setText(labelsJmAgeFfls[1]);
                            rb1.setText(labelsJmAgeFfls[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(labelsJmAgeFfls[3]);
                            rb3.setText(labelsJmAgeFfls[2]);
                            rb2.setText(labelsJmAgeFfls[1]);
                            rb1.setText(labelsJmAgeFfls[0]);
                            break;
                    }
                    break;
                case "801":
                    // For 801 the length-2 branch shows rb1 and rb2 with 缴费历史 and 就医记录 and hides
                    // rb3 and rb4.
                    switch (labelsMediHis.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(labelsMediHis[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(labelsMediHis[1]);
                            rb1.setText(labelsMediHis[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsMediHis[2]);
                            rb2.setText(labelsMediHis[1]);
                            rb1.setText(labelsMediHis[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(labelsMediHis[2]);
                            rb2.setText(labelsMediHis[1]);
                            rb1.setText(labelsMediHis[0]);
                            break;
                    }
                    break;
            }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtils.debug("Debug_MyResident1Activity", "onCheckedChanged：" + typeCode);
        // The helpers switch on this read-back id, not on the checkedId argument, which they only
        // log.
        int checkedRadioId = group.getCheckedRadioButtonId();
        // With no typeCode nothing is recomputed and the current fragment stays in place.
        if (typeCode != null) {
            // Order matters here. setUrlForChecked sets currentCode and setColumnTitles reads it,
            // so reversing these calls would build the titles of the previously selected tab.
            setUrlForChecked(checkedId,checkedRadioId);
            setLayoutForChecked(checkedId,checkedRadioId);

            LogUtils.debug("Debug_MyResident1Activity", "onCheckedChanged：" + currentCode + "|type:" + typeCode + "|" + layoutId);

            // Example: type 101 with rb_2 checked leaves url ending in queryEmpAgedPayMx,
            // currentCode 1012, layoutId item_mypasture_yl_jfmx, and five titles running from 年月
            // to 经办日期.
            setColumnTitles(currentCode);

            //局部刷新
            if (currentCode!=null&&currentCode.equals("1061")){
                // Code 1061 swaps in the account overview fragment, which is given none of url,
                // layoutId or columnTitles.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.llayout_fragment_container, new JmAgedAccountFragment371721());
                fragmentTransaction.commit();
            }else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Every other code gets a new list fragment built from the shared url, layoutId as
                // a string, columnTitles and currentCode.
                MyResisentFragmen371721 fragment = MyResisentFragmen371721.newInstance(url, "" + layoutId, columnTitles,currentCode);

                // rydjid is set only for 1081; max and min are copied for every list table.
                if (currentCode!=null&&currentCode.equals("1081")){
                    fragment.rydjid=residentId;
                }
                fragment.max=maxValue;
                fragment.min=minValue;

                // replace drops whatever fragment the container held, and commit schedules the
                // change on the main thread rather than applying it at once.
                fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                fragmentTransaction.commit();
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resident1);
        // ButterKnife.bind must follow setContentView, because the annotated views only exist once
        // the layout is inflated.
        ButterKnife.bind(this);

        channel = NetworkUtils.getAppPackageName(this);

        Intent intent = getIntent();
        typeCode = intent.getStringExtra("type");

        // The value extra is a serialized PersionInterestBase. It fills the header and also
        // supplies rydjid.
        PersionInterestBase bsase = (PersionInterestBase) intent.getSerializableExtra("value");
        if ( bsase!= null) {
            residentId=bsase.getRydjid();
        }
        // rydjid falls back to its own extra when the bean is absent or returned null for it.
        if (residentId==null){
            residentId= intent.getStringExtra("rydjid");
        }
        LogUtils.debug("Debug_MyResident1Activity","rydjid："+residentId);
        maxValue = intent.getStringExtra("max");
        minValue = intent.getStringExtra("min");
        title = intent.getStringExtra("title");
        // The date row stays in the layout for 801 but is hidden; its text is also never written
        // for that type in showBaseInfo.
        if (typeCode.equals("801")) {
            llayout_cbrq.setVisibility(View.INVISIBLE);
        } else {
            llayout_cbrq.setVisibility(View.VISIBLE);
        }
        //个人信息
        showBaseInfo(bsase);
        // Must run after showBaseInfo, since both write currentCode and the first fragment uses
        // the value set here.
        selectQueryConfig();
        //设置radio显示隐藏标签
        setRadioLabels();
        // The listener is attached before fragmentManager is assigned on the next line. Both
        // happen within onCreate, before the user can change tabs.
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();

        // The first table is built the same way as in onCheckedChanged's list branch, using the
        // url, layoutId and code from selectQueryConfig.
        setColumnTitles(currentCode);
        LogUtils.debug("Debug_MyResident1Activity", "onCheckedChanged：" + currentCode + "|type:" + typeCode + "|" + layoutId);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MyResisentFragmen371721 fragment = MyResisentFragmen371721.newInstance(url, "" + layoutId, columnTitles,currentCode);
        // As in onCheckedChanged, rydjid goes only to the 1081 table, while max and min go to
        // every table.
        if (currentCode!=null&&currentCode.equals("1081")){
            fragment.rydjid=residentId;
        }
        fragment.max=maxValue;
        fragment.min=minValue;
        fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
        fragmentTransaction.commit();

        // A title extra overrides the toolbar text that showBaseInfo chose.
        if (title != null) {
            labelToolbarCenter.setText("" + title);
        }

        // For type 601 the code is 1061, so a second transaction replaces the list just committed
        // with the account overview. Committed transactions run in order, so the overview is what
        // remains.
        if (currentCode != null&&"1061".equals(currentCode)) {
            //居民养老账号概览
            FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
            // An exception from this replace or commit is printed and not rethrown, so the already
            // committed list fragment stays in the container.
            try {
                fragmentTransaction1.replace(R.id.llayout_fragment_container, new JmAgedAccountFragment371721());
                fragmentTransaction1.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
