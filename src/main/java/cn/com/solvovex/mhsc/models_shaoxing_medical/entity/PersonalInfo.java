package cn.com.solvovex.mhsc.models_shaoxing_medical.entity;

/**
 * 个人信息查询应答：data 里是 PersonDetail 的 JSON 串
 */
public class PersonalInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
