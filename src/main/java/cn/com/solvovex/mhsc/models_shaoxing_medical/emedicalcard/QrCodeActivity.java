/*
 * Displays one card as a QR image: start packs the title, the code text and a drawable id into the
 * Intent, and onCreate reads them back after ButterKnife binds the views. The QR bitmap is made by
 * ImageLoader2.createQrCode from the code text into iv_code.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.emedicalcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.imageresource.ImageLoader2;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * Shows one card as a QR code: the title names the card, the code encodes "code" and the card's
 * icon stands above it.
 */
public class QrCodeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.iv_card_icon)
    ImageView iv_card_icon;
    @BindView(R.id.iv_code)
    ImageView iv_code;

    /**
     * Fills all three extras; a plain Intent without them leaves title and code null.
     */
    public static void start(Context c, String title, String code, @DrawableRes int icon) {
        Intent intent = new Intent(c, QrCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("code", code);
        intent.putExtra("icon", icon);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        label_toolbar_center.setText(getIntent().getStringExtra("title"));
        // Without an "icon" extra the launcher icon is shown.
        iv_card_icon.setImageResource(getIntent().getIntExtra("icon", R.mipmap.ic_launcher));
        new ImageLoader2(this).createQrCode(getIntent().getStringExtra("code"), iv_code);
        // Back only finishes; nothing is returned to the caller.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
