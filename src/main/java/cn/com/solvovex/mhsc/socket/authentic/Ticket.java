/*
 * Immutable message body holding one ticket string, which Gson writes out as a ticket field.
 */
package cn.com.solvovex.mhsc.socket.authentic;

/**
 * 认证报文（ACTION_AUTH_CLIENT）的报文体：后台下发的长连接票据
 */
public class Ticket {
    private String ticket;

    public Ticket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }
}
