/*
 * Response wrapper whose data is parsed straight into WorkerInterBase, unlike MypastureBean3305,
 * where data is JSON text.
 */
package cn.com.solvovex.mhsc.models.personal_interests.bean;

/**
 * 个人权益查询的返回，数据在 data 中
 */
public class WorkerInterestBean {
    private WorkerInterBase data;

    public WorkerInterBase getData() {
        return data;
    }
}
