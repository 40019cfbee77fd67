package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ImageUtilsTest {

	@Test
	void givesTheBase64OfAnImage() throws Exception {

		final BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0xFF8001);
		image.setRGB(2, 1, 0x00FFFE);

		final BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(ImageUtils.getBase64Of(image, "png"))));

		assertEquals(3, decoded.getWidth());
		assertEquals(0xFF8001, decoded.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(0x00FFFE, decoded.getRGB(2, 1) & 0xFFFFFF);
	}
}
