/*
 * Face liveness route of the identity flow: the base fragment's start hook goes straight to a
 * local liveness step with no server request first, and the face icon marks this method.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

import cn.com.solvovex.mhsc.R;

/**
 * 活体检测认证（商汤活体检测控件）：控件检测完毕后由宿主界面把结果交给 LivenessResultFragment 展示和上报。
 * 本程序中没有活体检测控件，检测结果一律为“未通过”。
 */
public class SenseIdFragment extends IdentifyBaseFragment {

    @Override
    protected void startAuth() {
        detectLiveness();
    }

    /**
     * 活体检测（无检测控件：未通过）
     */
    private void detectLiveness() {
        showAuthFailedReason("活体检测未通过");
    }

    @Override
    protected void showIcon() {
        imageView.setImageResource(R.mipmap.icon_identify_face);
    }
}
