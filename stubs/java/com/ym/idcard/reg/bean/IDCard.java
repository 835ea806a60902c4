// Stand-in for com.ym.idcard.reg.bean.IDCard (ID-card OCR SDK): the fields read off one card image.
package com.ym.idcard.reg.bean;

/**
 * One recognised ID card. Status 1 means the engine read the card; any other value means it did not.
 */
public class IDCard {

    private int recogStatus;
    private String name;
    private String cardNo;
    private String sex;
    private String ethnicity;
    private String birth;
    private String address;
    private String authority;
    private String period;
    private String memo;

    public int getRecogStatus() { return recogStatus; }
    public void setRecogStatus(int recogStatus) { this.recogStatus = recogStatus; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }

    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }

    public String getEthnicity() { return ethnicity; }
    public void setEthnicity(String ethnicity) { this.ethnicity = ethnicity; }

    public String getBirth() { return birth; }
    public void setBirth(String birth) { this.birth = birth; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getAuthority() { return authority; }
    public void setAuthority(String authority) { this.authority = authority; }

    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }

    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
}
