/*
 * Carries one function entry across activities. writeToParcel writes fnid, fnname and sxh in that
 * order, and CREATOR rebuilds the object through the protected constructor, which reads them back
 * in the same order. The public no-argument constructor and the setters allow building an instance
 * directly and filling it field by field.
 */
package cn.com.solvovex.mhsc.models_binzhou.social_payment.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment function: fnid opens it through the function router, fnname is its label and sxh
 * its sequence number. Parcelable, because the sorted list goes to SocialPaymentActivity as an
 * extra.
 */
public class SocialPaymentListBean implements Parcelable {
    private String fnid;
    private String fnname;
    private String sxh;

    public SocialPaymentListBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Changing one order without the other
     * silently swaps values between fields.
     */
    protected SocialPaymentListBean(Parcel in) {
        fnid = in.readString();
        fnname = in.readString();
        sxh = in.readString();
    }

    /**
     * Android finds this static field by name when it unparcels the list, for example in
     * getParcelableArrayListExtra.
     */
    public static final Creator<SocialPaymentListBean> CREATOR = new Creator<SocialPaymentListBean>() {
        @Override
        public SocialPaymentListBean createFromParcel(Parcel in) {
            return new SocialPaymentListBean(in);
        }

        @Override
        public SocialPaymentListBean[] newArray(int size) {
            return new SocialPaymentListBean[size];
        }
    };

    public String getFnid() {
        return fnid;
    }

    public void setFnid(String fnid) {
        this.fnid = fnid;
    }

    public String getFnname() {
        return fnname;
    }

    public void setFnname(String fnname) {
        this.fnname = fnname;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * writeString accepts null and readString returns null again, so a missing field survives the
     * round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fnid);
        dest.writeString(fnname);
        dest.writeString(sxh);
    }
}
