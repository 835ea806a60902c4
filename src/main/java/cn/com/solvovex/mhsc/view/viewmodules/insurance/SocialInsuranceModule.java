/*
 * A home-screen module that shows social insurance records as a nested list and acts on taps.
 * bindData builds a fresh SocialInsuranceAdapter over the getCbxxds list on each bind and
 * registers this module as its item listener. Each tap is wrapped in LoginGuard.check. When the
 * Runnable runs, Flavor.current() decides the action: heZe and caoXian open
 * WorkerInterestsActivity371721, and every other flavor debounces the tap and then opens the
 * detail screen through InsuranceDetailLauncher. The context captured in the constructor and the
 * lastClick timestamp are shared by all taps.
 */
package cn.com.solvovex.mhsc.view.viewmodules.insurance;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.launcher.InsuranceDetailLauncher;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity371721;
import cn.com.solvovex.mhsc.models_zaozhuang.auth.guard.LoginGuard;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

import com.zhy.autolayout.utils.AutoUtils;

public class SocialInsuranceModule extends BaseViewModule<SocialInsuranceData,
        SocialInsuranceModule.VH> implements ItemClickListener<SocialInsuranceBean> {
    public SocialInsuranceModule(@NonNull ViewGroup parent) {
        super(parent);
        this.context = parent.getContext();
    }

    /**
     * Time in milliseconds of the last tap handled in the default branch; starting at 0 lets the
     * first tap through.
     */
    private long lastClick = 0;

    @Override
    protected void bindData(SocialInsuranceModule.VH holder, SocialInsuranceData d) {
        // Each bind replaces the layout manager, animator and adapter, so binding new data
        // rebuilds the inner list from scratch.
        holder.rv_insurance.setLayoutManager(new LinearLayoutManager(holder.getRootView().getContext()));
        holder.rv_insurance.setItemAnimator(new DefaultItemAnimator());
        SocialInsuranceAdapter adapter = new SocialInsuranceAdapter(d.getCbxxds());
        holder.rv_insurance.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private Context context;

    @Override
    protected SocialInsuranceModule.VH createViewHolder(@NonNull ViewGroup parent) {
        return new SocialInsuranceModule.VH(parent);
    }

    @Override
    public void onItemCLick(SocialInsuranceBean item, int position) {
        LoginGuard.check(context, new Runnable() {
            @Override
            public void run() {
                switch (Flavor.current()) {
                    case heZe:
                    case caoXian:
                        context.startActivity(new Intent(context,
                                WorkerInterestsActivity371721.class));
                        break;
                    default:
                        // lastClick is updated even when the tap is then dropped, so steady
                        // tapping keeps being ignored: with lastClick at 5000, a tap at 5600 is
                        // dropped (600 ms) and resets lastClick to 5600, and a tap at 6400 is
                        // dropped again (800 ms).
                        long temp = System.currentTimeMillis();
                        long now = temp - lastClick;
                        lastClick = temp;
                        // ignore repeated clicks within one second
                        if (now < 1000L) return;
                        // A missing item or missing getCbxz value cancels the launch, but the tap
                        // still counts for the one-second window.
                        if (item == null || item.getCbxz() == null) return;
                        InsuranceDetailLauncher launcher =
                                new InsuranceDetailLauncher(context, item.getCbxz());
                        launcher.launch(item.getCbxzmc());
                        break;
                }
            }
        });
    }

    public class VH extends BaseViewHolder2 {
        @BindView(R.id.rv_insurance)
        RecyclerView rv_insurance;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
            AutoUtils.autoSize(parent);
            // Keeps the inner list from taking part in nested scrolling with an enclosing
            // scrolling parent.
            rv_insurance.setNestedScrollingEnabled(false);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_insurance_module;
        }
    }
}
