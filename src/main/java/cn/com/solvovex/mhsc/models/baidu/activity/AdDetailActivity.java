/*
 * Before the web page loads, appends the promotion and outlet ids to the given url and supplies a
 * default title.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.solvovex.mhsc.models.web.WebActivity;

/**
 * 网点优惠活动详情：在网页中打开详情页 "url"，带上活动编号 "adid" 和网点编号 "id"
 */
public class AdDetailActivity extends WebActivity {

    /**
     * The extras are rewritten before super.onCreate runs, so WebActivity's setup sees the
     * adjusted url and title.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // Existing query parameters are kept and new ones are appended. For example, a url
            // ending in /detail with adid 7 and id 3 becomes .../detail?advertid=7&id=3.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            String adid = getIntent().getStringExtra("adid");
            String id = getIntent().getStringExtra("id");
            if (adid != null) {
                builder.appendQueryParameter("advertid", adid);
            }
            if (id != null) {
                builder.appendQueryParameter("id", id);
            }
            getIntent().putExtra("url", builder.build().toString());
        }
        // Only a caller that passes no title gets the default one.
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", "优惠活动");
        }
        super.onCreate(savedInstanceState);
    }
}
