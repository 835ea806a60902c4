/*
 * Launches the insurance detail screen for the first insurance category that matches one of the
 * requested type codes. After a login check it requests the person's insurance summary and copies
 * the minny/maxny values of any matching XZ entry onto the summary. It then filters the summary
 * into categories and puts the chosen category's title, rydjid, summary and detail config into the
 * intent before launching. The type codes, optional initial fragments and title override are held
 * per instance. selectCategory skips the request when the caller already holds summary data.
 */
package cn.com.solvovex.mhsc.models.launcher;

import android.content.Context;
import android.text.TextUtils;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceDetailActivity;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryBean;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryData;
import cn.com.solvovex.mhsc.models.insurance.beans.XZBean;
import cn.com.solvovex.mhsc.models.insurance.categories.BaseCategory;
import cn.com.solvovex.mhsc.models.insurance.factory.CategoryFactory;
import cn.com.solvovex.mhsc.models_zaozhuang.auth.guard.LoginGuard;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Collections;
import java.util.HashSet;

public class InsuranceDetailLauncher extends BaseTask {
    /**
     * Type codes the caller asked for, filled once in the three-argument constructor; an XZ entry
     * or category is used only if its type is in this set.
     */
    private HashSet<String> selectedTypes = new HashSet<>();
    /**
     * When non-null it replaces the category's own title in the intent. It is set by
     * selectCategory or, under the taiAnMedical flavor, by launchDetail for codes 301, 303 and
     * 309, and it is never cleared, so it carries over to later launches from this instance.
     */
    private String titleOverride = null;
    /**
     * Passed through as the initialFragments extra; null when built through the one- or
     * two-argument constructors.
     */
    private String[] initialFragments;
    private CategoryFactory categoryFactory;

    /**
     * Delegates with an empty type string, which passes the main constructor's guard because the
     * varargs array then has one element.
     */
    public InsuranceDetailLauncher(Context c) {
        this(c, "");
    }

    /**
     * Fills the intent from the category and launches it; the xzbz extra carries the type code
     * passed in by the caller.
     */
    private void launchDetail(BaseCategory category, String type) {
        // Under this flavor, codes 301, 303 and 309 set fixed titles; any other code leaves
        // titleOverride as it was.
        if (Flavor.taiAnMedical.match()){
            switch (type){
                case "301"://职工医疗保险
                    titleOverride = "职工医疗保险";
                    break;
                case "303"://大额
                    titleOverride = "大额";
                    break;
                case "309":
                    titleOverride = "护理保险";
                    break;
            }
        }
        intent.putExtra("title", titleOverride == null ? category.getTitle() : titleOverride);
        intent.putExtra("rydjid", category.getSummary().getRydjid());
        intent.putExtra("data", category.getSummary());
        intent.putExtra("config", category.provideDetailConfig());
        intent.putExtra("initialFragments", initialFragments);
        intent.putExtra("xzbz",type);
        launch();
    }

    /**
     * The request only runs inside the Runnable handed to LoginGuard.check, so nothing is fetched
     * unless that guard runs it. The cast requires the constructor's context to be a BaseActivity,
     * or a ClassCastException is thrown.
     */
    @Override
    protected void onPrepare() {
        LoginGuard.check(context, new Runnable() {
            @Override
            public void run() {
                BusinessRequests.getPerAllNatl((BaseActivity) context, true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.show(context, errorMessage);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The XZ loop below is skipped entirely when getXzds() is null.
                        InsuranceSummaryData data = JsonUtils.fromJson(response, InsuranceSummaryBean.class).getData();
                        if(data.getXzds() != null){
                            for(XZBean xzBean : data.getXzds()){
                                if(xzBean.getXzbz() != null){
                                    // Every matching entry overwrites all five min/max pairs (m_,
                                    // a_, b_, h_, l_) with its own values. With types {301, 303}
                                    // and entries 301 then 303 in list order, the values from 303
                                    // are the ones left on the summary.
                                    if(selectedTypes.contains(xzBean.getXzbz())){
                                        data.setM_minny(xzBean.getMinny());
                                        data.setM_maxny(xzBean.getMaxny());

                                        data.setA_maxny(xzBean.getMaxny());
                                        data.setA_minny(xzBean.getMinny());
                                        data.setB_maxny(xzBean.getMaxny());
                                        data.setB_minny(xzBean.getMinny());
                                        data.setH_maxny(xzBean.getMaxny());
                                        data.setH_minny(xzBean.getMinny());
                                        data.setL_maxny(xzBean.getMaxny());
                                        data.setL_minny(xzBean.getMinny());
                                    }
                                }
                            }
                        }
                        // Categories are built only when tblb is non-empty. The first category
                        // whose type is requested is launched and the method returns, so later
                        // matches are ignored; no match or an empty tblb falls through to the
                        // error.
                        if (!TextUtils.isEmpty(data.getTblb())) {
                            for (BaseCategory category : categoryFactory.filter(data)) {
                                if (selectedTypes.contains(category.getType())) {
                                    launchDetail(category, category.getType());
                                    return;
                                }
                            }
                        }
                        // Routed through this listener's own onError, so the message is shown via
                        // ToastUtils.
                        onError("您可能未参保相应险种");
                    }
                });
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

    /**
     * Single-type form with no initial fragments.
     */
    public InsuranceDetailLauncher(Context c, String type) {
        this(c, null, type);
    }

    /**
     * Rejects a null or empty type list with IllegalArgumentException. Duplicate codes collapse
     * into one entry in the HashSet.
     */
    public InsuranceDetailLauncher(Context c, String[] initialFragments, String... types) {
        super(c);
        if (types == null || types.length == 0) {
            throw new IllegalArgumentException("at least one type must be specified.");
        }
        Collections.addAll(selectedTypes, types);
        this.initialFragments = initialFragments;
        this.categoryFactory = new CategoryFactory(c);
    }

    /**
     * Launches from data the caller already holds, with no login check or request. The given title
     * becomes the override, and the flavor mapping in launchDetail may still replace it. If the
     * factory returns no category for the type, nothing is launched.
     */
    public void selectCategory(String title, String type, InsuranceSummaryData data) {
        titleOverride = title;
        BaseCategory category = categoryFactory.filter(type, data);
        if (category != null) {
            launchDetail(category, type);
        }
    }
}
