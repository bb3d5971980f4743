package app.protocol.link.core.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the unlock name for the auth frame: AES/ECB/PKCS5 with the first 16 key bytes.
 */
public class Codec {

    public static byte[] encode(String unlockName, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // A shorter key is zero-padded to 16 bytes, and a longer one is cut.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            // PKCS5 always pads, so a 5-byte name gives 16 bytes and a 16-byte name gives 32.
            return cipher.doFinal(unlockName.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any cipher failure surfaces unchecked.
            throw new IllegalStateException(e);
        }
    }
}
