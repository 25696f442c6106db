package dy.util;

/**
 * Standard Base64 (RFC 4648 alphabet, with "=" padding, no line breaks), as the AES-encrypted
 * request values are sent.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
