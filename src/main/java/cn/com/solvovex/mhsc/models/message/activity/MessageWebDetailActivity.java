package cn.com.solvovex.mhsc.models.message.activity;

import cn.com.solvovex.mhsc.models.web.WebActivity;

/**
 * 带链接的消息的详情：在网页中打开消息的 "url"，标题为 "title"
 */
public class MessageWebDetailActivity extends WebActivity {
}
