/*
 * Shows one insurance query screen: onCreate reads a type code, a title and max and min strings
 * from the launching Intent, sets the toolbar and info rows for that type, and fills the fragment
 * container with a first tab. Type "101" first asks the server through EmpPayQueryApi.judgeZGYL
 * and builds its tabs from the returned "zglb" field. Every other type resolves url, code and
 * layoutId at once from fixed tables. Each later tab tap runs two lookups keyed by type and
 * checked button, one for url and code and one for layoutId, and then replaces the container
 * fragment. These mutable fields carry state from step to step, so the lookups must run before the
 * fragment is built, and fragmentManager must be set before any tab change.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.payquery.EmpPayQueryApi;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.EmpAgedAccountFragment;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.EmpMediAccountFragment;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.JmAgedAccountFragment;
import cn.com.solvovex.mhsc.models.personal_interests.list.MyResisentFragmen3701;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.TradeRecordFragment;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;

/**
 * Listens to its own radio group for tab changes and acts as the back-click target that
 * BankBaseFragment calls.
 */
public class SelectInsuredInformationActivity3701 extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BankBaseFragment.BackClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * configureTitleByType sets this text for some types, and loadInitialFragment then overwrites
     * it whenever a "title" extra was passed.
     */
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    /**
     * The four tab slots are fixed: rbN always maps to index N-1 of the current type's codes and
     * titles arrays, and updateRadioButtons hides the slots past the titles length.
     */
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_provide_status)
    TextView txt_provide_status;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.txt_org)
    TextView txtOrg;
    /**
     * Shown by showContent and hidden by showEmpty, together with the tab group and the fragment
     * container.
     */
    @BindView(R.id.llayout_group_parent)
    LinearLayout ll_groupP;
    @BindView(R.id.llayout_group)
    LinearLayout layout_group;
    /**
     * Visible only for type 801; hidden for 601 and 701, and left as the layout sets it for the
     * other types.
     */
    @BindView(R.id.llayout_type)
    LinearLayout llayout_type;
    /**
     * Hidden only for type 801.
     */
    @BindView(R.id.llayout_status)
    LinearLayout llayout_status;
    /**
     * Hidden for types 601 and 801; type 701 keeps it.
     */
    @BindView(R.id.llayout_provide_status)
    LinearLayout llayout_provide_status;
    /**
     * Every fragment transaction in this class replaces the content of this container.
     */
    @BindView(R.id.llayout_fragment_container)
    LinearLayout llayout_fragment_container;
    /**
     * Set to INVISIBLE for type 801 and to VISIBLE for every other type.
     */
    @BindView(R.id.llayout_cbrq)
    LinearLayout llayout_cbrq;

    // 显示失败信息
    @BindView(R.id.iv)
    ImageView mIv_nodata;
    /**
     * Holds the message from a failed request or parse; showEmpty("") leaves it blank while
     * judgeZGYL is pending.
     */
    @BindView(R.id.tv_nodata)
    TextView mTv_nodata;
    /**
     * The no-data panel; exactly one of it and the tab group with the container is visible at a
     * time.
     */
    @BindView(R.id.layout_no_data)
    RelativeLayout noData;

    /**
     * Its checked-change listener is attached only at the end of onCreate.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Filled only on the type 101 path from the server answer; selectUrlByRadio reads it by button
     * index for type 101.
     */
    String[] tabCodes;
    /**
     * Sets tab labels for type 101 only; its length (1 or 2 as set here) decides how many buttons
     * get text.
     */
    String[] tabTitles;
    @BindView(R.id.txt_month_sum)
    TextView monthSumTxt;
    @BindView(R.id.txt_time)
    TextView timeTxt;
    @BindView(R.id.txt_fee)
    TextView feeTxt;
    @BindView(R.id.txt_interrupt)
    TextView interruptTxt;

    /**
     * Assigned in loadInitialFragment, or inside the judgeZGYL success callback for type 101;
     * replaceFragmentOnCheck dereferences it without checking.
     */
    private FragmentManager fragmentManager;
    /**
     * maxValue and minValue come from the "max" and "min" extras and are copied onto each
     * MyResisentFragmen3701 built here.
     */
    private String maxValue;
    private String minValue;
    /**
     * Value of the "type" extra; it is the key of every switch in this class.
     */
    private String type;

    /**
     * Value of the "title" extra; when present it replaces the toolbar text chosen by type.
     */
    private String title;
    private String tag = "Debug_" + SelectInsuredInformationActivity3701.class.getSimpleName();

    /**
     * Always built as BaseApplication.mhssUrl plus an endpoint path, and rewritten each time a tab
     * is resolved.
     */
    private String url = "";

    /**
     * lostCodes[i] pairs with lostTitles[i] and with button rb(i+1); the two entries give type 201
     * two visible tabs.
     */
    String[] lostCodes = {"1021", "1022"};//0 缴费历史 1 待遇享受
    String[] lostTitles = {"缴费历史", "待遇享受"};


    /**
     * Three entries, so type 301 shows rb1 to rb3 and rb4 stays hidden.
     */
    String[] mediCodes = {"1031", "1032", "1034"};//0 账户概览 1 缴费历史 2 就医记录
    String[] mediTitles = {"账户概览", "缴费历史", "就医记录"};


    /**
     * One entry, so type 401 shows only rb1.
     */
    String[] harmCodes = {"1041"};//0 缴费历史
    String[] harmTitles = {"缴费历史"};


    /**
     * One entry, so type 501 shows only rb1.
     */
    String[] birthCodes = {"1051"};//0 缴费历史
    String[] birthTitles = {"缴费历史"};

    //居民养老
    String[] jmAgedCodes = {"1061", "1062", "1063"};//                0 账户概览 1 缴费历史  2 待遇享受
    /**
     * Three titles for type 601; they line up with the three codes above.
     */
    String[] jmAgedTitles = {"账户概览", "缴费历史", "待遇享受"};

    //城乡居保养老
    String[] jmAgeCodes = {};
    /**
     * Empty for type 701: updateRadioButtons has no case for length 0, and selectUrlByRadio checks
     * the length before each read, so code keeps its earlier value.
     */
    String[] jmAgeTitles = {};


    //居保医疗
    String[] jmMediCodes = {"1081", "1082", "1083"};//        0 当前缴费 1缴费历史 2 就医记录
    /**
     * Three titles for type 801; rb4 stays hidden unless this grows to four.
     */
    String[] jmMediTitles = {"当前缴费", "缴费历史", "就医记录"};

    /**
     * The same list is handed to every MyResisentFragmen3701 built here; replaceFragmentOnCheck
     * reads its size for code 1011.
     */
    ArrayList<String> itemList = new ArrayList<String>();
    /**
     * A layout resource id, passed to the fragment as a decimal string via "" + layoutId; it stays
     * 0 for a type no switch matches.
     */
    int layoutId = 0;
    /**
     * The tab code handed to the list fragment; it also picks the fragment class in
     * loadInitialFragment and in replaceFragmentOnCheck.
     */
    private String code = "";

    /**
     * Sets the toolbar title, the info row visibility and a preset code for types 601, 701 and
     * 801; other types keep the toolbar text from the layout.
     */
    private void configureTitleByType() {
        if (type.equals("801")) {
            // For type 801 the row stays hidden but keeps its space.
            llayout_cbrq.setVisibility(View.INVISIBLE);
        } else {
            llayout_cbrq.setVisibility(View.VISIBLE);
        }

        if (type != null) {
            switch (type) {
                // The preset code is provisional: for 601, loadInitialFragment calls
                // resolveRequestByType next, which changes code from 1071 to 1061, so the first
                // tab shows JmAgedAccountFragment.
                case "601":
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    llayout_provide_status.setVisibility(View.GONE);
                    code = "1071";
                    break;
                // Same title as 601, but the provide-status row stays visible.
                case "701":
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    code = "1071";

                    break;
                // Hides both status rows and shows the type row; resolveRequestByType later sets
                // the same code 1081 again.
                case "801":
                    labelToolbarCenter.setText("居民医疗查询");
                    llayout_type.setVisibility(View.VISIBLE);
                    llayout_status.setVisibility(View.GONE);
                    llayout_provide_status.setVisibility(View.GONE);
                    code = "1081";
                    break;
            }
        }
    }


    /**
     * Gives the first tab of each type its endpoint, code and row layout. A type matched by none
     * of the cases leaves url empty, layoutId at 0 and code as it was. loadInitialFragment calls
     * this only for types other than 101.
     */
    private void resolveRequestByType() {
        switch (type) {
            case "101":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                code = "1011";
                layoutId = R.layout.item_mypasture_yl_jfhz;
                break;
            case "201":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayMx";
                code = "1021";
                layoutId = R.layout.item_mypasture_yl_jfhz;
                break;
            case "301":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";
                code = "1031";
                layoutId = R.layout.item_mypasture_yl_jfhz;
                break;
            // For 401, 501 and 801 the layout chosen here is overwritten in loadInitialFragment
            // before the fragment is built, because their code matches a branch that sets its own
            // layoutId.
            case "401":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayMx";
                code = "1041";
                layoutId = R.layout.item_mypasture_gs_zdhz3701;
                break;
            case "501":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayMx";
                code = "1051";
                layoutId = R.layout.item_mypasture_gs_zdhz3701;
                break;
            case "601":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgedAccount";
                code = "1061";
                layoutId = R.layout.item_mypasture_yl_jfhz;
                break;
            case "701":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                code = "1071";
                layoutId = R.layout.item_mypasture_yl_jfhz;
                break;
            case "801":
                url = BaseApplication.mhssUrl + "secure/businessQuery/getJmMediCurrentPaySituation";
                code = "1081";
                layoutId = R.layout.item_myresident_jmyl_jfls3701;
                break;
        }
    }


    /**
     * Runs only for type 101: the server's "zglb" value decides whether the screen has two tabs
     * with an account summary fragment or one tab with a list fragment. The container is only
     * filled once the answer arrives.
     */
    private void checkQualificationAndLoad() {
        // Hides the tabs and container with a blank message until the request ends, so no stale
        // content shows while waiting.
        showEmpty("");
        new EmpPayQueryApi(this).judgeZGYL(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Response response, String result) {
                Logger.log(tag, "judgz::" + result);
                try {
                    // The tabs are shown before parsing; if parsing or the transaction throws, the
                    // catch switches back to the empty state with the exception text.
                    showContent();

                    // parseJSON or getString failing on a malformed body ends in the catch below,
                    // not in a crash.
                    String zglb = DataObject.parseJSON(result).getString("zglb");
                    // Set here because the type 101 path skips the assignment in
                    // loadInitialFragment, and later tab taps need it.
                    fragmentManager = getSupportFragmentManager();
                    LogUtils.log(tag, "onCheckedChanged：" + code + "|type:" + type + "|" + layoutId);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    // "A0A" or "A0F" gets the two-tab layout; any other value, including a missing
                    // one, takes the single-tab branch.
                    if ("A0A".equals(zglb) || "A0F".equals(zglb)) {
                        tabCodes = new String[]{"1011", "1012"};
                        tabTitles = new String[]{"账户概览", "缴费历史"};
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                        // updateRadioButtons must follow the tabCodes and tabTitles assignment,
                        // since for type 101 it reads tabTitles.length: here 2, so rb3 and rb4 are
                        // hidden.
                        updateRadioButtons();
                        fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpAgedAccountFragment());
                        // The callback may arrive after the activity has saved its state; this
                        // commit variant does not throw then, though the change can be lost if the
                        // activity is restored.
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        // Single tab: code becomes "1014", the list fragment gets the row layout
                        // set just below, and updateRadioButtons shows only rb1.
                        tabCodes = new String[]{"1014"};
                        tabTitles = new String[]{"待遇享受"};
                        layoutId = R.layout.item_mypasture_yl_zdhz3701_list;
                        code = tabCodes[0];
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedGivHis";
                        updateRadioButtons();
                        // Every list fragment gets the current url, layoutId as a string, the
                        // shared itemList and the code, plus the max and min values assigned right
                        // after.
                        MyResisentFragmen3701 fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                        fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                        fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                        fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showEmpty(e.getMessage());
                }
            }

            @Override
            public void onError(Response error) {
                Logger.log(tag, "onError");
                showEmpty(error.getErrorText());
            }
        });
    }


    /**
     * Builds the first tab. Type 101 goes through the server check; every other type resolves its
     * fields and commits a fragment in the same call.
     */
    private void loadInitialFragment() {
        // Runs after configureTitleByType, so a passed title wins over the type-based one.
        if (title != null) {
            labelToolbarCenter.setText("" + title);
        }

        if ("101".equals(type)) {
            checkQualificationAndLoad();
        } else {
            // resolveRequestByType must run before the code chain below, which reads the code it
            // sets; updateRadioButtons then labels the tabs.
            resolveRequestByType();
            updateRadioButtons();

            fragmentManager = getSupportFragmentManager();
            LogUtils.log(tag, "onCheckedChanged：" + code + "|type:" + type + "|" + layoutId);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Picks the fragment by code. Account summary codes get their own fragment classes,
            // and list codes get a MyResisentFragmen3701 with a layout set here. A code outside
            // the chain, such as 1071 for type 701, adds no operation, so the container stays
            // empty after commit.
            if (code == "1031") {
                fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpMediAccountFragment());
            } else if (code == "1041") {

                // Overrides the layout from resolveRequestByType, so for type 401 the fragment is
                // built with item_mypasture_gs_jfmx3710, not item_mypasture_gs_zdhz3701.
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                MyResisentFragmen3701 fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
            } else if (code == "1051") {
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                MyResisentFragmen3701 fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
            } else if (code == "1081") {
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                MyResisentFragmen3701 fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
            } else if (code == "1011") {
                fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpAgedAccountFragment());
            } else if (code == "1061") {
                fragmentTransaction.replace(R.id.llayout_fragment_container, new JmAgedAccountFragment());
            } else if (code == "1021") {
                layoutId = R.layout.item_mypasture_yl_jfmx;
                MyResisentFragmen3701 fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
            }
            // A plain commit fits here because this path runs inside onCreate, before any instance
            // state is saved.
            fragmentTransaction.commit();

        }
    }

    /**
     * Sets url and code for the checked button of the current type. Button rbN reads index N-1 of
     * that type's codes array, so a button may only be visible while that index exists;
     * updateRadioButtons keeps that by the titles length. Example: type 301 with rb_2 checked
     * gives the queryEmpMediPayMx endpoint and code mediCodes[1], "1032".
     */
    private void selectUrlByRadio(int checkedId, int checkedRadioButtonId) {
        switch (type) {
            // Type 101 reads tabCodes from the server-driven setup, not a fixed table, so its
            // valid buttons depend on which branch of checkQualificationAndLoad ran.
            case "101":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        // This log runs before the assignment below, so it prints the url of the
                        // previous tab.
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                        code = tabCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        code = tabCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayZdhz";
                        code = tabCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedGivHis";
                        code = tabCodes[3];
                        break;
                }
                break;
            // rb_2 and rb_4 point to the same endpoint for this type; only the code index differs.
            case "201":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayMx";
                        code = lostCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostGivHis";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        code = lostCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayZdhz";
                        code = lostCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostGivHis";
                        code = lostCodes[3];
                        break;
                }
                break;
            // This case logs nothing, unlike the other types.
            case "301":
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";
                        code = mediCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        code = mediCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
                        code = mediCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
                        code = mediCodes[3];
                        break;
                }
                break;

            case "401":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayHz";
                        code = harmCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        code = harmCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayZdhz";
                        code = harmCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmGivHis";
                        code = harmCodes[3];
                        break;
                }
                break;
            case "501":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayMx";
                        code = birthCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        code = birthCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayZdhz";
                        code = birthCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthGivHis";
                        code = birthCodes[3];
                        break;
                }
                break;
            // Each endpoint here is paired with jmAgedCodes by button index: rb_1 gives 1061,
            // which replaceFragmentOnCheck turns into JmAgedAccountFragment.
            case "601":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgedAccount";
                        code = jmAgedCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        code = jmAgedCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmagedGivHis";
                        code = jmAgedCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        code = jmAgedCodes[3];
                        break;

                }
                break;

            // Every read of jmAgeCodes is length-checked because the array is empty; code keeps
            // its earlier value, 1071 from resolveRequestByType, and only url changes. Example:
            // rb_2 sets url to queryJmAgeFfls while code stays "1071".
            case "701":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                        if (jmAgeCodes.length > 0) code = jmAgeCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeFfls";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        if (jmAgeCodes.length > 1) code = jmAgeCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        if (jmAgeCodes.length > 2) code = jmAgeCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        if (jmAgeCodes.length > 3) code = jmAgeCodes[3];
                        break;
                }
                break;
            // Each button maps to its own endpoint; with three codes only rb_1 to rb_3 resolve to
            // a code.
            case "801":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/getJmMediCurrentPaySituation";
                        code = jmMediCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";
                        code = jmMediCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
                        code = jmMediCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/getCardTrans";
                        code = jmMediCodes[3];
                        break;
                }
                break;
        }
    }

    /**
     * Chooses the row layout for the checked button, keyed by type like selectUrlByRadio.
     * onCheckedChanged calls it second, so replaceFragmentOnCheck sees both the new code and this
     * layout; the rb_1 code chain there may still override the layout.
     */
    private void selectLayoutByRadio(int checkedId, int checkedRadioButtonId) {
        switch (type) {
            // Type 101 has a list layout for all four buttons, though it shows at most two tabs.
            case "101":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_yl_jfhz_list;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_yl_jfmx_list;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_dyxs_list;
                        break;
                }
                break;
            case "201":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_yl_jfmx_list;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701_list;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_dyxs_list;
                        break;
                }
                break;
            case "301":
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_yl_jfhz_list;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_yl_jfmx_list;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_dyff3701_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_dyff_list;
                        break;
                }
                break;

            case "401":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:

                        layoutId = R.layout.item_mypasture_gs_jfmx3710_list;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_gs_jfmx_list;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_dyxs_list;
                        break;
                }
                break;
            case "501":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710_list;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_gs_jfmx_list;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_sy_dyxs_list;
                        break;
                }
                break;
            // rb_1 and rb_4 share a layout; rb_1 normally ends as JmAgedAccountFragment, which
            // does not use this value.
            case "601":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_yl_jfhz_list;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_mypasture_gs_jfmx3710_list;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_yl_zdhz3701_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_jfhz_list;
                        break;
                }
                break;

            case "701":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        layoutId = R.layout.item_mypasture_yl_jfhz_list;
                        break;
                    case R.id.rb_2:
                        layoutId = R.layout.item_myresident_ffls_list;
                        break;
                    case R.id.rb_3:
                        layoutId = R.layout.item_mypasture_dyxs_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_jfhz_list;
                        break;
                }
                break;

            // rb_1 and rb_2 use the same list layout; the logs tag each case with its matching
            // jmMediCodes value.
            case "801":
                LogUtils.log(tag, type + "checkedId" + checkedId);
                switch (checkedRadioButtonId) {
                    case R.id.rb_1:
                        LogUtils.log("debug_radiogroup:1081", "");
                        layoutId = R.layout.item_mypasture_gs_jfmx3710_list;
                        break;
                    case R.id.rb_2:
                        LogUtils.log("debug_radiogroup:1082", "");
                        layoutId = R.layout.item_mypasture_gs_jfmx3710_list;
                        break;
                    case R.id.rb_3:
                        LogUtils.log("debug_radiogroup:1083", "");
                        layoutId = R.layout.item_mypasture_yl_dyff3701_list;
                        break;
                    case R.id.rb_4:
                        layoutId = R.layout.item_mypasture_yl_jfhz_list;
                        break;
                }
                break;

        }
    }

    /**
     * Undoes showEmpty: hides the no-data panel and shows the tab rows and the fragment container.
     */
    private void showContent() {
        noData.setVisibility(View.GONE);
        ll_groupP.setVisibility(View.VISIBLE);
        layout_group.setVisibility(View.VISIBLE);
        llayout_fragment_container.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-data panel with the given text and hides the tabs and container, so the user
     * cannot switch tabs in this state.
     */
    private void showEmpty(String emptyText) {
        noData.setVisibility(View.VISIBLE);
        mTv_nodata.setText(emptyText);
        layout_group.setVisibility(View.GONE);
        llayout_fragment_container.setVisibility(View.GONE);
        ll_groupP.setVisibility(View.GONE);
    }

    /**
     * Swaps the container content for the newly checked tab. A list fragment is built first from
     * the current url, layoutId and code. rb_2 and rb_4 use that fragment as is. rb_1 picks a
     * fragment by code, and rb_3 shows the trade record fragment for the zhangQiuMedical flavor.
     * fragmentManager must already be set by the initial load.
     */
    private void replaceFragmentOnCheck(int checkedId) {
        // Only called from onCheckedChanged after both select methods have updated url, code and
        // layoutId.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Built up front from those fields so that rb_2, rb_4 and non-zhangQiuMedical rb_3 can use
        // it unchanged; rb_1 may discard it and build another.
        MyResisentFragmen3701 fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
        fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
        fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;

        switch (checkedId) {
            case R.id.rb_1:
                // The chain on code decides what rb_1 shows. A code it does not list, such as
                // "1014" on the single-tab type 101 path or "1071" for type 701, adds no
                // operation, so the current fragment stays after commit.
                if (code == "1031") {
                    fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpMediAccountFragment());
                } else if (code == "1041") {
                    // For 1041 and 1051, rb_1 swaps the layout from selectLayoutByRadio for the
                    // zdhz3701 list layout and rebuilds the fragment with it.
                    layoutId = R.layout.item_mypasture_gs_zdhz3701_list;
                    fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                    fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                    fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                    fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                } else if (code == "1051") {
                    layoutId = R.layout.item_mypasture_gs_zdhz3701_list;
                    fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                    fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                    fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                    fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                } else if (code == "1081") {
                    layoutId = R.layout.item_mypasture_gs_jfmx3710_list;
                    fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                    fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                    fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                    fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                } else if (code == "1011") {
                    // For code 1011 a single-entry itemList gives a list fragment with the
                    // zdhz3701 layout; any other size, including empty, gives the account summary
                    // fragment.
                    if (itemList.size() == 1){
                        layoutId = R.layout.item_mypasture_yl_zdhz3701_list;
                        fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                        fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                        fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                        fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                    }else {
                        fragmentTransaction.replace(R.id.llayout_fragment_container, new EmpAgedAccountFragment());
                    }

                } else if (code == "1061") {
                    fragmentTransaction.replace(R.id.llayout_fragment_container, new JmAgedAccountFragment());
                } else if (code == "1021") {
                    layoutId = R.layout.item_mypasture_yl_jfmx_list;
                    fragment = MyResisentFragmen3701.newInstance(url, "" + layoutId, itemList, code);
                    fragment.maxValue = SelectInsuredInformationActivity3701.this.maxValue;
                    fragment.minValue = SelectInsuredInformationActivity3701.this.minValue;
                    fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                }
                break;

            // 替换 tradeRecordFragment
            case R.id.rb_3:
                // Other flavors show the list fragment built above.
                if (Flavor.zhangQiuMedical.match()) {
                    fragmentTransaction.replace(R.id.llayout_fragment_container, TradeRecordFragment.newInstance());

                } else {
                    fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                }
                break;
            default:
                fragmentTransaction.replace(R.id.llayout_fragment_container, fragment);
                break;
        }

        // A plain commit: unlike the async path, this runs from a user tap while the activity is
        // in the foreground.
        fragmentTransaction.commit();
    }

    /**
     * Labels and shows the tab buttons for the current type from its titles array. The length (1
     * to 4) decides how many of rb1 to rb4 get text and which are hidden; a length outside 1 to 4,
     * such as the empty list for type 701, matches no case and leaves the buttons as they were.
     */
    public void updateRadioButtons() {
        LogUtils.log(tag, "type" + type);
        if (type != null) {
            switch (type) {
                // The 101 case only hides surplus buttons and never sets them visible, unlike the
                // other types; with the two-title setup, rb3 and rb4 are hidden.
                case "101":
                    switch (tabTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setText(tabTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setText(tabTitles[1]);
                            rb1.setText(tabTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setText(tabTitles[2]);
                            rb2.setText(tabTitles[1]);
                            rb1.setText(tabTitles[0]);
                            break;
                        case 4:
                            rb4.setText(tabTitles[3]);
                            rb3.setText(tabTitles[2]);
                            rb2.setText(tabTitles[1]);
                            rb1.setText(tabTitles[0]);
                            break;
                    }
                    break;
                case "201":
                    switch (lostTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(lostTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(lostTitles[1]);
                            rb1.setText(lostTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(lostTitles[2]);
                            rb2.setText(lostTitles[1]);
                            rb1.setText(lostTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(lostTitles[3]);
                            rb3.setText(lostTitles[2]);
                            rb2.setText(lostTitles[1]);
                            rb1.setText(lostTitles[0]);
                            break;
                    }
                    break;
                case "301":
                    switch (mediTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(mediTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(mediTitles[1]);
                            rb1.setText(mediTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            // For the zhangQiuMedical flavor rb3 gets a fixed label instead of
                            // mediTitles[2], which matches rb3 showing TradeRecordFragment for
                            // that flavor in replaceFragmentOnCheck.
                            if (Flavor.zhangQiuMedical.match()) {
                                rb3.setText("个账收入");
                            } else {
                                rb3.setText(mediTitles[2]);

                            }
                            rb2.setText(mediTitles[1]);
                            rb1.setText(mediTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(mediTitles[3]);
                            rb3.setText(mediTitles[2]);
                            rb2.setText(mediTitles[1]);
                            rb1.setText(mediTitles[0]);
                            break;
                    }
                    break;
                case "401":
                    switch (harmTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(harmTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(harmTitles[1]);
                            rb1.setText(harmTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(harmTitles[2]);
                            rb2.setText(harmTitles[1]);
                            rb1.setText(harmTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(harmTitles[3]);
                            rb3.setText(harmTitles[2]);
                            rb2.setText(harmTitles[1]);
                            rb1.setText(harmTitles[0]);
                            break;
                    }
                    break;
                case "501":
                    switch (birthTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(birthTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(birthTitles[1]);
                            rb1.setText(birthTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(birthTitles[2]);
                            rb2.setText(birthTitles[1]);
                            rb1.setText(birthTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(birthTitles[3]);
                            rb3.setText(birthTitles[2]);
                            rb2.setText(birthTitles[1]);
                            rb1.setText(birthTitles[0]);
                            break;
                    }
                    break;
                case "601":
                    switch (jmAgedTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(jmAgedTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(jmAgedTitles[1]);
                            rb1.setText(jmAgedTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmAgedTitles[2]);
                            rb2.setText(jmAgedTitles[1]);
                            rb1.setText(jmAgedTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(jmAgedTitles[3]);
                            rb3.setText(jmAgedTitles[2]);
                            rb2.setText(jmAgedTitles[1]);
                            rb1.setText(jmAgedTitles[0]);
                            break;
                    }
                    break;
                case "701":
                    switch (jmAgeTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(jmAgeTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(jmAgeTitles[1]);
                            rb1.setText(jmAgeTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmAgeTitles[2]);
                            rb2.setText(jmAgeTitles[1]);
                            rb1.setText(jmAgeTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(jmAgeTitles[3]);
                            rb3.setText(jmAgeTitles[2]);
                            rb2.setText(jmAgeTitles[1]);
                            rb1.setText(jmAgeTitles[0]);
                            break;
                    }
                    break;
                case "801":
                    // jmMediTitles has three entries, so the case 3 branch below is the one in use
                    // for type 801.
                    switch (jmMediTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(jmMediTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(jmMediTitles[1]);
                            rb1.setText(jmMediTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            if (Flavor.zhangQiuMedical.match()) {
                                // zhangQiuMedical 版本隐藏就医记录
                                rb3.setVisibility(View.GONE);
                            } else {
                                rb3.setVisibility(View.VISIBLE);
                                rb3.setText(jmMediTitles[2]);
                            }
                            rb2.setText(jmMediTitles[1]);
                            rb1.setText(jmMediTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmMediTitles[2]);
                            rb2.setText(jmMediTitles[1]);
                            rb1.setText(jmMediTitles[0]);
                            break;
                    }
                    break;

            }
        }

    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtils.log(tag, "onCheckedChanged:" + type);
        int checkedRadioButtonId = group.getCheckedRadioButtonId();

        if (type != null) {
            selectUrlByRadio(checkedId, checkedRadioButtonId);
            selectLayoutByRadio(checkedId, checkedRadioButtonId);
            LogUtils.log(tag, "onCheckedChanged：" + code + "|type:" + type + "|" + layoutId);
            replaceFragmentOnCheck(checkedId);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before any field bound with @BindView is
        // touched below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resident1_3701);
        ButterKnife.bind(this);

        // The no-data image is hidden for the whole life of the screen; only the text inside the
        // no-data panel is used.
        mIv_nodata.setVisibility(View.GONE);
        Intent intent = getIntent();
        // All four extras may be absent; type, max and min then stay null and title is simply not
        // applied.
        type = intent.getStringExtra("type");
        maxValue = intent.getStringExtra("max");
        minValue = intent.getStringExtra("min");
        title = intent.getStringExtra("title");
        // Content is shown first; for type 101, loadInitialFragment immediately switches back to
        // the empty state while the server check runs.
        showContent();
        // Must come before loadInitialFragment: it sets the type-based toolbar text that a passed
        // title then overrides, and a preset code that resolveRequestByType may replace.
        configureTitleByType();
        loadInitialFragment();
        // Attached last, so no tab change is handled before the first tab's url, code and layout
        // exist.
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Drops the tables, strings and list held by this activity; super.onDestroy runs last, after
     * the fields are released.
     */
    @Override
    protected void onDestroy() {
        tabCodes = null;
        tabTitles = null;
        lostCodes = null;
        lostTitles = null;
        mediCodes = null;
        mediTitles = null;
        harmCodes = null;
        harmTitles = null;
        birthCodes = null;
        birthTitles = null;
        jmAgedCodes = null;
        jmAgedTitles = null;
        jmAgeCodes = null;
        jmAgeTitles = null;
        jmMediCodes = null;
        jmMediTitles = null;
        minValue = null;
        maxValue = null;
        type = null;
        title = null;
        code = null;
        // The shared list is emptied before its reference is dropped.
        if (itemList != null)
            itemList.clear();
        itemList = null;
        super.onDestroy();
    }
}
