/*
 * Hashes text with the SM3 digest from Bouncy Castle: encrypt turns a string into UTF-8 bytes,
 * passes them to hash, and renders the 32-byte result as 64 lowercase hex characters.
 */
package com.evdanix.signature.encrypt;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * 国密Sm3算法
 */
public class Sm3Util {
	private static final String ENCODING = "UTF-8";

	public static String encrypt(String input) {
		String newStr = "";
		try {
			byte[] bytes = input.getBytes(ENCODING);
			byte[] hash = Sm3Util.hash(bytes);
			newStr = Hex.toHexString(hash);
		} catch (Exception e) {
		}
		// Any exception, including one from a null input, leaves the empty string as the result.
		return newStr;
	}

	public static byte[] hash(byte[] srcData) {
		SM3Digest digest = new SM3Digest();
		digest.update(srcData, 0, srcData.length);
		byte[] hash = new byte[digest.getDigestSize()];
		digest.doFinal(hash, 0);
		return hash;
	}

	public static void printSelfCheck(String args[]) {
		System.out.println(Sm3Util.encrypt("123456"));
		System.out.println("207cf410532f92a47dee245ce9b11ff71f578ebd763eb3bbea44ebd043d018fb");
	}
}
