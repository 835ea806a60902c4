/*
 * Launches the insurance detail screen for a single insurance type. It queries the person's
 * enrollment records and wraps each record's cbrq, xzbz and xzbzmc into a fresh summary. The
 * factory turns each summary into categories, and the first category whose match accepts the
 * requested type is launched. If no record yields a match, the user sees an error toast.
 */
package cn.com.solvovex.mhsc.models.launcher;

import android.content.Context;
import android.text.TextUtils;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceDetailActivity;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryBean6105;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryData;
import cn.com.solvovex.mhsc.models.insurance.categories.BaseCategory;
import cn.com.solvovex.mhsc.models.insurance.factory.CategoryFactory6105;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class InsuranceQueryLauncher extends BaseTask {
    /**
     * Type handed to category.match to choose which record to show; set once in the constructor.
     */
    private String insuranceType;

    public InsuranceQueryLauncher(Context c, String insuranceType) {
        super(c);
        this.insuranceType = insuranceType;
        categoryFactory6105 = new CategoryFactory6105(c);
    }

    /**
     * Builds categories from each per-record summary; created in the constructor with the same
     * context.
     */
    CategoryFactory6105 categoryFactory6105;

    /**
     * Always uses the category's own title and sends no xzbz or initialFragments extras.
     */
    private void launchDetail(BaseCategory category) {
        intent.putExtra("title", category.getTitle());
        intent.putExtra("rydjid", category.getSummary().getRydjid());
        intent.putExtra("data", category.getSummary());
        intent.putExtra("config", category.provideDetailConfig());
        launch();
    }

    @Override
    protected void onPrepare() {
        // The cast means the constructor's context must be a BaseActivity.
        BusinessRequests.queryPerJoinInfo((BaseActivity) context, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                InsuranceSummaryBean6105 bean = JsonUtils.fromJson(response, InsuranceSummaryBean6105.class);
                List<InsuranceSummaryBean6105.DsBean> dsBeans = bean.getDs();
                if (dsBeans != null && dsBeans.size() > 0) {
                    for (InsuranceSummaryBean6105.DsBean dsBean : dsBeans) {
                        // Each record gets a new summary holding only cbrq, xzbz and xzbzmc, so
                        // the categories see no other summary fields.
                        InsuranceSummaryData data = new InsuranceSummaryData();
                        data.setCbrq(dsBean.getCbrq());
                        data.setXzbz(dsBean.getXzbz());
                        data.setXzbzmc(dsBean.getXzbzmc());
                        // Records with an empty type code are skipped. The first match across
                        // records, in list order, launches and returns.
                        if (!TextUtils.isEmpty(data.getXzbz())) {
                            for (BaseCategory category : categoryFactory6105.filter(data)) {
                                if (category.match(insuranceType)) {
                                    launchDetail(category);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached for a null or empty record list or when nothing matched; onError shows
                // it as a toast.
                onError("查询参保信息失败");
            }
        });
    }

    @Override
    protected Class getTargetActivity() {
        return InsuranceDetailActivity.class;
    }

    @Override
    protected boolean needsPrepare() {
        return true;
    }
}
