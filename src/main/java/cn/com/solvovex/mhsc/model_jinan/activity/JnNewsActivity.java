package cn.com.solvovex.mhsc.model_jinan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model_jinan.entity.JnNews;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one Jinan news item. The list posts the chosen item as a sticky event before it opens
 * this screen; the item is read from the bus here and left there, so a recreated screen finds it.
 */
public class JnNewsActivity extends BaseActivity {

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, JnNewsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jn_news);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(R.string.jn_news_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        JnNews.News news = EventBus.getDefault().getStickyEvent(JnNews.News.class);
        if (news != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(news.getTitle());
            ((TextView) findViewById(R.id.tv_time)).setText(news.getUpdatetime());
            if (news.getContent() != null) {
                ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(news.getContent()));
            }
        }
    }
}
