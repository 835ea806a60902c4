/*
 * Plays one video in a VideoView. start packs a title and url into the intent, and onCreate reads
 * those same keys to set the toolbar title and begin streaming. onPause pauses the player when the
 * screen leaves the foreground, and onDestroy releases it.
 */
package cn.com.solvovex.mhsc.models_weihai.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 视频播放界面：播放 "url" 对应的视频，标题取 "title"。
 */
public class VideoActivity extends BaseActivity {

    /**
     * The extra keys must match the ones onCreate reads; the url is passed as given and parsed
     * only when playback begins.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        TextView titleTv = findViewById(R.id.label_toolbar_center);
        titleTv.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoView = findViewById(R.id.video_view);
        // MediaController gives the user play, pause and seek controls attached to this view.
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        // Without a url the screen shows only the title and an empty player, and nothing starts.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is assigned in onCreate, which runs before onPause.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback ends streaming and frees the media player held by the view.
        videoView.stopPlayback();
    }
}
