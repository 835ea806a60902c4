/*
 * Shows one plain-text message: it sets a fixed toolbar title, makes the back arrow close the
 * screen, and puts the intent's "title" extra into the content view.
 */
package cn.com.solvovex.mhsc.models.message.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 纯文本消息（没有链接的消息）的详情：显示 "title" 中的消息文字
 */
public class MessageUrlNullActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_url_null);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("消息详情");
        // The back arrow only finishes this activity, and no result is returned to the caller.
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("title"));
    }
}
