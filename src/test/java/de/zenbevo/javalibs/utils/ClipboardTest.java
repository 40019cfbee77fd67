/*
 * Puts text, a list of files and an image on the system clipboard through Clipboard and reads each
 * back with the matching getter.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Needs a display, which the README's test line gives with xvfb-run.
 */
class ClipboardTest {

	@Test
	void copiesText() {

		Clipboard.setText("Hello clipboard");

		assertEquals("Hello clipboard", Clipboard.getText());
		// The text is offered as plain text only, with no HTML flavor beside it.
		assertFalse(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.allHtmlFlavor));
	}

	@Test
	void copiesFiles() {

		Clipboard.setFiles("a.txt", "dir/b.txt");

		// Relative names come back, in the order given, as File objects equal to new File(name).
		assertArrayEquals(new File[] {new File("a.txt"), new File("dir/b.txt")}, Clipboard.getFiles());
	}

	@Test
	void copiesAnImage() throws Exception {

		// image.png is loaded by its resource name, and the cast expects a BufferedImage back; the
		// mask drops alpha so that only the RGB of the top-left pixel is compared.
		Clipboard.setImage("image.png");
		final Image image = Clipboard.getImage();

		assertEquals(3, image.getWidth(null));
		assertEquals(0xFF8001, ((BufferedImage)image).getRGB(0, 0) & 0xFFFFFF);
	}
}
