/*
 * Builds a scrollable table in code and fills it from a paged endpoint. onCreateView creates the
 * table and a "load more" text, adds the header row and requests page 1. requestPage sends page,
 * count and the optional filters through HttpClient, and HttpCallbacks routes the result to
 * onSuccess or onFailure. Success goes to showRecords, which appends one row per record and shows
 * "load more" only after a full page. setUp writes the configuration both to fields and to
 * arguments, so onCreate can restore it after the system recreates the fragment.
 */
package cn.com.solvovex.mhsc.models.personal_interests.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;

/**
 * 个人权益的一张明细表：向 url 分页请求（每页 PAGE_SIZE 条），应答 ds 中的每条记录显示为一行，
 * 各列依次为记录中的字段值，表头为 columnTitles。每行用 layoutId 布局作容器。
 * 一页满时表尾显示“加载更多”。rydjid、max、min 不为 null 时随请求发送。
 */
public class MyResisentFragmen371721 extends Fragment {

    /**
     * Sent as count and compared with the returned size. Exactly 20 records show "load more",
     * while 19 hide it. When the total is an exact multiple of 20, the final click returns 0
     * records and hides it.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Public and not stored in arguments. They must be set after newInstance and before the view
     * is built, and a system-recreated instance has them as null.
     */
    public String rydjid;
    public String max;
    public String min;

    private String url;
    private int layoutId;
    private ArrayList<String> columnTitles;
    private String code;
    /**
     * One-based. It is incremented before a load-more request and rolled back on failure, so the
     * next click asks for the same page again.
     */
    private int page = 1;

    private LinearLayout table;
    private TextView moreTv;

    public static MyResisentFragmen371721 newInstance(String url, String layoutId, ArrayList<String> columnTitles, String code) {
        return setUp(new MyResisentFragmen371721(), url, layoutId, columnTitles, code);
    }

    /**
     * The type parameter lets subclass factories such as MyResisentFragmen3701.newInstance return
     * their own type. layoutId arrives as text, and a non-numeric value throws
     * NumberFormatException. The titles are copied, so later changes to the caller's list do not
     * affect the header.
     */
    protected static <F extends MyResisentFragmen371721> F setUp(F fragment, String url, String layoutId, ArrayList<String> columnTitles, String code) {
        MyResisentFragmen371721 base = fragment;
        base.url = url;
        base.layoutId = Integer.parseInt(layoutId);
        base.columnTitles = new ArrayList<>(columnTitles);
        base.code = code;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("layoutId", base.layoutId);
        args.putStringArrayList("columnTitles", base.columnTitles);
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A null url means this instance was not configured by setUp, as when the system recreates
        // the fragment through its no-argument constructor. The values are then restored from the
        // arguments. An instance built by setUp keeps its fields.
        if (url == null && args != null && args.containsKey("url")) {
            url = args.getString("url");
            layoutId = args.getInt("layoutId");
            columnTitles = args.getStringArrayList("columnTitles");
            code = args.getString("code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything except the row container is built in code. Only each row's root comes from
        // layoutId.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);

        table = new LinearLayout(inflater.getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        content.addView(table);
        // The header goes through the same addRow path, so the titles form the first row of the
        // table and share its column widths.
        addRow(inflater, columnTitles);

        moreTv = new TextView(inflater.getContext());
        moreTv.setText("加载更多");
        moreTv.setPadding(0, 20, 0, 20);
        moreTv.setVisibility(View.GONE);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows from the new page are appended below the existing ones. Nothing is cleared.
                page++;
                requestPage();
            }
        });
        content.addView(moreTv);

        // The view is new and its table empty, so paging restarts at 1. This matters when the view
        // is rebuilt, for example on return from the back stack.
        page = 1;
        requestPage();
        return scrollView;
    }

    private void addRow(LayoutInflater inflater, ArrayList<String> values) {
        // The inflated root must be a ViewGroup for the cast to succeed. A LinearLayout root is
        // forced horizontal so cells sit side by side.
        ViewGroup row = (ViewGroup) inflater.inflate(layoutId, table, false);
        if (row instanceof LinearLayout) {
            ((LinearLayout) row).setOrientation(LinearLayout.HORIZONTAL);
        }
        // Each cell has width 0 and weight 1, so columns share the width equally. With four
        // values, each gets a quarter. The cell count follows the values passed in, which for
        // record rows can differ from the header count.
        for (String value : values) {
            TextView cell = new TextView(inflater.getContext());
            cell.setText(value);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        table.addView(row);
    }

    private void requestPage() {
        // A HashMap does not keep parameter order, so nothing may depend on the order in which
        // parameters are sent.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        if (rydjid != null) {
            params.put("rydjid", rydjid);
        }
        if (max != null) {
            params.put("max", max);
        }
        if (min != null) {
            params.put("min", min);
        }
        final HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                showRecords(body);
            }

            @Override
            public void onFailure(Response response) {
                // The guard keeps page at least 1, so a failed first request leaves it at 1. The
                // error text is then shown in a toast.
                if (page > 1) {
                    page--;
                }
                ToastUtils.show(response.getErrortext());
            }
        };
        HttpClient client = HttpClient.with(getActivity());
        client.setShowLoading(true);
        client.request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both errors and raw responses go through HttpCallbacks, which decides whether
                // onSuccess or onFailure runs. On success, showRecords receives the body string
                // that HttpCallbacks passes on.
                HttpCallbacks.handleError(getActivity(), call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(getActivity(), response, callback);
            }
        });
    }

    private void showRecords(String body) {
        // Returns without drawing when no view has been built yet or the fragment is not attached
        // to an activity.
        if (table == null || getActivity() == null) {
            return;
        }
        JsonObject data = new Gson().fromJson(body, JsonObject.class);
        // A missing or non-array ds counts as empty. No rows are added, and because 0 < PAGE_SIZE,
        // "load more" is hidden.
        JsonArray ds = data == null || !data.has("ds") || !data.get("ds").isJsonArray() ? new JsonArray() : data.getAsJsonArray("ds");
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (JsonElement element : ds) {
            ArrayList<String> values = new ArrayList<>();
            if (element.isJsonObject()) {
                // Cells follow the field order of each JSON object as Gson's JsonObject keeps it,
                // so column alignment depends on the server's field order, not on the header
                // titles.
                for (Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                    // JSON null becomes an empty cell. For example, {"nd":"2020","je":12.5} gives
                    // the cells "2020" and "12.5".
                    values.add(field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
                }
            }
            // A non-object element still appends a row, with no cells.
            addRow(inflater, values);
        }
        // Shown only when a full page arrived. For example, 20 records show it and 7 hide it, so
        // hiding it marks the last page.
        moreTv.setVisibility(ds.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
    }
}
