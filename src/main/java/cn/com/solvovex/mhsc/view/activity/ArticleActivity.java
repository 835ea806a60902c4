/*
 * Shows an article list screen: the toolbar title comes from the "title" extra, and the list
 * itself is an ArticleListFragment built from the "classId" extra.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model_jinan.fragment.ArticleListFragment;

/**
 * 文章列表：栏目 "classId" 下的文章由 ArticleListFragment 分页列出，标题栏取 "title"。
 */
public class ArticleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getIntent().getStringExtra("title"));
        // On re-creation the FragmentManager restores the existing fragment, so adding another
        // would stack a second list in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment, ArticleListFragment.newInstance(getIntent().getStringExtra("classId")))
                    .commit();
        }
    }
}
