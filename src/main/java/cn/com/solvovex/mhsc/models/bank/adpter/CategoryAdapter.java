/*
 * Binds insurance-type rows whose checkboxes write straight into the entity objects, so the caller
 * reads the choice from its own list afterwards. Rows are recycled without a holder, so the three
 * views are looked up again on every bind.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.bean.CategoryEntity;

import java.util.List;

/**
 * 险种列表：每行一个勾选框、险种名称和起止年月；勾选写回 checked，必选险种（bxbz "1"）不能取消。
 * highlightPosition 行突出显示，-1 时没有。列表按引用持有
 */
public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryEntity> categories;
    /**
     * Fixed at construction; moving the highlight needs a new adapter.
     */
    private int highlightPosition;

    public CategoryAdapter(Context context, List<CategoryEntity> categories, int highlightPosition) {
        this.context = context;
        this.categories = categories;
        this.highlightPosition = highlightPosition;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        }
        final CategoryEntity category = categories.get(position);
        CheckBox checkBox = convertView.findViewById(R.id.cb_select);
        TextView nameTv = convertView.findViewById(R.id.tv_name);
        TextView rangeTv = convertView.findViewById(R.id.tv_range);
        nameTv.setText(category.getXzmc());
        // Start and end joined by a hyphen; a null part prints as the text null.
        rangeTv.setText(category.getQsny() + "-" + category.getZzny());
        convertView.setSelected(position == highlightPosition);
        // Detach before setChecked, otherwise the listener left on a recycled row would fire and
        // write this row's state into the previous row's entity.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(category.isChecked());
        // A required type gets a disabled box that still shows whatever checked holds.
        checkBox.setEnabled(!"1".equals(category.getBxbz()));
        // Attached last so only user taps reach it; it captures this row's entity.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                category.setChecked(isChecked);
            }
        });
        return convertView;
    }
}
