/*
 * Wraps the card list from the home page data; getList returns the field itself, not a copy, and
 * it stays null if never filled.
 */
package cn.com.solvovex.mhsc.view.viewmodules.socialcard;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页社保卡模块的数据：首页数据中的社保卡列表（sbkds）。
 */
public class SocialCardData extends JsonUtils {

    private List<SiCardEntity> sbkds;

    public List<SiCardEntity> getList() {
        return sbkds;
    }
}
