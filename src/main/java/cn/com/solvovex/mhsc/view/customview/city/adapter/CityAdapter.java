/*
 * Adapts a list of CityItem to rows that show the city name and, on the first row of each letter
 * group, a letter header. Section data is rebuilt on each call by scanning the list. getSections
 * collects distinct headers in order of appearance, getPositionForSection maps a section index to
 * its first row, and getSectionForPosition maps a row back to its index. getView combines the last
 * two to decide whether a row starts a group. getPositionForHeader serves lookup by letter text.
 */
package cn.com.solvovex.mhsc.view.customview.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.customview.city.model.CityItem;

/**
 * 城市列表。每组首字母的第一行显示字母标题；按首字母分组供侧边索引 Sidebar 定位。
 * 列表需已按首字母排好序。
 */
public class CityAdapter extends ArrayAdapter<CityItem> implements SectionIndexer {

    private final int resource;
    /**
     * The same list object is handed to ArrayAdapter and scanned by every section lookup.
     */
    private final List<CityItem> cities;

    public CityAdapter(Context context, int resource, List<CityItem> cities) {
        super(context, resource, cities);
        this.resource = resource;
        this.cities = cities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        CityItem item = getItem(position);
        TextView header = convertView.findViewById(R.id.tv_city_header);
        TextView name = convertView.findViewById(R.id.tv_city_name);
        name.setText(item.getCityName());
        // With headers A, A, B, the sections are [A, B]. Row 1 maps to section 0, whose first row
        // is 0, so its header is hidden. Row 2 maps to section 1, whose first row is 2, so it
        // shows "B".
        if (position == getPositionForSection(getSectionForPosition(position))) {
            header.setVisibility(View.VISIBLE);
            header.setText(item.getHeader());
        } else {
            header.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** 各组首字母，按出现顺序 */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        for (CityItem city : cities) {
            // Each call rescans all cities, and getView triggers it twice per row.
            if (!sections.contains(city.getHeader())) {
                sections.add(city.getHeader());
            }
        }
        return sections.toArray();
    }

    /** 首字母为 section 的第一行；没有该组时为 -1 */
    public int getPositionForHeader(String section) {
        for (int i = 0; i < cities.size(); i++) {
            String header = cities.get(i).getHeader();
            // Matching is case-insensitive and skips null headers.
            if (header != null && header.equalsIgnoreCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        // An out-of-range index gives -1 instead of throwing.
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return -1;
        }
        return getPositionForHeader((String) sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        String header = cities.get(position).getHeader();
        for (int i = 0; i < sections.length; i++) {
            // Uses an exact, case-sensitive match, unlike getPositionForHeader; a header that is
            // not found falls back to section 0.
            if (sections[i].equals(header)) {
                return i;
            }
        }
        return 0;
    }
}
