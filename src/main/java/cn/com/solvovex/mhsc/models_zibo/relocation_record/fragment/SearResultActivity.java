/*
 * Lists hospitals that match a keyword within one hospital level and, when opened for a result,
 * returns the tapped hospital to the caller. The caller supplies yyjb, and optionally needResult,
 * through the intent. The search button resets paging to page 1 and calls loadHospitals.
 * loadHospitals posts the keyword, page, page size and level to queryJbjgOrYy and hands each
 * parsed page to the base class through onPageLoaded. Each row shows only the hospital name.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.Hospital;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.HospitalList;
import cn.com.solvovex.mhsc.utils.ActivityUtil;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class SearResultActivity extends BaseListActivity<Hospital> {

    /**
     * Defaults to true when the extra is absent; when false, tapping a row does nothing.
     */
    private boolean needResult;
    /**
     * Sent as the yyjb filter on every query and returned unchanged in the result intent.
     */
    private String hospitalLevel;

    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;

    @Override
    protected void initView() {
        super.initView();
        // The type filter in the shared layout is hidden, so the level comes only from the intent.
        rg_type.setVisibility(View.GONE);
        needResult = getIntent().getBooleanExtra("needResult", true);
        hospitalLevel = getIntent().getStringExtra("yyjb");
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.hideKeyboard(logTag);
                // Resetting page before loading makes each search start at page 1 instead of
                // continuing from the last page loaded.
                page = 1;
                loadHospitals();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zq_fixed_medical;
    }

    @Override
    protected String getTitleString() {
        return "请选择医院";
    }

    @Override
    protected BaseQuickAdapter<Hospital, BaseViewHolder> createAdapter() {
        return new ZqFixedMedicalAdapter(R.layout.item_zq_fixed_medical);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (needResult) {
            Intent intent = new Intent();
            // The result carries the name, code and level; the screen then closes with RESULT_OK.
            intent.putExtra("name", this.adapter.getItem(position).getYymc());
            intent.putExtra("code", this.adapter.getItem(position).getYybm());
            intent.putExtra("yyjb", hospitalLevel);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private String defaultKey = "ddyljg";

    @Override
    protected void loadHospitals() {
        HashMap<String, String> map = new HashMap<>();
        // cxbz is fixed at 1 and gjz is the raw search text, which may be empty. page and count
        // come from the base class's paging fields, and a null yyjb is put into the map as null.
        map.put("cxbz", "1");
        map.put("gjz", et_search.getText().toString());
        map.put("page", "" + page);
        map.put("count", "" + pageSize);
        map.put("yyjb",  hospitalLevel);
        BusinessRequests.queryJbjgOrYy(logTag, map, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                logTag.dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                HospitalList response = JsonUtils.fromJson(data, HospitalList.class);
                List<Hospital> hospitals = response.getDs();
                // onPageLoaded receives the page before the emptiness check, so the toast is shown
                // in addition to whatever the base class does with an empty page.
                onPageLoaded(hospitals);
                if (hospitals.size() == 0) {
                    ToastUtils.showMessage("查无数据");
                }
            }
        });

    }

    public class ZqFixedMedicalAdapter extends BaseQuickAdapter<Hospital, BaseViewHolder> {

        public ZqFixedMedicalAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Hospital item) {

            // Only yymc is shown; yybm is read from the adapter item when a row is tapped.
            helper.setText(R.id.tv_name, item.getYymc());
        }
    }
}
