// Stand-in for Decoder.CharacterDecoder (the repackaged sun.misc character decoder the app bundles).
package Decoder;

import java.io.IOException;

/**
 * Turns a character-encoded buffer back into bytes.
 */
public abstract class CharacterDecoder {

    /**
     * Decodes the whole text and returns the bytes it encodes.
     *
     * @throws IOException when the text is not valid in this encoding
     */
    public abstract byte[] decodeBuffer(String text) throws IOException;
}
