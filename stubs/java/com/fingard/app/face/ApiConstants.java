// Stand-in for the Fingard face SDK's ApiConstants (com.fingard.app.face).
package com.fingard.app.face;

/**
 * The face-compare request message: the S3 envelope with the person's name and id number (both
 * Base64), the cropped face image (Base64) and its face points.
 */
public class ApiConstants {

    public static String getRequestXML(String nameBase64, String idCardBase64, String faceBase64, String facePoints) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<S3><REQ>"
                + "<NAME>" + escape(nameBase64) + "</NAME>"
                + "<IDCARD>" + escape(idCardBase64) + "</IDCARD>"
                + "<IMAGE>" + escape(faceBase64) + "</IMAGE>"
                + "<FACEPOINTS>" + escape(facePoints) + "</FACEPOINTS>"
                + "</REQ></S3>";
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
