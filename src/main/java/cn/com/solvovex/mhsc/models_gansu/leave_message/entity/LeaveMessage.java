/*
 * Parcelable leave-message record that can travel between screens inside an Intent. writeToParcel
 * and CREATOR write and read the same seven strings in one fixed order, so a new field must be
 * added at the same place in both. getItemType turns the text status into a number, and
 * getStateText maps that number to the label the list row shows.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 留言：留言编号 wtid、标题 title、内容 wtnr、提交时间 tjsj、图片地址 imgurl（逗号分隔）、提问人身份证号 twrsfzhm。
 * zt 为状态："1" 未回复（只能删除），"2" 已回复（可继续回复），"3" 已办结（不能回复）。
 */
public class LeaveMessage implements Parcelable {
    /** 详情界面以 getParcelableExtra("message") 取出 */
    public static final Creator<LeaveMessage> CREATOR = new Creator<LeaveMessage>() {
        @Override
        public LeaveMessage createFromParcel(Parcel in) {
            // A blank object is built and then filled field by field, because the class has no
            // constructor that takes values.
            LeaveMessage message = new LeaveMessage();
            // The read order must match writeToParcel exactly, since the strings in a Parcel carry
            // no names.
            message.wtid = in.readString();
            message.title = in.readString();
            message.wtnr = in.readString();
            message.tjsj = in.readString();
            message.imgurl = in.readString();
            message.twrsfzhm = in.readString();
            message.zt = in.readString();
            return message;
        }

        @Override
        public LeaveMessage[] newArray(int size) {
            return new LeaveMessage[size];
        }
    };

    private String wtid;
    private String title;
    private String wtnr;
    private String tjsj;
    private String imgurl;
    private String twrsfzhm;
    private String zt;

    public String getWtid() {
        return wtid;
    }

    public String getTitle() {
        return title;
    }

    public String getWtnr() {
        return wtnr;
    }

    public String getTjsj() {
        return tjsj;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTwrsfzhm() {
        return twrsfzhm;
    }

    public String getZt() {
        return zt;
    }

    /** 状态 zt 对应的类型，zt 为空或不是数字时为 0 */
    public int getItemType() {
        // Example: zt "2" parses to 2. A null zt also lands in the catch, because Integer.parseInt
        // throws NumberFormatException for null, and the result is 0.
        try {
            return Integer.parseInt(zt);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 状态的文字 */
    public String getStateText() {
        switch (getItemType()) {
            case 1:
                return "未回复";
            case 2:
                return "已回复";
            case 3:
                return "已办结";
            default:
                // Covers 0 and every other number, so an unknown or missing status shows an empty
                // label.
                return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order CREATOR reads them back.
        dest.writeString(wtid);
        dest.writeString(title);
        dest.writeString(wtnr);
        dest.writeString(tjsj);
        dest.writeString(imgurl);
        dest.writeString(twrsfzhm);
        dest.writeString(zt);
    }
}
