/*
 * Runs the knowledge search screen. It starts with a recommendation fragment in the main container
 * and the suggestion container hidden. While the keyword field has focus, the suggestion container
 * is shown with a fragment that re-queries on each non-blank text change. Losing focus hides that
 * container and clears its results. The first search replaces the recommendations with a result
 * fragment. Later searches call search() on that same fragment. Focus is dropped by making the
 * field unfocusable, both on a tap on blank suggestion space and on a search. A tap on the field
 * makes it focusable again.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.knowledge.fragment.KnowledgeListRecommendFragment;
import cn.com.solvovex.mhsc.models_weihai.knowledge.fragment.KnowledgeListSearchResultFragment;
import cn.com.solvovex.mhsc.models_weihai.knowledge.fragment.KnowledgeListSearchingFragment;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class KnowledgeSearchActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.et_keywords)
    EditText etKeywords;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.ll_searching_container)
    LinearLayout llContainer;
    /**
     * Reused for each fragment change. Every use starts a new transaction before committing it,
     * since a committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;
    private KnowledgeListRecommendFragment recommendFragment;
    private KnowledgeListSearchResultFragment searchResultFragment;
    private KnowledgeListSearchingFragment searchingFragment;
    private InputMethodManager inputMethodManager;
    /**
     * True until the result fragment has been added. After that, searches go to the existing
     * fragment instead of replacing the container again.
     */
    private boolean isFirstSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_search);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        ivClear.setVisibility(View.INVISIBLE);
        llContainer.setVisibility(View.GONE);
        etKeywords.addTextChangedListener(this);
        etKeywords.setOnFocusChangeListener(this);

        //添加推荐搜索
        recommendFragment = new KnowledgeListRecommendFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_search_container, recommendFragment);
        transaction.commit();

        //添加联想搜索
        searchingFragment = new KnowledgeListSearchingFragment();
        // The suggestion fragment is created here but is added only when the field gains focus.
        searchingFragment.setOnBlankClickListener(new KnowledgeListSearchingFragment.BlankClickListener() {
            @Override
            public void onBlankClick() {
                // Making a focused view unfocusable clears its focus, so onFocusChange(false)
                // runs, hiding the suggestion container and clearing its results.
                etKeywords.setFocusable(false);
            }
        });

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @OnClick(R.id.et_keywords)
    public void onEtKeywordsClick() {
        // setFocusable(false) also clears focusable-in-touch-mode, so both flags are restored
        // before asking for focus. Without that, a touch could not focus the field again.
        etKeywords.setFocusable(true);
        etKeywords.setFocusableInTouchMode(true);
        etKeywords.requestFocus();
        etKeywords.findFocus();
        inputMethodManager.showSoftInput(etKeywords, InputMethodManager.SHOW_FORCED);
    }

    @OnClick(R.id.iv_clear)
    public void onIvClearClick() {
        // Setting empty text fires onTextChanged, which hides this icon and clears the
        // suggestions.
        etKeywords.setText("");
    }

    @OnClick(R.id.btn_search)
    public void onSearchClick() {
        String keywords = etKeywords.getText().toString();
        // Blank input, whether empty or only whitespace, shows a toast and searches nothing.
        if (StringUtils.isBlank(keywords)) {
            ToastUtils.showToast(this, "请输入检索内容");
            return;
        }

        // Dropping focus hides the suggestion container before the results are shown.
        etKeywords.setFocusable(false);
        DialogUtils.showProgress(this, this);
        if (isFirstSearch) {
            //转换当前fragment
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.popshow_anim, R.anim.pophidden_anim2);
            searchResultFragment = new KnowledgeListSearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("keywords", keywords);
            searchResultFragment.setArguments(bundle);
            transaction.replace(R.id.ll_search_container, searchResultFragment);
            transaction.commit();
            isFirstSearch = false;
        } else {
            //已有查询结果Fragment，直接刷新数据
            searchResultFragment.search(keywords);
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keywords = etKeywords.getText().toString();
        if (keywords.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(keywords)) {
                searchingFragment.searchKnowledge(keywords);
            }
        } else {
            ivClear.setVisibility(View.INVISIBLE);
            searchingFragment.clearResults();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the keyword field is registered for this listener, so the id check matches just
        // that field.
        if (v.getId() == R.id.et_keywords) {
            if (hasFocus) {
                //转换当前fragment
                llContainer.setVisibility(View.VISIBLE);
                transaction = getSupportFragmentManager().beginTransaction();
                // Runs on each focus gain and puts the suggestion fragment into its container
                // again, so it is always the fragment shown there.
                transaction.replace(R.id.ll_searching_container, searchingFragment);
                transaction.commit();
            } else {
                llContainer.setVisibility(View.GONE);
                //清空联想列表
                searchingFragment.clearResults();
            }
        }
    }
}
