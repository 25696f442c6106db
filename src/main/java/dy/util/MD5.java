package dy.util;

/**
 * MD5 as the server's tokens and signatures use it: 32 lower-case hex digits of the UTF-8 bytes
 * (the digest itself is AKUtil's).
 */
public class MD5 extends AKUtil {

    public static String getMD5(String string) {
        return md5(string);
    }
}
