/*
 * Produces random nonce strings from a 62-character alphabet and lower-case hex SHA-1 digests;
 * both are static, and the nonces share one SecureRandom.
 */
package com.brivabex.analyticslib.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class SignUtils {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * 16 random letters and digits.
	 */
	public static String createNonce() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			// Each character is one of 62, so a nonce has 62^16 possible values.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * Lower-case hex SHA-1 of the UTF-8 text.
	 */
	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0..255, so negative bytes still format as two hex digits; 20
				// digest bytes make 40 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// A missing SHA-1 or UTF-8 provider, or a null text, comes out as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
