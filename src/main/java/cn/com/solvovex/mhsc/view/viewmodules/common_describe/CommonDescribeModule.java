/*
 * Puts the describe text into a single TextView on every bind. Unlike the list modules it never
 * hides itself, so a null or empty text still leaves the layout visible.
 */
package cn.com.solvovex.mhsc.view.viewmodules.common_describe;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 描述性模块：居中显示一行文字。
 */
public class CommonDescribeModule extends BaseViewModule<CommonDescribeData, CommonDescribeModule.VH> {

    public CommonDescribeModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, CommonDescribeData data) {
        // data must be non-null, since getDescribe is called on it without a check.
        holder.tvDescribe.setText(data.getDescribe());
    }

    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_describe)
        TextView tvDescribe;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        /**
         * Its own layout holds only tv_describe; there is no title view.
         */
        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_common_describe;
        }
    }
}
