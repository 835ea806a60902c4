/*
 * Lets the user set the payment details for a flow step: it loads a person's payment info, shows
 * it, and either offers grouped items to pick from or a typed rate field, depending on the build
 * flavor. loadData fills the header views and itemList, which is sorted into groups keyed by
 * getXzbz so that onItemCLick can keep one pick per group. goNext turns the current state into
 * selectedItems, checks it, saves it as JSON with the start and end year-months, and on success
 * asks the BankFlowController for "gonext". The toolbar home button finishes the activity and
 * cancel submits "goabort".
 */
package cn.com.solvovex.mhsc.models.bank.fragment.custodian;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.datepicker.YearMonthPicker;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.bank.adpter.TrusteeSelectZiboAdapter;
import cn.com.solvovex.mhsc.models.bank.bean.TrusteeSelectZiboBean;
import cn.com.solvovex.mhsc.models.bank.bean.TrusteeSelectZiboItemBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own click listener for the toolbar, the next button and the date rows, and as the
 * item listener for the adapter.
 */
public class TrusteeSelectPayZiboFragment extends BankBaseFragment implements View.OnClickListener, ItemClickListener<TrusteeSelectZiboItemBean> {


    @BindView(R.id.iv_cancle)
    TextView cancelTv;

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_date)
    TextView dateTv;

    @BindView(R.id.tv_money)
    TextView moneyTv;

    @BindView(R.id.tv_level)
    TextView levelTv;

    @BindView(R.id.rv_type)
    RecyclerView typeRv;

    @BindView(R.id.bt_next)
    Button nextBt;

    @BindView(R.id.iv_home)
    TextView homeTv;

    @BindView(R.id.rl_no_data)
    RelativeLayout noDataRl;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.tv_no_data)
    TextView noDataTv;

    @BindView(R.id.ll_level)
    LinearLayout levelLl;

    @BindView(R.id.et_jfjs)
    EditText et_jfjs;

    @BindView(R.id.ll_jfjs)
    LinearLayout ll_jfjs;

    @BindView(R.id.ll_wxts)
    LinearLayout ll_wxts;

    @BindView(R.id.ll_type_container)
    LinearLayout ll_type_container;
    @BindView(R.id.tv_wxts)
    TextView tv_wxts;

    @BindView(R.id.ll_start_date)
    LinearLayout ll_start_date;
    @BindView(R.id.ll_end_date)
    LinearLayout ll_end_date;

    @BindView(R.id.ll_start_calendar)
    LinearLayout ll_start_calendar;
    @BindView(R.id.ll_end_calendar)
    LinearLayout ll_end_calendar;

    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;

    /**
     * Built over itemList, so changes to item select and title flags show after
     * notifyDataSetChanged.
     */
    private TrusteeSelectZiboAdapter adapter;

    //原来的数据
    private ArrayList<TrusteeSelectZiboItemBean> itemList = new ArrayList<>();

    //保存选中的数据
    private ArrayList<TrusteeSelectZiboItemBean> selectedItems = new ArrayList<>();

    /**
     * Range taken from the server; it is the default period that gets saved, and it also bounds
     * the date picker.
     */
    private String startYearMonth;
    private String endYearMonth;

    /**
     * Dates picked by the user, stored as year and month strings joined with no separator; they
     * are sent only in the branch with the ziBo flavor and the "zbtgryjfxzjfxx" tpid.
     */
    private String selectedStart;
    private String selectedEnd;

    private BankFlowController controller;

    //淄博缴费基数
    private String jfRate;
    //人员类别
    private String insuredType;

    /**
     * Parsed from the response when present; otherwise they keep the default value of 0.0.
     */
    private double maxRate;

    private double minRate;

    //标题个数
    private int titleCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_pay_zibo, container, false);
        ButterKnife.bind(this, rootView);
        // init auto layout, after inflate base view.
        AutoUtils.auto(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        titleTv.setText("选择缴费基数");
        noDataTv.setText("加载中...");
        noDataRl.setVisibility(View.VISIBLE);
        homeTv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.VISIBLE);
        homeTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        controller = BankFlowController.getInstance(activity);
        adapter = new TrusteeSelectZiboAdapter(itemList);
        typeRv.setLayoutManager(new LinearLayoutManager(activity));
        typeRv.setAdapter(adapter);
        adapter.setItemClickListener(this);
        //淄博 淄医通型 缴费基数需输入 不需要选择
        if (Flavor.ziBo.match() || Flavor.ziBoMedical.match()) {
            ll_type_container.setVisibility(View.GONE);
            ll_jfjs.setVisibility(View.VISIBLE);
            ll_wxts.setVisibility(View.VISIBLE);
        }

        // The date rows appear only when both conditions hold; otherwise they stay hidden and
        // their calendar rows get no click listener.
        if ("zbtgryjfxzjfxx".equals(tpid) && Flavor.ziBo.match()) {
            ll_start_date.setVisibility(View.VISIBLE);
            ll_end_date.setVisibility(View.VISIBLE);
            ll_start_calendar.setOnClickListener(this);
            ll_end_calendar.setOnClickListener(this);
        } else {
            ll_start_date.setVisibility(View.GONE);
            ll_end_date.setVisibility(View.GONE);
        }
        loadData();
    }


    private void loadData() {
        //获取缴费信息
        BusinessRequests.queryForwardPaymentInfo(activity, piid, false, new SimpleDealListener() {
            @Override
            public void onError(String why) {
                // On failure the request's error text replaces the loading message in the no-data
                // panel.
                noDataTv.setText(why);
                noDataRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String data) {
                noDataRl.setVisibility(View.GONE);
                TrusteeSelectZiboBean entity = JsonUtils.fromJson(data, TrusteeSelectZiboBean.class);

                // For ziBoMedical the rate field is filled from getJfbl and made read-only with no
                // background, so it reads as a label.
                if (Flavor.ziBoMedical.match()) {
                    et_jfjs.setText(entity.getJfbl());
                    et_jfjs.setEnabled(false);
                    et_jfjs.setBackground(null);
                }

                // Each bound is parsed only if non-empty; a non-numeric value would make
                // Double.parseDouble throw inside this callback.
                if (!StringUtils.isEmpty(entity.getMax())) {
                    maxRate = Double.parseDouble(entity.getMax());
                }

                if (!StringUtils.isEmpty(entity.getMin())) {
                    minRate = Double.parseDouble(entity.getMin());
                }

                tv_wxts.setText(entity.getWxts());

                startYearMonth = entity.getQsny();
                endYearMonth = entity.getZzny();
                // Only ziBo seeds the user's picks with the server range, so "next" works even if
                // no date is picked.
                if (Flavor.ziBo.match()) {
                    selectedStart = startYearMonth;
                    selectedEnd = endYearMonth;
                    tv_start_date.setText(DateFormatUtil.format(startYearMonth, "yyyy-MM"));
                    tv_end_date.setText(DateFormatUtil.format(endYearMonth, "yyyy-MM"));
                }

                nameTv.setText(entity.getXm());
                dateTv.setText(entity.getJfqzny());
                insuredType = entity.getJfrylb();

                // The level row is hidden when getSndjfbl is null or empty.
                if (TextUtils.isEmpty(entity.getSndjfbl())) {
                    levelLl.setVisibility(View.GONE);
                } else {
                    levelLl.setVisibility(View.VISIBLE);
                    levelTv.setText(entity.getSndjfbl());
                }

                moneyTv.setText(entity.getSpgz());
                // A null list leaves itemList empty after the header fields are already set, so
                // any later tap on "next" hits the empty-selection check unless a flavor branch
                // fills selectedItems.
                if (entity.getDsjfjs() == null) return;//如果什么数据都没有 直接返回
                itemList.addAll(entity.getDsjfjs());
                sortAndMarkTitles(itemList);
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Builds selectedItems from scratch on each tap, but how depends on the flavor: items flagged
     * as selected by default, every item for ziBoMedical, or one item built from the typed rate
     * for ziBo.
     */
    private void goNext() {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isSelect()) {
                selectedItems.add(itemList.get(i));
            }
        }

        // Defaults to the server range; only the date-picking branch below swaps in the user's
        // values.
        String start = startYearMonth;
        String end = endYearMonth;

        if (Flavor.ziBoMedical.match()) {
            //直接把list添加到目标集合
            selectedItems.clear();
            selectedItems.addAll(itemList);
        }


        //淄博 市区 费率合法性验证  费率大小范围为60-300
        if (Flavor.ziBo.match()) {

            if ("zbtgryjfxzjfxx".equals(tpid)) {
                if (StringUtils.isEmpty(selectedStart)) {
                    ToastUtils.show(activity, "请选择缴费起始日期");
                    return;
                }
                if (StringUtils.isEmpty(selectedEnd)) {
                    ToastUtils.show(activity, "请选择缴费终止日期");
                    return;
                }
                start = selectedStart;
                end = selectedEnd;
            }

            // The rate is read as typed and must parse as an int from 60 to 300 inclusive: "75"
            // passes, "59" and "301" fail the range check, and "75.5" or "abc" throw
            // NumberFormatException and show the same message.
            jfRate = et_jfjs.getText().toString();

            if (StringUtils.isEmpty(jfRate)) {
                ToastUtils.show(activity, "缴费比例：请填写缴费比例");
                return;
            }
            int rate;
            try {
                rate = Integer.parseInt(jfRate);
            } catch (NumberFormatException e) {
                ToastUtils.show(activity, "缴费比例：请在范围内填写");
                return;
            }

            if (rate < 60 || rate > 300) {
                ToastUtils.show(activity, "缴费比例：请在范围内填写");
                return;
            }

            //要清除掉 或者设置为只有这一个item的集合
            TrusteeSelectZiboItemBean bean = new TrusteeSelectZiboItemBean();
            // The one item sent carries the typed rate and the person type from the loaded data,
            // and it replaces whatever was gathered from itemList.
            bean.setJfdc(jfRate);
            bean.setJfrylb(insuredType);
            selectedItems.clear();
            selectedItems.add(bean);
        }

        // An empty selection shows a toast and returns before any request is made, leaving the
        // list empty for the next tap.
        if (selectedItems.size() < 1) {
            //用户没有选择缴费基数
            ToastUtils.show(activity, "请至少选择一个缴费档次");
            nextBt.setClickable(true);
            selectedItems.clear();
            return;
        }

        // The selection is sent as a JSON array built by Gson. Every callback clears selectedItems
        // and enables the button again, so the next tap rebuilds it from the current item states.
        nextBt.setClickable(false);
        BusinessRequests.saveJfxx(activity, piid, start, end, new Gson().toJson(selectedItems), true, new SimpleDealListener() {
            @Override
            public void onError(String why) {
                ToastUtils.show(activity, why);
                selectedItems.clear();
                nextBt.setClickable(true);
            }

            @Override
            public void onSuccess(String data) {
                nextBt.setClickable(true);
                selectedItems.clear();
                controller.submitAction(piid, tpid, "gonext");
            }

            @Override
            public void onCancel() {
                selectedItems.clear();
                nextBt.setClickable(true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.iv_cancle:
                controller.submitAction(piid, tpid, "goabort");
                break;
            case R.id.bt_next:
                goNext();
                break;
            case R.id.ll_start_calendar:
                showYearMonthPicker("start");
                break;

            case R.id.ll_end_calendar:
                showYearMonthPicker("end");
                break;
        }
    }


    @Override
    public void onItemCLick(TrusteeSelectZiboItemBean item, int position) {
        //遍历所有集合item，判断item，如果item的档次统一的话 position对应的item设置差选中，其余设置为false
        for (int i = 0; i < itemList.size(); i++) {
            // Acts as a radio group within each getXzbz value. For example, with keys "1","1","2"
            // a tap at position 1 selects index 1, clears index 0 and leaves index 2 as it was.
            if (itemList.get(i).getXzbz().equals(item.getXzbz())) {
                if (i == position)
                    itemList.get(i).setSelect(true);
                else {
                    itemList.get(i).setSelect(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 对数据进行排序 并为集合中的标题加上标记
     */
    private void sortAndMarkTitles(ArrayList<TrusteeSelectZiboItemBean> list) {
        // Sorts in ascending order by the integer value of getXzbz, so every key must parse as an
        // int or Integer.parseInt throws.
        Collections.sort(list, new Comparator<TrusteeSelectZiboItemBean>() {
            @Override
            public int compare(TrusteeSelectZiboItemBean itemBean, TrusteeSelectZiboItemBean t1) {
                //档次升序排序
                return Integer.parseInt(itemBean.getXzbz()) - Integer.parseInt(t1.getXzbz());
            }
        });

        // After sorting, equal keys sit next to each other, so the first item of each run shows
        // the group title and the rest hide it. For keys "2","1","1", sorting gives "1","1","2",
        // the title flags become true, false, true, and titleCount rises by 2.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setShowTitle(true);
                titleCount++;
            } else {
                if (list.get(i).getXzbz().equals(list.get(i - 1).getXzbz())) {
                    list.get(i).setShowTitle(false);
                } else {
                    list.get(i).setShowTitle(true);
                    titleCount++;
                }
            }
        }
    }

    /**
     * Opens a year-month picker bounded by the server range, and writes the pick into the start or
     * end label and field according to calendarType.
     */
    private void showYearMonthPicker(String calendarType) {

        String startYear = "";
        String startMonth = "";
        String endYear = "";
        String endMonth = "";

        // Takes the first four characters as the year and the last two as the month, so "201907"
        // gives year "2019" and month "07", which parses as 7.
        if (!StringUtils.isEmpty(startYearMonth) && startYearMonth.length() >= 4) {
            startYear = startYearMonth.substring(0, 4);
            startMonth = startYearMonth.substring(startYearMonth.length() - 2);
        }

        if (!StringUtils.isEmpty(endYearMonth) && endYearMonth.length() >= 4) {
            endYear = endYearMonth.substring(0, 4);
            endMonth = endYearMonth.substring(endYearMonth.length() - 2);
        }

        //时间可选范围
        YearMonthPicker picker = new YearMonthPicker(activity);
        picker.setTitle("请选择年月");
        // A bound is set only when its year was extracted, so an empty or short server value
        // leaves that end of the picker open.
        if (!StringUtils.isEmpty(startYear)) {
            picker.setRangeStart(Integer.parseInt(startYear), Integer.parseInt(startMonth));
        }
        if (!StringUtils.isEmpty(endYear)) {
            picker.setRangeEnd(Integer.parseInt(endYear), Integer.parseInt(endMonth));
        }
        picker.show(new YearMonthPicker.YearMonthPickListener<TextView>() {
            @Override
            public void onYearMonthPick(TextView view, String year, String month) {

                // Any value other than "start" updates the end date. The label shows "2020-03"
                // while the stored value is "202003", matching the packed form the server range
                // uses.
                if ("start".equals(calendarType)) {
                    tv_start_date.setText(year + "-" + month);
                    selectedStart = year + month;
                } else {
                    tv_end_date.setText(year + "-" + month);
                    selectedEnd = year + month;
                }
            }
        });

    }
}
