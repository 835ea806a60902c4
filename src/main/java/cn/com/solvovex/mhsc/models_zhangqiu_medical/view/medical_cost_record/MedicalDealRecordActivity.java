/*
 * Shows one calendar year of medical insurance spending records as a paged list, with a balance
 * figure above the list. Picking a year in the SelectYearView reaches onYearSelected, which calls
 * the base class's onRefresh. loadData requests the records for the whole selected year and passes
 * the parsed list to onDataLoaded. The balance is filled separately, and only when
 * HomeModuleLoader2 reports success.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.medical_cost_record;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleLoader2;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.MedicalDealRecordAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.HomeInfo;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.MedicalRecord;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.customview.SelectYearView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MedicalDealRecordActivity extends BaseListActivity<MedicalRecord.RecordItem> implements SelectYearView.OnYearSelectListener {

    @BindView(R.id.select_year_view)
    SelectYearView yearView;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @Override
    public void onYearSelected(int year) {
        onRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity so that a change of year reaches onYearSelected.
        yearView.setListener(this);
        HomeModuleLoader2.load(this, false, new RequestCallback() {
            @Override
            public void onSuccess(Object moduleData) {
                // The callback's moduleData is not used; the balance comes from the home-info JSON
                // that CacheUtils holds when onSuccess runs.
                HomeInfo homeInfo = JsonUtils.fromJson(CacheUtils.getHomeInfoJson(), HomeInfo.class);
                tvAmount.setText(homeInfo.getYbye());
            }

            // On failure or error the balance text keeps whatever the layout gave it.
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onError(Object error) {
            }
        });
    }

    @Override
    protected BaseQuickAdapter<MedicalRecord.RecordItem, BaseViewHolder> createAdapter() {
        return new MedicalDealRecordAdapter(R.layout.item_medical_deal);
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", idCardView + "");
        // Page size is sent as a decimal string under "count".
        params.put("count", pageSize + "");
        // The range spans the whole selected year, built by string concatenation: for 2023, qsny
        // is "20230101" and zzny is "20231231".
        params.put("qsny", yearView.getSelectYear() + "0101");
        params.put("zzny", yearView.getSelectYear() + "1231");
        BusinessRequests.medicalConsumptionRecord(logTag, params, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                // Errors go to the base class through onLoadError, not to a dialog.
                onLoadError(error);
            }

            @Override
            public void onSuccess(String data) {
                MedicalRecord medicalRecord = JsonUtils.fromJson(data, MedicalRecord.class);
                // Only the ds list of the parsed MedicalRecord reaches the base class.
                onDataLoaded(medicalRecord.getDs());
            }
        });
    }

    /**
     * Tapping a record does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected String getPageTitle() {
        return "医保消费记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meidical_deal_record;
    }
}
