/*
 * Constant storage paths: a directory, and a file name built beneath it.
 */
package dy.job;

public class Config	 {
	public static final String savePath = "/xiaomei";
	public static final String saveFileName = savePath + "/xiaomei_dy_apk";
}
