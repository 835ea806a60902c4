/*
 * Encrypts bytes with DES, using a key taken from a string and building a new Cipher on every
 * call.
 */
package cn.com.solvovex.mhsc.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 对称加密：DES/ECB/PKCS5Padding，密钥取 key 的 UTF-8 字节（前 8 字节有效）。
 */
public class CipherUtils {

    private CipherUtils() {
    }

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    private static byte[] doFinal(int mode, byte[] data, String key) throws Exception {
        // DESKeySpec needs at least 8 key bytes and throws InvalidKeyException when given fewer.
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        // PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 output bytes and 8 give
        // 16.
        return cipher.doFinal(data);
    }
}
