/*
 * A read-only data holder with six string fields and only getters. The headcount and the date are
 * kept as strings, so any numeric or date handling is left to the caller.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.servicechild.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一条招聘信息：岗位、单位、地址、招聘人数、发布日期和单位标志图地址。
 */
public class JobInfo extends JsonUtils {

    private String post;
    private String company;
    private String address;
    private String number;
    private String date;
    private String logo;

    public String getPost() {
        return post;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getLogo() {
        return logo;
    }
}
