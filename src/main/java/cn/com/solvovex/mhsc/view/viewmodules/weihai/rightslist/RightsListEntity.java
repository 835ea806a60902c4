/*
 * Holds one rights list entry whose only value is its title, read through getTitle.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.rightslist;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 权益清单中的一项：title 为清单名称。
 */
public class RightsListEntity extends JsonUtils {

    private String title;

    public String getTitle() {
        return title;
    }
}
