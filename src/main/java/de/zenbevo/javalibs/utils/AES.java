package de.zenbevo.javalibs.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * Advanced Encryption Standard.
 */
public final class AES {

	/**
	 * One cipher instance serves every call. Each encrypt or decrypt re-initialises it with its
	 * own key and IV before use, and holds the class's lock while it does, so threads take turns.
	 */
	private static Cipher CIPHER;

	static {
		
		try {
			
			// CBC mode needs an IV at init. PKCS5 padding accepts input of any length and pads it
			// to a whole block, so 20 bytes of text become 32 bytes of ciphertext.
			AES.CIPHER = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		
		} catch(final NoSuchAlgorithmException | NoSuchPaddingException exception) {
			
			// If this fails, CIPHER stays null and every later method ends in
			// NullPointerException.
			exception.printStackTrace();
		}
	}
	
	private AES() {
		
	}
	
	/**
	 * 
	 * Encrypt a {@link String} in a special way. PLEASE NOTE: A 128 bits (16 bytes) key is recommended!
	 * @param text The text to crypt.
	 * @param initVector The iv to use (you can create it using {@link #generateIV()}).
	 * @param key The key to use.
	 * @return Encrypted text in Base64.
	 */
	public static final synchronized String encrypt(final String text, final IvParameterSpec initVector, final String key) throws IllegalBlockSizeException, InvalidKeyException, InvalidAlgorithmParameterException {
		
		try {
		
			// The key is the UTF-8 bytes of the string. AES accepts only 16, 24 or 32 bytes, and
			// any other length raises InvalidKeyException here.
			AES.CIPHER.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), initVector);
			
			return Encoder.getEncoderByName("Base64").encode(new String(AES.CIPHER.doFinal(text.getBytes()), StandardCharsets.ISO_8859_1));
		
		} catch(BadPaddingException | UnsupportedEncodingException exception) {
			
			exception.printStackTrace();
			
			// Null is the only signal of a caught failure.
			return null;
		}
	}
	
	/**
	 * 
	 * Decrypt an encrypted {@link String}. PLEASE NOTE: A 128 bits (16 bytes) key is recommended!
	 * @param text The text to decrypt.
	 * @param initVector The iv to use (you can create it using {@link #generateIV()}).
	 * @param key The key to use.
	 * @return Decrypted text.
	 */
	public static final synchronized String decrypt(final String text, final IvParameterSpec initVector, final String key) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException {
		
		try {
		
			AES.CIPHER.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), initVector);
			
			// This undoes encrypt in reverse order: Base64 first, then the cipher, with the same
			// key and IV.
			return new String(AES.CIPHER.doFinal(Encoder.getEncoderByName("Base64").decode(text).getBytes(StandardCharsets.ISO_8859_1)));
		
		} catch(final BadPaddingException | UnsupportedEncodingException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * 
	 * Generate an IV.
	 * @return An IV.
	 */
	public static final IvParameterSpec generateIV() {
		
		final byte[] gen;
			
		try {
				
			// The IV must be exactly one block long, which is 16 bytes for AES.
			gen = new byte[AES.CIPHER.getBlockSize()];
			
			SecureRandom.getInstance("SHA1PRNG").nextBytes(gen);
			
			return new IvParameterSpec(gen);
		
		} catch(final NoSuchAlgorithmException exception) {
			
			exception.printStackTrace();
			
			return null;
		}

	}
	
}
