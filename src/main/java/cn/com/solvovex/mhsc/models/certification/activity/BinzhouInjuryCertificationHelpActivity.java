/*
 * Reuses CertificationHelpActivity with three hooks swapped: its own built-in text, its own
 * preference key and the injury certification activity as the next screen. The separate key means
 * the injury help is remembered apart from the general help in the same preferences file.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import cn.com.solvovex.mhsc.R;

/**
 * 工伤待遇资格认证帮助：第一次进入工伤认证前展示说明，之后进入工伤认证界面
 */
public class BinzhouInjuryCertificationHelpActivity extends CertificationHelpActivity {
    /**
     * Stored in CertificationHelpActivity.PREFS next to KEY_HELP_SHOWN.
     */
    public static final String KEY_INJURY_HELP_SHOWN = "injuryHelpShown";

    @Override
    protected String getHelpText() {
        return getString(R.string.models_injury_certification_help);
    }

    @Override
    protected String getHelpKey() {
        return KEY_INJURY_HELP_SHOWN;
    }

    @Override
    protected String getCertificationActivity() {
        // Resolved only when the start button is tapped, so a wrong name fails at that point.
        return "cn.com.solvovex.mhsc.models.certification.activity.BinZhouInjuryCertificationActivity";
    }
}
