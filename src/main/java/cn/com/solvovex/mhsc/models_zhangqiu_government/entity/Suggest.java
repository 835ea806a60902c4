/*
 * Parcelable message row with six string fields exposed by getters. writeToParcel and the Parcel
 * constructor move the fields in the same order, and CREATOR uses that constructor to rebuild
 * instances, which lets a Suggest be passed inside an Intent or Bundle.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条留言（局长信箱、投诉建议、在线交流）：anonymous 为 "1" 时匿名，不能回复。
 */
public class Suggest implements Parcelable {
    private String id;
    private String content;
    private String channel;
    private String sjhm;
    private String time;
    private String anonymous;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getChannel() {
        return channel;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getTime() {
        return time;
    }

    public String getAnonymous() {
        return anonymous;
    }

    /**
     * Reads must follow exactly the order that writeToParcel writes; adding a field means adding
     * it at the same position in both methods.
     */
    protected Suggest(Parcel in) {
        id = in.readString();
        content = in.readString();
        channel = in.readString();
        sjhm = in.readString();
        time = in.readString();
        anonymous = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(channel);
        dest.writeString(sjhm);
        dest.writeString(time);
        dest.writeString(anonymous);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The field must be public, static and named CREATOR, because the Android Parcelable mechanism
     * looks it up by that name to unparcel the class.
     */
    public static final Creator<Suggest> CREATOR = new Creator<Suggest>() {
        @Override
        public Suggest createFromParcel(Parcel in) {
            return new Suggest(in);
        }

        @Override
        public Suggest[] newArray(int size) {
            return new Suggest[size];
        }
    };
}
