/*
 * Read-only detail reply. flag is a string, so checking reply permission takes a text comparison
 * with "true"; any other value, including null, means no reply.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

/**
 * 公文详情 (checkSfReply)：附件内容 fileinfo（Base64）和文件名，flag 为 "true" 时可以回复。
 */
public class DocumentHeader {
    private String fileinfo;
    private String filename;
    private String flag;

    public String getFileinfo() {
        return fileinfo;
    }

    public String getFilename() {
        return filename;
    }

    public String getFlag() {
        return flag;
    }
}
