/*
 * Serializable reply record with four string fields and getters only. ReplyAdapter shows hfr, hfsj
 * and hfnr, while hfid is not read there.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message.entity;

import java.io.Serializable;

/**
 * 留言的回复：回复编号 hfid、回复人 hfr、回复内容 hfnr、回复时间 hfsj
 */
public class Reply implements Serializable {
    private String hfid;
    private String hfr;
    private String hfnr;
    private String hfsj;

    public String getHfid() {
        return hfid;
    }

    public String getHfr() {
        return hfr;
    }

    public String getHfnr() {
        return hfnr;
    }

    public String getHfsj() {
        return hfsj;
    }
}
