/*
 * Payment-code answer whose only field, image, holds the QR code image address.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 社保卡金融账户付款码：服务器返回的二维码图片地址。
 */
public class AccountCodeBean extends JsonUtils {

    /** 二维码图片 */
    private String image;

    public String getImage() {
        return image;
    }
}
