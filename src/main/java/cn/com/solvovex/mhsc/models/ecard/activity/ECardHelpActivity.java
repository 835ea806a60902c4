/*
 * Help screen that shows an e-card help image and lets the user opt out of seeing it again. The
 * caller supplies the extras "type", "title" and "forceHelp". When the checkbox is ticked, the
 * confirm button stores true under the "type" key in the "LauncherFile" preferences. The screen
 * always returns RESULT_OK on confirm, whether or not the box is ticked.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * E卡帮助界面
 */
public class ECardHelpActivity extends BaseActivity {

  @BindView(R.id.iv_pic) ImageView picIv;
  @BindView(R.id.cb_ecard) CheckBox ecardCb;
  @BindView(R.id.rrlayout_check) RelativeLayout rrCheck;
  @BindView(R.id.label_toolbar_center) TextView titleTv;
  /**
   * Opened in MODE_MULTI_PROCESS, so other processes can read the same "LauncherFile" flags.
   */
  private SharedPreferences prefs;
  /**
   * Used as the preference key, so each help type keeps its own opt-out flag.
   */
  private String type;

  private void initViews() {
    Intent intent = getIntent();
    type = intent.getStringExtra("type");
    String title = intent.getStringExtra("title");
    titleTv.setText(title);
    prefs = getSharedPreferences("LauncherFile", MODE_PRIVATE | MODE_MULTI_PROCESS);
    // When the caller forces help, the opt-out row is hidden, so the user has no way to tick it on
    // this visit.
    boolean forceHelp = intent.getBooleanExtra("forceHelp", false);
    if (forceHelp) {
      rrCheck.setVisibility(View.GONE);
    }
    // The flavor picks the image. Both branches scale it to the screen width, and
    // Integer.MAX_VALUE leaves the height unbounded.
    if (Flavor.taiAnMedical.match()) {
      picIv.setAdjustViewBounds(true);
      picIv.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageLoader2.load(ImageResource.TAIAN_MEDICAL_HELP_ECARD, picIv, DialogUtils.getScreenWidth(this), Integer.MAX_VALUE);
    } else {
      picIv.setAdjustViewBounds(true);
      picIv.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageLoader2.load(ImageResource.HELP_ECARD, picIv, DialogUtils.getScreenWidth(this), Integer.MAX_VALUE);
    }
  }

  @OnClick(R.id.btn_ecard) public void ecardOnClick() {
    if (ecardCb.isChecked()) {
      // apply() writes the flag in the background; the flag is saved only when the box is ticked.
      prefs.edit().putBoolean(type, true).apply();
    }
    setResult(RESULT_OK);
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ecard_help);
    ButterKnife.bind(this);
    // Runs after bind because initViews touches the bound views.
    initViews();
  }
}
