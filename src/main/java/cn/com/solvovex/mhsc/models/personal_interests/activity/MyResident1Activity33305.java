/*
 * Shows one person's payment, benefit and medical-visit records as a tabbed screen: a header card
 * filled from the Serializable bean in the launching Intent, a RadioGroup of up to four tabs, and
 * a container that holds one result fragment at a time. onCreate reads the type extra, and then
 * applyBean, resolveQuery and setupRadioButtons turn it into the toolbar text, the header rows, a
 * starting endpoint, a code and a row layout before the first fragment is committed. Each later
 * tab change runs selectQuery, selectLayout and fillColumns, which rewrite the shared fields url,
 * currentCode, layoutId and detailLabels. onCheckedChanged then replaces the fragment according to
 * currentCode. The type string picks the branch in every per-type switch, so these methods depend
 * on it having been read first in onCreate.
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
import cn.com.solvovex.mhsc.models.personal_interests.fragment.EmpAgedAccountFragment3305;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.ResidentPensionTreatmentFragment3305;
import cn.com.solvovex.mhsc.models.personal_interests.list.MyResisentFragmen371721;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.util.ArrayList;

/**
 * Implements RadioGroup.OnCheckedChangeListener so that the tab row drives the content. It also
 * implements BankBaseFragment.BackClickListener so that a back action can close this activity
 * through back(View).
 */
public class MyResident1Activity33305 extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BankBaseFragment.BackClickListener {
    /**
     * min and max come from Intent extras and are forwarded without change. The list fragment
     * receives them as min and max. The account fragment for code 1011 receives them as personId
     * (min) and accountCode (max).
     */
    private String min;
    private String max;
    /**
     * The type extra selects the branch in applyBean, resolveQuery, selectQuery, selectLayout and
     * setupRadioButtons. The handled values are 101, 201, 301, 401, 501, 601, 701 and 801. Any
     * other value leaves url empty, currentCode empty and layoutId at zero, and the tabs stay as
     * the layout defines them.
     */
    private String type;
    /**
     * When present, title overrides the toolbar text set by applyBean, because onCreate applies it
     * as its last step.
     */
    private String title;
    /**
     * Taken from the bean first. The rydjid extra is used only when the bean is absent or its
     * getter returns null. It goes to the list fragment only for code 1081, and to every treatment
     * fragment.
     */
    private String rydjid;
    /**
     * Assigned once in onCreate and reused by onCheckedChanged for every fragment swap.
     */
    private FragmentManager fragmentManager;
    /**
     * Views bound by ButterKnife.bind in onCreate. They stay null until that call, so applyBean
     * and setupRadioButtons must run after it.
     */
    @BindView(R.id.label_toolbar_center) TextView labelToolbarCenter;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    /**
     * The four tab buttons. setupRadioButtons sets their text and visibility from the current
     * type's title array. The checked button's id then drives selectQuery and selectLayout.
     */
    @BindView(R.id.rb_1) RadioButton rb1;
    @BindView(R.id.rb_2) RadioButton rb2;
    @BindView(R.id.rb_3) RadioButton rb3;
    @BindView(R.id.rb_4) RadioButton rb4;
    @BindView(R.id.txt_name) TextView txtName;
    @BindView(R.id.txt_birthday) TextView txtBirthday;
    @BindView(R.id.txt_org) TextView txtOrg;
    @BindView(R.id.txt_sex) TextView txtSex;
    @BindView(R.id.txt_type) TextView txt_type;
    @BindView(R.id.txt_status) TextView txtStatus;
    @BindView(R.id.llayout_status) LinearLayout llayout_status;
    /**
     * onCreate makes this row INVISIBLE for type 801, which keeps its space in the layout, and
     * VISIBLE for every other type. Its date text txtDate is filled only for types other than 801.
     */
    @BindView(R.id.llayout_cbrq) LinearLayout llayout_cbrq;
    @BindView(R.id.txt_provide_status) TextView txt_provide_status;
    @BindView(R.id.llayout_provide_status) LinearLayout llayout_provide_status;
    @BindView(R.id.llayout_type) LinearLayout llayout_type;
    @BindView(R.id.txt_date) TextView txtDate;
    /**
     * Its content is replaced, not added to, on every tab change, so only one result fragment is
     * shown at a time.
     */
    @BindView(R.id.llayout_fragment_container) LinearLayout llayout_fragment_container;
    @BindView(R.id.txt_fee) TextView feeTxt;
    @BindView(R.id.txt_time) TextView timeTxt;
    @BindView(R.id.txt_interrupt) TextView interruptTxt;
    @BindView(R.id.txt_month_sum) TextView monthSumTxt;
    /**
     * Tag used only for the bean dump in applyBean. The other log calls use a literal tag.
     */
    private String debugTag = "Debug_" + MyResident1Activity33305.class.getSimpleName();
    /**
     * Endpoint for the current tab, built by appending a path to BaseApplication.mhssUrl. It stays
     * an empty string when type matches no case, and the list fragment then receives that empty
     * value.
     */
    private String url = "";
    /**
     * Parallel arrays per type. The title at index i labels tab rb_(i+1) in setupRadioButtons, and
     * selectQuery stores the code at the same index as currentCode for that tab. For example, type
     * 101 tab rb_3 shows 待遇享受 and selects code 1014. Both arrays must keep the same order if
     * either is edited.
     */
    String[] agedCodes = {"1011", "1012", "1014"};
    String[] agedTitles = {"缴费汇总", "缴费明细", "待遇享受"};
    String[] lostCodes = {"1021", "1022", "1024"};
    String[] lostTitles = {"缴费汇总", "缴费明细", "待遇享受"};
    String[] mediCodes = {"1031", "1032", "1034"};
    String[] mediTitles = {"缴费汇总", "缴费明细", "就医记录"};
    String[] harmCodes = {"1041", "1042", "1044"};
    String[] harmTitles = {"缴费汇总", "缴费明细", "待遇享受"};
    String[] birthCodes = {"1051", "1052", "1054"};
    String[] birthTitles = {"缴费汇总", "缴费明细", "待遇享受"};
    /**
     * Both resident pension sets end their third code in 3 rather than 4. 1063 falls through to
     * the list fragment, while 1073 is routed to the treatment fragment.
     */
    String[] jmAgeCodes = {"1061", "1062", "1063"};
    String[] jmAgeTitles = {"缴费历史", "个人账户", "待遇享受"};
    String[] jmAgeFfCodes = {"1071", "1072", "1073"};
    String[] jmAgeFfTitles = {"缴费历史", "发放历史", "待遇享受"};
    /**
     * The 801 set has only two entries, so setupRadioButtons shows only rb_1 and rb_2 for that
     * type.
     */
    String[] medicalCodes = {"1081", "1082"};
    String[] medicalTitles = {"缴费历史", "就医记录"};
    /**
     * Column headings for the list fragment. fillColumns clears and refills this single list on
     * each call. This same instance is passed to MyResisentFragmen371721.newInstance every time.
     */
    ArrayList<String> detailLabels = new ArrayList<>();
    /**
     * Row layout resource for the list fragment, set by resolveQuery at start and by selectLayout
     * on each tab change. It is passed as a decimal string, so it becomes "0" when type matched
     * nothing.
     */
    int layoutId = 0;
    /**
     * Code of the current tab. It starts as an empty string and only ever receives string literals
     * or array elements, so it is never null in this class, and the switch in fillColumns never
     * receives null.
     */
    private String currentCode = "";
    /**
     * Read once in onCreate. setupRadioButtons compares it with two package names to decide
     * whether rb_4 is visible for type 201.
     */
    private String packageName;

