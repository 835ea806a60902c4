/*
 * Shows the details of one social security card and hands that card on to the mailing form.
 * onCreate reads the toolbar title from the "title" extra and the card bean from "sicardBean",
 * then fills the labels and the HTML notice from the bean. The next button forwards the same bean
 * to ReplaceCommitActivity and closes this screen.
 */
package cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean.SicardInfoBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class SiCardInfoActivity extends BaseActivity {
    
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    
    @BindView(R.id.tv_name)
    TextView tvName;
    
    @BindView(R.id.tv_idcard)
    TextView tvIdCard;
    
    @BindView(R.id.tv_sicard)
    TextView tvSiCard;
    
    @BindView(R.id.tv_remaining)
    TextView tvRemaining;
    
    @BindView(R.id.tv_cardtype)
    TextView tvCardType;
    
    @BindView(R.id.tv_cardbank)
    TextView tvCardBank;
    
    @BindView(R.id.tv_cardstate)
    TextView tvCardState;
    
    @BindView(R.id.wv_tsxx)
    WebView wvTsxx;
    
    private String title;
    private SicardInfoBean sicardInfo;
    
    private void initViews() {
        tvTitle.setText(title);
        
        tvName.setText(sicardInfo.getXm());
        tvIdCard.setText(sicardInfo.getSfzhm());
        tvSiCard.setText(sicardInfo.getKh());
        // The balance is passed through String.valueOf so that setText receives text.
        tvRemaining.setText(String.valueOf(sicardInfo.getYe()));
        tvCardType.setText(sicardInfo.getKplxmc());
        tvCardBank.setText(sicardInfo.getFfdmc());
        tvCardState.setText(sicardInfo.getKztmc());
        // The same notice field that ReplaceCommitActivity renders is shown here, again with a
        // null base URL.
        wvTsxx.loadDataWithBaseURL(null, sicardInfo.getTsxx(), "text/html", "UTF-8", null);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sicard_info);
        ButterKnife.bind(this);
        
        title = getIntent().getStringExtra("title");
        sicardInfo = (SicardInfoBean) getIntent().getSerializableExtra("sicardBean");
        
        initViews();
    }
    
    @OnClick(R.id.btn_next)
    public void onNextClick() {
        Intent intent = new Intent(this, ReplaceCommitActivity.class);
        // The key must stay "sicardBean", because ReplaceCommitActivity reads the bean under that
        // name.
        intent.putExtra("sicardBean", sicardInfo);
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so Back from the form
        // does not return here.
        finish();
    }
}
