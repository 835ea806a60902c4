// Stand-in for the Fingard face SDK's Base64Utils (com.fingard.app.face).
package com.fingard.app.face;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of a text, as the face-compare request carries name and id number.
 */
public class Base64Utils {

    /** The UTF-8 bytes of the text in Base64; null stays null. */
    public static String encodeBase64(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
