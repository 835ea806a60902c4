/*
 * Holds the update-notes reply in read-only fields. data stays a raw string, and the nested
 * update_ds and update_ds_detail classes are only shapes for a second parse of it.
 */
package cn.com.solvovex.mhsc.models.update.bean;

import java.util.List;

/**
 * 更新说明接口应答：是否成功、错误信息和 data 文本；data 解析为 update_ds，其中每条 update_ds_detail 为一段更新内容
 */
public class UpdateContentBean {
    private boolean success;
    private String errortext;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrortext() {
        return errortext;
    }

    public String getData() {
        return data;
    }

    /**
     * 更新说明列表
     */
    public static class update_ds {
        /**
         * Null when the parsed text has no such key, so callers should check it before iterating.
         */
        private List<update_ds_detail> update_ds;

        public List<update_ds_detail> getUpdate_ds() {
            return update_ds;
        }
    }

    /**
     * 一条更新说明
     */
    public static class update_ds_detail {
        private String content;

        /**
         * Each note is plain text with no order or index of its own.
         */
        public String getContent() {
            return content;
        }
    }
}
