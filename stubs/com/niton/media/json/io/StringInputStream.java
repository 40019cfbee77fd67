/*
 * Stand-in for the StringInputStream of the com.niton.media.json reader, which no registry serves.
 * Only what examples.json.ReadJson calls is here.
 */
package com.niton.media.json.io;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * An input stream of the UTF-8 bytes of a text.
 */
public class StringInputStream extends ByteArrayInputStream {

	/**
	 * @param text the text to read
	 */
	public StringInputStream(final String text) {

		super(text.getBytes(StandardCharsets.UTF_8));
	}
}
