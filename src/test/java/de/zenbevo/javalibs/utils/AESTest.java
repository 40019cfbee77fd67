package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.InvalidKeyException;

import javax.crypto.spec.IvParameterSpec;

import org.junit.jupiter.api.Test;

class AESTest {

	@Test
	void encryptsAndDecryptsWithAGeneratedIV() throws Exception {

		final IvParameterSpec iv = AES.generateIV();
		final String secret = AES.encrypt("Hello secret world 123", iv, "0123456789abcdef");

		assertNotEquals("Hello secret world 123", secret);
		assertEquals("Hello secret world 123", AES.decrypt(secret, iv, "0123456789abcdef"));
	}

	@Test
	void refusesAKeyOfTheWrongLength() {

		assertThrows(InvalidKeyException.class, () -> AES.encrypt("text", AES.generateIV(), "short key"));
	}
}
