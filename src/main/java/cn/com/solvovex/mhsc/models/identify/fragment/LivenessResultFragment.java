/*
 * Shows the outcome of a liveness check passed in as arguments. initView binds the result icon,
 * the title and detail texts, and makes the finish button close the host activity. initData then
 * decides the path. An OK result code triggers saveResult, which posts the id number, name and
 * current city and updates the views when the server answers. Any other code goes straight to
 * showFailed with the codes in the text. Both paths end in the same three views.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

/**
 * 活体检测结果：检测通过时把认证结果交给服务器保存（资格认证），再显示认证结果；
 * 检测未通过时显示失败原因（检测控件的错误码）。点“完成”关闭认证界面。
 * <p>
 * 参数：extra_result_code（检测控件的结果码）、arg_sdk_result_code、arg_cloud_internal_code、sfzhm、xm。
 */
public class LivenessResultFragment extends AbstractFragment {
    private ImageView resultIv;
    private TextView resultTv;
    private TextView descTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liveness_result;
    }

    @Override
    protected void initView(View view) {
        resultIv = view.findViewById(R.id.iv_result);
        resultTv = view.findViewById(R.id.tv_result);
        descTv = view.findViewById(R.id.tv_desc);
        Button finishBtn = view.findViewById(R.id.btn_finish);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // RESULT_CANCELED is the fallback, so a missing code counts as a failure.
        int resultCode = args.getInt("extra_result_code", Activity.RESULT_CANCELED);
        if (resultCode == Activity.RESULT_OK) {
            saveResult(args.getString("sfzhm"), args.getString("xm"));
        } else {
            String sdkCode = args.getString("arg_sdk_result_code");
            int cloudCode = args.getInt("arg_cloud_internal_code", 0);
            // The SDK code is preferred over the numeric result code, and a cloud code of 0 is
            // left out. Example: no SDK code, result code 0 and cloud code 0 give '活体检测未通过（0）',
            // while SDK code "E1" with cloud code 5 gives '活体检测未通过（E1，5）'.
            showFailed("活体检测未通过（" + (sdkCode == null ? resultCode : sdkCode)
                    + (cloudCode == 0 ? "" : "，" + cloudCode) + "）");
        }
    }

    /**
     * 把认证结果交给服务器保存
     */
    private void saveResult(String sfzhm, String xm) {
        // Interim text until the server replies; the icon does not change until then.
        resultTv.setText("正在提交认证结果");
        BusinessRequests.getRlsbJgAndSaveZgrz(activity, sfzhm, xm, CityStore.getInstance(activity).getCityId(), true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                // Server errors use the same failure view, with the server's message as the
                // reason.
                showFailed(msg);
            }

            @Override
            public void onSuccess(String result) {
                resultIv.setImageResource(R.mipmap.icon_wx_check_success);
                resultTv.setText("认证成功");
                // Clears any detail text left from before.
                descTv.setText("");
            }
        });
    }

    private void showFailed(String reason) {
        resultIv.setImageResource(R.mipmap.icon_wx_fail);
        resultTv.setText("认证失败");
        descTv.setText(reason);
    }
}
