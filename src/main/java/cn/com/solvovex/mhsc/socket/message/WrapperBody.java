/*
 * Reply status filled by Gson. A body without errorcode reads as 0, the same as success.
 */
package cn.com.solvovex.mhsc.socket.message;

/**
 * 报文体的公共部分：错误码（0 为成功）和错误说明。不带其他内容的回执直接发一个空的 WrapperBody。
 */
public class WrapperBody {
    private int errorcode;
    private String errortext;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrortext() {
        return errortext;
    }
}
