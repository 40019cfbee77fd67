/*
 * Checks that AES encryption with a generated IV round-trips text, that a key of the wrong length
 * is refused, and that four threads encrypting and decrypting at once each get their own text
 * back.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.spec.IvParameterSpec;

import org.junit.jupiter.api.Test;

class AESTest {

	@Test
	void encryptsAndDecryptsWithAGeneratedIV() throws Exception {

		final IvParameterSpec iv = AES.generateIV();
		// The 16-char key is contrasted with the 9-char key of the next test; the same IV and key
		// must be given to decrypt, and the cipher text must differ from the plain text.
		final String secret = AES.encrypt("Hello secret world 123", iv, "0123456789abcdef");

		assertNotEquals("Hello secret world 123", secret);
		assertEquals("Hello secret world 123", AES.decrypt(secret, iv, "0123456789abcdef"));
	}

	@Test
	void refusesAKeyOfTheWrongLength() {

		// A 9-char key makes encrypt throw InvalidKeyException itself rather than a wrapping
		// exception.
		assertThrows(InvalidKeyException.class, () -> AES.encrypt("text", AES.generateIV(), "short key"));
	}

	@Test
	void servesSeveralThreadsAtOnce() throws Exception {

		final IvParameterSpec iv = AES.generateIV();
		final List<Callable<String>> jobs = new ArrayList<>();

		for(int thread = 0; thread < 4; thread++) {

			// Each thread gets its own 16-char key ending in 0 to 3, so a result mixed up between
			// threads would not match its key.
			final String key = "0123456789abcde" + thread;

			jobs.add(() -> {

				String text = key;

				// The loop stops at the first round whose result differs from the key, so the
				// assertion sees that wrong text; otherwise it makes 500 round trips.
				for(int round = 0; round < 500 && key.equals(text); round++) {

					text = AES.decrypt(AES.encrypt(text, iv, key), iv, key);
				}

				return text;
			});
		}

		// There are four pool threads for four jobs, so all jobs run at once; shutdown in finally
		// frees the threads even when an assertion fails.
		final ExecutorService threads = Executors.newFixedThreadPool(4);

		try {

			final List<Future<String>> results = threads.invokeAll(jobs);

			for(int thread = 0; thread < 4; thread++) {

				assertEquals("0123456789abcde" + thread, results.get(thread).get());
			}

		} finally {

			threads.shutdown();
		}
	}
}
