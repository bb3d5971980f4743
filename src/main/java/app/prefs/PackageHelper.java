/*
 * Reads this app's own package name and the MD5 of its first signing signature, returning "-1"
 * when the context is null or the package lookup fails. md5Hex turns bytes into a lowercase hex
 * MD5 string, which getSignatureMd5 then upper-cases.
 */
package app.prefs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class PackageHelper {

    public static String getPackageName(Context context) {
        String packageName = "-1";

        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;

            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 64);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
            }
        }
        return packageName;
    }

    public static String md5Hex(byte[] data) {
        StringBuffer buffer = new StringBuffer();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);

            for (byte item : digest.digest()) {
                // Masking with 255 turns a negative byte into its unsigned value, so -1 becomes ff
                // rather than a sign-extended ffffffff.
                int value = item & 255;

                // Single-digit values get a leading zero so each byte takes two characters; 10
                // gives 0a, and a full digest gives 32 characters.
                if (Integer.toHexString(value).length() == 1) {
                    buffer.append("0").append(Integer.toHexString(value));
                } else {
                    buffer.append(Integer.toHexString(value));
                }
            }
        } catch (Exception e) {
            // The exception is printed and whatever the buffer holds is still returned, so the
            // string type alone does not tell a caller that hashing failed.
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public static String getSignatureMd5(Context context) {
        String signatureMd5 = "-1";

        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;

            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 64);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;

                // With a null or empty signatures array the result stays "-1".
                if (signatures != null && signatures.length > 0) {
                    signatureMd5 = md5Hex(signatures[0].toByteArray()).toUpperCase();
                }
            }
        }
        return signatureMd5;
    }
}
