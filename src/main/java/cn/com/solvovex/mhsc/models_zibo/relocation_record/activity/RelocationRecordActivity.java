/*
 * Hosts the relocation record screens in one container and switches between them on callbacks. On
 * first creation it places the add fragment, which receives the caller's person extras and reports
 * cancel requests back here. onCancelRecord then shows the input step, and onInputCompleted shows
 * the upload step. Each step replaces the container and is pushed on the back stack, but the first
 * fragment is not, so pressing back on it leaves the activity.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment.RelocationRecordAddFragment;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment.RelocationRecordDeleteInputFragment;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment.RelocationRecordDeleteUploadFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 异地安置备案的容器页面。先显示备案信息主界面；新增备案走服务器流程，流程各步骤的页面由
 * 流程管理器放进同一容器（llayout_container）。取消备案依次显示填写取消信息、上传材料两步，
 * 返回键回到上一步。
 * <p>
 * 调用方可传入备案人员的身份证号 "sfzhm"、用户编号 "userid" 和姓名 "name"（威海由选择备案人员页传入）。
 */
public class RelocationRecordActivity extends BaseActivity implements
        RelocationRecordAddFragment.OnDeleteRecordListener,
        RelocationRecordDeleteInputFragment.OnDeleteInputCompletedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relocation_record);
        // Skipped on recreation, when the fragment manager restores the fragments itself; adding
        // here too would put a second add fragment in the container.
        if (savedInstanceState == null) {
            RelocationRecordAddFragment addFragment = new RelocationRecordAddFragment();
            addFragment.setArguments(personArgs());
            addFragment.setOnDeleteRecordListener(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.llayout_container, addFragment)
                    .commit();
        }
    }

    /**
     * 调用方传入的备案人员信息
     */
    private Bundle personArgs() {
        // Extras absent from the intent are stored as null, so every step receives all three keys.
        Bundle args = new Bundle();
        args.putString("sfzhm", getIntent().getStringExtra("sfzhm"));
        args.putString("userid", getIntent().getStringExtra("userid"));
        args.putString("name", getIntent().getStringExtra("name"));
        return args;
    }

    /**
     * 取消备案第一步：填写取消信息，备案编号以 "baid" 传入
     */
    @Override
    public void onCancelRecord(String ydbaId) {
        // A fresh Bundle is built from the intent each time, so no arguments left over from an
        // earlier step leak in.
        Bundle args = personArgs();
        args.putString("baid", ydbaId);
        RelocationRecordDeleteInputFragment inputFragment = new RelocationRecordDeleteInputFragment();
        inputFragment.setArguments(args);
        inputFragment.setOnDeleteInputCompletedListener(this);
        showStep(inputFragment);
    }

    /**
     * 取消备案第二步：上传材料并提交，参数为第一步补全后的参数
     */
    @Override
    public void onInputCompleted(Bundle args) {
        RelocationRecordDeleteUploadFragment uploadFragment = new RelocationRecordDeleteUploadFragment();
        uploadFragment.setArguments(args);
        showStep(uploadFragment);
    }

    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.llayout_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
