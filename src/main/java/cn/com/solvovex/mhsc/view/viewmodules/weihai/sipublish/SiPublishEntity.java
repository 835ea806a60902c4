/*
 * Holds one social security notice whose only value is its title, read through getTitle.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.sipublish;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 社保公示中的一项：title 为公示标题。
 */
public class SiPublishEntity extends JsonUtils {

    private String title;

    public String getTitle() {
        return title;
    }
}
