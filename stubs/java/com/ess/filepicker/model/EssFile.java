// Stand-in for com.ess.filepicker.model.EssFile (EssFilePicker, not served on Maven Central).
package com.ess.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A file chosen in the picker, passed back by path.
 */
public class EssFile implements Parcelable {
    /**
     * Only the path is kept and parcelled; the library's EssFile also holds the name and MIME
     * type.
     */
    private final String mFilePath;

    public EssFile(String path) {
        mFilePath = path;
    }

    public EssFile(File file) {
        mFilePath = file.getAbsolutePath();
    }

    public File getFile() {
        return new File(mFilePath);
    }

    protected EssFile(Parcel in) {
        mFilePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