    /**
     * Order matters here. Views are bound before any are touched, and extras are read before
     * applyBean and resolveQuery use type. resolveQuery runs after applyBean, so its currentCode
     * wins: type 601 ends with 1061, not the 1071 that applyBean set. fillColumns runs before the
     * first fragment is built, so the headings match the starting code.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resident1);
        // Binds every @BindView field. Any view access before this line would meet null fields.
        ButterKnife.bind(this);
        // Read here once, for the package-name check in setupRadioButtons.
        packageName = NetworkUtils.readPackageName(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // The bean may be null. In that case applyBean only applies the per-type toolbar text and
        // row visibility, and leaves the header text views as they were.
        PersionInterestBase bean = (PersionInterestBase) intent.getSerializableExtra("value");
        if (bean != null) { rydjid = bean.getRydjid(); }
        // Fallback for callers that pass the identifier as its own extra instead of inside a bean.
        if (rydjid == null) { rydjid = intent.getStringExtra("rydjid"); }
        LogUtils.log("Debug_MyResident1Activity", "rydjid：" + rydjid);
        max = intent.getStringExtra("max");
        min = intent.getStringExtra("min");
        title = intent.getStringExtra("title");
        // type is dereferenced here without a null check, so the activity needs a type extra.
        // Every later step in onCreate also reads it.
        if (type.equals("801")) {
            // INVISIBLE keeps the row's space in the layout, unlike GONE, which applyBean uses for
            // its rows.
            llayout_cbrq.setVisibility(View.INVISIBLE);
        } else { llayout_cbrq.setVisibility(View.VISIBLE); }
        applyBean(bean);
        resolveQuery();
        setupRadioButtons();
        // Registered after the buttons are configured. fragmentManager is assigned on the next
        // line, still inside onCreate, before any user tab change can reach onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);//注册监听事件
        fragmentManager = getSupportFragmentManager();
        // Fills detailLabels for the starting code so the first list fragment gets matching
        // headings. For type 101 the account fragment is shown instead, and the headings are not
        // passed to it.
        fillColumns(currentCode);//设置columns
        LogUtils.log("Debug_MyResident1Activity", "onCheckedChanged：" + currentCode + "|type:" + type + "|" + layoutId);
        // Type 101 starts at code 1011, which uses a dedicated account fragment fed only by max
        // and min. Every other starting code, including the empty one for an unknown type, gets
        // the generic list fragment.
        if (currentCode != null && currentCode.equals("1011")) {
            //把自定义的fragment添加到容器中，需要如下四步
            //1.获取fragment管理器
            //2.开启一个事务
            //3.向容器里添加或替换（不能一起）fragment
            //4.提交事务
            try {
                // Building and committing are wrapped so that an exception is printed instead of
                // ending onCreate. The list branch below has no such guard.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                EmpAgedAccountFragment3305 fragment = new EmpAgedAccountFragment3305();
                // max is passed as accountCode and min as personId, the same mapping
                // onCheckedChanged uses for 1011.
                fragment.accountCode = max;
                fragment.personId = min;
                transaction.replace(R.id.llayout_fragment_container, fragment);
                // commit schedules the transaction on the main thread rather than running it
                // immediately.
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The list fragment receives the endpoint, the row layout id as a string, the heading
            // list and the code. Example: type 401 starts with url ending queryEmpHarmPayHz and
            // layoutId item_mypasture_yl_zdhz. Its labels are those of 1041, in the order 起止年月,
            // 单位缴费额, 累计缴费月数, 个人缴费额.
            MyResisentFragmen371721 fragment = MyResisentFragmen371721.newInstance(url, "" + layoutId, detailLabels, currentCode);
            // Only 801's starting code 1081 puts the person identifier on the list fragment.
            if (currentCode != null && currentCode.equals("1081")) {
                fragment.rydjid = this.rydjid;
            }
            fragment.max = max;
            fragment.min = min;
            // replace keeps at most one fragment in the container.
            transaction.replace(R.id.llayout_fragment_container, fragment);
            transaction.commit();
        }
        // Applied last, so a caller-supplied title takes precedence over the per-type text from
        // applyBean.
        if (title != null) { labelToolbarCenter.setText("" + title); }
    }

    /**
     * Callback from BankBaseFragment.BackClickListener. It closes the activity whichever tab is
     * shown.
     */
    @Override public void back(View view) {
        finish();
    }

