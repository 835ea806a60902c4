// Stand-in for com.icbc.bas.face.base.Result (ICBC face capture SDK).
package com.icbc.bas.face.base;

/**
 * A capture: its error code (0 when a face was taken), the photo, and the app's verdict.
 */
public class Result {

    /** Hears the app's verdict. */
    public interface Verdict {
        void onVerdict(boolean success);
    }

    private final int errorCode;
    private final String imagePath;
    private final Verdict verdict;

    public Result(int errorCode, String imagePath, Verdict verdict) {
        this.errorCode = errorCode;
        this.imagePath = imagePath;
        this.verdict = verdict;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Path of the captured photo, or null. */
    public String getImagePath() {
        return imagePath;
    }

    /** The face matched. */
    public void success() {
        verdict.onVerdict(true);
    }

    /** The face did not match. */
    public void fail() {
        verdict.onVerdict(false);
    }
}
