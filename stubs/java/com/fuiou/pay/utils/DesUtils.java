// Stands in for the Fuiou pay SDK's DES helper (com.fuiou.pay.utils.DesUtils).
package com.fuiou.pay.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtils {

    private DesUtils() {}

    /**
     * Decrypts Base64 text with DES/ECB/PKCS5Padding; the key is the first 8 bytes of the given
     * key text (zero-padded when shorter).
     */
    public static String decryptDES(String encrypted, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
