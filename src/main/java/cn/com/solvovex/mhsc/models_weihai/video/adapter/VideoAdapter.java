/*
 * Binds each VideoList.Video to a list row by showing its title; BaseQuickAdapter inflates the
 * given layout and calls convert per row, so that layout must contain tv_video_title.
 */
package cn.com.solvovex.mhsc.models_weihai.video.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.video.entity.VideoList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 视频列表项：显示视频标题。
 */
public class VideoAdapter extends BaseQuickAdapter<VideoList.Video, BaseViewHolder> {

    public VideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoList.Video item) {
        // Only the title appears in the row; url and type are not shown.
        helper.setText(R.id.tv_video_title, item.getVideotitle());
    }
}
