package de.zenbevo.javalibs.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Turns text into an encoded form and back. Each char of a text stands for one byte
 * (ISO-8859-1), so binary data held in a {@link String} comes through whole.
 */
public abstract class Encoder {
	
	/**
	 * The Base64 encoder.
	 */
	private static final Encoder BASE64 = new Encoder() {
		
		@Override
		public String encode(final String text) {
			
			return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.ISO_8859_1));
		}
		
		@Override
		public String decode(final String text) {
			
			return new String(Base64.getDecoder().decode(text), StandardCharsets.ISO_8859_1);
		}
	};
	
	/**
	 * Gets an encoder by its name.
	 * 
	 * @param name the name of the encoding, for example "Base64"
	 * @return the encoder or <code>null</code>, if there is no encoder of that name
	 */
	public static final Encoder getEncoderByName(final String name) {
		
		return "Base64".equals(name) ? Encoder.BASE64 : null;
	}
	
	/**
	 * Encodes a text.
	 * 
	 * @param text the text, one char per byte
	 * @return the encoded text
	 */
	public abstract String encode(String text);
	
	/**
	 * Decodes a text.
	 * 
	 * @param text the encoded text
	 * @return the decoded text, one char per byte
	 */
	public abstract String decode(String text);
}
