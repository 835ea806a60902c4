/*
 * Runs a face-capture step inside a bank action flow, and onCreateView must run first because it
 * binds the views every handler uses. Each camera handler launches an external face activity by
 * class name, with a cameraId extra and request code 1. onActivityResult reads the result code: 1
 * strips newlines from the returned face string, stores it through CacheUtils and sends "gonext"
 * to BankFlowController. Any other code, including a missing result intent, shows a retry dialog.
 * The toolbar cancel text sends "goabort" instead.
 */
package cn.com.solvovex.mhsc.models.certification.fragment;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * 枣庄 养老资格认证
 * 先人脸采集,采集成功后缓存人脸图片并进入下一步
 */
public class CertificationRuningZaoZhuangFragment extends BankBaseFragment {

    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    /**
     * 后置摄像头
     */
    @OnClick(R.id.tv_toolbar_left)
    public void onBackBtnClick() {
        // Passes cameraId 0; the front-camera handler passes 1, and the face activity receives the
        // number only as the "cameraId" extra.
        startFaceCapture(0);
    }

    /**
     * 正面摄像头
     */
    @OnClick(R.id.front_camera)
    public void onFrontBtnClick() {
        startFaceCapture(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zaozhuang_certificate, container, false);
        // Binding must come before the setText and setVisibility calls below, which use the bound
        // fields.
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);


        labelToolbarCenter.setText("养老资格认证");

        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText("取消");
        tvToolbarLeft.setVisibility(View.GONE);
        tvToolbarLeft.setText("");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends the abort action to the bank flow with the same piid and
                // cardNo that goNext uses.
                BankFlowController.getInstance(activity).handleAction(piid, tpid, "goabort");
            }
        });

        return view;
    }

    /**
     * 走下一步
     */
    public void goNext() {
        launchNextStep();
    }

    private void launchNextStep() {
        // Uses piid and tpid as they stand when the call runs, with the "gonext" action string.
        BankFlowController.getInstance(activity).handleAction(piid, tpid, "gonext");
    }

    private void startFaceCapture(int camraId) {
        ComponentName comp = new ComponentName(activity, "com.sgyt.facelibrary.SGFaceActivity");
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.putExtra("cameraId", camraId);
        // Request code 1 is the only one onActivityResult acts on; any other code here would leave
        // the capture result unread.
        startActivityForResult(intent, 1);
    }

    //---------------------------------------------------------------------//
    //-----------------------------------人脸采集---------------------------//
    //---------------------------------------------------------------------//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { //如果是人脸采集
            // A null result intent falls to the failure branch because code defaults to -1.
            int code = data != null ? data.getIntExtra("code", -1) : -1;
            if (code == 1) { //活体检测成功
                String cropFace = data.getStringExtra("CropedFaceOut");//采集到的人脸image数据
                // Removing "\n" joins a wrapped string onto one line, so "ab\ncd" is cached as
                // "abcd".
                String baseImage = cropFace.replaceAll("\n", "");//去掉换行符
                //缓存人脸图片
                CacheUtils.setFaceImage(baseImage);
                // The flow advances only after the cleaned image is in the cache.
                goNext();
            } else { //人脸采集与验证失败
                // The OK listener does nothing, so the user stays on this step and can start a
                // capture again.
                DialogUtil.showDialog(activity, "认证失败，请重试", "认证失败，请重试", "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        }
    }
}
