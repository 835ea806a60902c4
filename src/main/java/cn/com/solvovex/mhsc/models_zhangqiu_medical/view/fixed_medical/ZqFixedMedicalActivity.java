/*
 * Shows a searchable, paged list of designated medical institutions fetched from the server and,
 * when a caller asks for a result, returns the name of the tapped entry. The "type" intent extra
 * decides the mode: 0 (also the default when the extra is absent) lets the user switch the query
 * between two kinds with a radio group, while any other value hides the group and fixes the kind.
 * Changing the radio choice and pressing search both reset the page to 1 and call loadList.
 * loadList builds the request from queryType, the trimmed keyword, the page and pageSize, and
 * passes the parsed rows to the base class through setData.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.fixed_medical;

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
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.ZqFixedMedicalAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.FixedMedical;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.FixedMedicalList;
import cn.com.solvovex.mhsc.utils.ActivityUtil;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 定点医疗机构选择界面
 */

public class ZqFixedMedicalActivity extends BaseListActivity<FixedMedical> {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;

    private boolean needResult;
    /**
     * Sent as the "type" request parameter; starts as "ddyljg" and is changed either by the radio
     * group or once in initView from the "type" extra.
     */
    private String queryType = "ddyljg";
    /**
     * Read from the "type" extra in initView; 0 means the user may choose the kind, and a nonzero
     * value fixes it.
     */
    private int initialType;
    /**
     * Callers pass these as the "type" extra; in initView only TYPE_HOSPITAL is matched, so any
     * other nonzero value, such as TYPE_AGENCY (2), selects "ddyljg".
     */
    public static int TYPE_HOSPITAL = 1;
    public static int TYPE_AGENCY = 2;

    @Override
    protected void initView() {
        super.initView();
        // Only when this is true does tapping a row return a result and close the screen.
        needResult = getIntent().getBooleanExtra("needResult", false);
        initialType = getIntent().getIntExtra("type", 0);
        if (initialType == 0) {
            rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    switch (checkedId) {
                        case R.id.rb_agency:
                            queryType = "ddyljg";
                            break;
                        case R.id.rb_hospital:
                            queryType = "ddyy";
                            break;
                    }
                    // idCardView is sent as the "page" parameter, so it is reset to 1 and a new
                    // kind loads from its first page.
                    idCardView = 1;
                    loadList();
                }
            });
        } else {
            if (initialType == TYPE_HOSPITAL) {
                // With a fixed kind the radio group is hidden and gets no listener, so queryType
                // cannot change for the life of the screen.
                rg_type.setVisibility(View.GONE);
                queryType = "ddyy";
            } else {
                rg_type.setVisibility(View.GONE);
                queryType = "ddyljg";
            }
        }

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The soft keyboard is hidden first, then the search restarts from page 1 with the
                // current keyword.
                ActivityUtil.hideSoftInput(activity);
                idCardView = 1;
                loadList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zq_fixed_medical;
    }

    @Override
    protected BaseQuickAdapter<FixedMedical, BaseViewHolder> createAdapter() {
        return new ZqFixedMedicalAdapter(R.layout.item_zq_fixed_medical);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Without needResult, a tap does nothing.
        if (needResult) {
            Intent intent = new Intent();
            intent.putExtra("result", listAdapter.getItem(position).getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void loadList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("type", queryType);
        param.put("keywords", et_search.getText().toString().trim());
        // For example, when idCardView is 1 this sends page "1", and count comes from the base
        // class's pageSize.
        param.put("page", "" + idCardView);
        param.put("count", "" + pageSize);
        BusinessRequests.queryDdjgxx(activity, param, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                activity.dialogAlert(message);
            }

            @Override
            public void onSuccess(String entity) {
                FixedMedicalList list = JsonUtils.fromJson(entity, FixedMedicalList.class);
                List<FixedMedical> data = list.getDs();

                // setData runs before the emptiness check, so an empty page is still passed to the
                // base class and then a "no data" toast is shown.
                setData(data);
                if (data.size() == 0) {
                    ToastUtils.show("查无数据");
                }

            }
        });
    }

    @Override
    protected String getTitleText() {
        return "定点医疗机构";
    }
}
