/*
 * Adapts a list of training items to a list view, each row showing institution name, training
 * subject, address, contact person and contact phone. getCount and getItem tolerate a null list.
 * getView inflates a row only when no recycled view is passed, creates and tags a ViewHolder only
 * for views lacking one, and then writes all five fields from the item at that position.
 */
package cn.com.solvovex.mhsc.trainingadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.training_institutions_search.bean.TrainingItemData;

import java.util.List;

public class TrainingInstitutionAdapter extends BaseAdapter {

    private Context context;
    private List<TrainingItemData.TrainingItem> trainingItems;

    public TrainingInstitutionAdapter(Context context, List<TrainingItemData.TrainingItem> trainingItems) {
        super();
        this.context = context;
        this.trainingItems = trainingItems;
    }

    @Override
    public int getCount() {
        return null != trainingItems ? trainingItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list, the boxed position is returned instead of an item.
        return null != trainingItems ? trainingItems.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place and not the item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflating with the parent and false takes layout parameters from the list without
            // attaching the row, since the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_training, parent, false);
        }
        // The holder comes from the view's tag, so a recycled row reuses its looked-up TextViews
        // instead of searching the layout again.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder();
            holder.institutionName = (TextView) convertView.findViewById(R.id.txt_jgmc);
            holder.trainingSubject = (TextView) convertView.findViewById(R.id.txt_pxzy);
            holder.address = (TextView) convertView.findViewById(R.id.txt_jgdz);
            holder.contactPerson = (TextView) convertView.findViewById(R.id.txt_lxr);
            holder.contactPhone = (TextView) convertView.findViewById(R.id.txt_lxdh);
            convertView.setTag(holder);
        }
        trainingItems.toString();
        // Positions come from the list view below getCount, so a null list, which reports zero
        // rows, is not read here.
        TrainingItemData.TrainingItem trainingItem = trainingItems.get(position);
        trainingItem.getRecordId();
        String institutionName = trainingItem.getInstitutionName();//机构名称
        String address = trainingItem.getAddress();//机构地址
        String trainingSubject = trainingItem.getTrainingSubject();//培训科目
        String contactPhone = trainingItem.getContactPhone();//联系电话
        String contactPerson = trainingItem.getContactPerson();//联系人
        trainingItem.getStatus();

        // Null and empty values clear the TextView, so a recycled row shows no text from its previous item.
        if (null != institutionName && !institutionName.equals("")) {
            holder.institutionName.setText(institutionName);
        } else {
            holder.institutionName.setText("");
        }
        if (null != trainingSubject && !trainingSubject.equals("")) {
            holder.trainingSubject.setText(trainingSubject);
        } else {
            holder.trainingSubject.setText("");
        }
        if (null != address && !address.equals("")) {
            holder.address.setText(address);
        } else {
            holder.address.setText("");
        }
        if (null != contactPerson && !contactPerson.equals("")) {
            holder.contactPerson.setText(contactPerson);
        } else {
            holder.contactPerson.setText("");
        }
        if (null != contactPhone && !contactPhone.equals("")) {
            holder.contactPhone.setText(contactPhone);
        } else {
            holder.contactPhone.setText("");
        }
        return convertView;
    }

    /**
     * Holds the five row TextViews so that getView looks them up once per inflated row.
     */
    class ViewHolder {
        TextView institutionName;
        TextView trainingSubject;
        TextView address;
        TextView contactPerson;
        TextView contactPhone;
    }
}
