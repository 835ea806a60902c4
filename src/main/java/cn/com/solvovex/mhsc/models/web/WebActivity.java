/*
 * Forces the title bar on and ignores any needTitle extra in the intent.
 */
package cn.com.solvovex.mhsc.models.web;

/**
 * 带标题栏的网页界面：打开 "url"，标题为 "title"
 */
public class WebActivity extends WebViewActivity {

    @Override
    protected boolean needTitle() {
        return true;
    }
}
