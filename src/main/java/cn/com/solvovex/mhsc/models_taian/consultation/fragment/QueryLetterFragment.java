/*
 * Looks up letters by a name and a query code and lists the results. onCreateView inflates the
 * layout, binds the views with ButterKnife and then calls initView, which sets up the list and the
 * two click listeners, so the bind has to come first. Tapping the query view hides the keyboard
 * and runs queryLetters. queryLetters checks both fields, sends them through
 * BusinessRequests.queryReminderMessage and loads the parsed QueryLetter rows into the adapter.
 * Tapping a row opens LetterDetailActivity for that item.
 */
package cn.com.solvovex.mhsc.models_taian.consultation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_taian.consultation.activity.LetterDetailActivity;
import cn.com.solvovex.mhsc.models_taian.consultation.adapter.LetterAdapter;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryLetter;
import cn.com.solvovex.mhsc.utils.ActivityUtil;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 查询书信
 */
public class QueryLetterFragment extends Fragment {

    /**
     * Trimmed field values captured by queryLetters; each query overwrites them, even one that
     * then fails the checks.
     */
    private String name;
    private String code;

    /**
     * Created in initView; both queryLetters and the row click listener use it, so it only exists
     * after onCreateView.
     */
    private LetterAdapter letterAdapter;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static QueryLetterFragment newInstance() {
        return new QueryLetterFragment();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        letterAdapter = new LetterAdapter(R.layout.item_letter);
        recyclerView.setAdapter(letterAdapter);
        // Pre-fills the name from UserManager; the user can still edit it before querying.
        et_name.setText(UserManager.getInstance().getName());
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.hideKeyboard(getActivity());
                queryLetters();
            }
        });
        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips opening the detail screen when the adapter returns no item
                // for the clicked position.
                QueryLetter.Letter letter = letterAdapter.getItem(position);
                if (letter != null) {
                    LetterDetailActivity.start(getActivity(), letter);
                }
            }
        });
    }

    private void queryLetters() {
        name = et_name.getText().toString().trim();
        code = et_code.getText().toString().trim();

        // Both checks run on trimmed text, so whitespace-only input counts as empty. The request
        // is only sent when both fields have text.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入查询码");
            return;
        }

        // The code goes under the key cxm, the same key WriteLetterFragment uses for the query
        // code when a letter is submitted.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("cxm", code);
        BusinessRequests.queryReminderMessage((BaseActivity) getActivity(), map, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                QueryLetter queryLetter = JsonUtils.fromJson(data, QueryLetter.class);
                if (queryLetter != null) {
                    List<QueryLetter.Letter> ds = queryLetter.getVds();
                    // An empty or missing list still reaches setNewData, so it replaces any
                    // earlier results instead of leaving them on screen; the toast only adds a
                    // message.
                    if (ds == null || ds.size() == 0) {
                        ToastUtils.showToast("查无数据");
                    }
                    letterAdapter.setNewData(ds);
                }
                // This runs after every successful response, including one that parses to null, so
                // the empty layout shows whenever the adapter holds no rows.
                letterAdapter.setEmptyView(View.inflate(getActivity(), R.layout.layout_empty, null));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_letter, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
