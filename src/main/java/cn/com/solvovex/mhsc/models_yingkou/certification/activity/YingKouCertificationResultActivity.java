/*
 * Shows an upload page, then sends the photo at the given path and swaps in a success or failure
 * page from the reply. launch packs the id number and path as "sfzhm" and "picPath", and onCreate
 * reads them back. initViews stores the fragment manager and shows UploadFragment. uploadPicture
 * then turns the file into Base64 JPEG text and posts it with BusinessRequests.savePhotoAuth. Each
 * callback funnels into showResult, which replaces the same container with a page that carries the
 * id number and a tips string.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;

import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_yingkou.certification.CertificationResultBean;
import cn.com.solvovex.mhsc.models_yingkou.certification.fragment.BaseFragment;
import cn.com.solvovex.mhsc.models_yingkou.certification.fragment.FailFragment;
import cn.com.solvovex.mhsc.models_yingkou.certification.fragment.SuccFragment;
import cn.com.solvovex.mhsc.models_yingkou.certification.fragment.UploadFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.io.ByteArrayOutputStream;

public class YingKouCertificationResultActivity extends BaseActivity {

    /**
     * Set in initViews and used by showResult, so initViews must run before any reply can arrive;
     * onCreate keeps that order.
     */
    private FragmentManager fragmentManager;
    private String idNumber;
    private String picPath;

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops whatever the container held, so the upload page is the only child while
        // the request is out.
        transaction.replace(R.id.ll_container, new UploadFragment(), "UploadFragment");
        transaction.commit();
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void launch(Context context, String idNumber, String picPath) {
        Intent intent = new Intent(context, YingKouCertificationResultActivity.class);
        intent.putExtra("sfzhm", idNumber);
        intent.putExtra("picPath", picPath);
        context.startActivity(intent);
    }

    // 压缩图片并以Base64上传，根据返回结果显示成功或失败页面
    private void uploadPicture() {
        Bitmap bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap = BitmapFactory.decodeFile(picPath);
        // Quality 100 is the highest JPEG setting, so the bytes sent are re-encoded at full
        // quality rather than shrunk.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Flag 0 is Base64.DEFAULT, which wraps the output with newlines; every 3 input bytes
        // become 4 characters.
        bytes = Base64.encode(bytes, 0);
        String photoAuth = new String(bytes);
        BusinessRequests.savePhotoAuth(this, idNumber, photoAuth, false, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String jsonStr) {
                CertificationResultBean resultBean = JsonUtils.fromJson(jsonStr, CertificationResultBean.class);
                showResult(true, resultBean.getTsxx());
            }

            @Override
            public void onError(String code, String message) {
                // The error callback parses message, not code, as the same result bean, so its
                // tsxx is shown on the failure page.
                CertificationResultBean resultBean = JsonUtils.fromJson(message, CertificationResultBean.class);
                showResult(false, resultBean.getTsxx());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onException(@Nullable Exception exception, String msg, @Nullable String title) {
                // An exception shows its msg text directly as the failure tips.
                showResult(false, msg);
            }
        });
    }

    private void showResult(boolean success, String tips) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment fragment = success ? new SuccFragment() : new FailFragment();
        // Both values must be set before commit, because the fragment's initContent reads them
        // when its view is built.
        fragment.setIdNumber(idNumber);
        fragment.setTips(tips);
        // onCreate looks up this tag to decide whether a result page already exists after
        // recreation.
        transaction.replace(R.id.ll_container, fragment, "ResultFragment");
        // The reply may land after state was saved, where a plain commit would throw; the lost
        // page is then recovered by onCreate sending the photo again.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yk_certification_result);
        ButterKnife.bind(this);
        idNumber = getIntent().getStringExtra("sfzhm");
        picPath = getIntent().getStringExtra("picPath");
        // A recreated screen keeps its restored result page, and the photo is sent again only when
        // no result was shown yet (the first answer went to the screen that was destroyed).
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentByTag("ResultFragment") == null) {
            initViews();
            uploadPicture();
        }
    }
}
