/*
 * A home-screen module that shows the medical insurance balance and opens a screen on tap.
 * bindData branches on getRemaining(). When it is null, the balance views are left untouched and a
 * tap opens LoginActivity. Otherwise, the value is shown with the "元" character removed, the unit
 * label is made visible, and a tap opens InsuranceSummaryLauncher. context is not declared here,
 * so it comes from BaseViewModule.
 */
package cn.com.solvovex.mhsc.view.viewmodules.medical_remaining;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.launcher.InsuranceSummaryLauncher;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

public class MedicalRemainingModule extends BaseViewModule<MedicalRemainingData,
        MedicalRemainingModule.VH> {
    public MedicalRemainingModule(@NonNull ViewGroup parent) {
        super(parent);

    }

    @Override
    protected void bindData(VH holder, MedicalRemainingData d) {
        //未登录
        if (null == d.getRemaining()) {
            // Only the click target is set in this branch. tvMedicalRemaining and tvMedicalUnit
            // keep whatever text and visibility they already had.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,
                            LoginActivity.class));
                }
            });
        } else {
            //医疗保险余额
            holder.tvMedicalRemaining.setText(d.getRemaining().getValue().replace("元", ""));
            // The unit is shown in its own view because it was removed from the value: "1234.56元"
            // displays as "1234.56" followed by this label.
            holder.tvMedicalUnit.setVisibility(View.VISIBLE);
            // Each bind installs a new click listener on the root, replacing the one from the
            // earlier branch.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InsuranceSummaryLauncher launcher =
                            new InsuranceSummaryLauncher(context);
                    launcher.launch();
                }
            });
        }
    }


    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    public class VH extends BaseViewHolder2 {

        @BindView(R.id.tv_medical_remaining)
        TextView tvMedicalRemaining;

        @BindView(R.id.tv_medical_unit)
        TextView tvMedicalUnit;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_medical_remaining;
        }
    }

}
