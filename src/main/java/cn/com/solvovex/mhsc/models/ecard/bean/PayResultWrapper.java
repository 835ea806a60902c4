/*
 * Converts a pushed MessageBase into a PayResultBody and lets that body travel between Android
 * components as a Parcelable. resolve re-encodes the message body with Gson and parses it as
 * PayResultBody. The Parcel constructor and writeToParcel then move the same five fields.
 */
package cn.com.solvovex.mhsc.models.ecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.solvovex.mhsc.socket.message.MessageBase;

import com.google.gson.Gson;

/**
 * 服务端推送的付款结果。errorcode 0 为成功，否则 errortext 是失败原因。结果体随 Intent 交给结果页。
 */
public class PayResultWrapper {
    private MessageBase message;

    public PayResultWrapper(MessageBase message) {
        this.message = message;
    }

    /**
     * Keys that are missing from the body leave strings null and errorcode 0.
     */
    public PayResultBody resolve() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(message.getBody()), PayResultBody.class);
    }

    public static class PayResultBody implements Parcelable {
        private int errorcode;
        private String errortext;
        /** 订单号 */
        private String ddh;
        /** 商户名称 */
        private String shmc;
        /** 交易金额 */
        private String jyje;

        /**
         * Fields are read in exactly the order writeToParcel writes them: the int errorcode first,
         * then the four strings. Changing one side without the other would mix up the values.
         */
        protected PayResultBody(Parcel in) {
            errorcode = in.readInt();
            errortext = in.readString();
            ddh = in.readString();
            shmc = in.readString();
            jyje = in.readString();
        }

        public int getErrorcode() {
            return errorcode;
        }

        public String getErrortext() {
            return errortext;
        }

        public String getDdh() {
            return ddh;
        }

        public String getShmc() {
            return shmc;
        }

        public String getJyje() {
            return jyje;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(errorcode);
            // writeString and readString keep null strings as null.
            dest.writeString(errortext);
            dest.writeString(ddh);
            dest.writeString(shmc);
            dest.writeString(jyje);
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild the object from a
         * Parcel.
         */
        public static final Creator<PayResultBody> CREATOR = new Creator<PayResultBody>() {
            @Override
            public PayResultBody createFromParcel(Parcel in) {
                return new PayResultBody(in);
            }

            @Override
            public PayResultBody[] newArray(int size) {
                // Array factory used when an array of this type is unparceled.
                return new PayResultBody[size];
            }
        };
    }
}
