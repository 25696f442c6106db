/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters; md5 gets a fresh
 * MessageDigest and passes the 16-byte digest to encodeHex.
 */
package dy.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AKUtil {
	public static String md5(String string) {
		// getBytes() uses the platform default charset, so non-ASCII input can hash differently on
		// different platforms.
		char[] buffer = encodeHex(getMD5Digest().digest(string.getBytes()));
		return new String(buffer);
	}

	private static MessageDigest getMD5Digest() {
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.reset();
			return messagedigest;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Could not access MD5 algorithm, fatal error");
		}
	}

	private static final char[] DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
			'd', 'e', 'f' };

	private static char[] encodeHex(byte[] bytes) {
		int nBytes = bytes.length;
		char[] result = new char[nBytes * 2];
		int j = 0;
		for (int i = 0; i < nBytes; ++i) {
			// The high nibble comes first, so byte 0xAB gives 'a' then 'b'.
			int t = (bytes[i] & 0xf0) >>> 4;
			result[j++] = DIGITS[t];
			result[j++] = DIGITS[bytes[i] & 0xf];
		}
		return result;
	}

}
