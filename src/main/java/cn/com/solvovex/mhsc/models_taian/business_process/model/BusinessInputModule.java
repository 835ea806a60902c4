/*
 * Text item on a business form. The constructor registers the module by item number, bindData
 * fills the input box, and bindExtra disables the box in details. isValid copies the trimmed typed
 * text into the data and rejects an empty required item. saveData records that text under xxbh, so
 * it depends on isValid running first.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;

/**
 * 文字信息项：一个输入框。详情中只读。
 */
public class BusinessInputModule extends BaseViewModule<BusinessInputData, BusinessInputModule.InputHolder> {

    public BusinessInputModule(@NonNull ViewGroup parent, BusinessInputData viewData, int type) {
        super(parent, viewData, type);
        modulesByKey.put(viewData.getXxbh(), this);
    }

    @Override
    protected void bindData(InputHolder holder, BusinessInputData viewData) {
        holder.etValue.setText(viewData.getText());
    }

    @Override
    protected InputHolder createHolder() {
        return new InputHolder(container);
    }

    @Override
    protected void bindExtra(InputHolder holder, BusinessInputData viewData) {
        // The box is disabled rather than hidden, so details still show the stored value but it
        // cannot be edited.
        holder.etValue.setEnabled(false);
    }

    /**
     * 在主线程调用：取下输入的文字，必填项为空时提示
     */
    @Override
    public boolean isValid() {
        // The text is trimmed, so an entry of only spaces counts as empty for a required item and
        // is stored as an empty string.
        String text = holder.etValue.getText().toString().trim();
        viewData.setText(text);
        if (viewData.isRequired() && StringUtils.isEmpty(text)) {
            ToastUtils.showToast(context, "请填写" + viewData.getXxmc());
            return false;
        }
        return true;
    }

    @Override
    public void saveData() {
        // Saves the text that isValid copied. If isValid has not run, this saves the text first
        // bound.
        putValue(viewData.getXxbh(), viewData.getText());
    }

    static class InputHolder extends ViewHolder {
        EditText etValue;

        InputHolder(ViewGroup parent) {
            super(parent, R.layout.module_business_input);
            etValue = (EditText) itemView.findViewById(R.id.et_value);
        }
    }
}
