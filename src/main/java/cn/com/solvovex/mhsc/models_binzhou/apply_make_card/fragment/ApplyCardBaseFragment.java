/*
 * Gives each application step fragment its host activity and its piid, and routes navigation to
 * the host. onAttach fills both host fields and onCreate reads piid, so both are set before views
 * are built. goNext, goBack and cancel pass currentStep on when the host implements StepHost.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 社保卡申领各步骤 Fragment 的基类：持有宿主界面，记下本步骤的序号。
 * 下一步、上一步、取消交给宿主（宿主实现 StepHost）；宿主没有实现 StepHost 时，取消即关闭宿主。
 * 宿主必须是 BaseActivity。
 */
public abstract class ApplyCardBaseFragment extends Fragment {

    /** 宿主界面，两个名字指向同一个对象 */
    protected BaseActivity usernameLayout;
    protected BaseActivity context;

    /** 申领流程实例，宿主放在 arguments 的 "piid" 里；没有时为 null */
    protected String piid;

    /**
     * Stays 0 unless a subclass calls setCurrentStep; the value is only forwarded, and
     * ApplyMakeCardActivity ignores it in favour of its own counter.
     */
    private int currentStep;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        usernameLayout = (BaseActivity) context;
        this.context = usernameLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            piid = getArguments().getString("piid");
        }
    }

    protected void setCurrentStep(int step) {
        currentStep = step;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public BaseActivity getBaseActivity() {
        return usernameLayout;
    }

    /** 本步骤完成，宿主打开下一步 */
    protected void goNext() {
        // If the host is not a StepHost, next and back do nothing at all, unlike cancel, which
        // still closes the host.
        if (usernameLayout instanceof StepHost) {
            ((StepHost) usernameLayout).onNextStep(currentStep);
        }
    }

    /** 回到上一步 */
    protected void goBack() {
        if (usernameLayout instanceof StepHost) {
            ((StepHost) usernameLayout).onPreviousStep(currentStep);
        }
    }

    /** 放弃申领 */
    protected void cancel() {
        if (usernameLayout instanceof StepHost) {
            ((StepHost) usernameLayout).onCancelApply();
        } else {
            usernameLayout.finish();
        }
    }

    /**
     * Same as cancel: either name leads to the host's onCancelApply or to closing the host.
     */
    protected void cancelApply() {
        cancel();
    }

    /** 申领流程的宿主界面 */
    public interface StepHost {
        void onNextStep(int step);

        void onPreviousStep(int step);

        void onCancelApply();
    }
}
