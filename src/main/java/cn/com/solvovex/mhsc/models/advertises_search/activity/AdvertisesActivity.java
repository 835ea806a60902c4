/*
 * Builds a job-advert search form and hands the chosen criteria to AdvertisesListActivity.
 * onCreate binds the views, initView picks one of two field layouts by package name and wires the
 * listeners, and loadLevel fetches the option lists into advertiseData. Each option row opens
 * AdertisesLevelSelectActivity with a sorted list of labels, and onActivityResult stores the
 * returned position in the matching index field and shows its label. On search, onClick turns the
 * index fields into codes or texts from advertiseData and puts them in the list activity's intent.
 * The extra names used depend on which package variant is running.
 */
package cn.com.solvovex.mhsc.models.advertises_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.advertises_search.bean.AdvertiseDBean;
import cn.com.solvovex.mhsc.models.advertises_search.bean.DegreeBean;
import cn.com.solvovex.mhsc.models.advertises_search.bean.DsZiBoAdvertiseBean;
import cn.com.solvovex.mhsc.models.api.region.RegionApi;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 招聘信息查询页面
 */
public class AdvertisesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.btn_search)
    Button searchBtn;
    /**
     * Its text is read in onClick with every "-" stripped before use, so a value like 12-34
     * becomes 1234.
     */
    @BindView(R.id.et_start_time)
    TextView startTimeEt;
    @BindView(R.id.et_stop_time)
    TextView stopTimeEt;
    @BindView(R.id.et_desc)
    EditText descEd;
    @BindView(R.id.et_type)
    TextView typeEt;
    @BindView(R.id.et_up_money)
    EditText upMoneyEt;
    @BindView(R.id.et_down_money)
    EditText downMoneyEt;
    @BindView(R.id.sp_city_name)
    Spinner cityNameEt;
    @BindView(R.id.sp_degree_name)
    Spinner spDegreeName;
    @BindView(R.id.rrlayout_start_date)
    RelativeLayout start_date_layout;
    @BindView(R.id.rrlayout_end_date)
    RelativeLayout end_date_layout;
    //初始未选择
    private int gzddIndex = -2;
    /**
     * These indexes stay -1 until onActivityResult stores a picker position, and onClick treats -1
     * as "not chosen". gzddIndex above instead starts at -2 and is shifted by one, because its
     * picker list has an extra whole-city entry in front.
     */
    private int typeIndex = -1;
    private int moneyIndex = -1;
    private int eduIndex = -1;
    private int yearsIndex = -1;
    private int dateIndex = -1;
    private int salaryIndex = -1;
    /**
     * Static, so it is formatted once when the class is first loaded and keeps that moment rather
     * than the current time.
     */
    private static String nowText = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
    List<String> cityList;
    List<String> degreeNames;
    /**
     * Degree spinner position p greater than 0 maps to degreeBeans.get(p - 1), because degreeNames
     * holds a prompt entry at position 0 that has no bean.
     */
    ArrayList<DegreeBean> degreeBeans;
    String logTag = "Debug_" + AdvertisesActivity.class.getSimpleName();
    /**
     * Null until the loadLevel callback succeeds. onClick returns early for every option row while
     * it is null, and onActivityResult reads its lists directly.
     */
    private AdvertiseDBean advertiseData;
    String cityName;
    private String degreeCode;
    ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> degreeAdapter;
    /**
     * These codes are filled only by the variant search branch in onClick and start as "". Once
     * set, each keeps its value for later searches until a new choice overwrites it.
     */
    private String industryCode = "";
    private String yearsCode = "";
    private String eduCode = "";
    private String salaryCode = "";
    private String dateCode = "";
    @BindView(R.id.llayout_work_type)
    RelativeLayout llayoutWorkType;
    @BindView(R.id.llayout_work_years)
    RelativeLayout llayout_work_years;//从业年数
    @BindView(R.id.llayout_salary_level)
    RelativeLayout llayout_salary_level;//薪酬范围
    @BindView(R.id.llayout_pay_level)
    RelativeLayout llayoutPayLevel;
    @BindView(R.id.llayout_xl_level)
    RelativeLayout llayoutXlLevel;
    @BindView(R.id.llayout_info_data)
    RelativeLayout llayout_info_data;
    @BindView(R.id.llayout_work_address)
    RelativeLayout llayoutWorkAddress;
    @BindView(R.id.et_money_range)
    TextView et_money_range;
    @BindView(R.id.txt_city_name)
    TextView txt_city_name;
    @BindView(R.id.txt_degree_name)
    TextView txt_degree_name;
    @BindView(R.id.txt_gzdd)
    TextView txt_gzdd;
    @BindView(R.id.txt_xl)
    TextView txt_xl;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.tv_years)
    TextView tv_years;
    @BindView(R.id.txt_salary)
    TextView txt_salary;
    @BindView(R.id.txt_info_data)
    TextView txt_info_data;

    /**
     * 检测字符串是否不为空
     *
     * @param et  这个是检测的字符串
     */
    public boolean isNotEmpty(String et) {
        // Returns false for null and for "" only, so a whitespace-only string counts as not empty.
        // The callers in onClick trim their input first.
        if (et != null && !et.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 初始化界面控件和选项
     */
    private void initView() {
        // The package name selects the layout. The variant package hides work address and pay
        // level and shows years, salary range and publish date, and the other build does the
        // reverse. onClick and onActivityResult test the same name, so the rows shown here match
        // the lists read there.
        if ("cn.com.solvovex.mhsc_zibo".equals(getPackageName())){
            llayoutWorkAddress.setVisibility(View.GONE);
            llayoutPayLevel.setVisibility(View.GONE);
            llayout_work_years.setVisibility(View.VISIBLE);
            llayout_salary_level.setVisibility(View.VISIBLE);
            llayout_info_data.setVisibility(View.VISIBLE);
            txt_type.setText("行业类别");
            labelToolbarCenter.setText("岗位搜索");
        }else {
            llayoutWorkAddress.setVisibility(View.VISIBLE);
            llayoutPayLevel.setVisibility(View.VISIBLE);
            llayout_work_years.setVisibility(View.GONE);
            llayout_salary_level.setVisibility(View.GONE);
            llayout_info_data.setVisibility(View.GONE);
            labelToolbarCenter.setText("查询招聘信息");
        }
            // These listeners are set in both builds, but a row set to GONE cannot be tapped, so
            // they only fire in the variant build.
            llayout_work_years.setOnClickListener(this);
            llayout_salary_level.setOnClickListener(this);
            llayout_info_data.setOnClickListener(this);

        llayoutWorkAddress.setOnClickListener(this);
        llayoutWorkType.setOnClickListener(this);
        llayoutPayLevel.setOnClickListener(this);
        llayoutXlLevel.setOnClickListener(this);
        et_money_range.setOnClickListener(this);

        //重新绑定一次
        ButterKnife.bind(this);
        // The back icon and search button go through onClick like the option rows. Both are exempt
        // from the early return there, so they still work before the option data arrives.
        backIv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        /**
         * 以下是城市和学历的spinner的初始化操作
         */
        degreeBeans = new ArrayList<>();//学历数据
        degreeNames = new ArrayList<>();//学历名称
        // Position 0 of each spinner is a prompt label. The selection listeners below map it to an
        // empty value rather than a real choice.
        degreeNames.add("请选择学历要求");
        cityList = new LinkedList<String>();
        cityList.add("请选择您要工作的区市");
        startTimeEt.setOnClickListener(this);
        stopTimeEt.setOnClickListener(this);
        /**
         * 适配器的绑定
         */
        cityAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, cityList);
        // cityList holds only its prompt entry here, so the spinner can yield nothing but that
        // prompt, which its listener turns into "".
        cityNameEt.setAdapter(cityAdapter);
        start_date_layout.setOnClickListener(this);
        end_date_layout.setOnClickListener(this);
        //城市spinner的绑定事件
        cityNameEt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner1 = (Spinner) parent;
                // cityName stays null until this listener first runs, and onClick checks for null
                // before putting it into the intent.
                cityName = spinner1.getItemAtPosition(position) + "";
                if ("请选择您要工作的区市".equals(cityName)) {//判定不能是第一个选项
                    cityName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(AdvertisesActivity.this.getApplicationContext(), "没有改变的处理", Toast.LENGTH_LONG).show();
            }
        });
        //学历的适配器
        degreeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, degreeNames);
        spDegreeName.setAdapter(degreeAdapter);
        //学历spinner的绑定事件
        spDegreeName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner1 = (Spinner) parent;
                // The label is read only to spot the prompt. The code itself comes from
                // degreeBeans by position.
                String degreeName = spinner1.getItemAtPosition(position) + "";
                if (degreeBeans != null && degreeBeans.size() > 0) {

                    // Shifts past the prompt entry: selecting position 2 reads degreeBeans.get(1).
                    // With an empty degreeBeans nothing is read and degreeCode keeps its last
                    // value.
                    if (position > 0) {
                        degreeCode = degreeBeans.get(position - 1).getId();
                    }
                }
                // Choosing the prompt clears any code set by an earlier selection, so the search
                // sends an empty degree.
                if ("请选择学历要求".equals(degreeName)) {//判定不能是第一个选项
                    degreeCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 获取各查询条件的选项数据
     */
    private void loadLevel() {
        // Asynchronous: onCreate returns before any of these callbacks run, and the option rows
        // ignore clicks until onSuccess has filled advertiseData.
        RegionApi.getInstance(this).getLevel(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response data, String resp) {
                Logger.debug(logTag, "res:" + resp);
                Gson gson = new Gson();
                // The whole response body is parsed into one bean that holds every option list
                // used by the pickers and the search.
                advertiseData = gson.fromJson(resp, AdvertiseDBean.class);
            }

            @Override
            public void onFailure(Response data) {
                ToastUtils.getInstance(AdvertisesActivity.this).show("" + data.getErrorText());
                // Both failure and cancel close the screen, because without the option lists no
                // picker can open.
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * 处理选项选择页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with resultCode 1 and a non-null intent is handled. Each request
        // code matches the one passed to startActivityForResult in onClick.
        if (resultCode == 1 && null != data) {
            switch (requestCode) {
                case 1110://工作地点
                    List<AdvertiseDBean.DsGzddBean> gzddBeans = advertiseData.getDs_gzdd();
                    // If the picker sends no "position", the current index is used as the default,
                    // so the earlier choice stands.
                    int position = data.getIntExtra("position", gzddIndex);
                    Logger.debug(logTag, "result-postion::" + position);
                    //第一项是全市，其余项的索引要减一
                    if (position == 0) {
                        txt_gzdd.setText("威海市");
                        // Whole city is stored as -1. On search, gzddIndex >= 0 fails, so no
                        // district name replaces cityName.
                        gzddIndex = position - 1;
                    } else {
                        // Picker position 3 becomes gzddIndex 2, which indexes getDs_gzdd()
                        // directly because the leading whole-city label is not in that list.
                        gzddIndex = data.getIntExtra("position", gzddIndex) - 1;
                        txt_gzdd.setText(gzddBeans.get(gzddIndex).getContent());
                    }
                    break;

                case 1120://行业类别--岗位类别
                    // No shift here: this picker list has no extra leading entry, so the position
                    // indexes the source list as is. The list read depends on the build, matching
                    // the list that onClick shows.
                    typeIndex = data.getIntExtra("position", typeIndex);
                    if ("cn.com.solvovex.mhsc_zibo".equals(getPackageName())){
                        List<DsZiBoAdvertiseBean> been = advertiseData.getDs_hylb();
                        typeEt.setText(been.get(typeIndex).getContent());
                    }else {
                        List<AdvertiseDBean.DsGwlbBean> beans = advertiseData.getDs_gwlb();
                        typeEt.setText(beans.get(typeIndex).getContent());
                    }
                    break;

                case 1130://起薪标准
                    moneyIndex = data.getIntExtra("position", moneyIndex);
                    // The returned position is used against the same list that onClick sorted
                    // before launching the picker, so the label lines up with the row the user
                    // picked if that list keeps the sorted order.
                    String money = advertiseData.getDs_qxbz().get(moneyIndex).getContent();
                    et_money_range.setText(money + "");
                    break;

                case 1140://学历要求
                    eduIndex = data.getIntExtra("position", eduIndex);
                    txt_xl.setText(advertiseData.getDs_xlyq().get(eduIndex).getContent());
                    break;
                case 1150://从业年数
                    yearsIndex = data.getIntExtra("position", yearsIndex);
                    tv_years.setText(advertiseData.getDs_cyns().get(yearsIndex).getContent());
                    break;
                case 1160://发布日期
                    dateIndex = data.getIntExtra("position", dateIndex);
                    txt_info_data.setText(advertiseData.getDs_fbrq().get(dateIndex).getContent());
                    break;
                case 1170://薪资范围
                    salaryIndex = data.getIntExtra("position", salaryIndex);
                    txt_salary.setText(advertiseData.getDs_xcfw().get(salaryIndex).getContent());
                    break;

            }
        }
    }

    /**
     * Handles every click on the screen. Search builds the list-activity intent, back closes the
     * screen, and each option row opens the picker for one option list. The locals read first are
     * the defaults that the search branch may override with values from advertiseData.
     */
    @Override
    public void onClick(View v) {
        //读取当前输入的查询条件
        String cityName = this.cityName;
        String degree = degreeCode;
        String startTime = startTimeEt.getText().toString().replace("-", "").trim();
        String stopTime = stopTimeEt.getText().toString().replace("-", "").trim();
        String description = descEd.getText().toString().trim();
        String type = typeEt.getText().toString().trim();
        String upMoney = upMoneyEt.getText().toString().trim();
        String downMoney = downMoneyEt.getText().toString().trim();
        if (!isNotEmpty(cityName)
                && !isNotEmpty(startTime)
                && !isNotEmpty(stopTime)
                && !isNotEmpty(description)
                && !isNotEmpty(type)
                && !isNotEmpty(upMoney)
                && !isNotEmpty(downMoney)
        ) {
            isNotEmpty(degree);
        }
        // Each picker case below reads advertiseData without a null check, so every click except
        // search and back is ignored until loading succeeds. Search is safe before then because
        // its advertiseData reads sit behind index checks, and the indexes only change after data
        // has loaded.
        if (advertiseData == null && v.getId() != R.id.btn_search && v.getId() != R.id.iv_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_search://查询招聘信息 点击查询消息
                // Without a network no intent is started. The user sees a toast and the screen
                // stays as it is.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network_isnot_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("cn.com.solvovex.mhsc_zibo".equals(getPackageName())){
                    // Each chosen index is turned into that option's code. An unchosen criterion
                    // keeps its current field value, which is "" unless an earlier search set it.
                    if (typeIndex != -1) {
                        industryCode = advertiseData.getDs_hylb().get(typeIndex).getCode();
                    }
                    if (yearsIndex != -1) {
                        yearsCode = advertiseData.getDs_cyns().get(yearsIndex).getCode();

                    }
                    if (eduIndex != -1) {
                        eduCode = advertiseData.getDs_xlyq().get(eduIndex).getCode();
                    }
                    if (salaryIndex != -1) {
                        salaryCode = advertiseData.getDs_xcfw().get(salaryIndex).getCode();
                    }
                    if (dateIndex != -1) {
                        dateCode = advertiseData.getDs_fbrq().get(dateIndex).getCode();
                    }
                    // In the variant build the list activity receives codes under short keys plus
                    // the free-text description. Start and stop time, spinner city and the typed
                    // money fields are not sent on this path.
                    Intent intent = new Intent(this, AdvertisesListActivity.class);
                    intent.putExtra("desc", description);
                    intent.putExtra("hylb", industryCode);
                    intent.putExtra("cyns", yearsCode);
                    intent.putExtra("xlyq", eduCode);
                    intent.putExtra("xcfw", salaryCode);
                    intent.putExtra("fbrq", dateCode);
                    intent.putExtra("title", "招聘信息");
                    startActivity(intent);
                }else {
                    // A district picked in the address picker overrides the spinner value. At -1
                    // (whole city) or -2 (never picked), the spinner value stands.
                    if (gzddIndex >= 0) {
                        List<AdvertiseDBean.DsGzddBean> gzddBeans = advertiseData.getDs_gzdd();
                        cityName = gzddBeans.get(gzddIndex).getContent();
                    }
                    description = descEd.getText().toString().trim();
                    if (typeIndex != -1) {
                        List<AdvertiseDBean.DsGwlbBean> gwlbBeans = advertiseData.getDs_gwlb();
                        type = gwlbBeans.get(typeIndex).getContent();
                    }
                    if (moneyIndex != -1) {
                        // A chosen pay-level row supplies both bounds and replaces whatever was
                        // typed in the two money fields.
                        upMoney = advertiseData.getDs_qxbz().get(moneyIndex).getUpper();
                        downMoney = advertiseData.getDs_qxbz().get(moneyIndex).getLower();
                    }
                    if (eduIndex != -1) {
                        degree = advertiseData.getDs_xlyq().get(eduIndex).getCode();
                    }
                    Intent intent = new Intent(this, AdvertisesListActivity.class);
                    // The city extra is left out entirely when it is null or the whole-city label,
                    // so the list activity gets no city filter in that case.
                    if (cityName != null && !cityName.equals("威海市")) {
                        intent.putExtra("cityName", cityName);
                    }
                    intent.putExtra("desc", description);
                    intent.putExtra("type", type);
                    intent.putExtra("upMoney", upMoney);
                    intent.putExtra("lowMoney", downMoney);
                    intent.putExtra("title", "招聘信息查询结果");
                    intent.putExtra("degree", degree);
                    startActivity(intent);
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.llayout_work_address://工作地点
                // Opens the address picker with a "威海市" whole-city entry in front of the district
                // labels. An empty or null list shows a failure toast instead.
                List<AdvertiseDBean.DsGzddBean> gzddList = advertiseData.getDs_gzdd();
                Intent gzddIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                Logger.debug(logTag, "address-click::" + gzddIndex);
                // Converts to picker positions by adding one: -2 (never chosen) sends -1, -1
                // (whole city) sends 0, and district index 2 sends 3.
                gzddIntent.putExtra("position", gzddIndex + 1);
                gzddIntent.putExtra("title", "工作地点");
                ArrayList<String> listGzdd = new ArrayList<>();
                if (gzddList != null && gzddList.size() > 0) {
                    //第一项为全市
                    listGzdd.add("威海市");
                    // The list is sorted by its xh order before the labels are copied, so picker
                    // positions follow that order. onActivityResult indexes the list in the same
                    // order.
                    Collections.sort(gzddList, new GzddXhComparator());
                    for (int i = 0; i < gzddList.size(); i++) {
                        listGzdd.add(gzddList.get(i).getContent());
                    }
                    gzddIntent.putStringArrayListExtra("list", listGzdd);
                    startActivityForResult(gzddIntent, 1110);
                } else {
                    ToastUtils.showToast(this, "获取工作地点失败");
                }
                break;
            case R.id.et_money_range:
            case R.id.llayout_pay_level:
                List<AdvertiseDBean.DsQxbzBean> qxBeans = advertiseData.getDs_qxbz();
                Intent moneyIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                // Money has no leading extra entry, so the stored index is passed as is, with -1
                // meaning nothing chosen yet.
                moneyIntent.putExtra("position", moneyIndex);
                moneyIntent.putExtra("title", "起薪标准");
                ArrayList<String> listMoney = new ArrayList<>();
                if (qxBeans != null && qxBeans.size() > 0) {
                    Collections.sort(qxBeans, new QxbzXhComparator());
                    for (int i = 0; i < qxBeans.size(); i++) {
                        listMoney.add(qxBeans.get(i).getContent());
                    }
                    moneyIntent.putStringArrayListExtra("list", listMoney);
                    startActivityForResult(moneyIntent, 1130);
                } else {
                    ToastUtils.showToast(this, "获取起薪标准失败");
                }

                break;
            case R.id.llayout_work_type://岗位类别
                // The variant build shows industry categories under request 1120 and the other
                // build shows post categories under the same code. onActivityResult repeats the
                // package test to pick the matching list. An empty industry list here opens
                // nothing and shows no toast.
                if ("cn.com.solvovex.mhsc_zibo".equals(getPackageName())){
                    List<DsZiBoAdvertiseBean> recruitmentClassificationBean = advertiseData.getDs_hylb();
                    Intent typeIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                    typeIntent.putExtra("position", typeIndex);
                    typeIntent.putExtra("title", "行业类别");
                    ArrayList<String> listRc = new ArrayList<>();

                    if (recruitmentClassificationBean != null && recruitmentClassificationBean.size() > 0) {
                        Collections.sort(recruitmentClassificationBean, new HylbXhComparator());
                        for (int i = 0; i < recruitmentClassificationBean.size(); i++) {
                            listRc.add(recruitmentClassificationBean.get(i).getContent());
                        }
                        typeIntent.putStringArrayListExtra("list", listRc);
                        startActivityForResult(typeIntent, 1120);
                    }

                }else {
                    List<AdvertiseDBean.DsGwlbBean> recruitmentClassificationBean = advertiseData.getDs_gwlb();
                    Intent typeIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                    typeIntent.putExtra("position", typeIndex);
                    typeIntent.putExtra("title", "岗位类别");
                    ArrayList<String> listRc = new ArrayList<>();

                    if (recruitmentClassificationBean != null && recruitmentClassificationBean.size() > 0) {
                        Collections.sort(recruitmentClassificationBean, new GwlbXhComparator());
                        for (int i = 0; i < recruitmentClassificationBean.size(); i++) {
                            listRc.add(recruitmentClassificationBean.get(i).getContent());
                        }
                        typeIntent.putStringArrayListExtra("list", listRc);
                        startActivityForResult(typeIntent, 1120);
                    } else {
                        ToastUtils.showToast(this, "获取岗位类别失败");
                    }
                }
                break;
            case R.id.llayout_xl_level:

                // Both builds use this education picker. Its result sets eduIndex, which the
                // search turns into a code in either branch.
                List<AdvertiseDBean.DsXlyqBean> xlyqBeans = advertiseData.getDs_xlyq();
                Intent eduIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                eduIntent.putExtra("position", eduIndex);
                eduIntent.putExtra("title", "学历要求");
                ArrayList<String> listXl = new ArrayList<>();

                if (xlyqBeans != null && xlyqBeans.size() > 0) {
                    Collections.sort(xlyqBeans, new XlyqXhComparator());
                    for (int i = 0; i < xlyqBeans.size(); i++) {
                        listXl.add(xlyqBeans.get(i).getContent());
                    }
                    eduIntent.putStringArrayListExtra("list", listXl);
                    startActivityForResult(eduIntent, 1140);
                } else {
                    ToastUtils.showToast(this, "获取学历失败");
                }
                break;

            case R.id.llayout_work_years://从业年数
                // The next three cases serve rows shown only in the variant build, so each reads a
                // list used only by the variant search branch.
                List<DsZiBoAdvertiseBean> cyns = advertiseData.getDs_cyns();
                Intent yearsIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                yearsIntent.putExtra("position", yearsIndex);
                yearsIntent.putExtra("title", "从业年数");
                ArrayList<String> listCyrs = new ArrayList<>();
                if (cyns != null && cyns.size() > 0) {
                    Collections.sort(cyns, new CyrsXhComparator());
                    for (int i = 0; i < cyns.size(); i++) {
                        listCyrs.add(cyns.get(i).getContent());
                    }
                    yearsIntent.putStringArrayListExtra("list", listCyrs);
                    startActivityForResult(yearsIntent, 1150);
                } else {
                    ToastUtils.showToast(this, "获取从业年数失败");
                }
                break;
            case R.id.llayout_salary_level://薪资范围(查询条件)
                List<DsZiBoAdvertiseBean> ds_xcfw = advertiseData.getDs_xcfw();
                Intent salaryIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                salaryIntent.putExtra("position", salaryIndex);
                salaryIntent.putExtra("title", "薪酬范围");
                ArrayList<String> listXcfw = new ArrayList<>();
                if (ds_xcfw != null && ds_xcfw.size() > 0) {
                    Collections.sort(ds_xcfw, new XcfwXhComparator());
                    for (int i = 0; i < ds_xcfw.size(); i++) {
                        listXcfw.add(ds_xcfw.get(i).getContent());
                    }
                    salaryIntent.putStringArrayListExtra("list", listXcfw);
                    startActivityForResult(salaryIntent, 1170);
                } else {
                    ToastUtils.showToast(this, "获取薪酬范围失败");
                }
                break;
            case R.id.llayout_info_data://发布日期
                // Publish-date options come as labels and codes. The picker shows the labels, and
                // the search sends the code of the chosen row.
                List<DsZiBoAdvertiseBean> ds_fbrq = advertiseData.getDs_fbrq();
                Intent dateIntent = new Intent(this, AdertisesLevelSelectActivity.class);
                dateIntent.putExtra("position", dateIndex);
                dateIntent.putExtra("title", "发布日期");
                ArrayList<String> listFbrq = new ArrayList<>();
                if (ds_fbrq != null && ds_fbrq.size() > 0) {
                    Collections.sort(ds_fbrq, new FbrqXhComparator());
                    for (int i = 0; i < ds_fbrq.size(); i++) {
                        listFbrq.add(ds_fbrq.get(i).getContent());
                    }
                    dateIntent.putStringArrayListExtra("list", listFbrq);
                    startActivityForResult(dateIntent, 1160);
                } else {
                    ToastUtils.showToast(this, "获取发布日期失败");
                }
                break;
        }
    }

    /**
     * Orders by xh by subtracting one value from the other, so a smaller xh sorts first. The xh
     * values here are numbers, unlike the string-keyed comparators below.
     */
    class FbrqXhComparator implements Comparator<DsZiBoAdvertiseBean> {
        @Override
        public int compare(DsZiBoAdvertiseBean o1, DsZiBoAdvertiseBean o2) {
            return o1.getXh() - o2.getXh();
        }
    }

    class XcfwXhComparator implements Comparator<DsZiBoAdvertiseBean> {
        @Override
        public int compare(DsZiBoAdvertiseBean o1, DsZiBoAdvertiseBean o2) {
            return o1.getXh() - o2.getXh();
        }
    }

    class XlyqXhComparator implements Comparator<AdvertiseDBean.DsXlyqBean> {
        @Override
        public int compare(AdvertiseDBean.DsXlyqBean o1, AdvertiseDBean.DsXlyqBean o2) {
            // Both keys are parsed as integers, so "2" sorts before "10" (2 - 10 = -8). If either
            // fails to parse, or a parsed value happens to be -1, the comparison falls back to
            // string order, which puts "10" before "2".
            int k1 = -1;
            int k2 = -1;
            String s1 = o1.getXh();
            String s2 = o2.getXh();
            try {
                k1 = Integer.parseInt(s1);
                k2 = Integer.parseInt(s2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (k1 != -1 && k2 != -1) {
                return k1 - k2;
            } else {
                return o1.getXh().compareTo(o2.getXh());
            }
        }
    }

    /**
     * 排序
     */
    class QxbzXhComparator implements Comparator<AdvertiseDBean.DsQxbzBean> {
        /**
         * Same rule as XlyqXhComparator, applied to the pay-level list before its labels are
         * shown: numeric xh order when both parse, string order otherwise.
         */
        @Override
        public int compare(AdvertiseDBean.DsQxbzBean o1, AdvertiseDBean.DsQxbzBean o2) {
            int k1 = -1;
            int k2 = -1;
            String s1 = o1.getXh();
            String s2 = o2.getXh();
            try {
                k1 = Integer.parseInt(s1);
                k2 = Integer.parseInt(s2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (k1 != -1 && k2 != -1) {
                return k1 - k2;
            } else {
                return o1.getXh().compareTo(o2.getXh());
            }
        }
    }

    /**
     * Orders the years-of-work options by numeric xh, smaller first.
     */
    class CyrsXhComparator implements Comparator<DsZiBoAdvertiseBean> {
        @Override
        public int compare(DsZiBoAdvertiseBean o1, DsZiBoAdvertiseBean o2) {
            return o1.getXh() - o2.getXh();
        }
    }

    /**
     * Sorts the districts that follow the whole-city entry. Numeric xh order is used when both
     * keys parse, string order otherwise.
     */
    class GzddXhComparator implements Comparator<AdvertiseDBean.DsGzddBean> {
        @Override
        public int compare(AdvertiseDBean.DsGzddBean o1, AdvertiseDBean.DsGzddBean o2) {
            int k1 = -1;
            int k2 = -1;
            String s1 = o1.getXh();
            String s2 = o2.getXh();
            try {
                k1 = Integer.parseInt(s1);
                k2 = Integer.parseInt(s2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (k1 != -1 && k2 != -1) {
                return k1 - k2;
            } else {
                return o1.getXh().compareTo(o2.getXh());
            }
        }
    }

    /**
     * Sorts the post categories for the non-variant picker, using the same parse-then-fallback
     * rule.
     */
    class GwlbXhComparator implements Comparator<AdvertiseDBean.DsGwlbBean> {
        @Override
        public int compare(AdvertiseDBean.DsGwlbBean o1, AdvertiseDBean.DsGwlbBean o2) {
            int k1 = -1;
            int k2 = -1;
            String s1 = o1.getXh();
            String s2 = o2.getXh();
            try {
                k1 = Integer.parseInt(s1);
                k2 = Integer.parseInt(s2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (k1 != -1 && k2 != -1) {
                return k1 - k2;
            } else {
                return o1.getXh().compareTo(o2.getXh());
            }
        }
    }

    /**
     * Sorts the industry categories for the variant picker by numeric xh, smaller first.
     */
    class HylbXhComparator implements Comparator<DsZiBoAdvertiseBean> {
        @Override
        public int compare(DsZiBoAdvertiseBean o1, DsZiBoAdvertiseBean o2) {
            return o1.getXh() - o2.getXh();
        }
    }

    /**
     * Order matters: the layout must be set before ButterKnife binds, and the bound views must
     * exist before initView wires them. loadLevel starts last and fills advertiseData later,
     * asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertises);
        ButterKnife.bind(this);
        initView();
        loadLevel();
    }

}
