/*
 * Encrypts strings with AES/CBC/PKCS5Padding and passes the ciphertext to Base64.encode to get
 * text. Encrypt takes the key and IV from the caller, while encrypt uses the fixed key and IV
 * fields below.
 */
package dy.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtilNew {
	
	 private static AESUtilNew instance;
	private static String ivParameter = "1357924680123456";
	private static String sKey = "YOUR_16_BYTE_KEY";
	
	private AESUtilNew() {
	}
	 public static AESUtilNew getInstance(){
		  if(instance == null){
		   instance = new AESUtilNew();
		  }
		  return instance;
		 }
	/**
	     * 加密
	     * @param strContent
	     * @param KEY
	     * @param VIV
	     * @return
	     * @throws Exception
	     */
	    public static String Encrypt(String strContent, String KEY, String VIV) throws Exception {
	    	
	        if (KEY == null) {
	            return null;
	        }
	        // A 16-character key gives 16 bytes, an AES-128 key, when each character encodes to
	        // one byte; a null key or any other length returns null rather than throwing.
	        if (KEY.length() != 16) {
	            return null;
	        }
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        byte[] raw  = KEY.getBytes();
	        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	        // VIV must yield exactly 16 bytes, the AES block size, or init throws.
	        IvParameterSpec iv = new IvParameterSpec(VIV.getBytes());
	        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
	        // Padding rounds the output up to a multiple of 16 bytes: 5 input bytes give 16, and
	        // exactly 16 give 32.
	        byte[] encrypted = cipher.doFinal(strContent.getBytes("utf-8"));
	        Base64 base64 = new Base64();
	        return Base64.encode(encrypted);
	    }
	
	/**
	    * 加密
	    * @param strContent
	    * @return
	    * @throws Exception
	    */
		public static String encrypt(String strContent) throws Exception {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        byte[] raw  = sKey.getBytes();
	        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
	        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
	        byte[] encrypted = cipher.doFinal(strContent.getBytes("utf-8"));
	        Base64 base64 = new Base64();
			return Base64.encode(encrypted);
		}
	

	/** 
	 * Encodes each byte as two letters from 'a' to 'p'.
	 *  
	 * @param bytes 
	 * @return 
	 */  
	public static String encodeBytes(byte[] bytes) {  
	    StringBuffer strBuf = new StringBuffer();  
	  
	    for (int i = 0; i < bytes.length; i++) {  
	        // Masking after the shift drops sign-extension bits, so byte 0xFF gives "pp" and 0x3C
	        // gives "dm".
	        strBuf.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));  
	        strBuf.append((char) (((bytes[i]) & 0xF) + 'a'));  
	    }  
	  
	    return strBuf.toString();  
	}  
	
	
}
