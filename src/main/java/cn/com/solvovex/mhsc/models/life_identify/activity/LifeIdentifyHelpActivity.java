/*
 * Shows a help image scaled to the screen width. On the next button it always returns RESULT_OK,
 * and when the checkbox is ticked it first stores true under the key from the "type" extra in the
 * "LauncherFile" preferences.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.imageresource.ImageLoader2;
import cn.com.solvovex.mhsc.base.imageresource.ImageResource;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class LifeIdentifyHelpActivity extends BaseActivity {
    @BindView(R.id.cb_ecard)
    CheckBox ecardCb;
    @BindView(R.id.rrlayout_check)
    RelativeLayout rrCheck;
    @BindView(R.id.iv_pic)
    ImageView picIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    private String type;
    private SharedPreferences prefs;

    /**
     * Reads the "type" and "title" extras. The key and preferences stored here are used later by
     * ecardOnClick.
     */
    private void initViews() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        titleTv.setText(intent.getStringExtra("title"));
        prefs = getSharedPreferences("LauncherFile", MODE_PRIVATE|MODE_MULTI_PROCESS);
        picIv.setAdjustViewBounds(true);
        picIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads the image at screen width with no height limit. FIT_XY with adjusted bounds then
        // fills the view.
        ImageLoader2.load(ImageResource.HELP_ECARD, picIv, DialogUtils.getScreenWidth(this), Integer.MAX_VALUE);
    }

    @OnClick(R.id.btn_next)
    public void ecardOnClick() {
        if (ecardCb.isChecked()) {
            prefs.edit().putBoolean(type, true).apply();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecard_help);
        ButterKnife.bind(this);
        initViews();
    }
}
