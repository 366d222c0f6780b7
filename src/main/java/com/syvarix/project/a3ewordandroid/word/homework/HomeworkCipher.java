/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS7 padding, using the fixed
 * 32-byte key in KEY. Base64 helpers turn the ciphertext into text and back. decryptString chains
 * them: it Base64-decodes the input, decrypts it with KEY, and builds a String with the platform
 * default charset. generateKey makes keys of the same 32-byte length, but encrypt and decrypt
 * always use KEY.
 */
package com.syvarix.project.a3ewordandroid.word.homework;

import android.util.Base64;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class HomeworkCipher {
    // 加密解密算法
    public static final String ALGORITHM = "AES";
    // 32字节密钥
    public static final byte[] KEY = {
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00
    };

    // 算法/加密模式/填充方式
    public static final String TRANSFORMATION = "AES/ECB/PKCS7Padding";

    /**
     * Asks the Bouncy Castle provider for a 256-bit AES key and returns its raw encoding, which is
     * 32 bytes, the same length as KEY, so the result can be passed to toSecretKey.
     */
    public static byte[] generateKey() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        KeyGenerator keyGen = KeyGenerator.getInstance(ALGORITHM, "BC");
        keyGen.init(256);
        SecretKey secKey = keyGen.generateKey();
        byte[] key = secKey.getEncoded();
        return key;
    }

    /**
     * SecretKeySpec wraps the bytes without checking the AES key length, so a key of the wrong
     * length only fails later, when Cipher.init is called.
     */
    public static Key toSecretKey(byte[] key) {
        Key secretKey = new SecretKeySpec(key, ALGORITHM);
        return secretKey;
    }

    public static byte[] encrypt(byte[] input) throws Exception {
        // 加密密钥
        Key key = toSecretKey(KEY);

        // Security.addProvider returns -1 and changes nothing if a provider with that name is
        // already installed, so calling it on every encrypt does not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance(TRANSFORMATION,"BC");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS7 always adds padding up to the next 16-byte block. For example, 20 bytes of input
        // give 32 bytes of output, and exactly 16 bytes also give 32, because a full block of
        // padding is added.
        return cipher.doFinal(input);
    }

    public static byte[] decrypt(byte[] input) throws Exception {
        // 解密密钥
        Key key = toSecretKey(KEY);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(input);
    }

    public static String encodeBase64(byte[] input) {
        // Base64.DEFAULT wraps the output at 76 characters and ends it with a newline.
        return new String(Base64.encode(input, Base64.DEFAULT));
    }

    public static byte[] decodeBase64(String input) {
        return Base64.decode(input.getBytes(), Base64.DEFAULT);
    }

    /**
     * Malformed Base64 makes decode throw IllegalArgumentException, and ciphertext made with
     * another key usually fails at the padding check inside doFinal.
     */
    public static String decryptString(String data) throws Exception {
        byte[] contents = decodeBase64(data);
        return new String(decrypt(contents));
    }
}
