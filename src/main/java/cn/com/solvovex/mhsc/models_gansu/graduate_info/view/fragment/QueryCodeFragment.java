/*
 * Shows a dialog where the user searches one code category by keyword, picks an Option from the
 * results, and has it handed to a listener before the dialog closes. newInstance stores a title
 * and a category. onCreateView reads both, labels the headers from the title, and sets up the
 * result list and the query button. Pressing the button runs search, and the server reply replaces
 * the list. Tapping a row calls the listener, if there is one, and then dismisses the dialog.
 * onStart sizes the dialog window each time the dialog starts.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.adapter.QueryCodeAdapter;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.Option;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.OptionList;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryCodeFragment extends DialogFragment implements View.OnClickListener {

    public interface OptionSelectListener {
        void onOptionSelected(Option option);
    }

    private EditText keywordInput;
    private QueryCodeAdapter adapter;
    /**
     * title is set in onCreateView and reused in the empty-keyword toast; codeCategory is sent as
     * dmbh.
     */
    private String title;
    private String codeCategory;
    private OptionSelectListener listener;

    public static QueryCodeFragment newInstance(String title, String dmbh) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("dmbh", dmbh);
        QueryCodeFragment fragment = new QueryCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the trimmed keyword with the category and, on success, replaces the list with the
     * returned options. The host must be a BaseActivity for the request cast.
     */
    private void search() {
        // Checks the untrimmed text, so a keyword of only spaces passes and is sent as an empty
        // string after trimming.
        if (TextUtils.isEmpty(keywordInput.getText())) {
            ToastUtils.showToast("请输入" + title + "名称");
            return;
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("dmbh", codeCategory);
        parameters.put("keywords", keywordInput.getText().toString().trim());

        BusinessRequests.queryGansuList((BaseActivity) getActivity(), parameters, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                OptionList list = JsonUtils.fromJson(data, OptionList.class);
                ArrayList<Option> options = list.getVds();
                // With no results the toast shows and the previous list stays on screen.
                if (options == null || options.size() == 0) {
                    ToastUtils.showToast("信息查询失败：没有符合条件的数据");
                    return;
                }
                adapter.setNewData(options);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                search();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_query_code, container, false);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_code = root.findViewById(R.id.tv_code);
        TextView tv_name = root.findViewById(R.id.tv_name);
        keywordInput = root.findViewById(R.id.et_keyword);
        TextView btnQuery = root.findViewById(R.id.btn_query);
        btnQuery.setOnClickListener(this);

        // Arguments are read only here, so title and codeCategory stay null until the view is
        // created. newInstance must be used so that getArguments is not null.
        title = getArguments().getString("title");
        tv_title.setText(title + "名称");
        tv_code.setText(title + "代码");
        tv_name.setText(title + "名称");

        codeCategory = getArguments().getString("dmbh");

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        adapter = new QueryCodeAdapter(R.layout.item_query_code);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener, a tap just closes the dialog.
                if (listener != null) {
                    listener.onOptionSelected((Option) adapter.getItem(position));
                }
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Colour 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is the screen width less 40 pixels, and height is three quarters of the screen,
        // replacing the WRAP_CONTENT set above. On a 1080 by 1920 screen that gives 1040 by 1440.
        windowParams.width = dm.widthPixels - 40;
        windowParams.height = dm.heightPixels * 3 / 4;
        window.setAttributes(windowParams);
    }

    /**
     * The selection reaches the caller only if a listener is set. It may be set after show, since
     * it is read only on a row tap.
     */
    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }
}
