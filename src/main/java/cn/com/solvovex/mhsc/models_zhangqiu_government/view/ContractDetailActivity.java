/*
 * Shows one contact passed as a Parcelable extra under the key "contract": start puts it into the
 * Intent, and onCreate reads it back and fills four text views. Tapping the phone view opens the
 * dialer with the number filled in; ACTION_DIAL does not place the call itself.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.ContractList;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 联系人详情：姓名、部门、职位和手机号码，点手机号码拨号。
 */
public class ContractDetailActivity extends BaseActivity {

    public static void start(Context context, ContractList.Contract contract) {
        Intent intent = new Intent(context, ContractDetailActivity.class);
        // The key string here must match the one read in onCreate.
        intent.putExtra("contract", contract);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("联系人");
        // Callers must go through start so that this extra is present, because the views below are
        // filled from it directly; it is final so the click listener can read it.
        final ContractList.Contract contract = getIntent().getParcelableExtra("contract");
        ((TextView) findViewById(R.id.tv_name)).setText(contract.getName());
        ((TextView) findViewById(R.id.tv_department)).setText(contract.getDepartment());
        ((TextView) findViewById(R.id.tv_position)).setText(contract.getPosition());
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setText(contract.getSjhm());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number is ignored, so no dialer is opened with a bare "tel:"
                // URI.
                if (!TextUtils.isEmpty(contract.getSjhm())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contract.getSjhm())));
                }
            }
        });
    }
}
