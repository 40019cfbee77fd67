package de.zenbevo.javalibs.utils;

import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * This class contains useful tools for working with images.
 */
public final class ImageUtils {
	
	/**
	 * You can't make an object of this class.
	 * It only has static methods.
	 */
	private ImageUtils() {}
	
	/**
	 * This will get the image as Base64 string.
	 * 
	 * @param image the image
	 * @param format the format of the image
	 * @return the Base64 string
	 * @throws IOException if something went wrong
	 */
	public static final String getBase64Of(final Image image, final String format) throws IOException {
		
		// The temp file name uses the current time in milliseconds and the format in lower case,
		// for example "ImageUtils.getBase64Of-1700000000000.png".
		final File tempFile = FileUtils.createTempFile(new StringBuilder("ImageUtils.getBase64Of-").append(System.currentTimeMillis()).append(".").append(format.toLowerCase()).toString());
		ImageIO.write(createCompatibleImage(image), format, tempFile);
		
		// The bytes are read back from the file ImageIO just wrote, so the result is the encoded
		// file, not raw pixels.
		return Encoder.getEncoderByName("Base64").encode(new String(FileUtils.getContentOfFile(tempFile), StandardCharsets.ISO_8859_1));
	}
	
	/**
	 * Creates a compatible image out of the proposed image.
	 * 
	 * @param image the image you want to make compatible
	 * @return the compatible image
	 */
	public static final BufferedImage createCompatibleImage(final Image image) {
		
		final BufferedImage compatibleImage = createCompatibleImage(image.getWidth(null), image.getHeight(null));
		final Graphics graphics = compatibleImage.createGraphics();
		
		graphics.drawImage(image, 0, 0, null);
		// Disposing releases the graphics context. The drawn pixels stay in compatibleImage.
		graphics.dispose();
		
		return compatibleImage;
	}
	
	/**
	 * This will create a new compatible image with the proposed dimensions.
	 * 
	 * @param width the width of the new image
	 * @param height the height of the new image
	 * @return the new image
	 */
	public static final BufferedImage createCompatibleImage(int width, int height) {
		
		// Uses the default screen's configuration, so in a headless environment this throws
		// HeadlessException.
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width, height);
	}
	
	/**
	 * Loads an image and makes it compatible with the local machine.
	 * 
	 * @param file the image's file
	 * @return the loaded image
	 * @throws IOException if something went wrong
	 */
	public static final BufferedImage load(final File file) throws IOException {
		
		// ImageIO.read returns null when no reader accepts the data, and createCompatibleImage
		// then throws NullPointerException. The same applies to the other load methods.
		return createCompatibleImage(ImageIO.read(file));
	}
	
	/**
	 * Loads an image from a URL and makes it compatible with the local machine.
	 * 
	 * @param url the image's URL
	 * @return the loaded image
	 * @throws IOException if something went wrong
	 */
	public static final BufferedImage load(final URL url) throws IOException {
		
		return createCompatibleImage(ImageIO.read(url));
	}
	
	/**
	 * Loads an image provided by an input stream and makes it compatible with the local machine.
	 * 
	 * @param inputStream the <code>InputStream</code> of the image
	 * @return the loaded image
	 * @throws IOException if something went wrong
	 */
	public static final BufferedImage load(final InputStream inputStream) throws IOException {
		
		return createCompatibleImage(ImageIO.read(inputStream));
	}
	
	/**
	 * Loads an image from any classpath and makes it compatible with the local machine.
	 * 
	 * @param classpath the image's classpath
	 * @return the loaded image
	 * @throws IOException if something went wrong
	 */
	public static final BufferedImage load(final String classpath) throws IOException {
		
		// The path is resolved by the class loader, so it has no leading slash. A missing resource
		// gives a null stream, which ImageIO.read rejects with IllegalArgumentException. ImageIO.read
		// leaves the stream open, so it is closed here.
		try(final InputStream inputStream = ImageUtils.class.getClassLoader().getResourceAsStream(classpath)) {
			
			return createCompatibleImage(ImageIO.read(inputStream));
		}
	}
	
	/**
	 * Loads an image found in a ZIP file and makes it compatible with the local machine.
	 * 
	 * @param archive the ZIP file
	 * @param entryName the entry name of the image
	 * @return the loaded image
	 * @throws IOException if something went wrong
	 */
	public static final BufferedImage load(final File archive, final String entryName) throws IOException {
		
		// getEntry returns null for an unknown name, and getInputStream then throws
		// NullPointerException. The archive and the stream are closed either way.
		try(final ZipFile zip = new ZipFile(archive); final InputStream inputStream = zip.getInputStream(zip.getEntry(entryName))) {
			
			return createCompatibleImage(ImageIO.read(inputStream));
		
		} catch(ZipException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
}
