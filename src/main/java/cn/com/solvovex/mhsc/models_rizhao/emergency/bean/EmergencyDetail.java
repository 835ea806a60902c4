/*
 * Holds a detail reply in two steps: the outer object keeps data as text, and Data is the shape
 * that text is parsed into outside this class. Both have getters only, so every field stays null
 * unless set from outside.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.bean;

/**
 * 急诊备案详情应答：data 是一段 JSON 字符串，再解析为 Data。
 */
public class EmergencyDetail {

    /**
     * Plain text, not an object; reaching qsrq or any other detail takes a second parse into Data.
     */
    private String data;

    public String getData() {
        return data;
    }

    /**
     * 一条备案的详情。
     */
    public static class Data {
        /** 开始日期 */
        private String qsrq;
        /** 就医类别名称 */
        private String jylbmc;
        /** 转入地区名称 */
        private String zrdqmc;
        /** 联系电话 */
        private String lxdh;
        /** 家庭住址 */
        private String jtzz;
        /** 备注 */
        private String bz;
        /** 转入医院名称 */
        private String zryymc;
        /** 实际住院医院名称 */
        private String sjzymc;

        public String getQsrq() {
            return qsrq;
        }

        public String getJylbmc() {
            return jylbmc;
        }

        public String getZrdqmc() {
            return zrdqmc;
        }

        public String getLxdh() {
            return lxdh;
        }

        public String getJtzz() {
            return jtzz;
        }

        public String getBz() {
            return bz;
        }

        public String getZryymc() {
            return zryymc;
        }

        public String getSjzymc() {
            return sjzymc;
        }
    }
}
