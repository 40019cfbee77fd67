/*
 * Loads the 3 by 2 image.png through each ImageUtils.load overload: a stream, a File, a URL, a
 * resource name and a ZIP entry. It also round-trips the image through the Base64 text of
 * getBase64Of, checking the size and two corner pixels each time.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs a display, which the README's test line gives with xvfb-run. image.png is 3 x 2 pixels.
 */
class ImageUtilsTest {

	private static final File PNG = FileUtils.getRessource("image.png");

	private static void assertPixels(final BufferedImage image) {

		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
		// The top-left and bottom-right pixels differ in every channel, so a channel swap or a
		// flip would show; alpha is masked off.
		assertEquals(0xFF8001, image.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(0x00FFFE, image.getRGB(2, 1) & 0xFFFFFF);
	}

	@Test
	void loadsImages(@TempDir final Path folder) throws Exception {

		final File zip = folder.resolve("images.zip").toFile();
		// Packs the PNG under a folder path in a ZIP, so that load can be tested with an entry
		// name.
		ZipUtils.pack(zip, Map.of("images/image.png", ImageUtilsTest.PNG));

		// try-with-resources closes the stream here, outside load.
		try(InputStream stream = new FileInputStream(ImageUtilsTest.PNG)) {

			ImageUtilsTest.assertPixels(ImageUtils.load(stream));
		}

		ImageUtilsTest.assertPixels(ImageUtils.load(ImageUtilsTest.PNG));
		ImageUtilsTest.assertPixels(ImageUtils.load(ImageUtilsTest.PNG.toURI().toURL()));
		ImageUtilsTest.assertPixels(ImageUtils.load("image.png"));
		ImageUtilsTest.assertPixels(ImageUtils.load(zip, "images/image.png"));
	}

	@Test
	void givesTheBase64OfAnImage() throws Exception {

		// The text must decode with the plain Base64 decoder into PNG bytes, so it carries no
		// prefix such as a data URL.
		ImageUtilsTest.assertPixels(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(ImageUtils.getBase64Of(ImageIO.read(ImageUtilsTest.PNG), "png")))));
	}
}
