/*
 * Carries the long-connection flag and the ticket. needLongConnect puts the constant first, so a
 * null flag reads as false. Ticket offers isValid for checking the ticket before use.
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

import cn.com.solvovex.mhsc.models.ecard.bean.Ticket;

/**
 * 电子社保卡签发结果查询应答：是否需要建立长连接（cjljbz 为 "1"）及长连接票据
 */
public class CardResultBean {
    private String cjljbz;
    private Ticket ticket;

    public String getCjljbz() {
        return cjljbz;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public boolean needLongConnect() {
        return "1".equals(cjljbz);
    }
}
