/*
 * Account list reply. vds holds the accounts, and each Account is passed between screens as a
 * Parcelable. An Account carries server fields read through getters plus a local checked flag that
 * the recipient picker toggles; the flag is parceled too, so a selection survives parceling.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 账号列表 (queryAccountList)：vds 中每项为一个账号。
 */
public class AccountList {
    private List<Account> vds;

    public List<Account> getVds() {
        return vds;
    }

    /**
     * 一个账号：姓名、身份证号码、手机号码、部门、职位；checked 为选择推送人时的勾选状态（只在本机）。
     */
    public static class Account implements Parcelable {
        private String name;
        private String sfzhm;
        private String sjhm;
        private String department;
        private String position;
        /**
         * This flag is not server data; it starts as false and changes only through setChecked.
         */
        private boolean checked;

        public String getName() {
            return name;
        }

        public String getSfzhm() {
            return sfzhm;
        }

        public String getSjhm() {
            return sjhm;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: name, sfzhm, sjhm,
         * department, position, then checked. Changing one order without the other shifts every
         * field.
         */
        protected Account(Parcel in) {
            name = in.readString();
            sfzhm = in.readString();
            sjhm = in.readString();
            department = in.readString();
            position = in.readString();
            // Any non-zero byte is read as true, which matches the 1 or 0 that writeToParcel
            // writes.
            checked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(sfzhm);
            dest.writeString(sjhm);
            dest.writeString(department);
            dest.writeString(position);
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields holds a file descriptor.
            return 0;
        }

        /**
         * Parcelable requires this public static CREATOR field, which rebuilds an Account, or an
         * array of them, from a Parcel.
         */
        public static final Creator<Account> CREATOR = new Creator<Account>() {
            @Override
            public Account createFromParcel(Parcel in) {
                return new Account(in);
            }

            @Override
            public Account[] newArray(int size) {
                return new Account[size];
            }
        };
    }
}
