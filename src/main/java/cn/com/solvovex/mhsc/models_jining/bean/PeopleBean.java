/*
 * Wraps a page of people as the list ds, whose PeopleMessage entries each hold three strings; both
 * classes have getters only, and getDs returns the held list itself, not a copy.
 */
package cn.com.solvovex.mhsc.models_jining.bean;

import java.util.List;

/**
 * 社区人员查询应答：一页人员 ds。
 */
public class PeopleBean {

    private List<PeopleMessage> ds;

    public List<PeopleMessage> getDs() {
        return ds;
    }

    /**
     * 一个人员：社会保障号码、姓名和手机号。
     */
    public static class PeopleMessage {
        private String shbzhm;
        private String xm;
        private String sjhm;

        public String getShbzhm() {
            return shbzhm;
        }

        public String getXm() {
            return xm;
        }

        public String getSjhm() {
            return sjhm;
        }
    }
}
