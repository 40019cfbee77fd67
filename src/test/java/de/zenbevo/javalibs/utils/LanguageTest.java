/*
 * Looks up Language constants by ISO 639-1 two-letter codes and ISO 639-2 three-letter codes.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class LanguageTest {

	@Test
	void looksUpLanguagesByTheirCodes() {

		assertEquals(Language.GERMAN, Language.getLanguageByIso639_1("de"));
		assertEquals(Language.GERMAN, Language.getLanguageByIso639_2("ger"));
		// Both ISO 639-2 forms, ger and deu, lead to GERMAN.
		assertEquals(Language.GERMAN, Language.getLanguageByIso639_2("deu"));
		// tl and tg are close codes, so a mixed-up table would swap TAGALOG and TAJIK.
		assertEquals(Language.TAGALOG, Language.getLanguageByIso639_1("tl"));
		assertEquals(Language.TAJIK, Language.getLanguageByIso639_1("tg"));
		// Unknown codes give null rather than an exception.
		assertNull(Language.getLanguageByIso639_1("xx"));
		assertNull(Language.getLanguageByIso639_2("xxx"));
	}
}
