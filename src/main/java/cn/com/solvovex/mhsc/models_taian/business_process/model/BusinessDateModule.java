/*
 * Date item on a business form. The constructor registers the module by item number. bindData
 * shows the stored date and sends taps on it to the DateClickListener, which writes the picked
 * date onto the view. isValid copies the shown text back into the data and checks required items.
 * saveData then records that value under xxbh, so isValid must run before saveData.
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
 * 日期信息项：点击把显示日期的控件和当前日期交给 DateClickListener，选好的日期写在该控件上。详情中不能点击。
 */
public class BusinessDateModule extends BaseViewModule<BusinessDateData, BusinessDateModule.DateHolder> {

    public interface DateClickListener {
        void onDateClick(TextView view, String currentTime);
    }

    private DateClickListener listener;

    public BusinessDateModule(@NonNull ViewGroup parent, BusinessDateData viewData, int type) {
        super(parent, viewData, type);
        // Registered under its item number, so the module can be found later from xxbh.
        modulesByKey.put(viewData.getXxbh(), this);
    }

    public void setOnClickListener(DateClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindData(final DateHolder holder, BusinessDateData viewData) {
        holder.tvValue.setText(viewData.getDate());
        holder.tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes both the view and its current text, so the picker can open on the
                    // date already shown and write its result straight onto tvValue.
                    listener.onDateClick(holder.tvValue, holder.tvValue.getText().toString());
                }
            }
        });
    }

    @Override
    protected DateHolder createHolder() {
        return new DateHolder(container);
    }

    @Override
    protected void bindExtra(DateHolder holder, BusinessDateData viewData) {
        // Removes both the listener and clickability, so in details a tap never opens the picker.
        holder.tvValue.setOnClickListener(null);
        holder.tvValue.setClickable(false);
    }

    /**
     * 在主线程调用：取下控件上的日期，必填项为空时提示
     */
    @Override
    public boolean isValid() {
        // The text shown on screen is the source of truth: a picked date reaches viewData only at
        // this point.
        String date = holder.tvValue.getText().toString().trim();
        viewData.setDate(date);
        if (viewData.isRequired() && StringUtils.isEmpty(date)) {
            ToastUtils.showToast(context, "请选择" + viewData.getXxmc());
            return false;
        }
        return true;
    }

    @Override
    public void saveData() {
        // Saves the date that isValid copied. If isValid has not run, this saves whatever date was
        // first bound, which may be null.
        putValue(viewData.getXxbh(), viewData.getDate());
    }

    static class DateHolder extends ViewHolder {
        TextView tvValue;

        DateHolder(ViewGroup parent) {
            super(parent, R.layout.module_business_date);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
