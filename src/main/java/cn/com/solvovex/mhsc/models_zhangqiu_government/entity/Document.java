/*
 * A pushed document in the list, read through getters and passed between screens as a Parcelable.
 * pushid identifies the push, and the other three fields are for display.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条公文推送：推送编号、推送人姓名、内容和推送时间。
 */
public class Document implements Parcelable {
    private String pushid;
    private String pushxm;
    private String pushcontent;
    private String pushtime;

    public String getPushid() {
        return pushid;
    }

    public String getPushxm() {
        return pushxm;
    }

    public String getPushcontent() {
        return pushcontent;
    }

    public String getPushtime() {
        return pushtime;
    }

    /**
     * Reads pushid, pushxm, pushcontent and pushtime in the order writeToParcel writes them, so
     * the two methods must change together.
     */
    protected Document(Parcel in) {
        pushid = in.readString();
        pushxm = in.readString();
        pushcontent = in.readString();
        pushtime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushid);
        dest.writeString(pushxm);
        dest.writeString(pushcontent);
        dest.writeString(pushtime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptor is held.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild a Document, or an array of them, from
     * a Parcel.
     */
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
