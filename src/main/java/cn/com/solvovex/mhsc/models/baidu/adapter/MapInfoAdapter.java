/*
 * Binds a list of MapInfo entries to rows of a list view, and each row shows the entry's name,
 * address and distance text. getCount reports zero for a null list. getView reads the list
 * directly, so it is only reached for real positions. Each row is inflated once and then reused,
 * with a ViewHolder kept in the view's tag.
 */
package cn.com.solvovex.mhsc.models.baidu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MapInfoAdapter extends BaseAdapter{


        private List<MapInfo> items;
        private Context context;
        private String[] names;

        /**
         * Only the context, list and names are kept. The list is held by reference, so changes to
         * it show once the owner calls notifyDataSetChanged.
         */
        public MapInfoAdapter(Context c , List<MapInfo> list,String[] names,int[] icons) {
            this.names = names;
            this.context = c ;
            this.items = list ;

        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return items != null ? items.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder ;
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_area_list_new,parent, false);
            }
            // A recycled view already carries its holder. A new or untagged view gets a holder
            // built below, and AutoUtils scales its layout once before the holder is stored.
            holder = (ViewHolder) convertView.getTag();
            if(holder==null){
                holder = new ViewHolder();
                holder.title=(TextView)convertView.findViewById(R.id.tv_title);
                holder.desc=(TextView)convertView.findViewById(R.id.tv_desc);
                holder.distance=(TextView)convertView.findViewById(R.id.txt_distance);
                ImageView iconView=(ImageView)convertView.findViewById(R.id.img_position);

                AutoUtils.autoSize(convertView);
                convertView.setTag(holder);
            }
            // The fields are blanked first so that a recycled row never keeps the previous item's
            // values.
            holder.title.setText("");
            holder.desc.setText("");
            holder.distance.setText("");

            MapInfo info = items.get(position);
            String title = info.getName();
            String desc = info.getAddress();
            String distance = info.getDistance();
            // String concatenation turns a null field into the text "null" instead of throwing.
            holder.title.setText(""+title);
            holder.desc.setText(""+desc);
            holder.distance.setText(""+distance);
            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView desc;
            TextView distance;
        }
    }
