/*
 * Compares the MD5, SHA-1, SHA-256 and SHA-512 digests of "a" as lowercase hex and checks that an
 * unknown algorithm name is refused.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.NoSuchAlgorithmException;

import org.junit.jupiter.api.Test;

class HashUtilsTest {

	@Test
	void hashesText() {

		// The hex lengths 32, 40, 64 and 128 match digests of 16, 20, 32 and 64 bytes.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", HashUtils.getMD5("a"));
		assertEquals("86f7e437faa5a7fce15d1ddcb9eaeaea377667b8", HashUtils.getSHA1("a"));
		assertEquals("ca978112ca1bbdcafac231b39a23dc4da786eff8147c4e72b9807785afee48bb", HashUtils.getSHA256("a"));
		assertEquals("1f40fc92da241694750979ee6cf582f2d5d7d28e18335de05abc54d0560e0f5302860c652bf08d560252aa5e74210546f369fbbbce8c12cfc7957b2652fe9a75", HashUtils.getSHA512("a"));
	}

	@Test
	void refusesAnUnknownAlgorithm() {

		// The JDK's NoSuchAlgorithmException comes through unwrapped.
		assertThrows(NoSuchAlgorithmException.class, () -> HashUtils.getHash("NO-SUCH-HASH", "a"));
	}
}
