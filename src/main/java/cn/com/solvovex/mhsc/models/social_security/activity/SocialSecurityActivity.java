/*
 * Fixes the group to S004 by overriding getSegId, so any segId extra is ignored; a title extra
 * still applies.
 */
package cn.com.solvovex.mhsc.models.social_security.activity;

import cn.com.solvovex.mhsc.models.seg.SegActivity;

/**
 * 社保政策：运行中功能列表里社保政策分组（S004）的功能宫格
 */
public class SocialSecurityActivity extends SegActivity {

    @Override
    protected String getSegId() {
        return "S004";
    }
}
