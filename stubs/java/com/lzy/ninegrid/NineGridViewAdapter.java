// Stand-in for com.lzy.ninegrid.NineGridViewAdapter (NineGridView by jeasonlzy).
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * The pictures of a grid and what a tap on one does.
 */
public abstract class NineGridViewAdapter {

    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** A tap on picture index of the grid. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
