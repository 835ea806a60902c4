/*
 * Parses a three-level region XML in a single pass. Provinces go into a list, and cities and towns
 * go into maps keyed by their parent's name, with insertion order following the document. The
 * lookup methods return a new empty list for unknown names.
 */
package cn.com.solvovex.mhsc.models.shared;

import android.content.Context;
import android.util.Xml;

import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 行政区划数据：从 XML 读出省、市、区县三级。构造时读完整个输入流，之后调用方可以关闭它。
 * <pre>
 * &lt;area version="1.0"&gt;
 *     &lt;province xzqhdm="370000" xzqhmc="山东省"&gt;
 *         &lt;city xzqhdm="370300" xzqhmc="淄博市"&gt;
 *             &lt;town xzqhdm="370302" xzqhmc="淄川区"/&gt;
 *         &lt;/city&gt;
 *     &lt;/province&gt;
 * &lt;/area&gt;
 * </pre>
 */
public class AreaDataLoader {
    private String version = "1.0";
    private List<LocationBean> provinces = new ArrayList<>();
    /** 省名称 -> 该省的市 */
    private Map<String, List<LocationBean>> cities = new LinkedHashMap<>();
    /** 市名称 -> 该市的区县 */
    private Map<String, List<LocationBean>> towns = new LinkedHashMap<>();

    public AreaDataLoader(Context context, int rawRes) {
        // try-with-resources closes the raw resource stream. Any read or parse error is rethrown
        // as an unchecked exception, so a bad resource makes construction fail.
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("行政区划数据读取失败", e);
        }
    }

    /**
     * This constructor leaves closing the stream to the caller and lets parse errors escape as
     * checked exceptions.
     */
    public AreaDataLoader(Context context, InputStream in) throws Exception {
        parse(in);
    }

    private void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        // These hold the most recent parent names, so each city is filed under the last province
        // seen before it and each town under the last city. A city before any province, or a town
        // before any city, makes the map lookup return null and throws.
        String provinceName = null;
        String cityName = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("area".equals(tag)) {
                    // Without a version attribute, the default 1.0 is kept.
                    String v = parser.getAttributeValue(null, "version");
                    if (v != null) {
                        version = v;
                    }
                } else if ("province".equals(tag)) {
                    LocationBean bean = read(parser);
                    provinces.add(bean);
                    provinceName = bean.getXzqhmc();
                    // A later province with the same name replaces the earlier city list, so the
                    // earlier province's cities are lost. The same applies to cities with
                    // duplicate names.
                    cities.put(provinceName, new ArrayList<LocationBean>());
                } else if ("city".equals(tag)) {
                    LocationBean bean = read(parser);
                    cities.get(provinceName).add(bean);
                    cityName = bean.getXzqhmc();
                    towns.put(cityName, new ArrayList<LocationBean>());
                } else if ("town".equals(tag)) {
                    towns.get(cityName).add(read(parser));
                }
            }
            event = parser.next();
        }
    }

    private LocationBean read(XmlPullParser parser) {
        LocationBean bean = new LocationBean();
        bean.setXzqhdm(parser.getAttributeValue(null, "xzqhdm"));
        bean.setXzqhmc(parser.getAttributeValue(null, "xzqhmc"));
        return bean;
    }

    /**
     * 数据版本
     */
    public String getVersion() {
        return version;
    }

    public List<LocationBean> getProvinces() {
        return provinces;
    }

    /**
     * @param provinceName 省名称
     */
    public List<LocationBean> getCities(String provinceName) {
        List<LocationBean> list = cities.get(provinceName);
        // An unknown name gets a fresh empty list that is not stored, so adding to it changes
        // nothing. A known name returns the stored list itself, and callers can modify it.
        return list == null ? new ArrayList<LocationBean>() : list;
    }

    /**
     * @param cityName 市名称
     */
    public List<LocationBean> getTowns(String cityName) {
        List<LocationBean> list = towns.get(cityName);
        return list == null ? new ArrayList<LocationBean>() : list;
    }
}
