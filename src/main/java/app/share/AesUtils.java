/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the result Base64-encoded.
 * encryptToBase64 turns the string into UTF-8 bytes, calls encrypt, and encodes the result without
 * line breaks. encrypt builds the key from the key string's UTF-8 bytes and uses the same IV on
 * every call, so equal key and input always give equal output.
 */
package app.share;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * Encrypts a given input string to a Base64 encoded string
     *
     * @param toEncrypt The string to be encrypted
     * @return A Base64 string
     */
    public static String encryptToBase64(String key, String toEncrypt) {
        // Null or empty input is returned unchanged, without encrypting.
        if (TextUtils.isEmpty(toEncrypt)) {
            return toEncrypt;
        }
        String base64Data = null;
        try {
            byte[] encrypt = encrypt(key, toEncrypt.getBytes("UTF-8"));
            base64Data = new String(Base64.encode(encrypt, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // Any failure leaves base64Data null, so the caller receives null. Examples are a null
            // key, or a key whose UTF-8 length is not 16, 24 or 32 bytes.
            e.printStackTrace();
        }
        return base64Data;
    }

    public static byte[] encrypt(String key, byte[] input) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String iv = "5e8y6w45ju8w9jq8";
        // CBC needs a 16-byte IV; this string is 16 ASCII characters, which gives exactly 16
        // bytes.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec newKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
        return cipher.doFinal(input);
    }
}
