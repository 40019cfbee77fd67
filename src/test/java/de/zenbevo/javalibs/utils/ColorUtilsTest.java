/*
 * Checks splitting ARGB ints into channels, building them from ints or floats, and converting to
 * and from hex text.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorUtilsTest {

	@Test
	void getsTheComponentsOfAnARGBValue() {

		// Alpha 0x80 = 128, red 0xFF = 255, green 0x40 = 64, blue 0x20 = 32; each float form is
		// its int divided by 255.
		final int argb = 0x80FF4020;

		assertEquals(128, ColorUtils.getAlphaAsInteger(argb));
		assertEquals(255, ColorUtils.getRedAsInteger(argb));
		assertEquals(64, ColorUtils.getGreenAsInteger(argb));
		assertEquals(32, ColorUtils.getBlueAsInteger(argb));
		assertEquals(128 / 255f, ColorUtils.getAlphaAsFloat(argb));
		assertEquals(1f, ColorUtils.getRedAsFloat(argb));
		assertEquals(64 / 255f, ColorUtils.getGreenAsFloat(argb));
		assertEquals(32 / 255f, ColorUtils.getBlueAsFloat(argb));
	}

	@Test
	void makesARGBAndRGBValues() {

		// The arguments go red, green, blue, alpha, while the int holds alpha in its top byte.
		assertEquals(0x80FF4020, ColorUtils.getARGB(255, 64, 32, 128));
		// 0.5 × 255 = 127.5 ends as 0x7F = 127, so the value is not rounded up.
		assertEquals(0xFFFF7F00, ColorUtils.getARGB(1f, 0.5f, 0f, 1f));
		assertEquals(0xFF4020, ColorUtils.getRGB(255, 64, 32));
		assertEquals(0xFF7F00, ColorUtils.getRGB(1f, 0.5f, 0f));
	}

	@Test
	void readsHexText() {

		// Six digits give alpha 0, and a leading # is skipped; getRGB drops the alpha byte of
		// eight-digit text.
		assertEquals(0x00FF0000, ColorUtils.getARGB("FF0000"));
		assertEquals(0x80FF4020, ColorUtils.getARGB("#80FF4020"));
		assertEquals(0xFF, ColorUtils.getRGB("ff"));
		assertEquals(0xFF4020, ColorUtils.getRGB("80FF4020"));
	}

	@Test
	void writesHexCodes() {

		// Hex codes are lowercase, with six digits while alpha is 0 and eight once alpha is set,
		// as 0x010000FF shows.
		assertEquals("0000ff", ColorUtils.getHexCode(0xFF));
		assertEquals("010000ff", ColorUtils.getHexCode(0x010000FF));
		assertEquals("80ff4020", ColorUtils.getHexCode(255, 64, 32, 128));
	}
}
