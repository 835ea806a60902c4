/*
 * A single-page list of videos. loadData makes one request through
 * BusinessRequests.queryVideosInfo, parses the JSON reply into VideoList and passes its getDs()
 * rows to the base list's showData; failures go to showError with the error code. Tapping a row
 * opens it in one of two screens, chosen by the row's type: a video player or a web view.
 */
package cn.com.solvovex.mhsc.models_weihai.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_weihai.video.adapter.VideoAdapter;
import cn.com.solvovex.mhsc.models_weihai.video.entity.VideoList;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.WebviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 视频列表界面
 */

public class VideoEntranceActivity extends BaseListActivity<VideoList.Video> {

    /**
     * Opens the list from any caller's Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoEntranceActivity.class));
    }

    @Override
    protected BaseQuickAdapter<VideoList.Video, BaseViewHolder> createAdapter() {
        return new VideoAdapter(R.layout.item_video);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item can be null, for example if the position is out of range; in that case the tap
        // does nothing.
        VideoList.Video video = listAdapter.getItem(position);
        if (video != null) {
            // "video" 类型播放视频，其余类型以网页打开
            if ("video".equals(video.getType())) {
                // Rows whose type is exactly "video" go to the player with their title and URL;
                // the check is case-sensitive.
                VideoActivity.start(context, video.getVideotitle(), video.getVideourl());
            } else {
                // Any other type, including a null type, loads the same URL in WebviewActivity
                // through its "url" and "title" extras.
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", video.getVideourl());
                intent.putExtra("title", video.getVideotitle());
                startActivity(intent);
            }
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging is turned off, so the one queryVideosInfo reply is the whole list.
        return false;
    }

    @Override
    protected void loadData() {
        BusinessRequests.queryVideosInfo(context, new SimpleDealListener() {
            @Override
            public void onError(String code) {
                showError(code);
            }

            @Override
            public void onSuccess(String response) {
                // The whole response body is parsed; only its getDs() list reaches the adapter.
                VideoList list = JsonUtils.fromJson(response, VideoList.class);
                showData(list.getDs());
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        // The toolbar heading is fixed and does not come from the Intent.
        return "互联网+督查";
    }
}
