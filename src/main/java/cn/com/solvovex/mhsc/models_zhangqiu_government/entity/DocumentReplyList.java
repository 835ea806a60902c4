/*
 * Reply list for one document: ds holds read-only Reply entries with sender, content and time,
 * which DocumentReplyAdapter shows.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 公文的回复列表 (queryReplyInfo)。
 */
public class DocumentReplyList {
    private List<Reply> ds;

    public List<Reply> getDs() {
        return ds;
    }

    /**
     * 一条回复：回复人、回复内容、回复时间。
     */
    public static class Reply {
        /**
         * The strings are kept as received and have no setters, so an absent key leaves its field
         * null.
         */
        private String replyxm;
        private String replycontent;
        private String replytime;

        public String getReplyxm() {
            return replyxm;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public String getReplytime() {
            return replytime;
        }
    }
}
