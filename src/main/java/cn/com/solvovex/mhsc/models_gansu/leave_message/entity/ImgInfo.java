/*
 * Read-only result of an image upload that carries one address string and has no setter.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message.entity;

import java.io.Serializable;

/**
 * 图片上传结果：imgurl 为图片地址
 */
public class ImgInfo implements Serializable {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
