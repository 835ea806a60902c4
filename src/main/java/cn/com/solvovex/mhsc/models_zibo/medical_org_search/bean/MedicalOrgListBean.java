/*
 * Read-only page of Org entries: coordinates are doubles, while distance is a preformatted string
 * shown as is.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_org_search.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一页定点医疗机构（queryDdyljg 应答）：名称、地址、坐标和与当前位置的距离。
 */
public class MedicalOrgListBean extends JsonUtils {

    private List<Org> ds;

    public List<Org> getDs() {
        return ds;
    }

    /** 一家定点医疗机构 */
    public static class Org {
        private String name;
        private String address;
        /**
         * Primitive doubles default to 0.0 when absent, which is a real coordinate, not a marker
         * for a missing value.
         */
        private double latitude;
        private double longtitude;
        private String distance;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }

        public String getDistance() {
            return distance;
        }
    }
}
