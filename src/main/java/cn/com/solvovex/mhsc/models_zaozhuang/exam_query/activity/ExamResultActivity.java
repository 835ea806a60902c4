/*
 * Shows exam score query results. initView reads the candidate's name, ID card, ticket number and
 * exam name from the launching intent, sets up the RecyclerView, then sends them through
 * queryKscj. On success the JSON is parsed into ExamResultBean. The first record's exam name,
 * candidate name and ticket number fill the header, and its score rows are appended to the list
 * the adapter was built with. An error or an empty result shows a dialog that closes the screen,
 * and a cancelled request closes it directly.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.exam_query.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zaozhuang.exam_query.adapter.ExamAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.exam_query.bean.ExamResultBean;
import cn.com.solvovex.mhsc.models_zaozhuang.exam_query.bean.ExamResultItemBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExamResultActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.rv_exam)
    RecyclerView rv_exam;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Created in initView around the items list, so rows change by editing items and then
     * notifying this adapter.
     */
    private ExamAdapter adapter;
    /**
     * This is the same list object passed to the adapter's constructor, and onSuccess appends the
     * score rows to it.
     */
    private List<ExamResultItemBean> items = new ArrayList<>();

    private void initView(){
        titleTv.setText("考试成绩查询结果");

        Intent intent = getIntent();
        // The four extras must be read before loadExamResult runs, because the request sends these
        // fields as they stand. A missing extra leaves its field null.
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        ticketNumber = intent.getStringExtra("ticketNumber");
        examName = intent.getStringExtra("examName");

        rv_exam.setLayoutManager(new LinearLayoutManager(this));
        rv_exam.setItemAnimator(new DefaultItemAnimator());
        adapter = new ExamAdapter(this,items);
        rv_exam.setAdapter(adapter);
        // Called last, after the adapter is attached, so the success callback can notify it.
        loadExamResult();
    }

    /**
     * Filled from the intent in initView and used only as the query parameters.
     */
    private String name;
    private String idCard;
    private String ticketNumber;
    private String examName;

    private void loadExamResult() {

        BusinessRequests.queryKscj(this, true, name, idCard, ticketNumber, examName, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
               // On a failed request the message is shown in a dialog whose confirm button closes
               // the screen, since there is nothing to display.
               DialogUtil.showDialog(ExamResultActivity.this, "提示", errorMessage, "确定", new DialogUtil.OnPositiveClickedListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       ExamResultActivity.this.finish();
                   }
               });
            }

            @Override
            public void onSuccess(String responseBody) {
                ExamResultBean bean = JsonUtils.fromJson(responseBody,ExamResultBean.class);
                // Only the first entry of ds is used. For example, a response with two records
                // shows the first record's header and scores and ignores the second. A null or
                // empty ds is treated as no result.
                if (bean.getDs()!=null&&bean.getDs().size()>0) {
                    tv_type.setText(bean.getDs().get(0).getKsmc());
                    tv_name.setText(bean.getDs().get(0).getXm());
                    tv_number.setText(bean.getDs().get(0).getZkzh());
                    List<ExamResultItemBean> kscjds = bean.getDs().get(0).getKscjds();
                    // A record without a score list still fills the header, and the list keeps its
                    // current contents.
                    if (kscjds != null) {
                        // The rows are appended rather than replacing the list, and the adapter is
                        // told to redraw afterward.
                        items.addAll(kscjds);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtil.showDialog(ExamResultActivity.this, "提示", "没有查询到相应的考试信息", "确定", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ExamResultActivity.this.finish();
                        }
                    });
                }
            }

            // loadExamResult is only called from initView, so a cancelled request leaves nothing
            // to show and the screen is closed.
            @Override
            public void onCancel() {
                ExamResultActivity.this.finish();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Views must be bound before initView, which writes to titleTv and rv_exam.
        ButterKnife.bind(this);
        initView();
    }
}
