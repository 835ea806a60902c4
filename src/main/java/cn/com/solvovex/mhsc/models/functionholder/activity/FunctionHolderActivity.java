/*
 * Shows one section's functions. onCreate reads the title, an optional banner resource and the
 * server's function list from the intent. It maps each entry by id to a locally registered
 * AbsFunction and shows the matches in a grid. A tap hands the cell view to that function's
 * onClick. The functions list is filled once in onCreate and feeds both the adapter and the click
 * handler.
 */
package cn.com.solvovex.mhsc.models.functionholder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个段的功能页：顶部为横幅（"bannerRes"），下面按三列列出段中的功能（"subFunction"，服务端的功能），
 * 只列当前城市本地已注册的功能，点击打开该功能。标题为 "title"。
 */
public class FunctionHolderActivity extends BaseActivity {

    /**
     * Holds only the functions that SegmentManager could resolve, in the order the server sent
     * them.
     */
    private final List<AbsFunction> functions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_holder);
        setTitle(getIntent().getStringExtra("title"));

        ImageView ivBanner = (ImageView) findViewById(R.id.iv_banner);
        // 0 is the default and is never a valid resource id, so it means there is no banner and
        // the image view is removed from the layout.
        int bannerRes = getIntent().getIntExtra("bannerRes", 0);
        if (bannerRes != 0) {
            ivBanner.setImageResource(bannerRes);
        } else {
            ivBanner.setVisibility(View.GONE);
        }

        // A missing extra gives null and an empty grid.
        ArrayList<Function> subFunctions = getIntent().getParcelableArrayListExtra("subFunction");
        if (subFunctions != null) {
            for (Function function : subFunctions) {
                // Entries with no local registration return null and are skipped, so grid
                // positions match this list, not the incoming one. Example: a server list A, B, C
                // with only A and C registered yields the cells A, C.
                AbsFunction absFunction = SegmentManager.getInstance().findFunction(function.getFnid());
                if (absFunction != null) {
                    functions.add(absFunction);
                }
            }
        }

        GridView gvFunctions = (GridView) findViewById(R.id.gv_functions);
        gvFunctions.setAdapter(new FunctionAdapter());
        gvFunctions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the same list the adapter reads.
                functions.get(position).onClick(view);
            }
        });
    }

    private class FunctionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return functions.size();
        }

        @Override
        public AbsFunction getItem(int position) {
            return functions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_function_holder, parent, false);
            }
            AbsFunction function = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(function.getIcon());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(function.getFunName());
            return convertView;
        }
    }
}
