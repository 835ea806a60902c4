/*
 * Person record that can travel between screens as a Parcelable: the protected constructor reads
 * back exactly what writeToParcel writes, and CREATOR lets the platform rebuild single instances
 * and arrays.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询到的一条人员信息（姓名、证件号码、联系电话、社会保障号码、性别），selected 标记列表中的选中项
 */
public class DepartmentInfoBean implements Parcelable {
    private String name;
    private String idCard;
    private String lxrdh;
    private String shbzhm;
    private String xb;
    private boolean selected;

    public DepartmentInfoBean() {
    }

    /**
     * Reads must follow the write order in writeToParcel, five strings then one byte; adding a
     * field means adding it at the same place in both.
     */
    protected DepartmentInfoBean(Parcel in) {
        name = in.readString();
        idCard = in.readString();
        lxrdh = in.readString();
        shbzhm = in.readString();
        xb = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        selected = in.readByte() != 0;
    }

    /**
     * The platform finds this field by the name CREATOR, so it must stay public, static and so
     * named.
     */
    public static final Creator<DepartmentInfoBean> CREATOR = new Creator<DepartmentInfoBean>() {
        @Override
        public DepartmentInfoBean createFromParcel(Parcel in) {
            return new DepartmentInfoBean(in);
        }

        @Override
        public DepartmentInfoBean[] newArray(int size) {
            return new DepartmentInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(lxrdh);
        dest.writeString(shbzhm);
        dest.writeString(xb);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLxrdh(String lxrdh) {
        this.lxrdh = lxrdh;
    }

    public void setShbzhm(String shbzhm) {
        this.shbzhm = shbzhm;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
