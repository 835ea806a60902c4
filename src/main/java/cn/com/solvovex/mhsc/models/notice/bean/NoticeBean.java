/*
 * Carries notice data across an Intent by implementing Parcelable. writeToParcel writes id, title,
 * content, the nested notice list and the update flag, and the Parcel constructor reads them back
 * in the same order. The class serves both as the container and as each list item, so the list is
 * written and rebuilt recursively through CREATOR.
 */
package cn.com.solvovex.mhsc.models.notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 公告：初始化配置返回的公告列表与中心服务器更新标志；列表中每条公告也用本类表示（编号、标题、内容）。
 * 可放入 Intent 从启动页传给主页。
 */
public class NoticeBean implements Parcelable {
    private String id;
    private String title;
    private String content;
    /** 新公告列表 */
    private ArrayList<NoticeBean> ds_notice_new;
    /** 中心服务器是否正在更新，"1" 为正在更新 */
    private String centerserver_updating_new;

    public NoticeBean() {
    }

    /**
     * The read order must match writeToParcel field for field. Swapping two reads would put values
     * into the wrong fields or misread the list.
     */
    protected NoticeBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        // A list written as null comes back as null, and each item is rebuilt through this same
        // CREATOR.
        ds_notice_new = in.createTypedArrayList(CREATOR);
        centerserver_updating_new = in.readString();
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<NoticeBean> getDs_notice_new() {
        return ds_notice_new;
    }

    public void setDs_notice_new(ArrayList<NoticeBean> ds_notice_new) {
        this.ds_notice_new = ds_notice_new;
    }

    public String getCenterserver_updating_new() {
        return centerserver_updating_new;
    }

    public void setCenterserver_updating_new(String centerserver_updating_new) {
        this.centerserver_updating_new = centerserver_updating_new;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(ds_notice_new);
        dest.writeString(centerserver_updating_new);
    }
}
