/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters. It returns an empty string if
 * hashing fails, including for null input.
 */
package app.share;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            // Bytes below 0x10 get a leading zero so each byte yields two characters, so 0x0a
            // becomes 0a. The & 0xFF turns a negative byte such as -1 into 255, which gives ff.
            if ((aHash & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(aHash & 0xFF));
        }
        return hex.toString();
    }
}
