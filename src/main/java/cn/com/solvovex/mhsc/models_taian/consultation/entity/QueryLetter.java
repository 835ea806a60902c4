/*
 * Result of a letter query, where vds holds the matching letters. Letter is Serializable, so
 * LetterDetailActivity.start can put one in an Intent extra.
 */
package cn.com.solvovex.mhsc.models_taian.consultation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书信查询 (queryWstsMessage) 结果：vds 中每项为一封按姓名和查询码查到的来信及其答复。
 */
public class QueryLetter {
    /**
     * Null until it is filled; there is no setter.
     */
    private List<Letter> vds;

    public List<Letter> getVds() {
        return vds;
    }

    /**
     * 一封来信：写信时提交的标题、内容，提交时间 tjsj，答复内容 hfnr 和答复时间 hfsj（未答复时为空）。
     */
    public static class Letter implements Serializable {
        private String title;
        private String content;
        private String tjsj;
        /**
         * An empty hfnr is how LetterAdapter and LetterDetailActivity tell that a letter is
         * unanswered.
         */
        private String hfnr;
        private String hfsj;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTjsj() {
            return tjsj;
        }

        public String getHfnr() {
            return hfnr;
        }

        public String getHfsj() {
            return hfsj;
        }
    }
}