    /**
     * Works in two stages. The first sets the per-type toolbar text, row visibility and a
     * provisional currentCode, and runs even without a bean. The second fills the header text, but
     * only when a bean is present. The "" + value pattern turns a null getter result into the text
     * "null" rather than passing null to setText. The 801 organisation name is the one value set
     * directly.
     */
    private void applyBean(PersionInterestBase bean) {
        if (type != null) {
            // No default branch, so any other type keeps the toolbar text and row visibility from
            // the layout at this stage.
            switch (type) {
                case "601":
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    // Provisional value: resolveQuery replaces it with 1061 for type 601.
                    currentCode = "1071";
                    llayout_provide_status.setVisibility(View.GONE);
                    break;
                case "701":
                    labelToolbarCenter.setText("居民养老查询");
                    llayout_type.setVisibility(View.GONE);
                    currentCode = "1071";
                    // 701 hides only llayout_type and keeps the provide-status row from the
                    // layout, unlike 601, which also hides llayout_provide_status.
                    break;
                case "801":
                    labelToolbarCenter.setText("居民医疗查询");
                    // 801 shows llayout_type and hides both status rows. The bean stage below
                    // repeats the llayout_type and llayout_status choices.
                    llayout_type.setVisibility(View.VISIBLE);
                    llayout_status.setVisibility(View.GONE);
                    llayout_provide_status.setVisibility(View.GONE);
                    currentCode = "1081";
                    break;
            }
        }
        // Without a bean the header text views keep their layout text. The per-type settings above
        // have already been applied.
        if (bean == null) { return; }
        String xm = bean.getXm();
        String csrq = bean.getCsrq();
        String xbmc = bean.getXbmc();
        String mzmc = bean.getMzmc();
        String sfzhm = bean.getSfzhm();
        String cbrylbmc = bean.getCbrylbmc();
        String cbrq = bean.getCbrq();
        LogUtils.log(debugTag, "--->bean:" + bean);
        txtName.setText("" + xm);
        txtBirthday.setText("" + csrq);
        txtSex.setText("" + xbmc);
        // The bean fields are chosen by type. 801 shows getCmcbrylbmc in txt_type and getCmjbjgmc
        // in txtOrg. Every other type shows getCbrylbmc in txtStatus, getCbrq in txtDate and
        // getJbjgmc in txtOrg. getMzmc and getSfzhm are read but not shown.
        if (type.equals("801")) {
            llayout_status.setVisibility(View.GONE);
            llayout_type.setVisibility(View.VISIBLE);
            txt_type.setText("" + bean.getCmcbrylbmc());
        } else {
            llayout_status.setVisibility(View.VISIBLE);
            llayout_type.setVisibility(View.GONE);
            txtStatus.setText("" + cbrylbmc);
        }
        if (!type.equals("801")) {
            txtDate.setText("" + cbrq);
        }
        if (type.equals("801")) {
            String cmjbjgmc = bean.getCmjbjgmc();
            txtOrg.setText(cmjbjgmc);
        } else {
            String jbjgmc = bean.getJbjgmc();
            txtOrg.setText("" + jbjgmc);
        }
    }

