package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加密工具类
 */
public class AesCipher {
	/**
	 * AES加密
	 * 
	 * @param keyByte
	 * @param content
	 * @return
	 * @throws Exception
	 */
	public static byte[] aesEncrypt(byte[] keyByte, byte[] content)
			throws Exception {
		SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(content);
	}

	/**
	 * AES解密
	 * 
	 * @param keyByte
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static byte[] aesDecrypt(byte[] keyByte, byte[] data)
			throws Exception {
		SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
