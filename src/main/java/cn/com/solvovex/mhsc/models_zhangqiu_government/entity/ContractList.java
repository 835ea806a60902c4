/*
 * Contact book reply. vds holds the contacts, and each Contract is both an index-bar entry and a
 * Parcelable. The index-bar base class takes its text from getTarget, which returns the name, and
 * the parcel methods carry four fields in one fixed order.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 通讯录 (addressList)：vds 中每项为一个联系人。
 */
public class ContractList {
    private List<Contract> vds;

    public List<Contract> getVds() {
        return vds;
    }

    /**
     * 一个联系人：姓名、部门、职位、手机号码。按姓名的拼音分组索引。
     */
    public static class Contract extends BaseIndexPinyinBean implements Parcelable {
        private String name;
        private String department;
        private String position;
        private String sjhm;

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public String getSjhm() {
            return sjhm;
        }

        /**
         * BaseIndexPinyinBean builds the pinyin index from this text, so contacts are grouped by
         * their name.
         */
        @Override
        public String getTarget() {
            return name;
        }

        /**
         * Reads name, department, position and sjhm in the same order writeToParcel writes them;
         * if the two orders differ, values land in the wrong fields.
         */
        protected Contract(Parcel in) {
            name = in.readString();
            department = in.readString();
            position = in.readString();
            sjhm = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(department);
            dest.writeString(position);
            dest.writeString(sjhm);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required static CREATOR that rebuilds a Contract, or an array of them, from a Parcel.
         */
        public static final Creator<Contract> CREATOR = new Creator<Contract>() {
            @Override
            public Contract createFromParcel(Parcel in) {
                return new Contract(in);
            }

            @Override
            public Contract[] newArray(int size) {
                return new Contract[size];
            }
        };
    }
}