    /**
     * Sets the starting endpoint, code and row layout for the type. For every listed type these
     * equal what selectQuery and selectLayout produce for rb_1, so the first screen matches the
     * first tab. The three methods must be kept in step when one is edited.
     */
    private void resolveQuery() {
        switch (type) {
            case "601":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                currentCode = "1061";
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "701":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                currentCode = "1071";
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "101":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                currentCode = "1011";
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "201":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayHz";
                currentCode = "1021";
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "301":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";
                currentCode = "1031";
                layoutId = R.layout.item_mypasture_gs_jfmx3710;
                break;
            case "401":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayHz";
                currentCode = "1041";
                layoutId = R.layout.item_mypasture_yl_zdhz;
                break;
            case "501":
                url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayHz";
                currentCode = "1051";
                layoutId = R.layout.item_mypasture_yl_zdhz;
                break;
            case "801":
                url = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";
                currentCode = "1081";
                layoutId = R.layout.item_mypasture_yl_jmyl;
                break;
        }
    }

    /**
     * Picks the list row layout for the checked button within the current type. checkedId is only
     * logged, and the decision uses id from getCheckedRadioButtonId. An unlisted type or id leaves
     * layoutId at its previous value. Example: type 101 with rb_2 gives item_mypasture_yl_jfmx.
     * The value matters only when onCheckedChanged builds the list fragment, because the account
     * and treatment fragments are not given it.
     */
    private void selectLayout(int checkedId, int id) {
        switch (type) {
            case "701":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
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
            // For 601, rb_1 and rb_2 share item_mypasture_gs_jfmx3710. rb_3 uses
            // item_mypasture_dyxs for code 1063, which stays on the list fragment.
            case "601":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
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
            case "101":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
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
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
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
            // 301 has no log call, but for the first three buttons it picks the same layouts as
            // 101 and 201.
            case "301":
                switch (id) {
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
            // 401 and 501 swap the first two layouts compared with 101 to 301: rb_1 uses
            // item_mypasture_yl_zdhz and rb_2 uses item_mypasture_gs_jfmx3710.
            case "401":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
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
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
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
            // For 801, rb_1 uses item_mypasture_yl_jmyl, which matches resolveQuery's starting
            // layout. rb_2's layout is set as well, although code 1082 is routed to the treatment
            // fragment, which does not receive layoutId.
            case "801":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        LogUtils.log("debug_radiogroup:1081", "");
                        layoutId = R.layout.item_mypasture_yl_jmyl;
                        break;
                    case R.id.rb_2:
                        LogUtils.log("debug_radiogroup:1082", "");
                        layoutId = R.layout.item_mypasture_yl_dyff3701;
                        break;
                    case R.id.rb_3:
                        LogUtils.log("debug_radiogroup:1083", "");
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
     * Rewrites url and currentCode for the checked button. onCheckedChanged calls it before
     * selectLayout and fillColumns, and fillColumns depends on the code it leaves. The endpoint is
     * BaseApplication.mhssUrl plus a fixed path, and the code is the element of the type's code
     * array at the button's position. For example, type 201 rb_2 gives queryEmpLostPayMx and 1022.
     * An unlisted type leaves both fields unchanged.
     */
    private void selectQuery(int checkedId, int id) {
        //checkedId表示选择那个RadioButton
        switch (type) {
            case "101":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        // This log prints the url from before the change, since the assignment
                        // follows it.
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
                        currentCode = agedCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = agedCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedGivHis";
                        currentCode = agedCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedGivHis";
                        currentCode = agedCodes[3];
                        break;
                }
                break;
            case "201":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayHz";
                        currentCode = lostCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = lostCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostGivHis";
                        currentCode = lostCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostGivHis";
                        currentCode = lostCodes[3];
                        break;
                }
                break;
            case "301":
                switch (id) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";
                        currentCode = mediCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = mediCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
                        currentCode = mediCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
                        currentCode = mediCodes[3];
                        break;
                }
                break;
            case "401":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayHz";
                        currentCode = harmCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = harmCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmGivHis";
                        currentCode = harmCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmGivHis";
                        currentCode = harmCodes[3];
                        break;
                }
                break;
            case "501":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayHz";
                        currentCode = birthCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayMx";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = birthCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthGivHis";
                        currentCode = birthCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthGivHis";
                        currentCode = birthCodes[3];
                        break;
                }
                break;
            // 601's second tab uses getJmAccAged and code 1062. fillColumns gives that code the
            // headings 发生日期, 年份, 总金额, 申报类别.
            case "601":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                        currentCode = jmAgeCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/getJmAccAged";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = jmAgeCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        currentCode = jmAgeCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        currentCode = jmAgeCodes[3];
                        break;
                }
                break;
            // For 701, the third tab yields 1073 with queryJmagedGivHis. onCheckedChanged sends
            // that code to the treatment fragment, not the list.
            case "701":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeJfls";
                        currentCode = jmAgeFfCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgeFfls";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = jmAgeFfCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmagedGivHis";
                        currentCode = jmAgeFfCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpJmagedGivHis";
                        currentCode = jmAgeFfCodes[3];
                        break;
                }
                break;
            // 801's rb_2 gives getGivMedi and 1082, another code that onCheckedChanged routes to
            // the treatment fragment.
            case "801":
                LogUtils.log("Debug_MyResident1Activity", type + "checkedId" + checkedId);
                switch (id) {
                    case R.id.rb_1:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";
                        currentCode = medicalCodes[0];
                        break;
                    case R.id.rb_2:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/getGivMedi";
                        LogUtils.log("debug_radiogroup:", "url" + url);
                        currentCode = medicalCodes[1];
                        break;
                    case R.id.rb_3:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthPayZdhz";
                        currentCode = medicalCodes[2];
                        break;
                    case R.id.rb_4:
                        url = BaseApplication.mhssUrl + "secure/businessQuery/getCardTrans";
                        currentCode = medicalCodes[3];
                        break;
                }
                break;
        }
    }

    /**
     * Replaces the contents of detailLabels with the headings for the given code. Each case clears
     * first, so headings never pile up across tab changes. A code with no case, such as the empty
     * starting code of an unknown type, leaves the previous contents in place. The parameter
     * shadows the field of the same name, and the argument must not be null, because a String
     * switch on null throws NullPointerException.
     */
    public void fillColumns(String currentCode) {
        switch (currentCode) {
            case "1071":
                detailLabels.clear();
                detailLabels.add("起始年份");
                detailLabels.add("缴费日期");
                detailLabels.add("个人缴费额");
                detailLabels.add("申报类型");
                break;
            case "1061":
                detailLabels.clear();
                detailLabels.add("起止年份");
                detailLabels.add("缴费日期");
                detailLabels.add("个人缴费额");
                detailLabels.add("申报类别");
                break;
            // 1073 and 1063 share the two headings 发放年月 and 发放金额. Only 1063 reaches the list
            // fragment with them.
            case "1073":
                detailLabels.clear();
                detailLabels.add("发放年月");
                detailLabels.add("发放金额");
                break;
            case "1063":
                detailLabels.clear();
                detailLabels.add("发放年月");
                detailLabels.add("发放金额");
                break;
            // The 1011 headings are filled even though both onCreate and onCheckedChanged show the
            // account fragment for that code, and that fragment is not given the list.
            case "1011":
                detailLabels.clear();
                detailLabels.add("起止年月");
                detailLabels.add("单位缴费额");
                detailLabels.add("个人缴费额");
                detailLabels.add("累计缴费月数");
                break;
            case "1012":
                detailLabels.clear();
                detailLabels.add("年月");
                detailLabels.add("缴费基数");
                detailLabels.add("单位缴费额");
                detailLabels.add("个人缴费额");
                detailLabels.add("经办日期");
                break;
            case "1014":
                detailLabels.clear();
                detailLabels.add("发放年月");
                detailLabels.add("发放金额");
                break;
            // The codes ending in 3 for the employee types (1013, 1023, 1033, 1043, 1053) get
            // interruption headings: 中断起始年月, 中断终止年月, 累计中断月数.
            case "1013":
                detailLabels.clear();
                detailLabels.add("中断起始年月");
                detailLabels.add("中断终止年月");
                detailLabels.add("累计中断月数");
                break;
            case "1021":
                detailLabels.clear();
                detailLabels.add("起止年月");
                detailLabels.add("单位缴费额");
                detailLabels.add("个人缴费额");
                detailLabels.add("累计缴费月数");
                break;
            case "1022":
                detailLabels.clear();
                detailLabels.add("年月");
                detailLabels.add("缴费基数");
                detailLabels.add("单位缴费额");
                detailLabels.add("个人缴费额");
                detailLabels.add("经办日期");
                break;
            case "1024":
                detailLabels.clear();
                detailLabels.add("发放年月");
                detailLabels.add("发放金额");
                break;
            case "1023":
                detailLabels.clear();
                detailLabels.add("中断起始年月");
                detailLabels.add("中断终止年月");
                detailLabels.add("累计中断月数");
                break;
            case "1031":
                detailLabels.clear();
                detailLabels.add("起止年月");
                detailLabels.add("单位缴费额");
                detailLabels.add("个人缴费额");
                detailLabels.add("累计缴费月数");
                break;
            case "1032":
                detailLabels.clear();
                detailLabels.add("年月");
                detailLabels.add("缴费基数");
                detailLabels.add("单位缴费额");
                detailLabels.add("个人缴费额");
                detailLabels.add("经办日期");
                break;
            // 1034 gets six headings, as 1082 does, ending with the hospital name column.
            case "1034":
                detailLabels.clear();
                detailLabels.add("结算时间");
                detailLabels.add("统筹类别");
                detailLabels.add("自付金额");
                detailLabels.add("报销金额");
                detailLabels.add("费用总额");
                detailLabels.add("医院名称");
                break;
            case "1033":
                detailLabels.clear();
                detailLabels.add("中断起始年月");
                detailLabels.add("中断终止年月");
                detailLabels.add("累计中断月数");
                break;
            // 1041 and 1051 put 累计缴费月数 before 个人缴费额, the reverse of 1011, 1021 and 1031. In the
            // same way, 1042 and 1052 move 经办日期 ahead of 个人缴费额.
            case "1041":
                detailLabels.clear();
                detailLabels.add("起止年月");
                detailLabels.add("单位缴费额");
                detailLabels.add("累计缴费月数");
                detailLabels.add("个人缴费额");
                break;
            case "1042":
                detailLabels.clear();
                detailLabels.add("年月");
                detailLabels.add("缴费基数");
                detailLabels.add("单位缴费额");
                detailLabels.add("经办日期");
                detailLabels.add("个人缴费额");
                break;
            case "1044":
                detailLabels.clear();
                detailLabels.add("发放年月");
                detailLabels.add("发放金额");
                break;
            case "1043":
                detailLabels.clear();
                detailLabels.add("中断起始年月");
                detailLabels.add("中断终止年月");
                detailLabels.add("累计中断月数");
                break;
            case "1051":
                detailLabels.clear();
                detailLabels.add("起止年月");
                detailLabels.add("单位缴费额");
                detailLabels.add("累计缴费月数");
                detailLabels.add("个人缴费额");
                break;
            case "1052":
                detailLabels.clear();
                detailLabels.add("年月");
                detailLabels.add("缴费基数");
                detailLabels.add("单位缴费额");
                detailLabels.add("经办日期");
                detailLabels.add("个人缴费额");
                break;
            // 1054 splits the amount into 生育津贴 and 生育医疗费 instead of a single 发放金额 column.
            case "1054":
                detailLabels.clear();
                detailLabels.add("发放年月");
                detailLabels.add("生育津贴");
                detailLabels.add("生育医疗费");
                break;
            case "1053":
                detailLabels.clear();
                detailLabels.add("中断起始年月");
                detailLabels.add("中断终止年月");
                detailLabels.add("累计中断月数");
                break;
            case "1062":
                detailLabels.clear();
                detailLabels.add("发生日期");
                detailLabels.add("年份");
                detailLabels.add("总金额");
                detailLabels.add("申报类别");
                break;
            case "1072":
                detailLabels.clear();
                detailLabels.add("发放年月");
                detailLabels.add("金额");
                break;
            // 1081 is the only code whose list fragment also receives rydjid. Its five headings
            // end with 经办时间.
            case "1081":
                detailLabels.clear();
                detailLabels.add("起止年月");
                detailLabels.add("个人缴费额");
                detailLabels.add("申报类别");
                detailLabels.add("缴费人员类别");
                detailLabels.add("经办时间");
                break;
            case "1082":
                detailLabels.clear();
                detailLabels.add("结算日期");
                detailLabels.add("医疗统筹类别");
                detailLabels.add("费用总额");
                detailLabels.add("报销金额");
                detailLabels.add("自负金额");
                detailLabels.add("医院");
                break;
        }
    }

    /**
     * Sets tab text and visibility from the type's title array, switching on the array's length.
     * The arrays are fixed, so only one case runs per type: length 3 for 101 to 701, and length 2
     * for 801. In every case that runs, rb_4 ends up hidden. The visible buttons differ by type,
     * as traced in the branches below.
     */
    public void setupRadioButtons() {
        LogUtils.log("Debug_MyResident1Activity", "type" + type);
        if (type != null) {
            switch (type) {
                case "701":
                    // 701 has three titles, so case 3 runs. rb_1 and rb_3 are shown with 缴费历史 and
                    // 待遇享受, and rb_2 gets its text 发放历史 but stays GONE.
                    switch (jmAgeFfTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(jmAgeFfTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(jmAgeFfTitles[1]);
                            rb1.setText(jmAgeFfTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmAgeFfTitles[2]);
                            rb2.setText(jmAgeFfTitles[1]);
                            rb1.setText(jmAgeFfTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(jmAgeFfTitles[3]);
                            rb3.setText(jmAgeFfTitles[2]);
                            rb2.setText(jmAgeFfTitles[1]);
                            rb1.setText(jmAgeFfTitles[0]);
                            break;
                        default:
                            break;
                    }
                    break;
                // 601 also hits case 3. That case shows rb_1 and rb_2 and hides rb_3, even after
                // setting its text to 待遇享受.
                case "601":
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
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(jmAgeTitles[1]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(jmAgeTitles[2]);
                            rb2.setText(jmAgeTitles[1]);
                            rb1.setText(jmAgeTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(jmAgeTitles[3]);
                            rb3.setText(jmAgeTitles[2]);
                            rb2.setText(jmAgeTitles[1]);
                            rb1.setText(jmAgeTitles[0]);
                            break;
                        default:
                            break;
                    }
                    break;
                // 501, like 201, 301 and 401 below, hits case 3 and shows rb_1 to rb_3 with the
                // three titles in array order.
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
                        default:
                            break;
                    }
                    break;
                // The 101 branch only hides buttons and sets text. rb_1 to rb_3 keep whatever
                // visibility the layout gives them.
                case "101":
                    switch (agedTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setText(agedTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setText(agedTitles[1]);
                            rb1.setText(agedTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setText(agedTitles[2]);
                            rb2.setText(agedTitles[1]);
                            rb1.setText(agedTitles[0]);
                            break;
                        case 4:
                            rb4.setText(agedTitles[3]);
                            rb3.setText(agedTitles[2]);
                            rb2.setText(agedTitles[1]);
                            rb1.setText(agedTitles[0]);
                            break;
                        default:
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
                            // This case runs only when lostTitles has four entries. rb_4 is then
                            // hidden for two specific package names and shown for any other value.
                            if (!StringUtils.isEmpty(packageName) && (packageName.equals("cn.com.solvovex.mhsc") || packageName.equals("cn.com.solvovex.mhsc_yantai"))) {
                                rb4.setVisibility(View.GONE);
                            } else {
                                rb4.setVisibility(View.VISIBLE);
                            }
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb4.setText(lostTitles[3]);
                            rb3.setText(lostTitles[2]);
                            rb2.setText(lostTitles[1]);
                            rb1.setText(lostTitles[0]);
                            break;
                        default:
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
                            rb3.setText(mediTitles[2]);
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
                        default:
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
                        default:
                            break;
                    }
                    break;
                // 801 has two titles, so case 2 shows only rb_1 and rb_2, labelled 缴费历史 and 就医记录.
                case "801":
                    switch (medicalTitles.length) {
                        case 1:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.GONE);
                            rb1.setVisibility(View.VISIBLE);
                            rb1.setText(medicalTitles[0]);
                            break;
                        case 2:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.GONE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb2.setText(medicalTitles[1]);
                            rb1.setText(medicalTitles[0]);
                            break;
                        case 3:
                            rb4.setVisibility(View.GONE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(medicalTitles[2]);
                            rb2.setText(medicalTitles[1]);
                            rb1.setText(medicalTitles[0]);
                            break;
                        case 4:
                            rb4.setVisibility(View.VISIBLE);
                            rb3.setVisibility(View.VISIBLE);
                            rb2.setVisibility(View.VISIBLE);
                            rb1.setVisibility(View.VISIBLE);
                            rb3.setText(medicalTitles[2]);
                            rb2.setText(medicalTitles[1]);
                            rb1.setText(medicalTitles[0]);
                            break;
                        default:
                            break;
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Runs on each tab change. selectQuery and selectLayout update url, currentCode and layoutId
     * for the newly checked button, and fillColumns rebuilds the headings. The container's
     * fragment is then replaced according to currentCode. Nothing happens when type is null. The
     * account and treatment branches catch and print any exception from building or committing,
     * which leaves the previous fragment in place.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        /**
         * @param group  这个是RadioGroup对象
         * @param checkedId 这个是获得选中的RadioButton的id
         */
        LogUtils.log("Debug_MyResident1Activity", "onCheckedChanged：" + type);
        // Uses the group's currently checked id rather than the checkedId argument. Both are
        // passed on, but only id decides the branch in selectQuery and selectLayout.
        int id = group.getCheckedRadioButtonId();
        if (type != null) {
            selectQuery(checkedId, id);
            selectLayout(checkedId, id);
            LogUtils.log("Debug_MyResident1Activity", "onCheckedChanged：" + currentCode + "|type:" + type + "|" + layoutId);
            fillColumns(currentCode);//设置columns
            // A code of 0 skips the fragment swap entirely and keeps the current content.
            if (currentCode != null && currentCode.equals("0")) {
            } else {
                // Routing by code: 1011 goes to the account fragment, and 1073, 1082, 1054, 1034,
                // 1014 and 1044 go to the treatment fragment. Every other code, including 1024 and
                // 1063, goes to the list fragment with layoutId and detailLabels.
                if (currentCode != null && currentCode.equals("1011")) {
                    //把自定义的fragment添加到容器中，需要如下四步
                    //1.获取fragment管理器
                    //2.开启一个事务
                    //3.向容器里添加或替换（不能一起）fragment
                    //4.提交事务
                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        EmpAgedAccountFragment3305 fragment = new EmpAgedAccountFragment3305();
                        fragment.accountCode = this.max;
                        fragment.personId = this.min;
                        transaction.replace(R.id.llayout_fragment_container, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentCode != null && currentCode.equals("1073")) {
                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The treatment fragment gets the person identifier, the endpoint chosen
                        // by selectQuery and the code, but not layoutId or detailLabels. Here the
                        // code 1073 comes from type 701's third tab.
                        ResidentPensionTreatmentFragment3305 fragment = new ResidentPensionTreatmentFragment3305();
                        fragment.residentId = this.rydjid;
                        fragment.serviceCode = url;
                        fragment.treatmentType = currentCode;
                        transaction.replace(R.id.llayout_fragment_container, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentCode != null && currentCode.equals("1082")) {
                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // 1082 comes from type 801's second tab. Like the other treatment
                        // branches, it passes rydjid, url and the code unchanged.
                        ResidentPensionTreatmentFragment3305 fragment = new ResidentPensionTreatmentFragment3305();
                        fragment.residentId = this.rydjid;
                        fragment.serviceCode = url;
                        fragment.treatmentType = currentCode;
                        transaction.replace(R.id.llayout_fragment_container, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentCode != null && currentCode.equals("1054")) {
                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // 1054 is type 501's third tab, with url ending queryEmpBirthGivHis.
                        ResidentPensionTreatmentFragment3305 fragment = new ResidentPensionTreatmentFragment3305();
                        fragment.residentId = this.rydjid;
                        fragment.serviceCode = url;
                        fragment.treatmentType = currentCode;
                        transaction.replace(R.id.llayout_fragment_container, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentCode != null && currentCode.equals("1034")) {
                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // 1034 is type 301's third tab, with url ending queryEmpMediGivHis.
                        ResidentPensionTreatmentFragment3305 fragment = new ResidentPensionTreatmentFragment3305();
                        fragment.residentId = this.rydjid;
                        fragment.serviceCode = url;
                        fragment.treatmentType = currentCode;
                        transaction.replace(R.id.llayout_fragment_container, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentCode != null && currentCode.equals("1014")) {
                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // 1014 is type 101's third tab. selectQuery has set url to
                        // BaseApplication.mhssUrl plus secure/businessQuery/queryEmpAgedGivHis.
                        ResidentPensionTreatmentFragment3305 fragment = new ResidentPensionTreatmentFragment3305();
                        fragment.residentId = this.rydjid;
                        fragment.serviceCode = url;
                        fragment.treatmentType = currentCode;
                        transaction.replace(R.id.llayout_fragment_container, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentCode != null && currentCode.equals("1044")) {
                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // 1044 is type 401's third tab, with url ending queryEmpHarmGivHis.
                        ResidentPensionTreatmentFragment3305 fragment = new ResidentPensionTreatmentFragment3305();
                        fragment.residentId = this.rydjid;
                        fragment.serviceCode = url;
                        fragment.treatmentType = currentCode;
                        transaction.replace(R.id.llayout_fragment_container, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Same construction as in onCreate, now with the values just produced by
                    // selectQuery, selectLayout and fillColumns. Example: type 201 tab rb_2 yields
                    // url ending queryEmpLostPayMx, code 1022 and layout item_mypasture_yl_jfmx.
                    // It also gets five headings, starting with 年月 and ending with 经办日期.
                    MyResisentFragmen371721 fragment = MyResisentFragmen371721.newInstance(url, "" + layoutId, detailLabels, currentCode);
                    // Only 1081, type 801's first tab, passes rydjid to the list fragment.
                    if (currentCode != null && currentCode.equals("1081")) {
                        fragment.rydjid = this.rydjid;
                    }
                    fragment.max = this.max;
                    fragment.min = this.min;
                    // replace drops whichever fragment the previous tab put in the container.
                    transaction.replace(R.id.llayout_fragment_container, fragment);
                    transaction.commit();
                }
            }
        }
    }
}
