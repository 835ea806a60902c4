/*
 * Loads a per-person insurance summary through BusinessRequests.queryPerJoinInfo and builds its
 * rows with CategoryFactory6105. Each Ds entry of the response becomes an InsuranceSummaryData
 * carrying only Cbrq, Xzbz and Xzbzmc. The factory's output for each entry is appended to the
 * categories list that the adapter shows. Tapping a row routes by the category type. "medi",
 * "birth", "harm" and "jmmedi" open SelectInsuredInformationActivity with a type code and title
 * set through putTypeAndTitle. Every other type opens InsuranceDetailActivity.
 */
package cn.com.solvovex.mhsc.models.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.adapter.InsuranceSummaryAdapter;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryBean6105;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryData;
import cn.com.solvovex.mhsc.models.insurance.categories.BaseCategory;
import cn.com.solvovex.mhsc.models.insurance.factory.CategoryFactory6105;
import cn.com.solvovex.mhsc.models.personal_interests.activity.SelectInsuredInformationActivity;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InsuranceSummaryActivity6105 extends BaseActivity implements ItemClickListener<BaseCategory> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Shared by reference with the adapter; onSuccess clears and refills it in place.
     */
    private List<BaseCategory> categories = new ArrayList<>();

    private InsuranceSummaryAdapter adapter;

    @BindView(R.id.layout_no_data)
    LinearLayout noDataLayout;

    @BindView(R.id.tv_err)
    TextView errTv;

    private CategoryFactory6105 categoryFactory;

    private String logTag = "Debug_" + WorkerInterestsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_summary_6105);
        ButterKnife.bind(this);

        // Built over the empty list so the RecyclerView can be wired before the response arrives.
        adapter = new InsuranceSummaryAdapter(categories);

        titleTv.setText("参保信息");

        noDataLayout.setVisibility(View.GONE);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // Created before requestSummary because onSuccess calls categoryFactory.filter.
        categoryFactory = new CategoryFactory6105(this);
        requestSummary();
    }

    public void requestSummary() {
        BusinessRequests.queryPerJoinInfo(this, true, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                // Cancelling the request closes the screen.
                finish();
            }

            @Override
            public void onError(String code, String error) {
                // Only the code is shown to the user.
                errTv.setText(code);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(@Nullable Exception e, String code, @Nullable String tip) {
                errTv.setText(code);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {

                // Cleared at the start, so a repeated request replaces the rows rather than
                // appending to them.
                categories.clear();
                InsuranceSummaryBean6105 summaryBean6105 = JsonUtils.fromJson(result, InsuranceSummaryBean6105.class);
                List<InsuranceSummaryBean6105.DsBean> dsBeanList = summaryBean6105.getDs();
                // A null or empty Ds list shows the no-data layout; the adapter is still notified
                // and shows an empty list.
                if (null != dsBeanList && dsBeanList.size()>0){
                    for (InsuranceSummaryBean6105.DsBean bean:dsBeanList){
                        // Only these three fields are copied from each entry, so the factory sees
                        // nothing else from the response.
                        InsuranceSummaryData data = new InsuranceSummaryData();
                        data.setCbrq(bean.getCbrq());
                        data.setXzbz(bean.getXzbz());
                        data.setXzbzmc(bean.getXzbzmc());
                        // Results are appended in Ds order, one factory call per entry.
                        categories.addAll(categoryFactory.filter(data));
                    }
                }else{
                    noDataLayout.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemCLick(final BaseCategory category, final int position) {
        String type = category.getType();
        // The type must be non-null, since a switch on a null String throws.
        switch (type) {
            case "medi"://职工医疗
                Intent intent=new Intent(InsuranceSummaryActivity6105.this, SelectInsuredInformationActivity.class);
                // putTypeAndTitle stores type "301" and title "我的医疗". The title extra put next
                // replaces it, so the target receives " 职工医疗查询".
                putTypeAndTitle(intent,"301");
                intent.putExtra("title", " 职工医疗查询");
                startActivity(intent);
                break;
            case "birth":
                Intent intentsy=new Intent(InsuranceSummaryActivity6105.this, SelectInsuredInformationActivity.class);
                putTypeAndTitle(intentsy,"501");
                intentsy.putExtra("title", " 职工生育查询");
                startActivity(intentsy);
                break;
            case "harm":
                Intent intentgs=new Intent(InsuranceSummaryActivity6105.this, SelectInsuredInformationActivity.class);
                putTypeAndTitle(intentgs,"401");
                intentgs.putExtra("title", " 职工工伤查询");
                startActivity(intentgs);
                break;
            case "jmmedi":
                Intent intentjmyl=new Intent(InsuranceSummaryActivity6105.this, SelectInsuredInformationActivity.class);
                // For "801", putTypeAndTitle also puts a null "rydjid" extra.
                putTypeAndTitle(intentjmyl,"801");
                intentjmyl.putExtra("title", " 居民医疗查询");
                startActivity(intentjmyl);
                break;
            // Unlike the four cases above, no type code is passed here; the category's own title,
            // rydjid, summary and config are sent instead.
            default:
                Intent intents = new Intent(this, InsuranceDetailActivity.class);
                intents.putExtra("title", category.getTitle());
                intents.putExtra("rydjid", category.getSummary().getRydjid());
                intents.putExtra("data", category.getSummary());
                intents.putExtra("config", category.provideDetailConfig());
                startActivity(intents);
        }

    }

    /**
     * Maps selectedType to a default title and writes both as "type" and "title" extras on the
     * given intent, returning that same intent. "601" and "701" share one title. A null or unknown
     * type leaves title null, and it is still put. Example: "401" gives "我的工伤". Callers here put
     * "title" again afterwards, and the later put wins.
     */
    public Intent putTypeAndTitle(Intent intent, String selectedType){
        String title = null;
        String min = null;
        String max = null;

        LogUtils.print(logTag,"max+min+type1:"+min+"|"+max+"|"+selectedType);
        if(selectedType !=null){
            switch (selectedType) {
                case "101":
                    title = "我的养老";
                    break;
                case "201":
                    title = "我的失业";
                    break;
                case "301":
                    title = "我的医疗";
                    break;
                case "401":
                    title = "我的工伤";
                    break;
                case "501":
                    title = "我的生育";
                    break;
                case "601":
                case "701":
                    title = "居民养老";
                    break;
                // Besides the title, this case puts a null "rydjid" extra on the intent.
                case "801": {
                    String rydjid = null;
                    intent.putExtra("rydjid", rydjid);
                    LogUtils.print(logTag, "rydjid:" + rydjid);
                    title = "居民医疗";
                    break;
                }
                default:
                    break;
            }
        }
        // The type is written even when it is null or matched no case.
        intent.putExtra("type", selectedType);
        intent.putExtra("title", title);
        return intent;
    }

}
