/*
 * Shows one letter that start passes in as a Serializable extra: its title, submit time, content,
 * reply and reply time.
 */
package cn.com.solvovex.mhsc.models_taian.consultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryLetter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 书信详情：来信的标题、时间、内容，以及答复（未答复时提示暂未答复）。
 */
public class LetterDetailActivity extends BaseActivity {

    private static final String EXTRA_LETTER = "letter";

    /**
     * The letter travels as a Serializable extra, which QueryLetter.Letter supports.
     */
    public static void start(Activity activity, QueryLetter.Letter letter) {
        Intent intent = new Intent(activity, LetterDetailActivity.class);
        intent.putExtra(EXTRA_LETTER, letter);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById lookups below.
        setContentView(R.layout.activity_letter_detail);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("书信详情");
        // The back icon finishes the activity.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Reads the same key that start wrote, and the page expects the extra to be present. A
        // null or empty hfnr shows 暂未答复, while a null hfsj just leaves the reply date blank.
        QueryLetter.Letter letter = (QueryLetter.Letter) getIntent().getSerializableExtra(EXTRA_LETTER);
        ((TextView) findViewById(R.id.tv_title)).setText(letter.getTitle());
        ((TextView) findViewById(R.id.tv_date)).setText(letter.getTjsj());
        ((TextView) findViewById(R.id.tv_content)).setText(letter.getContent());
        ((TextView) findViewById(R.id.tv_reply)).setText(TextUtils.isEmpty(letter.getHfnr()) ? "暂未答复" : letter.getHfnr());
        ((TextView) findViewById(R.id.tv_reply_date)).setText(letter.getHfsj());
    }
}
