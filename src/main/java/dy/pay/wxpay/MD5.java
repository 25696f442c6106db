/*
 * Hashes the bytes with the platform's MD5 and writes each of the 16 digest bytes as two hex
 * digits, high half first; gives null only if MD5 is unavailable.
 */
package dy.pay.wxpay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 that WeChat Pay signatures use: 32 upper-case hex digits.
 */
public final class MD5 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md = digest.digest(buffer);
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The mask drops sign extension: byte -1 shifted by >>> 4 is 0x0FFFFFFF, and & 0xf
                // leaves 15, so 'F'.
                str[k++] = HEX_DIGITS[(b >>> 4) & 0xf];
                str[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
