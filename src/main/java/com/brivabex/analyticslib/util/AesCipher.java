/*
 * Encrypts and decrypts bytes with AES in ECB mode with PKCS7 padding under the static key. It
 * also decodes Base64 text before decrypting it into a String. encrypt registers the Bouncy Castle
 * provider on each call, while decrypt asks for the cipher without naming a provider.
 */
package com.brivabex.analyticslib.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AesCipher {
	public static final byte[] key = new byte[] {};

	/**
	 * Null or empty input gives an empty string, while any decode or decrypt failure is printed
	 * and gives null, so callers must handle both results.
	 */
	public static String decryptBase64String(String source) {
		if (TextUtils.isEmpty(source))
			return "";
		try {
			byte raw[] = decrypt(Base64.decode(source, Base64.DEFAULT));
			// The bytes are turned into text with the platform's default charset.
			return new String(raw);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Wraps the raw bytes as an AES key without checking their length, so a bad length only fails
	 * later in cipher.init.
	 */
	public static Key buildKey(byte[] key) {
		Key k = new SecretKeySpec(key, "AES");
		return k;
	}

	public static byte[] encrypt(byte[] source) throws InvalidKeyException, NoSuchAlgorithmException,
		NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Key k = buildKey(key);
		// Security.addProvider leaves the list unchanged when a provider with that name is already
		// installed, so repeated calls do not stack providers.
		Security.addProvider(new BouncyCastleProvider());
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "");
		cipher.init(Cipher.ENCRYPT_MODE, k);
		byte encrypted[] = cipher.doFinal(source);
		return encrypted;
	}

	private static byte[] decrypt(byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException,
		BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Key k = buildKey(key);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, k);
		byte decrypted[] = cipher.doFinal(encrypted);
		return decrypted;
	}
}
