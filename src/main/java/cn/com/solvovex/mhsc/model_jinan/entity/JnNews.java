package cn.com.solvovex.mhsc.model_jinan.entity;

import java.util.List;

/**
 * Jinan news query answer: one page of news in ds.
 */
public class JnNews {

    private List<News> ds;

    public List<News> getDs() {
        return ds;
    }

    /**
     * One news item: title, update time and its content (HTML).
     */
    public static class News {
        private String articleid;
        private String title;
        private String updatetime;
        private String content;

        public String getArticleid() {
            return articleid;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getContent() {
            return content;
        }
    }
}
