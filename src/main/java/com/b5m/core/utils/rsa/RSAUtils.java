/*
 * RSA helpers that work on Base64 PKCS#8 private keys. encryptPrivate encrypts data in 117-byte
 * chunks with PKCS#1 padding, and sign makes a SHA256withRSA signature. encryptAndSign chains the
 * two and returns only the Base64 signature of the ciphertext. Each call decodes the key text
 * afresh, and loadRsaPrivateKey asks native code for it.
 */
package com.b5m.core.utils.rsa;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
	static {
		System.loadLibrary("security");
	}

	/**
	 * 使用私钥对数据进行RSA加密.
	 */
	public static byte[] encryptPrivate(byte[] data, String encodedKey) throws Exception {
		byte[] keyBytes = Base64Codec.decode(encodedKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, privateKey);

		int inputLen = data.length;
		int offSet = 0;
		byte[] cache;
		int i = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 对数据分段加密
		while (inputLen - offSet > 0) {
			// 117 bytes is the PKCS#1 v1.5 input limit for a 1024-bit key (128 − 11). For example,
			// 300 bytes become blocks of 117, 117 and 66, and their ciphertexts are concatenated
			// in order.
			if (inputLen - offSet > 117) {
				cache = cipher.doFinal(data, offSet, 117);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * 117;
		}

		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}


	public native static String getRsaSKey(String pKey);

	public static String loadRsaPrivateKey() throws Exception {
		return getRsaSKey("RSAPrivateKey");
	}

	/**
	 * 对数据进行签名，签名使用SHA256算法.
	 */
	public static String sign(byte[] data, String key) throws Exception {
		byte[] keyBytes = Base64Codec.decode(key);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(privateKey);
		signature.update(data);
		return Base64Codec.encodeToString(signature.sign());
	}

	public static String encryptAndSign(String content, String key) throws Exception {
		// getBytes uses the platform default charset, so the bytes that get encrypted depend on
		// the device.
		byte[] encryptedData = encryptPrivate(content.getBytes(), key);
		return sign(encryptedData, key);
	}

}
