/*
 * Models one card-making step that can be written to a Parcel and rebuilt from it, so a list of
 * steps can travel in an Intent extra. The Parcel constructor, reached through CREATOR, reads the
 * fields in the same order writeToParcel writes them.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 制卡进度的一个步骤：sxh 为顺序号，jdmc 为步骤名称，jdsm 为说明。Parcelable, because the sorted
 * steps are passed on to the progress screen.
 */
public class MakeCardVdsBean implements Parcelable {
    private int sxh;
    private String jdmc;
    private String jdsm;

    public MakeCardVdsBean() {
    }

    /**
     * Reads sxh, jdmc, jdsm in exactly the order writeToParcel writes them; reordering only one
     * side would mix up the fields.
     */
    protected MakeCardVdsBean(Parcel in) {
        sxh = in.readInt();
        jdmc = in.readString();
        jdsm = in.readString();
    }

    public static final Creator<MakeCardVdsBean> CREATOR = new Creator<MakeCardVdsBean>() {
        @Override
        public MakeCardVdsBean createFromParcel(Parcel in) {
            return new MakeCardVdsBean(in);
        }

        @Override
        public MakeCardVdsBean[] newArray(int size) {
            return new MakeCardVdsBean[size];
        }
    };

    public int getSxh() {
        return sxh;
    }

    public void setSxh(int sxh) {
        this.sxh = sxh;
    }

    public String getJdmc() {
        return jdmc;
    }

    public void setJdmc(String jdmc) {
        this.jdmc = jdmc;
    }

    public String getJdsm() {
        return jdsm;
    }

    public void setJdsm(String jdsm) {
        this.jdsm = jdsm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, then the two strings; a new field must be added at the same spot in
        // the Parcel constructor.
        dest.writeInt(sxh);
        dest.writeString(jdmc);
        dest.writeString(jdsm);
    }
}
