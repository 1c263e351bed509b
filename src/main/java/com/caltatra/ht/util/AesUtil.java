/*
 * Encrypts one string with a key from app resources and writes the cipher bytes as hex. Any
 * failure, including null content or a key length AES rejects, is printed and returned as null, so
 * callers must check the result.
 */
package com.caltatra.ht.util;

import com.caltatra.ht.R;
import com.caltatra.ht.app.BaseApplication;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the login password (LoginLinker). The key is the setting R.string.aes_key, which the server
 * shares to decrypt the password; the result is upper-case hex, so it travels unencoded in the body.
 */
public class AesUtil {

	/**
	 * AES/ECB/PKCS5Padding of the UTF-8 text as hex; null when it cannot be encrypted.
	 */
	public static String encrypt(String content) {
		try {
			String key = BaseApplication.getContext().getString(R.string.aes_key);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			byte[] bytes = cipher.doFinal(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Each byte becomes two upper-case hex digits (byte -1 gives "FF"), so the text is
				// twice the cipher length.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
