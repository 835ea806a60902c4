/*
 * Value object built from four strings. port stays as text until getPort parses it, and isValid is
 * the check to run before connecting.
 */
package cn.com.solvovex.mhsc.models.ecard.bean;

/**
 * 电子社保卡长连接票据：票据串、长连接服务器地址和端口，以及持卡人头像（base64）
 */
public class Ticket {
    private String ticket;
    private String ip;
    private String port;
    private String avatar;

    public Ticket(String ticket, String ip, String port, String avatar) {
        this.ticket = ticket;
        this.ip = ip;
        this.port = port;
        this.avatar = avatar;
    }

    public String getTicket() {
        return ticket;
    }

    public String getIp() {
        return ip;
    }

    /**
     * 服务端以文本下发端口，连接时按整数使用
     */
    public int getPort() {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text such as
        // "80a".
        return Integer.parseInt(port);
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 票据串和服务器地址都有、端口是数字时才能用来建长连接
     */
    public boolean isValid() {
        // port is checked only for null here; an empty or non-numeric port is rejected by the
        // parse below.
        if (ticket == null || ticket.isEmpty() || ip == null || ip.isEmpty() || port == null) {
            return false;
        }
        try {
            // Zero and negative values such as "-1" parse but fail this test, so only a positive
            // number passes.
            return getPort() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
