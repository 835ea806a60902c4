// Stand-in for Decoder.BASE64Decoder (the repackaged sun.misc BASE64 decoder the app bundles).
package Decoder;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes BASE64 text. Like the sun.misc decoder, line breaks and other characters outside the
 * BASE64 alphabet are skipped.
 */
public class BASE64Decoder extends CharacterDecoder {

    @Override
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
