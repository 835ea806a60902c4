/*
 * Opens ArticleActivity through BaseTask, which asks this subclass for the target class and for
 * the intent extras. The only extra is "classId", passed on exactly as given.
 */
package cn.com.solvovex.mhsc.policy.query;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.view.activity.ArticleActivity;

/**
 * 按资讯分类打开文章列表（如就业政策、各类政策资讯），分类编号为 classId，标题由调用方给出。
 */
public class ClassNavigator extends BaseTask {

    private String classId;

    public ClassNavigator(Context context, String classId) {
        super(context);
        this.classId = classId;
    }

    @Override
    protected Class getTargetClass() {
        return ArticleActivity.class;
    }

    @Override
    protected void fillIntentExtras(Intent intent) {
        intent.putExtra("classId", classId);
    }
}
