/*
 * Lets the user choose a job type, a work region and a salary range, then opens
 * JobSearchListActivity with their codes. onCreate binds the views, wires the controls in initView
 * and calls loadRegions. That one response fills the region, job and salary option lists, plus a
 * map from job text to job code. The region and salary pickers keep the picked entry's code in
 * regionCode or salaryCode. The job type lives only as text in the AutoCompleteTextView and is
 * turned into a code when search is pressed.
 */
package cn.com.solvovex.mhsc.models_zibo.job_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.api.region.RegionApi;
import cn.com.solvovex.mhsc.models_zibo.training_institutions_search.bean.TrainingData;
import cn.com.solvovex.mhsc.jobsearch.adapter.JobSpinnerAdapter;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.btn_search)
    Button searchBtn;
    @BindView(R.id.autotext_job)
    AutoCompleteTextView jobName;
    @BindView(R.id.txt_gzdq)
    TextView tvGzdq;
    @BindView(R.id.txt_salary)
    TextView tvSalary;
    @BindView(R.id.iv_select)
    ImageView ivSelect;


    /**
     * Option lists filled once by loadRegions. Each picker callback reads the entry at the picked
     * index, so the picker must show the items in list order.
     */
    List<TrainingData.DsgzBean> jobList = new ArrayList<>();
    List<TrainingData.DsqydyBean> regionList = new ArrayList<>();
    List<TrainingData.DsxzfwBean> salaryList = new ArrayList<>();
    /**
     * Maps a job type's display text to its code. If two job types share a text, HashMap.put keeps
     * the later code while jobNames lists that text twice.
     */
    Map<String, String> jobCodeMap = new HashMap<>();

    /**
     * Both stay empty strings unless a picker sets them. They are sent to the list screen
     * unchanged, so a region or salary left unpicked goes as an empty code.
     */
    private String regionCode = "";
    private String salaryCode = "";

    private void initView() {
        Intent intent = getIntent();
        labelToolbarCenter.setText(intent.getStringExtra("title"));
        // Starts empty; loadRegions appends each job name and notifies jobNameAdapter, so the
        // suggestions grow as names arrive.
        jobNames = new ArrayList<>();
        jobNameAdapter = new JobSpinnerAdapter(jobNames, this);
        jobName.setAdapter(jobNameAdapter);
        backIv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        tvSalary.setOnClickListener(this);
        tvGzdq.setOnClickListener(this);
    }

    private void loadRegions() {
        RegionApi.getInstance(this).getRegion(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                // Concatenating "" turns a null error text into the text null before the toast,
                // then the screen closes. A cancelled request closes it too, without a message.
                ToastUtils.with(JobSearchActivity.this).show(response.getErrorText() + "");
                finish();
            }

            @Override
            public void onSuccess(Response response, String res) {
                Logger.log(TAG, "res:" + res);
                Gson gson = new Gson();
                // All three option sets come in one response. Each is copied only when present and
                // non-empty, so a missing part leaves its list empty.
                TrainingData trainingData = gson.fromJson(res, TrainingData.class);
                List<TrainingData.DsqydyBean> dsqydys = trainingData.getDsqydy();
                if (dsqydys!=null && dsqydys.size()>0){
                    regionList.addAll(dsqydys);
                }
                List<TrainingData.DsgzBean> dsgzs = trainingData.getDsgz();
                if (dsgzs != null && dsgzs.size() > 0) {
                    jobList.addAll(dsgzs);

                    for (int i = 0; i < dsgzs.size(); i++) {
                        TrainingData.DsgzBean bean = dsgzs.get(i);
                        jobCodeMap.put(bean.getContent(), bean.getCode());
                        jobNames.add(bean.getContent());
                        jobNameAdapter.notifyDataSetChanged();
                    }
                }
                List<TrainingData.DsxzfwBean> dsxzfws = trainingData.getDsxzfw();
                if (dsxzfws!=null && dsxzfws.size()>0){
                    salaryList.addAll(dsxzfws);
                }
          }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_gzdq:
                PickerHelper.showItemPicker(JobSearchActivity.this, regionList, new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // The shown item text goes to tvGzdq and the entry's code is kept for the
                        // search; the salary picker below works the same way with tvSalary and
                        // salaryCode.
                        TrainingData.DsqydyBean bean = regionList.get(index);
                        tvGzdq.setText(item);
                        regionCode = bean.getCode();
                    }
                });
                break;
            case R.id.txt_salary:
                PickerHelper.showItemPicker(JobSearchActivity.this, salaryList, new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        TrainingData.DsxzfwBean bean = salaryList.get(index);
                        tvSalary.setText(item);
                        salaryCode = bean.getCode();
                    }
                });
                break;
            case R.id.btn_search:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network_isnot_available), Toast.LENGTH_SHORT).show();
                } else {
                    // Checks run in order: network, then a non-empty job text, then an exact match
                    // of the trimmed text against jobCodeMap's keys. For example, typing only part
                    // of an offered job name passes the second check but fails the third until the
                    // full name is picked or typed.
                    if (jobName.getText().toString().trim().equals("")) {
                        Toast.makeText(this, "请选择工种", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (jobCodeMap.get(jobName.getText().toString().trim()) == null) {
                        Toast.makeText(this, "工种信息不正确，请重新选择工种", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(JobSearchActivity.this, JobSearchListActivity.class);
                        intent.putExtra("jobCode", jobCodeMap.get(jobName.getText().toString().trim()));
                        intent.putExtra("qyCode", regionCode);
                        // fwCode carries the code of the salary range picked in tvSalary.
                        intent.putExtra("fwCode", salaryCode);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.iv_select:
                // jobList is empty until loadRegions succeeds with job types. Picking only sets
                // the text, and the code is looked up again when search is pressed.
                if (jobList.size() > 0) {
                    PickerHelper.showItemPicker(JobSearchActivity.this, jobList, new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            jobName.setText(item);
                        }
                    });
                } else {
                    ToastUtils.showShort("没有数据");
                }
                break;

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_advertises);
        ButterKnife.bind(this);
        // Bind comes first because initView uses the bound views. initView comes before
        // loadRegions because the success callback adds to jobNames and notifies jobNameAdapter,
        // both created there.
        initView();
        loadRegions();
    }

    /**
     * Declared here but null until initView creates them.
     */
    private List<String> jobNames;
    JobSpinnerAdapter jobNameAdapter;

}
