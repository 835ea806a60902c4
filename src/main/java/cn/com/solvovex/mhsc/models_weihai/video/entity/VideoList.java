/*
 * Holds the queryVideosInfo list in ds, one Video per entry. The getters and setters only store
 * values, so choosing between playing videourl and opening a page is left to callers.
 */
package cn.com.solvovex.mhsc.models_weihai.video.entity;

import java.util.List;

/**
 * 视频列表 (queryVideosInfo)
 */
public class VideoList {
    /**
     * Stays null when nothing sets it.
     */
    private List<Video> ds;

    public List<Video> getDs() {
        return ds;
    }

    public void setDs(List<Video> ds) {
        this.ds = ds;
    }

    /**
     * 一个视频：type 为 "video" 时播放 videourl，否则以网页打开。
     */
    public static class Video {
        private String videotitle;
        private String videourl;
        /**
         * Any value other than "video", including null, means the url opens as a web page.
         */
        private String type;

        public String getVideotitle() {
            return videotitle;
        }

        public void setVideotitle(String videotitle) {
            this.videotitle = videotitle;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
