/*
 * Decrypts Base64 text with DES, using the password's bytes as the key material. decryptDes
 * decodes the text, decrypts it, and turns the plain bytes back into a String with the platform
 * default charset. Null input returns null, and every decoding or crypto failure propagates as an
 * Exception.
 */
package com.b5m.korea.b;

import com.b5m.core.utils.rsa.Base64Codec;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    public static String decryptDes(String cipherTextB64, String password) throws Exception {
        if (cipherTextB64 == null) {
            return null;
        } else {
            String plainText;
            byte[] cipher = Base64Codec.decode(cipherTextB64);
            byte[] decr = desDecrypt(cipher, password.getBytes());
            plainText = new String(decr);
            return plainText;
        }
    }

    private static byte[] desDecrypt(byte[] cipherText, byte[] key) throws Exception {
        SecureRandom secureRandom;
        secureRandom = new SecureRandom();
        // DESKeySpec takes the first 8 bytes of the key, so a password shorter than 8 bytes throws
        // here.
        DESKeySpec desKey = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES");
        // Mode 2 is Cipher.DECRYPT_MODE. Asking only for "DES" selects the provider's default mode
        // and padding.
        cipher.init(2, securekey, secureRandom);
        byte[] result = cipher.doFinal(cipherText);
        return result;
    }
}
