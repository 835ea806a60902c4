/*
 * Drives one select item on a form. bindData shows the stored selection and sends taps on the
 * value text to SelectClickListener with the item's xxbh and xxmc. The chosen name comes back
 * through setSelectionName, which updates both the data and the text, so that isValid and saveData
 * see the new value.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;

/**
 * 选择信息项：点击交给 SelectClickListener 打开选择页，选好后由 setSelectionName 写回。详情中不能点击。
 */
public class BusinessSelectModule extends BaseViewModule<BusinessSelectData, BusinessSelectModule.SelectHolder> {

    public interface SelectClickListener {
        void onSelectClick(View view, String xxbh, String xxmc);
    }

    private SelectClickListener listener;

    public BusinessSelectModule(@NonNull ViewGroup parent, BusinessSelectData viewData, int type) {
        super(parent, viewData, type);
        // Registers under xxbh, the key that onSelectClick passes out.
        modulesByKey.put(viewData.getXxbh(), this);
    }

    public void setOnClickListener(SelectClickListener listener) {
        this.listener = listener;
    }

    public void setSelectionName(String name) {
        viewData.setSelection(name);
        // Needs the holder to exist, so the module must already have been bound.
        holder.tvValue.setText(name);
    }

    @Override
    protected void bindData(SelectHolder holder, final BusinessSelectData viewData) {
        holder.tvValue.setText(viewData.getSelection());
        holder.tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectClick(v, viewData.getXxbh(), viewData.getXxmc());
                }
            }
        });
    }

    @Override
    protected SelectHolder createHolder() {
        return new SelectHolder(container);
    }

    @Override
    protected void bindExtra(SelectHolder holder, BusinessSelectData viewData) {
        // Clearing the listener alone would leave the view clickable, because Android's
        // setOnClickListener turns clickable on even for null. setClickable(false) removes the tap
        // response as well.
        holder.tvValue.setOnClickListener(null);
        holder.tvValue.setClickable(false);
    }

    @Override
    public boolean isValid() {
        // A required item fails while the selection is empty; an optional one always passes.
        if (viewData.isRequired() && StringUtils.isEmpty(viewData.getSelection())) {
            ToastUtils.showToast(context, "请选择" + viewData.getXxmc());
            return false;
        }
        return true;
    }

    @Override
    public void saveData() {
        // Saves the name exactly as shown, which may be null when nothing was picked.
        putValue(viewData.getXxbh(), viewData.getSelection());
    }

    static class SelectHolder extends ViewHolder {
        TextView tvValue;

        SelectHolder(ViewGroup parent) {
            super(parent, R.layout.module_business_select);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
