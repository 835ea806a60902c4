/*
 * Shows the archive owner's name and the archive message taken from the ArchiverData passed in the
 * "archiver" extra, under a fixed title. The back icon closes the page.
 */
package cn.com.solvovex.mhsc.model_jinan.archiversquery;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model_jinan.archiversquery.bean.ArchiverData;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 档案查询结果：显示档案所属人姓名和服务器给出的档案存放信息（"archiver" 的 msg）。
 */
public class ArchiverQueryResultActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_archiver_name)
    TextView tvName;
    @BindView(R.id.tv_archiver_msg)
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archiver_query_result);
        ButterKnife.bind(this);
        tvTitle.setText("档案查询结果");
        // If the extra is missing, both text views keep whatever text the layout gives them.
        ArchiverData archiver = (ArchiverData) getIntent().getSerializableExtra("archiver");
        if (archiver != null) {
            // The null check matters because string concatenation would otherwise display
            // "姓名：null".
            tvName.setText("姓名：" + (archiver.getPersonname() == null ? "" : archiver.getPersonname()));
            tvMsg.setText(archiver.getMsg() == null ? "" : archiver.getMsg());
        }
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }
}
