// Stand-in for com.lzy.ninegrid.ImageInfo (NineGridView by jeasonlzy).
package com.lzy.ninegrid;

import java.io.Serializable;

/**
 * One picture of a grid: its thumbnail and full-size addresses.
 */
public class ImageInfo implements Serializable {

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
