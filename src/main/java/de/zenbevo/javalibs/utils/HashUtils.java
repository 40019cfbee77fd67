/*
 * Computes message digests of strings as lowercase hex text. Each named wrapper passes one
 * algorithm constant to getHash. The wrappers turn a missing algorithm into a printed stack trace
 * and a null result, while getHash throws instead.
 */
package de.zenbevo.javalibs.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
	
	private HashUtils() {}

	public static final String HASH_ALGORITHM_NAME_SHA256 = "SHA-256";
	public static final String HASH_ALGORITHM_NAME_SHA1 = "SHA-1";
	public static final String HASH_ALGORITHM_NAME_MD5 = "MD5";
	public static final String HASH_ALGORITHM_NAME_SHA384 = "SHA-384";
	public static final String HASH_ALGORITHM_NAME_SHA512 = "SHA-512";
	
	public static final String getMD5(String text) {
		
		try {
			
			return getHash(HASH_ALGORITHM_NAME_MD5, text);
			
		} catch(NoSuchAlgorithmException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	public static final String getSHA512(String text) {
		
		try {
				
			return getHash(HASH_ALGORITHM_NAME_SHA512, text);
		
		} catch(NoSuchAlgorithmException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	public static final String getSHA384(String text) {
		
		try {
				
			return getHash(HASH_ALGORITHM_NAME_SHA384, text);
		
		} catch(NoSuchAlgorithmException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	public static final String getSHA1(String text) {
		
		try {
				
			return getHash(HASH_ALGORITHM_NAME_SHA1, text);
		
		} catch(NoSuchAlgorithmException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	public static final String getSHA256(String text) {
		
		try {
				
			return getHash(HASH_ALGORITHM_NAME_SHA256, text);
		
		} catch(NoSuchAlgorithmException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	public static final String getHash(String hashAlgorithm, String text) throws NoSuchAlgorithmException {
		
		MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
		md.reset();
		// getBytes uses the platform default charset, so the hash of non-ASCII text can differ
		// between systems; ASCII text hashes the same everywhere.
		md.update(text.getBytes());
		byte[] data = md.digest();
		StringBuilder result = new StringBuilder();
		
		for(int i = 0; i < data.length; i++) {
			
			// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 while
			// keeping the zero pad: byte 0x0a becomes "10a" and then "0a". The result has two
			// lowercase digits per digest byte, 64 for SHA-256.
			result.append(Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1));
		}	
		
		return result.toString();
	}
}
