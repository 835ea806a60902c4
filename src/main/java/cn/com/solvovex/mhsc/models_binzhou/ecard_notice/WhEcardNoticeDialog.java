/*
 * Keeps the parent popup and its buttons unchanged and swaps only the body text, by overriding the
 * getNoticeText hook that the parent's onCreate reads.
 */
package cn.com.solvovex.mhsc.models_binzhou.ecard_notice;

import android.content.Context;

import cn.com.solvovex.mhsc.R;

/**
 * 威海的未领取电子社保卡提示框：按钮与 EcardNoticeDialog 相同，正文为威海的说明。
 * 调用方把它设为不能用返回键或点外部关闭，只能通过两个按钮之一离开。
 */
public class WhEcardNoticeDialog extends EcardNoticeDialog {

    public WhEcardNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getNoticeText() {
        return R.string.cities_ecard_notice_content_wh;
    }
}
