/*
 * Static helper shared by the function modules. It rebuilds a vertical container as horizontal
 * rows of equal-width tiles, each showing a function's home icon and name and passing clicks to
 * that function.
 */
package cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;

import java.util.List;

/**
 * 首页模块中的功能格子：按列数把功能（首页图标和名称）排成若干行放进容器，点击打开该功能。
 */
public class FunctionTiles {

    private FunctionTiles() {
    }

    /** 清空 container 后按 columns 列放入 functions */
    public static void fill(LinearLayout container, List<AbsFunction> functions, int columns) {
        container.removeAllViews();
        Context context = container.getContext();
        LinearLayout row = null;
        for (int i = 0; i < functions.size(); i++) {
            // A new row starts at every multiple of columns, and i = 0 always starts one, so row
            // is never null below. For example, 6 functions in 4 columns give rows at i = 0 and i
            // = 4. functions must be non-null, and columns must be positive: 0 throws
            // ArithmeticException here once the list is non-empty.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // The weight sum equals columns and each tile has width 0 with weight 1, so a tile
                // always takes 1/columns of the row. In the example above, the last row holds two
                // quarter-width tiles and leaves half of it empty.
                row.setWeightSum(columns);
                container.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final AbsFunction function = functions.get(i);
            View tile = LayoutInflater.from(context).inflate(R.layout.item_module_function, row, false);
            ((ImageView) tile.findViewById(R.id.iv_function_icon)).setImageResource(function.getHomeIcon());
            ((TextView) tile.findViewById(R.id.tv_function_name)).setText(function.getFunName());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    function.onClick(v);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            row.addView(tile, params);
        }
    }
}
